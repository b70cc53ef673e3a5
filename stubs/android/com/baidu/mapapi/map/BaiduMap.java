package com.baidu.mapapi.map;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for Baidu map (not served): the markers of a MapView. Each marker shows as one label
 * (its title, else its coordinates); tapping it goes to the marker-click listener.
 */
public class BaiduMap {
    private final ViewGroup labels;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(ViewGroup labels) {
        this.labels = labels;
    }

    /**
     * Each marker becomes a text label in a scrolling list instead of a pin drawn at its position
     * on a map; the listener's return value is ignored.
     */
    public Marker addOverlay(MarkerOptions options) {
        final Marker marker = new Marker(options);
        TextView label = new TextView(labels.getContext());
        label.setText(marker.getTitle() != null ? marker.getTitle()
                : marker.getPosition().latitude + ", " + marker.getPosition().longitude);
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.WHITE);
        label.setPadding(24, 16, 24, 16);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(16, 16, 16, 0);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        labels.addView(label, params);
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
