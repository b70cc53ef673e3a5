/*
 * Edits the signed-in user's profile. initData fills the rows from the cached user held by
 * YunlianApp. Each row tap opens a shared text popup, a date picker, a sex dialog or the gallery,
 * and every tap sets flag. When flag is set, leaving through the title back button or the back key
 * asks whether to save. Saving posts the edited fields, copies the server's reply into the cached
 * user, sends a CompileUserEvent and closes the screen. A new avatar goes from gallery pick to
 * Luban compression to upload through UplodPhotoUtil, then to onUplod, which stores the returned
 * id in mImageId for the next save.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.customview.DatePickerCustomview;
import com.elvera.yunlianshangjia.customview.PromptBoxDialog;
import com.elvera.yunlianshangjia.entity.CompileUserEntity;
import com.elvera.yunlianshangjia.entity.UploadPhotoEntity;
import com.elvera.yunlianshangjia.entity.UserEntity;
import com.elvera.yunlianshangjia.event.CompileUserEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.popuwindow.ShowEditPopu;
import com.elvera.yunlianshangjia.utils.DateUtil;
import com.elvera.yunlianshangjia.utils.ImageLoadFresco;
import com.elvera.yunlianshangjia.utils.UplodPhotoUtil;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 编辑个人资料
 */
public class CompileUserActivity extends BaseActivity implements View.OnClickListener, UplodPhotoUtil.UplodPhotoInterface {
    @BindView(R.id.lvUserSex)
    LinearLayout lvUserSex;
    @BindView(R.id.tvUserSex)
    TextView tvUserSex;
    @BindView(R.id.rvUserIcon)
    RelativeLayout rvUserIcon;
    @BindView(R.id.lvUserName)
    LinearLayout lvUserName;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.lvBirthday)
    LinearLayout lvBirthday;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.svUserIcon)
    SimpleDraweeView svUserIcon;
    @BindView(R.id.lvYunlianhuiID)
    LinearLayout lvYunlianhuiID;
    @BindView(R.id.tvYunlianhuiID)
    TextView tvYunlianhuiID;
    @BindView(R.id.lvYunlianhuiTel)
    LinearLayout lvYunlianhuiTel;
    @BindView(R.id.tvYunlianhuiTel)
    TextView tvYunlianhuiTel;
    @BindView(R.id.lvUserEmail)
    LinearLayout lvUserEmail;
    @BindView(R.id.tvUserEmail)
    TextView tvUserEmail;
    @BindView(R.id.tvUserPhone)
    TextView tvUserPhone;
    @BindView(R.id.tvTuijianren)
    TextView tvTuijianren;
    @BindView(R.id.tvVipName)
    TextView tvVipName;
    /**
     * Index into the sex dialog's choices (0 for 男, 1 for 女), sent as gender when saving.
     */
    private int sex;
    /**
     * A single popup instance, created in initView, is reused by the name, email and both
     * Yunlianhui rows.
     */
    ShowEditPopu editPopu;
    /**
     * Sent as image_id. It starts as the cached user's id and is replaced by onUplod after an
     * avatar upload.
     */
    String mImageId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_compileuser;
    }

    @Override
    public void initView() {
        setTitle(R.string.ac_compile_title);
        editPopu = new ShowEditPopu(mContext);
        rvUserIcon.setOnClickListener(this);
        lvUserName.setOnClickListener(this);
        lvUserEmail.setOnClickListener(this);
        lvYunlianhuiID.setOnClickListener(this);
        lvYunlianhuiTel.setOnClickListener(this);
        lvBirthday.setOnClickListener(this);
        lvUserSex.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // When no user is cached, nothing is filled in, so the rows stay empty and sex stays 0.
        UserEntity user = YunlianApp.getUser_2();
        if (user != null) {
            tvVipName.setText(ViewUtil.noNullString(user.getUser_name()));
            tvUserName.setText(ViewUtil.noNullString(user.getReal_name()));
            if (user.getGender() == null) {
                tvUserSex.setText("");
            } else {
                // The gender string "0" shows 男; any other non-null value shows 女.
                tvUserSex.setText(user.getGender().equals("0") ? "男" : "女");
            }
            tvUserEmail.setText(ViewUtil.noNullString(user.getEmail()));
            tvUserPhone.setText(ViewUtil.noNullString(user.getUser_phone()));
            tvYunlianhuiID.setText(ViewUtil.noNullString(user.getYlh_id()));
            tvYunlianhuiTel.setText(ViewUtil.noNullString(user.getYlh_phone()));
            tvTuijianren.setText(ViewUtil.noNullString(user.getUser_tj_name()));
            // Parses the gender string as the dialog index, e.g. "1" gives 1; a null gender
            // defaults to 0.
            sex = user.getGender() == null ? 0 : Integer.parseInt(user.getGender());
            mImageId = user.getImage_id();//图片ID
            // The avatar is requested only when an image id exists. The id is appended to a fixed
            // file URL and the image is drawn as a circle.
            if (user.getImage_id() != null && !user.getImage_id().isEmpty()) {
                new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svUserIcon, "http://app.mall.example/file/path/" + user.getImage_id()).setIsCircle(true).build();
            }

        }
    }

    /**
     * Holds the latest gallery pick; onUplod reads its first entry to show the chosen photo
     * locally.
     */
    private ArrayList<PhotoInfo> photoInfoList = new ArrayList<>();
    /**
     * Marks the screen as edited and is checked when leaving.
     */
    private boolean flag = false;

    @Override
    public void onClick(View v) {
        // Set before the switch, so opening any popup, dialog or gallery counts as an edit even if
        // nothing is then changed.
        flag = true;
        switch (v.getId()) {
            case R.id.rvUserIcon:
                YunlianApp.mApp.initGalleyy(photoInfoList);
                // Opens a single-photo pick; the result goes to mOnHanlderResultCallback, which
                // compresses and uploads it.
                GalleryFinal.openGallerySingle(1001, mOnHanlderResultCallback);

                break;
            case R.id.lvUserName:
                // The popup receives a title, the row's current text and the row's TextView. This
                // row makes no input-type call before showing.
                editPopu.setInfo("真实姓名", tvUserName.getText().toString().trim(), tvUserName);
                editPopu.showAtLocationCenter(lvContentView);
                break;
            case R.id.lvBirthday:
                int year;
                int month;
                int day;
                // An existing birthday is read as year-month-day split on '-', e.g. "1990-05-20"
                // gives 1990, 4 and 20, because the month is lowered by one before it reaches the
                // picker.
                if (!tvBirthday.getText().toString().isEmpty()) {
                    String[] split = tvBirthday.getText().toString().split("-");
                    year = Integer.parseInt(split[0]);
                    month = Integer.parseInt(split[1]) - 1;
                    day = Integer.parseInt(split[2]);
                } else {
                    // With no birthday shown yet, the picker opens on the current date from
                    // DateUtil.
                    year = DateUtil.getCurrentYear();
                    month = DateUtil.getCurrentMonth();
                    day = DateUtil.getCurrDay();
                }
                new DatePickerCustomview(mContext, year, month, day, tvBirthday).show();
                break;
            case R.id.lvUserSex:
                // The current sex index preselects an item. Choosing one updates sex and the row
                // text at once and closes the dialog.
                new AlertDialog.Builder(this).setSingleChoiceItems(new String[]{"男", "女"}, sex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sex = which;
                        tvUserSex.setText(which == 0 ? "男" : "女");
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", null).show();
                break;
            case R.id.lvUserEmail:
                editPopu.setInfo("邮箱", tvUserEmail.getText().toString().trim(), tvUserEmail);
                // Because the popup is shared, each of these three rows sets its own input type
                // before showing: email address, plain text or phone.
                editPopu.setInputTypeNumber(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                editPopu.showAtLocationCenter(lvContentView);
                break;
            case R.id.lvYunlianhuiID:
                editPopu.setInfo("云联惠ID", tvYunlianhuiID.getText().toString().trim(), tvYunlianhuiID);
                editPopu.setInputTypeNumber(InputType.TYPE_CLASS_TEXT);
                editPopu.showAtLocationCenter(lvContentView);
                break;
            case R.id.lvYunlianhuiTel:
                editPopu.setInfo("云联惠手机号", tvYunlianhuiTel.getText().toString().trim(), tvYunlianhuiTel);
                editPopu.setInputTypeNumber(InputType.TYPE_CLASS_PHONE);
                editPopu.showAtLocationCenter(lvContentView);
                break;
        }
    }

    @Override
    public void onLeftClick() {
        // An unedited screen closes at once; otherwise the user chooses between discarding and
        // saving.
        if (flag) {
            //has edited
            new PromptBoxDialog(mContext).setBoxInfo("编辑资料", "是否保存当前修改").setButtonLeft("取消保存").setButtonRight("立即保存").setClickListener(new PromptBoxDialog.ClickListener() {
                @Override
                public void Click(boolean flag) {
                    // The callback's own flag shadows the field: true saves and false closes
                    // without saving. When saving, the screen closes only after a successful
                    // reply.
                    if (flag) {
                        httpCompileUser();
                    } else {
                        finish();
                    }
                }
            }).show();
        } else {
            finish();
        }
    }

    /**
     * 请求修改资料
     */
    private void httpCompileUser() {
        // sex is sent as its dialog index and mImageId as the last known image id. The text fields
        // are read, trimmed, from the row TextViews.
        RetrofitClient.getInstance().httpCompile(JsonString.getMap("image_id", mImageId, 
                "gender", sex, 
                "real_name", tvUserName.getText().toString().trim(),
                "email", tvUserEmail.getText().toString().trim(), "ylh_id",
                tvYunlianhuiID.getText().toString().trim(), "ylh_phone",
                tvYunlianhuiTel.getText().toString().trim()), 
                new ProgressSubscriber<>(mContext, true, new OnNextListener<CompileUserEntity>() {
            @Override
            public void onNext(CompileUserEntity userEntity) {
                // The fields returned by the server are copied into the cached user, which is then
                // stored again with setUser so other screens read the new values.
                UserEntity user = YunlianApp.getUser_2();
                user.setEmail(userEntity.getEmail());
                user.setGender(userEntity.getGender());
                user.setReal_name(userEntity.getReal_name());
                user.setImage_id(userEntity.getImage_id());
                user.setYlh_id(userEntity.getYlh_id());
                user.setYlh_phone(userEntity.getYlh_phone());
                user.setUser_phone(userEntity.getUser_phone());
                YunlianApp.setUser(user);
                showToast("编辑资料成功");
                // Listeners for CompileUserEvent can refresh their user display, since the cached
                // user was updated just before.
                RxBus.getInstance().send(new CompileUserEvent());
                finish();
            }

            @Override
            public void onErro(Throwable e) {

            }
        }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here, and it goes through the same save prompt as the title
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (flag) {
                new PromptBoxDialog(mContext).setBoxInfo("编辑资料", "是否保存当前修改").setButtonLeft("取消保存").setButtonRight("立即保存").setClickListener(new PromptBoxDialog.ClickListener() {
                    @Override
                    public void Click(boolean flag) {
                        if (flag) {
                            httpCompileUser();
                        } else {
                            finish();
                        }
                    }
                }).show();
            } else {
                finish();
            }

        }
        return false;
    }

    /**
     * Receives the gallery result. The pick replaces photoInfoList, its first photo is compressed
     * with Luban, and the compressed file is uploaded with this activity as the listener for
     * onUplod.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                // Clearing first keeps only the new pick, so index 0 below is the photo just
                // chosen.
                photoInfoList.clear();
                photoInfoList.addAll(resultList);
                Luban.with(mContext)
                        .load(new File(photoInfoList.get(0).getPhotoPath()))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // The upload result comes back through onUplod on this activity.
                                new UplodPhotoUtil(mContext, CompileUserActivity.this).setSingle(file).assembly();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // If compression fails, nothing is uploaded and mImageId keeps its
                                // previous value.
                                showToast("压缩失败");
                            }
                        }).launch();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };

    @Override
    public void onUplod(List<UploadPhotoEntity> data, int photoTag) {
        // Joins every returned path id with commas and then drops the trailing comma, e.g. ids 12
        // and 34 give "12,34". With a single upload, mImageId is just that id.
        StringBuffer photos = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
            photos.append(data.get(i).getPath_id() + ",");
        }
        mImageId = photos.toString().substring(0, photos.length() - 1);

        // The avatar is redrawn from the local path of the picked photo, not from the uploaded
        // copy.
        new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svUserIcon, "file://" + photoInfoList.get(0).getPhotoPath()).setIsCircle(true).build();

    }
}
