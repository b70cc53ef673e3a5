/*
 * Builds a two-column grid of goods under a header that holds an advertising banner and a
 * horizontal menu. setAdapter creates the header views, and initialize wires the banner click
 * handler and a city-change subscription. getRequestdata pages through the goods list and reloads
 * the banner whenever page 1 is requested. Banner content arrives asynchronously through
 * onCallBack from AdvertisingUtil, and goods pages arrive through onNext, which hands them to the
 * base list logic.
 */
package com.elvera.yunlianshangjia.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvevik.modle.banner.Banner;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.activity.WebX5Activity;
import com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivity;
import com.elvera.yunlianshangjia.activity.shop.ShopInfoActivity;
import com.elvera.yunlianshangjia.adapter.YunGoodsAdapter;
import com.elvera.yunlianshangjia.base.BaseListFragment;
import com.elvera.yunlianshangjia.customview.HorizontalMenuView;
import com.elvera.yunlianshangjia.entity.AdvertisingEntity;
import com.elvera.yunlianshangjia.entity.GoodsEntity;
import com.elvera.yunlianshangjia.entity.MenuEntity;
import com.elvera.yunlianshangjia.event.CitySelectEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.AdvertisingUtil;
import com.elvera.yunlianshangjia.utils.ItemDecorationUtil;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.List;

import rx.functions.Action1;

public class UnionFragemtn extends BaseListFragment<GoodsEntity, GoodsEntity.ListBean> implements AdvertisingUtil.OnAdvertisingLisenr {

    /**
     * Assigned only inside setAdapter, so initialize, the banner click handler and onCallBack all
     * depend on setAdapter having run first.
     */
    Banner banner;
    HorizontalMenuView hvMenu;

    @Override
    public BaseQuickAdapter setAdapter() {
        YunGoodsAdapter adapter = new YunGoodsAdapter();
        // The header is inflated without a parent and then attached through addHeaderView, so it
        // becomes part of the adapter rather than a separate view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_union_head, null);
        banner = (Banner) view.findViewById(R.id.banner);
        hvMenu = (HorizontalMenuView) view.findViewById(R.id.hvMenu);
        TypedArray menuBg = getResources().obtainTypedArray(R.array.UnionMenuBg);
        // The menu is assembled from three resources: titles, background images and URLs, passed
        // side by side. The click handler reads each item's URL from the MenuEntity type field.
        hvMenu.initData(hvMenu.compileList(hvMenu.compileArray(getResources().getStringArray(R.array.UnionMenuTitle), menuBg, getResources().getStringArray(R.array.UnionMenuUrl))), new HorizontalMenuView.OnItemClickMenu() {
            @Override
            public void onItemClick(MenuEntity data) {
                // Menu URLs store '&' as '+', so every '+' is turned back into '&' before the page
                // is opened. For example, a=1+b=2 becomes a=1&b=2.
                startActivity(new Intent(mContext, WebX5Activity.class).putExtra("web_title", data.getTitle()).putExtra("web_url", data.getType().replace("+", "&")));
            }
        });
        // The TypedArray is released only after initData, because compileArray is handed it to
        // build the menu entries.
        menuBg.recycle();
        adapter.addHeaderView(view);
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        return new GridLayoutManager(mContext, 2);
    }

    @Override
    public void getRequestdata(boolean isLoad) {
        // A load of page 1 also reloads the banner, while later pages fetch goods only.
        if (PAGE == 1) {
            initBanner();
        }

        // Requests goods with an empty query key, sorted by uuid. The ProgressSubscriber delivers
        // the response to onNext.
        RetrofitClient.getInstance().httpGoods(JsonString.getMap("queryKey", "", "sortField", "uuid", "pageNum", PAGE, "pageSize", PAGE_SIZE), new ProgressSubscriber(mContext, isLoad, this));
    }


    @Override
    protected void initialize() {
        setVisibility(rvTitleFather, false);
        ifRefresh(true, false);

        initBanner();

        rvRecylerView.addItemDecoration(new ItemDecorationUtil.GoodsItemDecoration(ViewUtil.dip2px(2, mContext)));
        rvRecylerView.setBackgroundColor(mContext.getResources().getColor(R.color.colorMineBg));

        // The subscription is stored in the inherited mSubscription field. A city change reloads
        // only the banner, not the goods list.
        mSubscription= RxBus.getInstance().toObserverable(CitySelectEvent.class).subscribe(new Action1<CitySelectEvent>() {
            @Override
            public void call(CitySelectEvent citySelectEvent) {
                if(citySelectEvent!=null){
                    initBanner();
                }
            }
        });

        banner.setOnItemClickListener(new Banner.OnItemClickListener() {
            @Override
            public void onBannerItemClick(Banner banner, View view, Object bean, int position) {
                AdvertisingEntity entity = (AdvertisingEntity) bean;
                if (entity != null) {
                    // The ad category picks the destination. 1 opens a goods page with ad_url as
                    // the goods id, and 2 opens a shop with ad_url as the shop id. 3 opens the ad
                    // page in the web view with ad_url as a query parameter, and any other value
                    // does nothing.
                    if (entity.getAd_category() == 1) {
                        //商品
                        startActivity(new Intent(mContext, GoodsInfoActivity.class)
                                .putExtra("goods_uuid", entity.getAd_url())
                                .putExtra("shop_uuid", entity.getShop_id() + "".trim()));
                    } else if (entity.getAd_category() == 2) {
                        //店铺
                        Intent intentShop = new Intent(mContext, ShopInfoActivity.class);
                        intentShop.putExtra("shop_uuid", entity.getAd_url());
                        startActivity(intentShop);
                    } else if (entity.getAd_category() == 3) {
                        //广告
                        Intent intentWeb = new Intent(mContext, WebX5Activity.class);
                        intentWeb.putExtra("web_url", "http://app.shop.example/ad/ad_annoucement?ad_url=" + entity.getAd_url());
                        startActivity(intentWeb);
                    }
                }

            }
        });
    }

    private void initBanner() {

        // The fragment passes itself as the listener, so the banner is filled only when
        // AdvertisingUtil calls onCallBack.
        new AdvertisingUtil(mContext, "union-page", this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The ids are turned into strings by concatenation before they are put in the intent.
        startActivity(new Intent(mContext, GoodsInfoActivity.class)
                .putExtra("goods_uuid", mAdapter.getItem(position).getUuid() + "".trim())
                .putExtra("shop_uuid", mAdapter.getItem(position).getShop_id() + "".trim()));
    }

    @Override
    public void onNext(GoodsEntity goodsEntity) {
        if (goodsEntity != null) {
            // The second argument is true only when PAGE is past the server's page count. For
            // example, PAGE 3 with pages 2 gives true, and PAGE 2 gives false. A null response
            // goes to onErroCompile instead.
            initData(goodsEntity.getList(), PAGE <= goodsEntity.pages ? false : true);
        } else {
            onErroCompile(true);
        }
    }

    @Override
    public void onCallBack(List<String> list, List<AdvertisingEntity> entityList) {
        // If either list is null, the banner keeps its previous content.
        if (list != null && entityList != null) {
            banner.setData(mContext, list, entityList, null);
        }
    }
}
