/*
 * Shows a paged list of shops near the stored location, with a header above the list that holds a
 * map button and a horizontal strip of goods. setAdapter builds the shop adapter and the header,
 * and wires the header's clicks. initialize sets up refresh and dividers, then fires the one-off
 * goods request that fills the strip. getRequestdata asks for one page of nearby shops using the
 * PAGE and PAGE_SIZE counters from the base list class, and onNext hands each page to initData.
 * Tapping a shop opens its detail screen; tapping a goods item opens goods detail only once
 * location permission is granted.
 */
package com.elvera.yunlianshangjia.activity.shop;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivity;
import com.elvera.yunlianshangjia.adapter.GoodsPhotoNameAdpater;
import com.elvera.yunlianshangjia.adapter.ShopAdater;
import com.elvera.yunlianshangjia.baidumap.LocationMapActivity;
import com.elvera.yunlianshangjia.base.BaseListActivity;
import com.elvera.yunlianshangjia.customview.PromptBoxDialog;
import com.elvera.yunlianshangjia.entity.GoodsEntity;
import com.elvera.yunlianshangjia.entity.LocationEntity;
import com.elvera.yunlianshangjia.entity.ShopEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.ItemDecorationUtil;
import com.elvera.yunlianshangjia.utils.PermissionsUtils;
import com.elvera.yunlianshangjia.utils.ViewUtil;

public class NearbyShopActivity extends BaseListActivity<ShopEntity, ShopEntity.ListBean> {


    ImageView ivStartMap;
    RecyclerView rvJingzhi;
    /**
     * Adapter for the horizontal goods strip in the header; httpDelicacy fills it, and the strip's
     * click handler reads the tapped item from it.
     */
    GoodsPhotoNameAdpater delicacyAdapter;

    @Override
    public BaseQuickAdapter setAdapter() {
        ShopAdater adater = new ShopAdater();
        // Inflated with no parent because the view is attached later through addHeaderView rather
        // than into a container here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_nearbyshop_head, null);
        ivStartMap = view.findViewById(R.id.ivStartMap);
        ivStartMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, LocationMapActivity.class));
            }
        });
        rvJingzhi = view.findViewById(R.id.rvJingzhi);
        delicacyAdapter = new GoodsPhotoNameAdpater();
        delicacyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                PermissionsUtils.getPermissons();

                // Both coarse and fine location must be granted. Otherwise a dialog offers to open
                // this app's system settings page, and the click returns without opening goods
                // detail.
                if (!PermissionsUtils.isHavePermissions(mContext, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    PromptBoxDialog dialog = new PromptBoxDialog(mContext)
                            .setBoxInfo("定位权限不可用","请允许星河优选使用定位权限,是否跳转设置页?")
                            .setButtonLeft("下次再说")
                            .setButtonRight("立即跳转")
                            .setClickListener(new PromptBoxDialog.ClickListener() {
                                @Override
                                public void Click(boolean isRightBtn) {
                                    if (isRightBtn) {

                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // A package-scheme URI carrying this app's package name
                                        // tells the settings screen which app's details to show.
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);

                                    }
                                }
                            });
                    dialog.show();
                    return;
                }




                // The goods and shop ids are turned into strings by concatenation before they go
                // into the extras.
                startActivity(new Intent(mContext, GoodsInfoActivity.class)
                        .putExtra("goods_uuid", delicacyAdapter.getItem(position).getUuid() + "".trim())
                        .putExtra("shop_uuid", delicacyAdapter.getItem(position).getShop_id() + "".trim()));


            }
        });
        // The strip scrolls horizontally, and item spacing is 10dp converted to pixels for the
        // current device.
        LinearLayoutManager manger = new LinearLayoutManager(mContext);
        manger.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvJingzhi.setLayoutManager(manger);
        rvJingzhi.setAdapter(delicacyAdapter);
        rvJingzhi.addItemDecoration(new ItemDecorationUtil.HorizontalFour(ViewUtil.dip2px(10,mContext)));

        // Adding the header to the shop adapter makes it scroll with the shop list as its first
        // row.
        adater.addHeaderView(view);
        return adater;
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void getRequestdata(boolean isShowDialog) {
        // When no location has been stored, latitude and longitude are sent as "0", so the request
        // still goes out with zero coordinates.
        LocationEntity locationEntity = JsonString.getLocation();
        RetrofitClient.getInstance().httpPositionStore(JsonString.getMap(
                "latitude", locationEntity == null ? "0" : locationEntity.getLatitude(),
                "longitude", locationEntity == null ? "0" : locationEntity.getLongitude(),
                "pageNum", PAGE,
                "pageSize", PAGE_SIZE
        ), new ProgressSubscriber<>(mContext, isShowDialog, this));

    }

    @Override
    protected void initialize() {
        setTitle("附近");
        ifRefresh(true, true);
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // The goods strip is loaded once here, separately from the shop list's paging.
        httpDelicacy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(mContext, ShopInfoActivity.class);
        intent.putExtra("shop_uuid", mAdapter.getItem(position).getUuid() + "".trim());
        startActivity(intent);
    }

    @Override
    public void onNext(ShopEntity singleBean) {
        if (singleBean != null) {
            // The second argument is true when the requested page lies past the last one; for
            // example, asking for page 3 when pages is 2 passes true.
            initData(singleBean.getList(), PAGE > singleBean.pages);

        } else {
            // A null body is routed to the base class's error handling.
            onErroCompile(true);
        }
    }

    /**
     * Requests the first 10 goods, sorted on uuid with an empty query key, and puts them in the
     * header strip. No progress dialog is shown, and errors are ignored, so the strip keeps
     * whatever it held.
     */
    private void httpDelicacy() {
        RetrofitClient.getInstance().httpDelicacyGodds(JsonString.getMap(
                "sortField","uuid",
                "queryKey", "",
                "pageNum", 1,
                "pageSize", 10

        ), new ProgressSubscriber<>(mContext, false, new OnNextListener<GoodsEntity>() {
            @Override
            public void onNext(GoodsEntity listBeanEntity) {
                // A null body leaves the strip unchanged.
                if (listBeanEntity != null) {

                    delicacyAdapter.setNewData(listBeanEntity.getList());

                }
            }

            @Override
            public void onErro(Throwable t) {
            }
        }));
    }


}
