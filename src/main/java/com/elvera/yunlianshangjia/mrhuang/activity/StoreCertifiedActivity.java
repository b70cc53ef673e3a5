/*
 * Collects three photos for store certification, each picked from the gallery into its own
 * preview. It then compresses them one at a time with Luban and hands them to UplodPhotoUtil for
 * submission. Each pick carries a tag that the gallery helper passes back to the shared callback,
 * which uses it to choose the preview and path field to fill. Submission needs all three paths,
 * and the upload result comes back through onUplod, which closes the screen on success.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.base.BaseActivity;
import com.elvera.yunlianshangjia.mrhuang.utils.ImageLoadFresco;
import com.elvera.yunlianshangjia.mrhuang.utils.ImageSelectHelper;
import com.elvera.yunlianshangjia.mrhuang.utils.ToastUitl;
import com.elvera.yunlianshangjia.mrhuang.utils.UplodPhotoUtil;
import com.elvera.yunlianshangjia.mrhuang.utils.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class StoreCertifiedActivity extends BaseActivity implements UplodPhotoUtil.UplodPhotoInterface {

    /**
     * Tags passed as viewId to the helper and matched in the callback to choose the preview and
     * path; they only need to be distinct.
     */
    private final int TAG_PHOTO_ZHENG = 1000;
    private final int TAG_PHOTO_FAN = 5000;
    private final int TAG_PHOTO_STORE = 3000;
    @BindView(R.id.svPhotoZheng)
    SimpleDraweeView svPhotoZheng;
    @BindView(R.id.svPhotoFan)
    SimpleDraweeView svPhotoFan;
    @BindView(R.id.svPhotoStore)
    SimpleDraweeView svPhotoStore;

    List<String> photoInfoList = new ArrayList<>();
    private ImageSelectHelper mHeaderSelectHelper;
    private ImageSelectHelper.CallBack callBack;
    /**
     * Local file paths of the chosen photos. An empty value means no photo has been chosen yet,
     * which blocks submission.
     */
    String carPhotoZheng = "";
    String carPhotoFan = "";
    String carPhotoStore = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_certified;
    }

    @Override
    public void initView() {
        setTitle("资质上传");

        // Square previews half the screen width minus 50 px; on a 1080 px wide screen each side is
        // 490 px.
        svPhotoZheng.setLayoutParams(new LinearLayout.LayoutParams(ViewUtil.getScreenWidth(this) / 2 - 50, ViewUtil.getScreenWidth(this) / 2 - 50));
        svPhotoFan.setLayoutParams(new LinearLayout.LayoutParams(ViewUtil.getScreenWidth(this) / 2- 50, ViewUtil.getScreenWidth(this) / 2 - 50));
        svPhotoStore.setLayoutParams(new LinearLayout.LayoutParams(ViewUtil.getScreenWidth(this) / 2- 50, ViewUtil.getScreenWidth(this) / 2 - 50));

        svPhotoZheng.setImageResource(R.drawable.zhenfenzheng1);
        svPhotoFan.setImageResource(R.drawable.zhenfenzheng2);
        svPhotoStore.setImageResource(R.drawable.zhenfenstore);

        callBack = new ImageSelectHelper.CallBack() {
            @Override
            public void onResult(List<String> imagePath, int viewId) {
                // Drops the helper after a result so the next selectHeader builds a new one with
                // that tap's tag. Only the first returned path is used, matching setMax(1).
                mHeaderSelectHelper = null;
                switch (viewId) {
                    case TAG_PHOTO_ZHENG:
                        new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svPhotoZheng, "file://" + imagePath.get(0)).build();
                        carPhotoZheng = imagePath.get(0);
                        break;
                    case TAG_PHOTO_FAN:
                        new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svPhotoFan, "file://" + imagePath.get(0)).build();
                        carPhotoFan = imagePath.get(0);
                        break;
                    case TAG_PHOTO_STORE:
                        new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svPhotoStore, "file://" + imagePath.get(0)).build();
                        carPhotoStore = imagePath.get(0);
                        break;
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only while a selection is in progress; otherwise they are ignored.
        if (mHeaderSelectHelper != null) {
            mHeaderSelectHelper.onResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.tvSelectZheng, R.id.tvSelectZhong, R.id.tvSelectFan, R.id.tvSend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSelectZheng:
                selectHeader(TAG_PHOTO_ZHENG);
                break;
            // The tvSelectZhong button fills the store photo, not a separate one.
            case R.id.tvSelectZhong:
                selectHeader(TAG_PHOTO_STORE);
                break;
            case R.id.tvSelectFan:
                selectHeader(TAG_PHOTO_FAN);
                break;
            case R.id.tvSend:
                if (carPhotoZheng.isEmpty() || carPhotoFan.isEmpty() || carPhotoStore.isEmpty()) {
                    showToast("资质资料不完整");
                } else {
                    // The order here fixes the upload order: front, back, then store. The list is
                    // rebuilt on every submit, and a new UplodPhotoUtil is made for each submit.
                    photoInfoList.clear();
                    photoInfoList.add(carPhotoZheng);
                    photoInfoList.add(carPhotoFan);
                    photoInfoList.add(carPhotoStore);
                    UplodPhotoUtil uplod = new UplodPhotoUtil(mContext,this);
                    uploadPhoto(photoInfoList.get(0),uplod);
                }
                break;
        }
    }

    private void selectHeader(int viewid) {
        // Reuses a held helper; a new one with this tag is built only when none is held.
        if (mHeaderSelectHelper == null) {
            mHeaderSelectHelper = new ImageSelectHelper(StoreCertifiedActivity.this, viewid)
                    .setMax(1)
                    .setEnablePreview(true)
                    .setCallBack(callBack);
        }
        mHeaderSelectHelper.startGallery();
    }

    // Compresses the photos one after another and submits them once all are collected
    private void uploadPhoto(String file, UplodPhotoUtil uplod) {
        Luban.with(mContext)
                .load(new File(file))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Stores the compressed file, then uses the count from getFiles() as the
                        // index of the next path. After the first success the count is 1, so
                        // photoInfoList.get(1) is compressed next. At 3, the files are sent with
                        // the user_id from the user preferences, or an empty string if none is
                        // saved.
                        uplod.setSingle(file);
                        if (uplod.getFiles().size()==photoInfoList.size()){
                            String user_id = getSharedPreferences("user", Context.MODE_PRIVATE).getString("user_id", "");
                            uplod.shopSend(user_id);
                        }else {
                            uploadPhoto(photoInfoList.get(uplod.getFiles().size()),uplod);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows a toast; the chain stops and nothing is sent, so
                        // the user must tap submit again.
                        showToast("压缩失败");
                    }
                }).launch();
    }
    @Override
    public void onUplod(boolean flag,String message) {
        // flag comes from UplodPhotoUtil. On failure its message is shown and the screen stays
        // open for another attempt.
        if (flag){
            ToastUitl.showShort("认证资料提交成功");
            finish();
        }else {
            ToastUitl.showShort(message);
        }
    }
}
