package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for Baidu map (not served): a plain panel that lists the labels of its BaiduMap's
 * markers instead of drawing map tiles.
 */
public class MapView extends FrameLayout {
    private BaiduMap map;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(Color.rgb(0xDD, 0xE8, 0xD8));
        LinearLayout labels = new LinearLayout(getContext());
        labels.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(labels);
        addView(scroll);
        map = new BaiduMap(labels);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Lifecycle calls of the real map: the label panel holds nothing to resume, pause or release. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
