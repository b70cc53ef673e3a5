/*
 * Uploads image files together with form data through the app's Retrofit API service and reports
 * the outcome to a listener. Files are gathered with setSingle or setMultiple. Then userSend or
 * shopSend turns them into multipart parts and submits them with a loading indicator. Success
 * reports a fixed message and failure passes the server's message on. The file list keeps growing
 * across calls, since nothing in the class clears it.
 */
package com.elvera.yunlianshangjia.mrhuang.utils;

import android.content.Context;

import com.google.gson.JsonElement;
import com.elvera.yunlianshangjia.mrhuang.base.YunlianApp;
import com.elvera.yunlianshangjia.mrhuang.retrofit.RxRetrofitCallback;
import com.elvera.yunlianshangjia.mrhuang.retrofit.RxRetrofitCaller;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UplodPhotoUtil {
	private UplodPhotoInterface photoInterface;
	Context mContext;
	/**
	 * Shared by both send methods; getFiles returns this same list, so changes made through it
	 * show up in the next upload.
	 */
	private List<File> files = new ArrayList<>();

	public List<File> getFiles() {
		return files;
	}

	private int photoTag = -1;

	public UplodPhotoUtil(Context context, UplodPhotoInterface photoInterface) {
		this.photoInterface = photoInterface;
		mContext = context;
	}

	public UplodPhotoUtil setSingle(File file) {
		files.add(file);
		return this;
	}

	public UplodPhotoUtil setMultiple(List<File> list) {
		files.addAll(list);
		return this;
	}

	public UplodPhotoUtil setPhotoTag(int tag) {
		this.photoTag = tag;
		return this;
	}

	public void assembly() {

	}

	/**
	 * Each file becomes a part under the field name "files" with a name built from its index, so
	 * three files become img0.jpg, img1.jpg and img2.jpg whatever their real names. An empty list
	 * gives no parts.
	 */
	private List<MultipartBody.Part> addFiles() {
		List<MultipartBody.Part> bodyList = new ArrayList<>();
		for (int i = 0; i < files.size(); i++) {
			File file = files.get(i);
			RequestBody requestFile =
					RequestBody.create(MediaType.parse("multipart/form-data"), file);
			MultipartBody.Part body =
					MultipartBody.Part.createFormData("files", "img" + i + ".jpg", requestFile);
			bodyList.add(body);
		}
		return bodyList;
	}

	/**
	 * 提交用户信息及图片
	 */
	public void userSend(String name, String carNumber, String phone
			, String are1, String are2, String are3, String userid) {
		List<MultipartBody.Part> list = addFiles();
		RxRetrofitCaller.Builder<JsonElement> rb = new RxRetrofitCaller.Builder<>(mContext);
		// The parts follow the seven text fields in the sendUser call, in the same order as the
		// file list.
		rb.setObservable(YunlianApp.getApiService().sendUser(name, carNumber, phone, are1, are2, are3, userid, list));
		rb.setLoadingEnabled(true);
		rb.setRxRetrofitCallback(new RxRetrofitCallback<JsonElement>() {
			@Override
			public void onSuccess(JsonElement model, Object cookie) {
				if (photoInterface != null) {
					photoInterface.onUplod(true, "提交成功");
				}
			}

			@Override
			public void onFailure(int errCode, String msg) {
				if (photoInterface != null) {
					photoInterface.onUplod(false, msg);
				}
			}
		})

				.subscription();
	}

	/**
	 * 提交店铺图片
	 */
	public void shopSend(String userid) {
		List<MultipartBody.Part> list = addFiles();
		RxRetrofitCaller.Builder<JsonElement> rb = new RxRetrofitCaller.Builder<>(mContext);
		// Same flow as userSend, but only the user id is sent along with the parts.
		rb.setObservable(YunlianApp.getApiService().sendShop(userid, list));
		rb.setLoadingEnabled(true);
		rb.setRxRetrofitCallback(new RxRetrofitCallback<JsonElement>() {
			@Override
			public void onSuccess(JsonElement model, Object cookie) {
				if (photoInterface != null) {
					photoInterface.onUplod(true, "提交成功");
				}
			}

			@Override
			public void onFailure(int errCode, String msg) {
				if (photoInterface != null) {
					photoInterface.onUplod(false, msg);
				}
			}
		})
				.subscription();
	}

	public interface UplodPhotoInterface {
		void onUplod(boolean isOk, String msg);
	}
}
