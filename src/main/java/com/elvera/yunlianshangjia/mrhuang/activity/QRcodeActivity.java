package com.elvera.yunlianshangjia.mrhuang.activity;

import android.content.Context;
import android.content.SharedPreferences;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.base.BaseActivity;
import com.elvera.yunlianshangjia.mrhuang.utils.ShareUtils;

/**
 * Shows the user's QR image from the server and shares a registration link.
 */
public class QRcodeActivity extends BaseActivity {

    @BindView(R.id.svQrcode)
    SimpleDraweeView svQrcode;
    String path = "http://app.mall.example/app/wapregister.htm?pid=";
    String content = "云品购分享模式践行者!分享健康分享财富!打造线下万店连锁线上分享推广新模式!";

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        String userName = sharedPreferences.getString("userName", "");

        // The share link appends the stored userName to path. If no name is stored, the default ""
        // leaves pid without a value.
        new ShareUtils(this, path+userName, "云品购", content, dialog).setImageRes(R.mipmap.ic_logo).startShare();
    }

    @Override
    public void initView() {
        setTitle("我的二维码");
        setTitle(tvTitleRight, "分享");
        String phone = getIntent().getStringExtra("phone");
        // The image URL is built from the "phone" extra. If the extra is absent, string
        // concatenation puts the text "null" into the path.
        String imagePath = getResources().getString(R.string.http_url) + "/upload/user_qr/" + phone + "_qr.jpg";
        svQrcode.setImageURI(imagePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();

    }
}
