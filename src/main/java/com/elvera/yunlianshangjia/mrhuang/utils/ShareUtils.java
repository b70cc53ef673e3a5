/*
 * Opens the share panel for a web link with a title, a description and an optional thumbnail,
 * offering the WEIXIN and WEIXIN_CIRCLE targets. Callers build it with the link text and an
 * optional loading dialog, may chain image setters, then call startShare. The class is its own
 * share listener: it shows the dialog when sharing starts and dismisses it on success, error or
 * cancel.
 */
package com.elvera.yunlianshangjia.mrhuang.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.elvera.yunlianshangjia.mrhuang.view.LoadingDialog;

public class ShareUtils implements UMShareListener {
	Activity activity;
	String url = "";
	String title;
	String content;
	Bitmap bitmap = null;
	int imgRes = -1;
	String imgPath = "";
	LoadingDialog dialog;

	//实例化对象
	public ShareUtils(Activity activity, String url, String title, String content, LoadingDialog dialog) {
		this.dialog = dialog;
		this.activity = activity;
		this.url = url;
		this.title = title;
		this.content = content;
	}

	public ShareUtils setImagePath(String path) {
		imgPath = path;
		return this;
	}

	public ShareUtils setImageRes(int imgRes) {
		this.imgRes = imgRes;
		return this;
	}

	public ShareUtils setImageBitMap(Bitmap bm) {
		this.bitmap = bm;
		return this;
	}

	//开始分享
	public void startShare() {
		// Only one thumbnail source is used, in this priority: a non-empty path, then a resource
		// id other than -1, then a bitmap. With none of these set, the link is shared without a
		// thumb.
		UMImage image = null;
		if (!imgPath.isEmpty()) {
			image = new UMImage(activity, imgPath);//直接传入图片路径的方式
		} else if (imgRes != -1) {
			image = new UMImage(activity, imgRes);//直接传入图片资源ID的方式
		} else if (bitmap != null) {
			image = new UMImage(activity, bitmap); //直接传入Bitmap类型的方式
		}
		UMWeb web = new UMWeb(url);
		web.setTitle(title);
		web.setDescription(content);
		if (image != null) {
			web.setThumb(image);
		}
		new ShareAction(activity)
				.withMedia(web)
				.setListenerList(this)
				.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
				.open();
	}

	/**
	 * 分享开始的回调
	 *
	 * @param share_media 平台名称
	 */
	@Override
	public void onStart(SHARE_MEDIA share_media) {
		if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * 分享成功的回调
	 *
	 * @param platform 平台类型
	 */
	@Override
	public void onResult(SHARE_MEDIA platform) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		ToastUitl.showShort("分享成功");
	}

	/**
	 * 分享失败的回调
	 *
	 * @param share_media 平台类型
	 * @param throwable   错误原因
	 */
	@Override
	public void onError(SHARE_MEDIA share_media, Throwable throwable) {
		//2008:未安裝
		if (throwable.getMessage().contains("2008")) {
			// Platforms whose name contains WEIXIN get one not-installed message, and any other
			// platform gets the other message.
			ToastUitl.showShort(share_media.toString().contains("WEIXIN") ? "微信未安装" : "QQ未安装");
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 分享取消的回调
	 *
	 * @param share_media 平台名称
	 */
	@Override
	public void onCancel(SHARE_MEDIA share_media) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
