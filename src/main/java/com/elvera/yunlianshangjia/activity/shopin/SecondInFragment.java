/*
 * Second step of a shop sign-up form. It gathers licence, bank and tax details plus up to five
 * document photos, checks them, and posts them as one JSON string. Tapping a photo opens a
 * single-image GalleryFinal picker with that photo's request code. The picked file is compressed
 * with Luban and uploaded by UplodPhotoUtil under the same code, and onUplod stores the returned
 * ids in the matching slot field and previews the local file. onShopInType must run before Next is
 * tapped, because it supplies the shop uuid and step that go into the request; a non-null server
 * reply is then posted on RxBus as a ShopInSendEvent.
 */
package com.elvera.yunlianshangjia.activity.shopin;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.base.BaseFragment;
import com.elvera.yunlianshangjia.customview.DatePickerCustomview;
import com.elvera.yunlianshangjia.entity.CityEntity;
import com.elvera.yunlianshangjia.entity.ShopInEntity;
import com.elvera.yunlianshangjia.entity.UploadPhotoEntity;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.event.ShopInSendEvent;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.interfaces.ShopSettledInterface;
import com.elvera.yunlianshangjia.utils.DateUtil;
import com.elvera.yunlianshangjia.utils.ImageLoadFresco;
import com.elvera.yunlianshangjia.utils.Preferences;
import com.elvera.yunlianshangjia.utils.UplodPhotoUtil;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements ShopSettledInterface to receive the shop record, OnClickListener so every tappable
 * view routes through onClick, and UplodPhotoInterface so upload results come back to onUplod.
 */
public class SecondInFragment extends BaseFragment implements ShopSettledInterface, View.OnClickListener ,UplodPhotoUtil.UplodPhotoInterface {


