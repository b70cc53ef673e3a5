/*
 * Shows a two-column, paged goods list below a header that holds an ad banner, a category menu, a
 * featured image and a search bar. The base list fragment drives paging: getRequestdata asks the
 * server for page PAGE, and onNext hands that page back together with an end-of-data flag. The
 * banner is loaded by initBanner in three cases: during initialize, whenever page 1 is requested,
 * and on each CitySelectEvent. Its data arrives in onCallBack. initialize attaches a listener to
 * the banner that setAdapter assigns, so setAdapter has to have run first.
 */
package com.elvera.yunlianshangjia.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvevik.modle.banner.Banner;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.activity.WebX5Activity;
import com.elvera.yunlianshangjia.activity.goods.DelicacyGoodsActivity;
import com.elvera.yunlianshangjia.activity.goods.GoodsSortActivity;
import com.elvera.yunlianshangjia.activity.goods.SearchGoodsActivity;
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

public class GoodsFragment extends BaseListFragment<GoodsEntity, GoodsEntity.ListBean> implements View.OnClickListener, AdvertisingUtil.OnAdvertisingLisenr {

    /**
     * These header views are looked up by hand in setAdapter because they live in the separately
     * inflated header, not in the fragment layout that ButterKnife binds.
     */
    Banner banner;
    HorizontalMenuView hvMenu; //功能菜单栏
    ImageView ivDelicaty;
    LinearLayout lvSearch;

    @BindView(R.id.ivTop)
    ImageView ivTop;

    @Override
    public BaseQuickAdapter setAdapter() {
        YunGoodsAdapter adapter = new YunGoodsAdapter();
        // The header is inflated with a null parent; the adapter then adds it as a header row
        // above the goods.
        View head = LayoutInflater.from(mContext).inflate(R.layout.view_shop_head, null);

        banner = head.findViewById(R.id.banner);
        hvMenu = head.findViewById(R.id.hvShopMenu); //菜单
        // This TypedArray is read while the menu is built and recycled right after, so it must
        // stay open until compileArray has finished with it.
        TypedArray menuBg = getResources().obtainTypedArray(R.array.HorizontalMenuBg);
        // Menu items are built from the title and type string arrays plus the background array. A
        // tap opens the category screen, passing the item's type and title under the keys
        // sort_type and sore_title.
        hvMenu.initData(hvMenu.compileList(hvMenu.compileArray(getResources().getStringArray(R.array.HorizontalTitle), menuBg, getResources().getStringArray(R.array.HorizontalType))), new HorizontalMenuView.OnItemClickMenu() {
            @Override
            public void onItemClick(MenuEntity data) {
                startActivity(new Intent(mContext, GoodsSortActivity.class).putExtra("sort_type", data.getType()).putExtra("sore_title",data.getTitle()));
            }
        });
        menuBg.recycle();
        ivDelicaty = head.findViewById(R.id.ivDelicaty);
        lvSearch = head.findViewById(R.id.lvSearch);
        ivDelicaty.setOnClickListener(this);
        lvSearch.setOnClickListener(this);
        adapter.addHeaderView(head);
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        // Two items per row.
        return new GridLayoutManager(mContext, 2);
    }

    @Override
    public void getRequestdata(boolean flag) {
        // Only a page-1 request refetches the banner; loading further pages leaves it as it is.
        if (PAGE == 1) {
            initBanner();
        }
        // Requests page PAGE, PAGE_SIZE items long, sorted by uuid with an empty query key; flag
        // goes to the subscriber, and the response comes back to onNext on this fragment.
        RetrofitClient.getInstance().httpGoods(JsonString.getMap("queryKey", "", "sortField", "uuid", "pageNum", PAGE, "pageSize", PAGE_SIZE), new ProgressSubscriber<GoodsEntity>(mContext, flag, this));
    }

    @Override
    protected void initialize() {
        ifRefresh(true, true);
        setSticktopIcon(ivTop);
        initBanner();
        setVisibility(rvTitleFather, false);

        // Any non-null city change reloads the banner; the event's fields are not read. The
        // subscription is kept in mSubscription.
        mSubscription = RxBus.getInstance().toObserverable(CitySelectEvent.class).subscribe(new Action1<CitySelectEvent>() {
            @Override
            public void call(CitySelectEvent citySelectEvent) {
                if (citySelectEvent != null) {
                    initBanner();
                }

            }
        });
        // Grid spacing is 2dp, converted to pixels for this context.
        rvRecylerView.addItemDecoration(new ItemDecorationUtil.GoodsItemDecoration(ViewUtil.dip2px(2, mContext)));
        rvRecylerView.setBackgroundColor(mContext.getResources().getColor(R.color.colorMineBg));

        // The models are the AdvertisingEntity objects handed to the banner in onCallBack.
        // ad_category picks the target: 1 opens a goods page using ad_url as the goods uuid, 2
        // opens a shop using ad_url as the shop uuid, and 3 opens a web page. Any other value does
        // nothing.
        banner.setOnItemClickListener(new Banner.OnItemClickListener() {
            @Override
            public void onBannerItemClick(Banner banner, View itemView, Object model, int position) {
                AdvertisingEntity entity = (AdvertisingEntity) model;
                if (entity != null) {
                    if (entity.getAd_category() == 1) {
                        // Adding an empty string turns shop_id into a String; trim applies only to
                        // the empty literal.
                        startActivity(new Intent(mContext, GoodsInfoActivity.class).putExtra("goods_uuid", entity.getAd_url()).putExtra("shop_uuid", entity.getShop_id() + "".trim()));
                    } else if (entity.getAd_category() == 2) {
                        Intent intent = new Intent(mContext, ShopInfoActivity.class);
                        intent.putExtra("shop_uuid", entity.getAd_url());
                        startActivity(intent);
                    } else if (entity.getAd_category() == 3) {
                        Intent intent = new Intent(mContext, WebX5Activity.class);
                        // ad_url is appended as the value of the page's ad_url query parameter.
                        intent.putExtra("web_url", "http://app.mall.example/ad/ad_annoucement?ad_url=" + entity.getAd_url());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * @Method : 获取Banner
     */
    private void initBanner() {
        // Passes the cloud-page key with this fragment as listener; the banner urls and entities
        // come back through onCallBack.
        new AdvertisingUtil(mContext, "cloud-page", this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The goods uuid and shop id of the tapped item are sent to the goods page as strings.
        startActivity(new Intent(mContext, GoodsInfoActivity.class).putExtra("goods_uuid", mAdapter.getItem(position).getUuid() + "".trim()).putExtra("shop_uuid", mAdapter.getItem(position).getShop_id() + "".trim()));
    }

    @Override
    public void onNext(GoodsEntity o) {
        if (o != null) {
            // The last-page flag is true once PAGE exceeds the server's page count: with pages 3,
            // PAGE 4 gives true and PAGE 3 gives false. A null response goes to onErroCompile
            // instead.
            initData(o.getList(), PAGE > o.pages ? true : false);
        } else {
            onErroCompile(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null for any other view id, so a click on any other view opens nothing.
        Intent intent=null;
        switch (v.getId()) {
            case R.id.lvSearch:
                intent = new Intent(mContext, SearchGoodsActivity.class);
                break;
            case R.id.ivDelicaty:
                intent = new Intent(mContext, DelicacyGoodsActivity.class);
                break;
        }
        if(intent!=null)
            startActivity(intent);
    }


    @Override
    public void onCallBack(List<String> urls, List<AdvertisingEntity> data) {
        // If either list is missing, the banner keeps its current content.
        if (urls != null && data != null)
            banner.setData(mContext, urls, data, null);
    }
}
