package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng share (not served): hands the link's title, description and url to the
 * platform share sheet (ACTION_SEND, text/plain), which also lets the user pick the target.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform = SHARE_MEDIA.MORE;
    private UMWeb web;
    private UMShareListener[] listeners = new UMShareListener[0];

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listeners = listeners;
        return this;
    }

    /** The share sheet lists the installed targets itself. */
    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        return this;
    }

    public void share() {
        for (UMShareListener listener : listeners) {
            listener.onStart(platform);
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
                .putExtra(Intent.EXTRA_TEXT, web.getTitle() + "\n" + web.getDescription() + "\n" + web.toUrl());
        activity.startActivity(Intent.createChooser(send, web.getTitle()));
        for (UMShareListener listener : listeners) {
            listener.onResult(platform);
        }
    }

    public void open() {
        share();
    }
}