    @BindView(R.id.evDayTime)
    EditText evDayTime;
    @BindView(R.id.lvYingyeTime)
    LinearLayout lvYingyeTime;
    @BindView(R.id.check)
    CheckBox check;
    @BindView(R.id.radioFather)
    RadioGroup radioFather;
    @BindView(R.id.threeYes)
    RadioButton threeYes;
    @BindView(R.id.threeNo)
    RadioButton threeNo;
    @BindView(R.id.evYingyeNumber)
    EditText evYingyeNumber;
    @BindView(R.id.evYingyeAre)
    EditText evYingyeAre;
    @BindView(R.id.evYingyeRange)
    EditText evYingyeRange;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.svYingyePhoto)
    SimpleDraweeView svYingyePhoto;
    @BindView(R.id.evZuzhiNumber)
    EditText evZuzhiNumber;
    @BindView(R.id.svZuzhiPhoto)
    SimpleDraweeView svZuzhiPhoto;
    @BindView(R.id.svNashuiProvePhoto)
    SimpleDraweeView svNashuiProvePhoto;
    @BindView(R.id.lvIsThree)
    LinearLayout lvIsThree;
    @BindView(R.id.evOpenBankName)
    EditText evOpenBankName;
    @BindView(R.id.evBankNumber)
    EditText evBankNumber;
    @BindView(R.id.evChildBankName)
    EditText evChildBankName;
    @BindView(R.id.evOpenUserName)
    EditText evOpenUserName;
    @BindView(R.id.svKaihuhangPhoto)
    SimpleDraweeView svKaihuhangPhoto;
    @BindView(R.id.evSuiwudengji)
    EditText evSuiwudengji;
    @BindView(R.id.evNashuirenshibiehao)
    EditText evNashuirenshibiehao;
    @BindView(R.id.svNashuidengjiPhoto)
    SimpleDraweeView svNashuidengjiPhoto;
    @BindView(R.id.evShenfenNumber)
    EditText evShenfenNumber;
    @BindView(R.id.tvNext)
    TextView tvNext;

    /**
     * Request codes for the five photo slots. Each is passed to openGallerySingle, comes back as
     * reqeustCode, is handed to UplodPhotoUtil.setPhotoTag and is matched in the onUplod switch,
     * so the five values must stay distinct.
     */
    private final int PHOTO_YINGYI_TAG = 12255233;//营业执照
    private final int PHOTO_ZUZHI_TAG = 12255234;//组织机构代码证
    private final int PHOTO_NASHUI_TAG = 12255235;//纳税证明
    private final int PHOTO_BANK_TAG = 12255236;//开户行
    private final int PHOTO_NASHUIDENGJI_TAG = 12255237;//纳税人登记证明

    //上传图片参数
    private String mYingyePhoto="";//营业执照 照片id
    /**
     * Like mYingyePhoto above, each slot starts as an empty string and is set only in onUplod to
     * the comma-joined server ids; the Next validation checks these fields.
     */
    private String mZuzhiPhoto="";//组织机构代码证照片id
    private String mNashuiPhoto="";//纳税证明照片id
    private String mBankPhoto="";//开户行照片id
    private String mNashuiDengjiPhoto="";//纳税人登记证照片id

    /**
     * Replaced with each picker result and also passed to initGalleyy before the picker opens.
     * onUplod previews its first entry, so the preview always shows the most recently picked file.
     */
    private ArrayList<PhotoInfo> photoInfoList = new ArrayList<>();
    /**
     * Filled on a background thread in initView from the "city_three" preference, parsed with
     * JsonString.getJsonArray.
     */
    List<CityEntity> entities = new ArrayList<>();
    ShopInEntity entity = new ShopInEntity();

    /**
     * shopId and shop_step are set only by onShopInType and are sent as "uuid" and "shop_step";
     * before that call they are null and 0.
     */
    private String shopId;
    private int shop_step;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_in_second;
    }

    @Override
    protected void initView() {
        // rvTitleFather is inherited from BaseFragment; the title bar is hidden for this step.
        setVisibility(rvTitleFather, false);
        tvNext.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        svYingyePhoto.setOnClickListener(this);
        // Each photo view shows the camera placeholder until onUplod loads the picked file into
        // it.
        svYingyePhoto.setImageResource(R.drawable.ic_camera);
        svZuzhiPhoto.setOnClickListener(this);
        svZuzhiPhoto.setImageResource(R.drawable.ic_camera);
        svNashuiProvePhoto.setOnClickListener(this);
        svNashuiProvePhoto.setImageResource(R.drawable.ic_camera);
        svKaihuhangPhoto.setOnClickListener(this);
        svKaihuhangPhoto.setImageResource(R.drawable.ic_camera);
        svNashuidengjiPhoto.setOnClickListener(this);
        svNashuidengjiPhoto.setImageResource(R.drawable.ic_camera);
        // Reads and parses the stored city list off the main thread, so initView returns without
        // waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Preferences.newInstance(mContext);
                entities = JsonString.getJsonArray(Preferences.getSharedPreferences("city_three", "").toString());
            }
        }).start();


        // Choosing threeYes hides lvIsThree and any other choice shows it. Next follows the same
        // split: the organization number and the two extra photos are required only when threeYes
        // is not checked.
        radioFather.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.threeYes) {
                    lvIsThree.setVisibility(View.GONE);
                } else {
                    lvIsThree.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onShopInType(int shop_step, int shop_status, ShopInEntity shop) {
        // Stores the step and the shop's uuid for the request built in onClick.
        this.shop_step=shop_step;
        this.shopId=shop.getUuid();
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null result does nothing. Only the first picked photo is compressed, which matches
            // the single-image picker.
            if (resultList != null) {
                photoInfoList.clear();
                photoInfoList.addAll(resultList);
                Luban.with(mContext).load(new File(photoInfoList.get(0).getPhotoPath()))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                // The request code goes on as the photo tag, so onUplod knows
                                // which slot the upload belongs to.
                                new UplodPhotoUtil(mContext,SecondInFragment.this).setSingle(file).setPhotoTag(reqeustCode).assembly();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // If compression fails, nothing is uploaded and the slot keeps its
                                // previous id.
                                showToast("压缩失败");
                            }
                        }).launch();
            }
        }

        // A picker failure or cancel leaves every slot unchanged.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNext:
                // First check, on the text fields required in every case; a true result from
                // inputCleck stops with a toast.
                if (ViewUtil.inputCleck(evYingyeRange, evYingyeNumber, evDayTime, evBankNumber,
                        evChildBankName, evNashuirenshibiehao, evOpenBankName, evShenfenNumber, evSuiwudengji,
                        evYingyeAre, evOpenUserName)) {
                    showToast("请完善相关资料");
                    return;
                }

                // The expiry date is checked only when the check box is unchecked; when it is
                // checked, licence_time gets a fixed text instead.
                if (!check.isChecked() && ViewUtil.inputCleck(tvEndTime)) {
                    showToast("请完善营业执照有效期");
                    return;
                }


                // With threeYes, three photos are checked. Otherwise the organization number is
                // required, and so are the organization and tax-proof photos.
                if (threeYes.isChecked()) {//三证合一选项勾选
                    if (ViewUtil.noNullString(mYingyePhoto, mBankPhoto, mNashuiDengjiPhoto)) {
                        showToast("请上传相关证件");
                        return;
                    }
                } else {//未三证合一选项勾选
                    if (evZuzhiNumber.getText().toString().isEmpty()) {
                        showToast("请完善相关资料");
                        return;
                    }
                    if (ViewUtil.noNullString(mYingyePhoto, mBankPhoto, mNashuiDengjiPhoto,mNashuiPhoto,mZuzhiPhoto)) {
                        showToast("请上传相关证件");
                        return;
                    }
                }

                // Builds alternating key and value arguments into the JSON body. For example, with
                // threeYes and check both checked, organization becomes "", organization_image and
                // ratepay become 0, three_in_one becomes 1, and licence_time gets the fixed text
                // rather than the date.
                String data = JsonString.getMap("uuid", shopId, "licnce_image", mYingyePhoto,
                        "licence_no", evYingyeNumber.getText().toString().trim(),
                        "licence_area_name", evYingyeAre.getText().toString().trim(),
                        "licence_time", check.isChecked() ? "长期有效" : tvEndTime.getText().toString().trim(),
                        "organization", threeNo.isChecked() ? evZuzhiNumber.getText().toString().trim() : "",
                        "organization_image", threeNo.isChecked() ? mZuzhiPhoto : 0,
                        "ratepay", threeNo.isChecked() ? mNashuiPhoto : 0, "bank_name", evOpenBankName.getText().toString().trim(),
                        "bank_account", evBankNumber.getText().toString().trim(), "bank_subbranch", evChildBankName.getText().toString().trim(),
                        "bank_image", mBankPhoto,
                        "tax_reg", evSuiwudengji.getText().toString().trim(), "taxpayer", evNashuirenshibiehao.getText().toString().trim(),
                        "tax_image", mNashuiDengjiPhoto, "id_card", evShenfenNumber.getText().toString().trim(),
                        "shop_step", shop_step,"business_time", evDayTime.getText().toString().trim(), "three_in_one", threeYes.isChecked() ? 1 : 0,
                        "bank_account_holder",evOpenUserName.getText().toString().trim(),"shop_scope",evYingyeRange.getText().toString().trim());
                httpShopIn(data);
                break;
            case R.id.tvEndTime:
                compileTime(tvEndTime);
                break;
            case R.id.svYingyePhoto:
                // initGalleyy is called with the current list before each picker opens; the
                // request code alone tells the callback which slot was tapped.
                YunlianApp.mApp.initGalleyy(photoInfoList);
                GalleryFinal.openGallerySingle(PHOTO_YINGYI_TAG, mOnHanlderResultCallback);
                break;
            case R.id.svZuzhiPhoto:
                YunlianApp.mApp.initGalleyy(photoInfoList);
                GalleryFinal.openGallerySingle(PHOTO_ZUZHI_TAG, mOnHanlderResultCallback);
                break;
            case R.id.svNashuiProvePhoto:
                YunlianApp.mApp.initGalleyy(photoInfoList);
                GalleryFinal.openGallerySingle(PHOTO_NASHUI_TAG, mOnHanlderResultCallback);
                break;
            case R.id.svKaihuhangPhoto:
                YunlianApp.mApp.initGalleyy(photoInfoList);
                GalleryFinal.openGallerySingle(PHOTO_BANK_TAG, mOnHanlderResultCallback);
                break;
            case R.id.svNashuidengjiPhoto:
                YunlianApp.mApp.initGalleyy(photoInfoList);
                GalleryFinal.openGallerySingle(PHOTO_NASHUIDENGJI_TAG, mOnHanlderResultCallback);
                break;
            default:
                break;
        }
    }

    private void httpShopIn(String data) {
        // ProgressSubscriber is created with the flag true. A non-null reply is posted as a
        // ShopInSendEvent with the values 3 and 0 and the returned shop; a null reply and any
        // error are ignored.
        RetrofitClient.getInstance().httpShopIn(data, new ProgressSubscriber<>(mContext, true, new OnNextListener<ShopInEntity>() {
            @Override
            public void onNext(ShopInEntity o) {
                if (o!=null){
                    RxBus.getInstance().send(new ShopInSendEvent(3,0,o));
                }
            }

            @Override
            public void onErro(Throwable e) {

            }
        }));
    }
    /**
     * Opens DatePickerCustomview at the date already in textView, or at today's date from DateUtil
     * when textView is empty.
     */
    private void compileTime(TextView textView) {

        int year;
        int month;
        int day;
        if (!textView.getText().toString().isEmpty()) {
            // Expects three hyphen-separated integers in year, month, day order. The middle part
            // is reduced by one before it reaches the picker, so a middle part of 7 is passed as
            // 6.
            String[] split = textView.getText().toString().split("-");
            year = Integer.parseInt(split[0]);
            month = Integer.parseInt(split[1]) - 1;
            day = Integer.parseInt(split[2]);
        } else {
            year = DateUtil.getCurrentYear();
            month = DateUtil.getCurrentMonth();
            day = DateUtil.getCurrDay();
        }
        // The picker receives the target TextView along with the starting year, month and day.
        DatePickerCustomview datePickerCustomview = new DatePickerCustomview(mContext, year, month, day, textView);
        datePickerCustomview.show();
    }

    @Override
    public void onUplod(List<UploadPhotoEntity> data, int photoTag) {
        // Joins every returned path id with a trailing comma, then drops the last character; ids 5
        // and 9 give "5,9," and then "5,9".
        StringBuffer photos = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
            photos.append(data.get(i).getPath_id()+",");
        }
        String photoId= photos.substring(0,photos.length()-1);
        switch (photoTag){
            case PHOTO_BANK_TAG://开户行照片
                mBankPhoto=photoId;
                new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svKaihuhangPhoto, "file://"+photoInfoList.get(0).getPhotoPath()).build();
                break;
            case PHOTO_NASHUI_TAG: //纳税证明
                mNashuiPhoto=photoId;
                new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svNashuiProvePhoto, "file://"+photoInfoList.get(0).getPhotoPath()).build();
                break;
            case PHOTO_NASHUIDENGJI_TAG:
                mNashuiDengjiPhoto=photoId;
                new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svNashuidengjiPhoto, "file://"+photoInfoList.get(0).getPhotoPath()).build();
                break;
            case PHOTO_YINGYI_TAG://营业执照
                mYingyePhoto=photoId;
                new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svYingyePhoto, "file://"+photoInfoList.get(0).getPhotoPath()).build();
                break;
            case PHOTO_ZUZHI_TAG://组织机构
                mZuzhiPhoto=photoId;
                new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svZuzhiPhoto, "file://"+photoInfoList.get(0).getPhotoPath()).build();
                break;
            default:
                break;
        }
    }
}
