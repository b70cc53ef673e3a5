/*
 * Uploads image files as one multipart request and passes the server's result list to a callback
 * along with a tag chosen by the caller. Callers queue files with setSingle or setMultiple,
 * optionally set the tag, and then call assembly. assembly builds the parts and starts the upload.
 */
package com.elvera.yunlianshangjia.utils;

import android.content.Context;

import com.elvera.yunlianshangjia.entity.UploadPhotoEntity;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UplodPhotoUtil {
    private UplodPhotoInterface photoInterface;
    /**
     * Queued files are never removed, so a second assembly call sends the earlier files again;
     * getFiles returns this same live list.
     */
    private List<File> files = new ArrayList();
    /**
     * Handed back unchanged in onUplod, and -1 when setPhotoTag was never called.
     */
    private int photoTag = -1;
    Context mContext;

    public List<File> getFiles() {
        return files;
    }

    public UplodPhotoUtil(Context context, UplodPhotoInterface photoInterface) {
        this.photoInterface = photoInterface;
        this.mContext = context;
    }

    public UplodPhotoUtil setSingle(File file) {
        this.files.add(file);
        return this;
    }

    public UplodPhotoUtil setMultiple(List<File> files) {
        this.files.addAll(files);
        return this;
    }

    public UplodPhotoUtil setPhotoTag(int photoTag) {
        this.photoTag = photoTag;
        return this;
    }

    public void assembly() {
        List<MultipartBody.Part> bodyList=new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File file=files.get(i);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            // Every part uses the form field name "files" and keeps the file's own name.
            MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
            bodyList.add(body);
        }
        // With no queued files, no request is made and the callback never fires.
        if (bodyList.size()>0)
            uplodPhoto(bodyList);
    }


    private void uplodPhoto(List<MultipartBody.Part> files) {
        RetrofitClient.getInstance().httpUplodfile("unkown",
                "MALL",
                "0",
                files,
                new ProgressSubscriber<>(mContext, true, new OnNextListener<List<UploadPhotoEntity>>() {
                    @Override
                    public void onNext(List<UploadPhotoEntity> o) {

                        // A null result list is dropped without a callback. A failure only shows
                        // an upload-failed toast and never reaches the callback.
                        if (photoInterface != null && o != null) {
                            photoInterface.onUplod(o, photoTag);
                        }

                    }

                    @Override
                    public void onErro(Throwable e) {
                        ToastUitl.showShort("上传图片失败");
                    }
                }));
    }

    public interface UplodPhotoInterface {
        void onUplod(List<UploadPhotoEntity> list, int tag);
    }
}
