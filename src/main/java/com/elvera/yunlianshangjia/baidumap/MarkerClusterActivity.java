/*
 * Hosts a map view inside the base activity's title-bar frame and forwards the activity lifecycle
 * calls to it.
 */
package com.elvera.yunlianshangjia.baidumap;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseActivity;

public class MarkerClusterActivity extends BaseActivity {
    @BindView(R.id.bmapView)
    MapView bmapView;
    BaiduMap mBaiduMap;

    @Override
    public int getLayoutId() {
        return R.layout.view_baidumap;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view resumes only after the activity itself has resumed.
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        // On pause and destroy the map view is stopped before the activity's own super call, the
        // reverse of the resume order.
        bmapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        bmapView.onDestroy();
        super.onDestroy();
    }
}
