/*
 * Collects a person's name, number and phone, a three-level area and three ID-card photos, then
 * submits them for identity verification. Picking a city opens ShowAreaPopu over area data that
 * initView loads on a background thread, and the chosen ids go into areMap. Each photo button
 * starts an ImageSelectHelper tagged with a request constant, and the shared callback records the
 * path for that tag. Submitting validates the fields, the area and the photos in that order. It
 * then compresses the three photos one after another with Luban and hands each result to a single
 * UplodPhotoUtil, which sends the form once it holds all three and reports back through onUplod.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.base.BaseActivity;
import com.elvera.yunlianshangjia.mrhuang.entity.AryEntity;
import com.elvera.yunlianshangjia.mrhuang.utils.ImageLoadFresco;
import com.elvera.yunlianshangjia.mrhuang.utils.ImageSelectHelper;
import com.elvera.yunlianshangjia.mrhuang.utils.ToastUitl;
import com.elvera.yunlianshangjia.mrhuang.utils.UplodPhotoUtil;
import com.elvera.yunlianshangjia.mrhuang.utils.ViewUtil;
import com.elvera.yunlianshangjia.mrhuang.view.ShowAreaPopu;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @功能个人身份认证
 */
public class CertifiedActivity extends BaseActivity implements UplodPhotoUtil.UplodPhotoInterface {


