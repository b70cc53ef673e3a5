/*
 * Builds the home screen as a paged list of shops below a header that holds an ad banner, a
 * scrolling headline strip, a horizontal category menu, and city, search and location entries.
 * setAdapter inflates the header and wires its views. initialize loads the banner, headlines, menu
 * and saved city. getRequestdata fetches one page of shops for the current areaId and stored
 * location, and the result comes back through onNext. A city choice published on RxBus replaces
 * areaId, resets PAGE to 1 and reloads the list. Banner ads arrive later through onCallBack, and
 * taps on the header, banner, menu and rows each open a different screen.
 */
package com.elvera.yunlianshangjia.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvevik.modle.banner.Banner;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.activity.CitySelectActivity;
import com.elvera.yunlianshangjia.activity.WebX5Activity;
import com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivity;
import com.elvera.yunlianshangjia.activity.shop.NearbyShopActivity;
import com.elvera.yunlianshangjia.activity.shop.SearchShopActivity;
import com.elvera.yunlianshangjia.activity.shop.ShopInfoActivity;
import com.elvera.yunlianshangjia.activity.shop.ShopSortActivity;
import com.elvera.yunlianshangjia.adapter.ShopAdater;
import com.elvera.yunlianshangjia.base.BaseListFragment;
import com.elvera.yunlianshangjia.customview.AutoTextView;
import com.elvera.yunlianshangjia.customview.HorizontalMenuView;
import com.elvera.yunlianshangjia.entity.AdvertisingEntity;
import com.elvera.yunlianshangjia.entity.LocationEntity;
import com.elvera.yunlianshangjia.entity.MenuEntity;
import com.elvera.yunlianshangjia.entity.NewTopEntity;
import com.elvera.yunlianshangjia.entity.ShopEntity;
import com.elvera.yunlianshangjia.event.CitySelectEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.AdvertisingUtil;

import java.util.List;

import rx.functions.Action1;

/**
 * Acts as its own click listener for the header entries and as the listener for banner ads loaded
 * by AdvertisingUtil.
 */
public class HomeFragment extends BaseListFragment<ShopEntity, ShopEntity.ListBean> implements View.OnClickListener, AdvertisingUtil.OnAdvertisingLisenr {
    AutoTextView autoTextView;
    Banner banner;
    HorizontalMenuView hvMenu;
    LinearLayout lvSearch;
    TextView tvCity;
    ImageView ivLocation, ivYlsjVod, ivYlhVod;
    /**
     * Area filter sent with every shop request. initHomeData sets it from the saved city ("0" when
     * nothing is saved), and each city event replaces it. Whenever it is null it is sent as an
     * empty string.
     */
    String areaId;
    @BindView(R.id.ivTop)
    ImageView ivTop;

