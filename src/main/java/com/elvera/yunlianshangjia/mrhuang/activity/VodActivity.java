/*
 * Plays one video passed in through an Intent extra. Signed-in users can share a link to it on
 * WeChat or WeChat Moments, and anyone can download it once storage permission is held.
 * startIntent stores the VodEntity, and initView reads it back, sizes the player and starts
 * playback. The share panel opens from the title-right action only after a login check; otherwise
 * the login screen opens. A download goes through checkPermissons, then request code 200, then
 * onRequestPermissionsResult before DownVodManager runs.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.base.BaseActivity;
import com.elvera.yunlianshangjia.mrhuang.entity.VodEntity;
import com.elvera.yunlianshangjia.mrhuang.retrofit.downfile.DownVodManager;
import com.elvera.yunlianshangjia.mrhuang.utils.PermissionsUtils;
import com.elvera.yunlianshangjia.mrhuang.utils.ToastUitl;
import com.elvera.yunlianshangjia.mrhuang.utils.Utils;
import com.elvera.yunlianshangjia.mrhuang.view.PlayerView;
import com.elvera.yunlianshangjia.view.LoginActivity;

public class VodActivity extends BaseActivity implements PlayerView.OnScreenClickListener {
    /**
     * Extra key that startIntent writes and initView reads, so the two must stay in step.
     */
    private static String KEY_VOD = "vod";
    @BindView(R.id.playerView)
    PlayerView playerView;
    /**
     * Filled once in initView; the player, the share link and the download all read it afterwards.
     */
    VodEntity entity;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDownVod)
    TextView tvDownVod;
    @BindView(R.id.tvCanle)
    TextView tvCanle;
    @BindView(R.id.lvShareFather)
    LinearLayout lvShareFather;
    @BindView(R.id.ivShareWeixin)
    TextView ivShareWeixin;
    @BindView(R.id.ivShareWeixinPeng)
    TextView ivShareWeixinPeng;

    private LinearLayout.LayoutParams layoutParams;
    /**
     * The entity is read back with getSerializableExtra, so VodEntity travels through the Intent
     * as a Serializable.
     */
    public static void startIntent(Context context, VodEntity entity) {
        Intent intent = new Intent(context, VodActivity.class);
        intent.putExtra(KEY_VOD, entity);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vod;
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        // Sharing needs a logged-in user; anyone else is sent to LoginActivity instead of seeing
        // the panel.
        if (islogin()){
            lvShareFather.setVisibility(View.VISIBLE);
        }else {
            Intent intent =new Intent(VodActivity.this, LoginActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public void initView() {
        setTitle("视频");
        setTitle(tvTitleRight, "分享");
        //保持屏幕常亮，防止锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        entity = (VodEntity) getIntent().getSerializableExtra(KEY_VOD);
        // The width matches the parent and the height comes from Utils.getWidth(this), so the
        // player's height follows that value rather than the video.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getWidth(this));
        playerView.setLayoutParams(layoutParams);
        tvTitle.setText(entity.getTitle());
        playerView.initPlay(this,entity.getVideoPath(),entity.getTitle(),"",false);
        playerView.setOnScreenClickListener(this);
    }

    @Override
    public void onScreenClick(boolean max) {
        // When max is true, the title bar, title and download button are hidden; when it is false,
        // they are shown again.
        setVisibility(rvTitleFather,!max);
        setVisibility(tvTitle,!max);
        setVisibility(tvDownVod,!max);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's resources once the activity is gone.
        playerView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.pause();
        }
        // Resets the control icon to "play" so the paused state shows the right button when the
        // user returns.
        playerView.iv_play.setImageResource(R.mipmap.icon_play);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private  boolean islogin() {
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        String user_id = preferences.getString("user_id", "");
        String token = preferences.getString("token", "");
        // Counts as logged in only when both user_id and token are non-empty; a missing key reads
        // as "".
        return (user_id != null && !user_id.equals("")) && (token != null && !token.equals("")) ? true : false;
    }

    @OnClick({R.id.ivShareWeixin, R.id.ivShareWeixinPeng, R.id.tvDownVod,R.id.tvCanle,R.id.tvTitleRight})
    public void onViewClicked(View view) {
        SharedPreferences preferences = mContext.getSharedPreferences("user",MODE_PRIVATE);
        String user_id = preferences.getString("user_id","");
        // The link carries the video id and the sharer's user_id as pid; with no stored user, pid
        // is empty. It is built on every click but used only by the two share cases.
        UMWeb web = new UMWeb(getString(R.string.http_url)+"/app/sharevideo.htm?vid="+entity.getVid()+"&pid="+ user_id);
        switch (view.getId()) {
            case R.id.tvDownVod:
                //权限判断，是否需要授权
                checkPermissons();
                break;
            case R.id.ivShareWeixin:
                ToastUitl.showShort("请等待...");
                web.setTitle("云品购");//标题
                web.setThumb(new UMImage(this, entity.getImg()));  //缩略图
                web.setDescription(entity.getTitle());//描述

                // Both share cases send the same title, thumbnail and description and differ only
                // in the target platform.
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .share();
                break;
            case R.id.ivShareWeixinPeng:
                ToastUitl.showShort("请等待...");
                web.setTitle("云品购");//标题
                web.setThumb(new UMImage(this, entity.getImg()));  //缩略图
                web.setDescription(entity.getTitle());//描述

                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .share();
                break;
        }
        // Runs after every bound click, which is how tvCanle closes the panel and how each share
        // closes it.
        lvShareFather.setVisibility(View.GONE);
    }


    //权限校验
    private void checkPermissons() {
        PermissionsUtils.getPermissons();
        //判断权限
        if (!PermissionsUtils.isHavePermissions(mContext, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
            // The 200 here must match the case in onRequestPermissionsResult, which resumes the
            // download.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 200);
        } else {
            DownVodManager manager = new DownVodManager(this, entity.getVideoPath(),entity.getTitle());
            manager.downVod();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 200:
                PermissionsUtils.getPermissons();
                // Checks permissions again instead of reading grantResults, so a partial grant
                // still counts as denied.
                if (!PermissionsUtils.isHavePermissions(mContext, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                    // When the user declines, a dialog offers to open this app's system settings
                    // page so the user can grant storage access by hand.
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle("温馨提示")
                            .setMessage("下载视频需要访问手机存储权限,是否现在去开启?")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The package name is fixed here, so it must match the app's
                                    // real package or the settings page will not open.
                                    Uri packageURI = Uri.parse("package:com.elvera.yunlianshangjia");
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                }
                            })
                            .create();
                    dialog.show();
                } else {
                    // This is the same download step as in checkPermissons, reached after the user
                    // grants access.
                    DownVodManager manager = new DownVodManager(this, entity.getVideoPath(),entity.getTitle());
                    manager.downVod();
                }
                break;
            default:
                break;
        }
    }
}