    @BindView(R.id.evName)
    EditText evName;
    @BindView(R.id.evCarNumber)
    EditText evCarNumber;
    @BindView(R.id.tvSelectCity)
    TextView tvSelectCity;
    @BindView(R.id.evPhone)
    EditText evPhone;
    @BindView(R.id.svPhotoZheng)
    SimpleDraweeView svPhotoZheng;
    @BindView(R.id.svPhotoFan)
    SimpleDraweeView svPhotoFan;
    @BindView(R.id.svPhotoZhong)
    SimpleDraweeView svPhotoZhong;
    /**
     * Ordered photo paths for upload, refilled on each submit as front, back, third; uploadPhoto
     * reads it by index, and its size is the count the upload waits for before sending.
     */
    List<String> photoInfoList = new ArrayList<>();
    private ImageSelectHelper mHeaderSelectHelper;
    /**
     * Tags handed to ImageSelectHelper and returned as which in the callback, so one callback can
     * tell the three photo slots apart.
     */
    private final int TAG_PHOTO_ZHENG = 1000, TAG_PHOTO_FAN = 2000, TAG_PHOTO_ZHONG = 3000;
    /**
     * Stays empty until the background load in initView assigns it; the city button checks it
     * before opening the popup.
     */
    List<AryEntity.CityBean> entities = new ArrayList<>();
    /**
     * Local file paths of the chosen photos; an empty string marks a slot not yet picked, which
     * the submit check rejects.
     */
    String carPhotoZheng = "", carPhotoFan = "", carPhotoZhong = "";
    /**
     * Ids of the chosen province, city and area under the keys are1, are2 and are3, written by the
     * area popup and read when the form is sent.
     */
    Map<String, String> areMap = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_certified;
    }

    @Override
    public void initView() {
        setTitle("个人身份认证");
        // Each preview is a square of half the screen width less 40, e.g. a width of 1080 gives
        // 540 - 40 = 500 on each side.
        svPhotoZheng.setLayoutParams(new LinearLayout.LayoutParams(ViewUtil.getScreenWidth(this) / 2 - 40, ViewUtil
                .getScreenWidth(CertifiedActivity.this) / 2 - 40));
        svPhotoFan.setLayoutParams(new LinearLayout.LayoutParams(ViewUtil.getScreenWidth(this) / 2 - 40, ViewUtil
                .getScreenWidth(CertifiedActivity.this) / 2 - 40));
        svPhotoZhong.setLayoutParams(new LinearLayout.LayoutParams(ViewUtil.getScreenWidth(this) / 2 - 40, ViewUtil
                .getScreenWidth(CertifiedActivity.this) / 2 - 40));
        // Placeholder images shown until a photo is picked for that slot.
        svPhotoZheng.setImageResource(R.drawable.zhenfenzheng1);
        svPhotoFan.setImageResource(R.drawable.zhenfenzheng2);
        svPhotoZhong.setImageResource(R.drawable.zhenfenzheng3);
        // Area data is read off the UI thread; until it arrives the city button only shows a wait
        // prompt.
        new Thread(new Runnable() {
            @Override
            public void run() {
                entities = ViewUtil.getAry(mContext);
            }
        }).start();
    }

    @OnClick({R.id.tvSelectCity, R.id.tvSelectZheng, R.id.tvSelectFan, R.id.tvSelectZhong, R.id.tvSend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSend:
                // Checks stop at the first failure: text fields first, then the area (both the
                // label and areMap must be set), then all three photos.
                if (ViewUtil.inputCleck(evName, evPhone, evCarNumber)) {
                    showToast("请填写完整资料");
                } else if (tvSelectCity.getText().toString().trim().isEmpty() || areMap.size() == 0) {
                    showToast("请选择城市");
                } else if (carPhotoZheng.isEmpty() || carPhotoFan.isEmpty() || carPhotoZhong.isEmpty()) {
                    showToast("身份证照不完整");
                } else {
                    // Clearing first keeps repeated submits from growing the list beyond three,
                    // which would change the count uploadPhoto waits for.
                    photoInfoList.clear();
                    photoInfoList.add(carPhotoZheng);
                    photoInfoList.add(carPhotoFan);
                    photoInfoList.add(carPhotoZhong);
                    // A fresh UplodPhotoUtil per submit, so the files it collects start from none;
                    // the chain begins at index 0 and continues from onSuccess.
                    UplodPhotoUtil uplod = new UplodPhotoUtil(mContext, this);
                    uploadPhoto(photoInfoList.get(0), uplod);
                }
                break;
            case R.id.tvSelectZheng:
                selectHeader(TAG_PHOTO_ZHENG);
                break;
            case R.id.tvSelectFan:
                selectHeader(TAG_PHOTO_FAN);
                break;
            case R.id.tvSelectZhong:
                selectHeader(TAG_PHOTO_ZHONG);
                break;
            case R.id.tvSelectCity:
                // Hides the soft keyboard before the popup is shown over the content view.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                if (entities == null || entities.size() <= 0) {
                    showToast("城市数据加载中,请稍后再试");
                } else {
                    showArea(entities);
                }
                break;


        }
    }

    private void showArea(List<AryEntity.CityBean> entities) {
        new ShowAreaPopu(mContext, entities, new ShowAreaPopu.SelectAddressInterface() {
            @Override
            public void setOnSelectAddress(AryEntity.CityBean provice, AryEntity.CityBean.ChildsBeanX city,
                    AryEntity.CityBean.ChildsBeanX.ChildsBean area, String areaAll, String areaIds) {
                // Only the ids are stored; the readable area text goes to the label below.
                areMap.put("are1", provice.getId());
                areMap.put("are2", city.getId());
                areMap.put("are3", area.getId());
                showToast(areaAll);
                tvSelectCity.setText(areaAll);
            }
        }).showAtLocationButton(lvContentView);
    }

    /**
     * The helper is only built when none exists, so its tag is fixed at creation; the callback
     * clears it after a result so that the next tap builds one with its own tag.
     */
    private void selectHeader(int viewid) {
        if (mHeaderSelectHelper == null) {
            mHeaderSelectHelper = new ImageSelectHelper(CertifiedActivity.this, viewid)
                    .setMax(1)
                    .setEnablePreview(true)
                    .setCallBack(callBack);
        }
        mHeaderSelectHelper.startGallery();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the current helper, which reports picked images through
        // callBack.
        mHeaderSelectHelper.onResult(requestCode, resultCode, data);
    }

    private ImageSelectHelper.CallBack callBack = new ImageSelectHelper.CallBack() {
        @Override
        public void onResult(List<String> paths, int which) {
            // Dropping the helper here lets the next selectHeader create one for a different slot.
            mHeaderSelectHelper = null;
            switch (which) {
                case TAG_PHOTO_ZHENG:
                    new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svPhotoZheng, "file://" + paths
                            .get(0)).build();
                    carPhotoZheng = paths.get(0);
                    break;
                case TAG_PHOTO_FAN:
                    new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svPhotoFan, "file://" + paths.get(0))
                            .build();
                    carPhotoFan = paths.get(0);
                    break;
                case TAG_PHOTO_ZHONG:
                    new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svPhotoZhong, "file://" + paths.get(0))
                            .build();
                    carPhotoZhong = paths.get(0);
                    break;
            }
        }
    };

    private void uploadPhoto(final String file, final UplodPhotoUtil
            uplod) {
        // Compresses one file; on success the result is added to uplod, and the number of files
        // uplod then holds decides what follows: with three photos, counts 1 and 2 start the file
        // at that index, and count 3 sends the form with the stored user_id.
        Luban.with(mContext)
                .load(new File(file))
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        uplod.setSingle(file);
                        if (uplod.getFiles().size() == photoInfoList.size()) {
                            // user_id comes from the "user" preferences and is empty if none is
                            // stored.
                            SharedPreferences preferences = getSharedPreferences("user", 0);
                            String user_id = preferences.getString("user_id", "");
                            uplod.userSend(evName.getText().toString().trim(), evCarNumber.getText()
                                    .toString().trim(), evPhone.getText().toString().trim(), areMap.get
                                    ("are1"), areMap.get("are2"), areMap.get("are3"), user_id);
                        } else {
                            uploadPhoto(photoInfoList.get(uplod.getFiles().size()), uplod);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a toast is shown here and no next file is started, so nothing is
                        // sent until the user submits again.
                        showToast("压缩失败");
                    }
                }).launch();    //启动压缩
    }


    @Override
    public void onUplod(boolean flag, String message) {
        if (flag) {
            ToastUitl.showShort("认证资料提交成功");
            finish();
        } else {
            ToastUitl.showShort(message);
        }
    }
}
