/*
 * Dialog offering driving, walking or transit directions between the two points of an
 * OpenMapEntity. A tap builds the route query from the entity's coordinates and names, closes the
 * dialog, and opens the installed map app through its URI scheme. When Util.isBaiduMapInstalled
 * reports false, a PromptBoxDialog asks whether to open the same query as a web page instead.
 */
package com.elvera.yunlianshangjia.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.OpenMapEntity;
import com.elvera.yunlianshangjia.utils.Util;

import java.net.URISyntaxException;

public class LocationDialog extends Dialog implements View.OnClickListener {
    private final String MAP_URI_HEAD = "baidumap://map/direction?";
    private final String MAP_URI_WEB = "http://api.map.baidu.com/direction?";
    /**
     * Set from the tapped view in onClick and kept between taps; empty before the first tap.
     */
    String mode = "";
    OpenMapEntity entity=null;

    public LocationDialog(Context context, OpenMapEntity entity) {
        super(context, R.style.PromptBoxStyle);
        this.entity=entity;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_start_map, null);
        TextView tvDriving = (TextView) view.findViewById(R.id.tvDriving);
        TextView tvWalking = (TextView) view.findViewById(R.id.tvWalking);
        TextView tvTransit = (TextView) view.findViewById(R.id.tvTransit);
        tvDriving.setOnClickListener(this);
        tvWalking.setOnClickListener(this);
        tvTransit.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // Final so the prompt's click listener can read it after the web-only parameters are
        // appended.
        final StringBuffer uri = new StringBuffer();
        switch (v.getId()) {
            case R.id.tvDriving:
                mode = "driving";
                break;
            case R.id.tvWalking:
                mode = "walking";
                break;
            case R.id.tvTransit:
                mode = "transit";
                break;
        }
        // Names are URI-encoded, while coordinates are added as they are; entity is read on every
        // tap without a null check.
        uri.append("origin=latlng:" + entity.getStartLat() + ","+entity.getStartLng()+"|name:"+Uri.encode(entity.getStartName()));
        uri.append("&destination=latlng:" + entity.getEndLat()+","+entity.getEndLng() + "|name:" + Uri.encode(entity.getEndName()));
        uri.append("&mode=" + mode);
        uri.append("&sy=3&index=0&target=1");
        // Dismissed before either branch, so the dialog closes even when the launch throws.
        dismiss();
        try {
            if (Util.isBaiduMapInstalled()) {
                // parseUri turns the scheme string into an Intent; a malformed query throws
                // URISyntaxException, which is only logged.
                Intent intent = Intent.parseUri(MAP_URI_HEAD + uri.toString(), 0);
                getContext().startActivity(intent);
            } else {
                // These parameters are added only for the web request.
                uri.append("&region=本机&output=html&src=YOUR_COMPANY|YOUR_APP");
                new PromptBoxDialog(getContext()).setContent("检测到您尚未安装百度地图,是否跳转网页导航?")
                        .setButtonLeft("不需要").setButtonRight("立即跳转").setClickListener(new PromptBoxDialog.ClickListener() {
                    @Override
                    public void Click(boolean isClick) {
                        if (isClick) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MAP_URI_WEB +uri.toString()));
                            getContext().startActivity(intent);
                        }
                    }
                }).show();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Back can close the dialog, but a touch outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        super.show();
    }
}
