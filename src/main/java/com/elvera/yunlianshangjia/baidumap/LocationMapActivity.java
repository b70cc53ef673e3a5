/*
 * Shows shops as markers on a Baidu map. initView gets the map from the layout's MapView and
 * registers this activity for marker clicks. It then sends one request for the first twenty
 * nearest shops, and the response adds a marker for each shop that has coordinates. The activity
 * forwards its onResume, onPause and onDestroy to the MapView.
 */
package com.elvera.yunlianshangjia.baidumap;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.entity.LocationEntity;
import com.elvera.yunlianshangjia.entity.ShopEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.popuwindow.ShowShopDataPopu;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.List;

/**
 * Nearby shops on the map. NearbyShopActivity opens it with no extras, so it asks for the nearest
 * shops itself. Each marker carries its shop under NearbyShopKey.KEY_MARK_SHOPDATA; tapping one
 * shows ShowShopDataPopu, whose icon opens the shop.
 */
public class LocationMapActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener {

    MapView bmapView;
    BaiduMap mBaiduMap;

    @Override
    public int getLayoutId() {
        return R.layout.view_baidumap;
    }

    @Override
    public void initView() {
        setTitle("附近商家");
        bmapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = bmapView.getMap();
        mBaiduMap.setOnMarkerClickListener(this);
        httpNearbyShop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view resumes with the activity; in onPause and onDestroy below, the map is
        // called before super instead.
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        bmapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the map view's resources, so bmapView must not be used after this.
        bmapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Same request as NearbyShopActivity's first page. With no stored location latitude and
     * longitude go out as "0".
     */
    private void httpNearbyShop() {
        LocationEntity locationEntity = JsonString.getLocation();
        RetrofitClient.getInstance().httpPositionStore(JsonString.getMap(
                "latitude", locationEntity == null ? "0" : locationEntity.getLatitude(),
                "longitude", locationEntity == null ? "0" : locationEntity.getLongitude(),
                "pageNum", 1,
                "pageSize", 20
        ), new ProgressSubscriber<>(mContext, true, new OnNextListener<ShopEntity>() {
            @Override
            public void onNext(ShopEntity o) {
                // A null response or a null list adds no markers, and the map stays empty.
                if (o != null && o.getList() != null) {
                    addMarkers(o.getList());
                }
            }

            @Override
            public void onErro(Throwable e) {

            }
        }));
    }

    /**
     * Shops without coordinates get no marker.
     */
    private void addMarkers(List<ShopEntity.ListBean> list) {
        for (ShopEntity.ListBean bean : list) {
            // Coordinates that reach Double.parseDouble below are parsed as text, for example
            // latitude "31.23" and longitude "121.47" give LatLng(31.23, 121.47); text that is not
            // a number makes it throw.
            if (ViewUtil.noNullString(bean.getLatitude(), bean.getLongitude())) {
                continue;
            }
            // Each marker gets a new Bundle, so its extra info holds only its own shop, which
            // onMarkerClick reads back under the same key.
            Bundle bundle = new Bundle();
            bundle.putSerializable(Constant.NearbyShopKey.KEY_MARK_SHOPDATA, bean);
            mBaiduMap.addOverlay(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude())))
                    .title(bean.getShop_name())
                    .extraInfo(bundle));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The cast matches what addMarkers stores, because in this activity markers are added only
        // there, each with a ListBean under this key.
        ShopEntity.ListBean bean = (ShopEntity.ListBean) marker.getExtraInfo().getSerializable(Constant.NearbyShopKey.KEY_MARK_SHOPDATA);
        // The popup is anchored to lvContentView, which comes from BaseActivity.
        new ShowShopDataPopu(mContext, bean).showAtLocationButton(lvContentView);
        // Returning true reports the click as handled by this listener.
        return true;
    }
}