    @Override
    public BaseQuickAdapter setAdapter() {
        ShopAdater adapter = new ShopAdater();
        View head = LayoutInflater.from(mContext).inflate(R.layout.view_home_head, null);

        banner = (Banner) head.findViewById(R.id.banner);
        hvMenu = (HorizontalMenuView) head.findViewById(R.id.hvMenu);
        autoTextView = (AutoTextView) head.findViewById(R.id.autoTextView);
        ivLocation = (ImageView) head.findViewById(R.id.ivLocation);
        tvCity = (TextView) head.findViewById(R.id.tvCity);
        lvSearch = (LinearLayout) head.findViewById(R.id.lvSearch);
        ivYlhVod = (ImageView) head.findViewById(R.id.ivYlhVod);
        ivYlsjVod = (ImageView) head.findViewById(R.id.ivYlsjVod);
        ivLocation.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        lvSearch.setOnClickListener(this);
        ivYlhVod.setOnClickListener(this);
        ivYlsjVod.setOnClickListener(this);
        // Adding the head view as an adapter header makes it scroll together with the shop rows.
        adapter.addHeaderView(head);
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void getRequestdata(boolean isDialog) {
        // Only a first-page request refreshes the header. The banner is re-requested every time,
        // but headlines are fetched only while the strip holds none, so later first-page loads
        // reuse headlines already shown.
        if (PAGE == 1) {
            if (autoTextView.getmList().size() < 1) {
                initAutoTextView();
            }
            initBanner();
        }

        // With no stored location, both coordinates are sent as 0. Page number and size come from
        // the base list's PAGE and PAGE_SIZE, isDialog is passed on to the subscriber, and the
        // response is delivered to this fragment's onNext.
        LocationEntity entity = JsonString.getLocation();
        RetrofitClient.getInstance().httpAreShop(JsonString.getMap("areaId", areaId == null ? "" : areaId,
                "orderBy", "", "pageNum", PAGE, "longitude", entity == null ? 0 : entity.getLongitude(),
                "latitude", entity == null ? 0 : entity.getLatitude(), "pageSize", PAGE_SIZE),
                new ProgressSubscriber<ShopEntity>(mContext, isDialog, this));
    }

    @Override
    protected void initialize() {
        setVisibility(rvTitleFather, false);
        ifRefresh(true, true);
        setSticktopIcon(ivTop);
        initBanner();
        initAutoTextView();
        // The menu is built from three parallel resource arrays of titles, backgrounds and types.
        // The TypedArray is recycled only after initData has consumed it, because a recycled
        // TypedArray must not be read again.
        TypedArray menuBg = getResources().obtainTypedArray(R.array.HorizontalMenuBg);
        hvMenu.initData(hvMenu.compileList(hvMenu.compileArray(getResources().getStringArray(R.array.HorizontalTitle),
                menuBg,
                getResources().getStringArray(R.array.HorizontalType))),
                new HorizontalMenuView.OnItemClickMenu() {
                    @Override
                    public void onItemClick(MenuEntity data) {
                        startActivity(new Intent(mContext, ShopSortActivity.class)
                                .putExtra("sort_type", data.getType())
                                .putExtra("sore_title", data.getTitle()));
                    }
                });
        menuBg.recycle();
        mSubscription = RxBus.getInstance().toObserverable(CitySelectEvent.class)
                .subscribe(new Action1<CitySelectEvent>() {
                    @Override
                    public void call(CitySelectEvent event) {
                        // A missing or empty area name falls back to the default city label.
                        // Resetting PAGE before the reload makes the new area's list start from
                        // page one.
                        if (event != null) {
                            tvCity.setText(event.getAred() != null && !event.getAred().isEmpty() ?
                                    event.getAred() : "全国");
                            areaId = event.getAredID();
                            PAGE = 1;
                            getRequestdata(true);
                        }
                    }
                });
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // Every headline tap opens the same news list page; the tapped item is not used.
        autoTextView.setScrollSelect(new AutoTextView.OnScrollSelect() {
            @Override
            public void onData(NewTopEntity data) {
                startActivity(new Intent(mContext, WebX5Activity.class)
                        .putExtra("web_url", "http://app.mall-portal.example/news/list")
                        .putExtra("web_title", "商城头条"));
            }
        });
        banner.setOnItemClickListener(new Banner.OnItemClickListener() {
            @Override
            public void onBannerItemClick(Banner banner, View view, Object model, int position) {
                // Routing depends on ad_category. 1 opens goods details with ad_url as the goods
                // id plus the ad's shop id. 2 opens the shop with ad_url as its id. 3 opens a web
                // announcement with ad_url appended as a query parameter. Any other value, or a
                // null model, does nothing.
                AdvertisingEntity entity = (AdvertisingEntity) model;
                if (entity != null) {
                    if (entity.getAd_category() == 1) {
                        startActivity(new Intent(mContext, GoodsInfoActivity.class)
                                .putExtra("goods_uuid", entity.getAd_url())
                                .putExtra("shop_uuid", entity.getShop_id() + "".trim()));
                    } else if (entity.getAd_category() == 2) {
                        Intent intent = new Intent(mContext, ShopInfoActivity.class);
                        intent.putExtra("shop_uuid", entity.getAd_url());
                        startActivity(intent);
                    } else if (entity.getAd_category() == 3) {
                        Intent intent = new Intent(mContext, WebX5Activity.class);
                        intent.putExtra("web_url", "http://app.mall-portal.example/ad/ad_annoucement?ad_url=" + entity.getAd_url());
                        startActivity(intent);
                    }
                }
            }
        });
        initHomeData();
    }

    /**
     * Restores the last saved city so the first shop request is filtered by it; with nothing
     * saved, areaId becomes "0" and the default label is shown.
     */
    private void initHomeData() {
        CitySelectEvent selectEvent = JsonString.getCitySelect();
        areaId = selectEvent == null ? "0" : selectEvent.getAredID();
        tvCity.setText(selectEvent == null ? "全国" : selectEvent.getAred());
    }

    /**
     * banner
     */
    private void initBanner() {
        // The banner urls and ad entities come back asynchronously through onCallBack, with this
        // fragment as the listener.
        new AdvertisingUtil(mContext, "home-page", this);
    }

    /**
     * 滚动头条
     */
    private void initAutoTextView() {
        // The headline fetch runs without a dialog. On failure nothing is done, so the strip keeps
        // whatever it showed before.
        RetrofitClient.getInstance().httpNewTop(JsonString.getMap(),
                new ProgressSubscriber<List<NewTopEntity>>(mContext, false, new OnNextListener<List<NewTopEntity>>() {
                    @Override
                    public void onNext(List<NewTopEntity> o) {
                        autoTextView.setScrroData(o);
                    }

                    @Override
                    public void onErro(Throwable e) {

                    }
                }));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The headline strip is stopped once the view is destroyed, so it no longer runs against a
        // header that is gone.
        autoTextView.onStop();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each row opens its shop's detail page, keyed by that shop's uuid.
        Intent intent = new Intent(mContext, ShopInfoActivity.class);
        intent.putExtra("shop_uuid", mAdapter.getItem(position).getUuid() + "".trim());
        startActivity(intent);
    }

    @Override
    public void onNext(ShopEntity s) {
        // The second argument to initData is true only once PAGE has passed the server's page
        // count. With pages = 3, PAGE 3 gives false and PAGE 4 gives true. A null response goes to
        // onErroCompile instead.
        if (s != null) {
            initData(s.getList(), PAGE <= s.pages ? false : true);
        } else {
            onErroCompile(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed below leave intent null, so nothing is started.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tvCity:
                intent = new Intent(mContext, CitySelectActivity.class);
                break;
            case R.id.lvSearch:
                intent = new Intent(mContext, SearchShopActivity.class);
                break;
            case R.id.ivLocation:
                intent = new Intent(mContext, NearbyShopActivity.class);
                break;
            case R.id.ivYlhVod:
                intent = new Intent(mContext, WebX5Activity.class);
                intent.putExtra("web_url", "http://m.academy-portal.example/col.jsp?id=112&from=groupmessage&isappinstalled=0");
                break;
            case R.id.ivYlsjVod:
                intent = new Intent(mContext,WebX5Activity.class);
                intent.putExtra("web_url", "http://www.mall-portal.example/app/index.php?con=business_school&fun=index");
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onCallBack(List<String> urls, List<AdvertisingEntity> data) {
        // The banner is filled only when both the image urls and their ad entities are present.
        if (urls != null && data != null) {
            banner.setData(mContext, urls, data, null);
        }
    }
}
