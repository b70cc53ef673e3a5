/*
 * Opens the Umeng share panel for a web link with a title, a description and an optional
 * thumbnail. The class acts as its own share listener, showing the loading dialog while sharing
 * and closing it however the share ends. The image setters chain and only record a source, and
 * startShare reads them once.
 */
package com.elvera.yunlianshangjia.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.elvera.yunlianshangjia.customview.LoadingDialog;

public class ShareUtils implements UMShareListener {

    LoadingDialog dialog;
    String url = "";
    String title = "";
    String content = "";
    Bitmap bitmap = null;
    /**
     * -1 marks that no drawable resource was set.
     */
    int imgRes = -1;
    String imgPath = "";
    Activity activity;

    /**
     * @param activity 页面
     * @param url  超链接
     * @param title  标题
     * @param content  内容
     * @param dialog  loading
     */

    public ShareUtils(Activity activity, String url, String title, String content, LoadingDialog dialog) {
        this.dialog = dialog;
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.content = content;

    }

    public ShareUtils setImagePath(String ImgPath) {
        this.imgPath = ImgPath;
        return this;
    }

    public ShareUtils setImageRes(int imgRes) {
        this.imgRes = imgRes;
        return this;
    }

    public ShareUtils setImageBitMap(Bitmap bitMap) {
        this.bitmap = bitMap;
        return this;
    }

    /**
     * Picks one thumbnail source in priority order: a non-empty path first, then a resource id
     * other than -1, then a bitmap. With none of these set, the link has no thumbnail. Passing a
     * null path to setImagePath makes the first check throw.
     */
    public void startShare() {
        UMImage image = null;
        if (!imgPath.isEmpty()) {
            image = new UMImage(activity, imgPath);
        } else if (imgRes != -1) {
            image = new UMImage(activity, imgRes);
        } else if (bitmap != null) {
            image = new UMImage(activity, bitmap);
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        if (image != null)
            web.setThumb(image);

        ShareAction shareAction = new ShareAction(activity).withMedia(web);
        // The panel offers these targets in this order, and passing this routes every callback
        // below to this object.
        shareAction.setListenerList(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN_FAVORITE,
                SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS, SHARE_MEDIA.MORE);
        shareAction.open();
    }


    @Override
    public void onStart(SHARE_MEDIA share_media) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // Only errors whose message contains "2008" show a toast. WEIXIN platforms get the
        // WeChat-not-installed text and every other platform gets the QQ one.
        if (throwable.getMessage().contains("2008")) {
            ToastUitl.showShort(share_media.toString().contains("WEIXIN") ? "微信未安装" : "QQ未安装");
        }
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
