/*
 * Wraps the PictureSelector library to pick gallery images and return their final file paths to a
 * callback. The constructor builds a selection model with defaults: single choice, camera button,
 * preview, 1:1 crop and compression. The set methods adjust that model in chained calls, and
 * startGallery launches the picker. The host Activity must forward its onActivityResult arguments
 * to onResult, which turns the chosen items into paths and passes them on with the slot index
 * given at construction.
 */
package com.elvera.yunlianshangjia.mrhuang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectHelper {
	private static Activity mContext;
	/**
	 * Passed back unchanged to the callback so one handler can tell which of several image slots a
	 * result belongs to; it is -1 when no index is given.
	 */
	private int mWhich;
	public static int SINGLE_MODE = 1;
	public static int MULTIPLE_MODE = 2;
	private PictureSelectionModel mModel;
	private CallBack mCallBack;

	public ImageSelectHelper(Activity context) {
		this(context, -1);
	}

	/**
	 * @param context 上下文
	 * @param which   多张图片时，那张图片
	 */
	public ImageSelectHelper(Activity context, int which) {
		mContext = context;
		mWhich = which;
		initConfig();
	}

	/**
	 * Ignores anything except an OK result for PictureConfig.CHOOSE_REQUEST, the code startGallery
	 * uses, so other requests forwarded here have no effect.
	 */
	public void onResult(int requestCode, int resultCode, Intent data) {
		//图片、视频、音频选择结果回调
		if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
			List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
			if (mCallBack != null) {
				mCallBack.onResult(getPathList(selectList), mWhich);
			}
		}
	}

	private void initConfig() {
		mModel = PictureSelector.create(mContext)
				.openGallery(PictureMimeType.ofImage())
				.imageSpanCount(3)// 每行显示个数
				.selectionMode(SINGLE_MODE)// 多选 or 单选
				.previewImage(true)// 是否可预览图片
				.isCamera(true)// 是否显示拍照按钮
				.sizeMultiplier(0.5f)// glide 加载图片大小
				.enableCrop(true)// 是否裁剪
				.compress(true)// 是否压缩
				.withAspectRatio(1, 1)// 比例
				.isGif(false)// 是否显示gif图片
				.cropCompressQuality(90)// 裁剪压缩质量
				.minimumCompressSize(100);// 小于100kb的图片不压缩
	}

	/**
	 * A max below 1 only shows a toast and leaves the model unchanged. A max of 1 switches to
	 * single choice. A max of 5 switches to multiple choice capped at five images.
	 */
	public ImageSelectHelper setMax(int max) {
		if (max < 1) {
			ToastUitl.showShort("最小数量不得小于1");
		} else {
			if (max == 1) {
				mModel.selectionMode(SINGLE_MODE);
			} else {
				mModel.selectionMode(MULTIPLE_MODE);
				mModel.maxSelectNum(max);
			}
		}
		return this;
	}

	public ImageSelectHelper setEnableCrop(boolean isCrop) {
		mModel.enableCrop(isCrop);
		return this;
	}

	public ImageSelectHelper setCropMode(int xScale, int yScale) {
		mModel.withAspectRatio(xScale, yScale);// 比例
		return this;
	}

	public ImageSelectHelper setEnablePreview(boolean isPreview) {
		mModel.previewImage(isPreview);   //是否可预览图片

		return this;
	}

	public ImageSelectHelper startGallery() {
		mModel.forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
		return this;
	}

	public ImageSelectHelper setCallBack(CallBack callBack) {
		mCallBack = callBack;
		return this;
	}

	public static void deleteCacheDirFile(Context context) {
		PictureFileUtils.deleteCacheDirFile(context);
	}

	public interface CallBack {
		void onResult(List<String> list, int which);
	}

	/**
	 * 对LocalMedia进行判断获取路径
	 */
	private List<String> getPathList(List<LocalMedia> list) {
		// A cropped but uncompressed image gives its crop path, and any compressed image, cropped
		// or not, gives its compress path. An untouched image keeps its original path. The output
		// order follows the picker's list.
		List<String> paths = new ArrayList<>();
		for (LocalMedia media : list) {
			String path = media.getPath();
			//判断是否裁剪过 是否压缩过 累计用法:同时开启裁剪和压缩功能
			if (media.isCut() && !media.isCompressed()) {
				// 裁剪过
				path = media.getCutPath();
			} else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
				// 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
				path = media.getCompressPath();
			}
			paths.add(path);
		}
		return paths;
	}

}
