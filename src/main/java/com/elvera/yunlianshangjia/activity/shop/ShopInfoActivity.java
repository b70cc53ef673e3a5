/*
 * Shows one shop's detail page: a header with name, address, hours, review counts, rating,
 * per-person price, scope, an image banner and a horizontal strip of hot goods, above a paged list
 * of the shop's comments. initialize reads the shop id, then fires the shop-info and hot-goods
 * requests, while the base list class pages comments through getRequestdata and onNext. Header
 * views are looked up in setAdapter, and initShopInfo writes into them, so the header must exist
 * before the shop-info reply arrives. Bulletins are fetched on first tap and then kept in a field
 * for later taps.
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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvevik.modle.banner.Banner;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivity;
import com.elvera.yunlianshangjia.adapter.CommentAdapter;
import com.elvera.yunlianshangjia.adapter.GoodsPhotoNameAdpater;
import com.elvera.yunlianshangjia.base.BaseListActivity;
import com.elvera.yunlianshangjia.customview.LocationDialog;
import com.elvera.yunlianshangjia.customview.PromptBoxDialog;
import com.elvera.yunlianshangjia.customview.ShowShopBulletinDialog;
import com.elvera.yunlianshangjia.entity.CommentEntity;
import com.elvera.yunlianshangjia.entity.GoodsEntity;
import com.elvera.yunlianshangjia.entity.LocationEntity;
import com.elvera.yunlianshangjia.entity.OpenMapEntity;
import com.elvera.yunlianshangjia.entity.ShopBulletinEntity;
import com.elvera.yunlianshangjia.entity.ShopInfoDataEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.ItemDecorationUtil;
import com.elvera.yunlianshangjia.utils.PermissionsUtils;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 店铺详情
 */

public class ShopInfoActivity extends BaseListActivity<CommentEntity, CommentEntity.ListBean> implements View.OnClickListener {
    private TextView tvShopName;
    private RatingBar raShopStart;
    private TextView tvShopAddress;
    private TextView tvYingyeTime;
    private TextView tvPraise, tvAverage, tvBad, tvYingyeDes;
    private Banner banner;
    private TextView tvShopQualification;
    private TextView tvCommodityList;
    private TextView tvShopBulletin;
    private ImageView svShopIcon;
    private ImageView ivCall;
    private LinearLayout lvLocation;
    private TextView tvPeopleMoney;
    /**
     * Parsed from the "shop_uuid" string extra, or -1 when it is missing or empty; sent as the
     * shop id in every request of this screen.
     */
    private int mShopUuid;
    /**
     * Starts as an empty instance and is replaced by the shop-info reply, which may be null;
     * onClick reads it for the map and phone actions, so each use checks it for null first.
     */
    private ShopInfoDataEntity entity = new ShopInfoDataEntity();
    private RecyclerView svSelling;
    GoodsPhotoNameAdpater photoNameAdpater;

    /**
     * Builds the comment adapter and inflates the shop header into it, binding every header view
     * and its click listener here; adding it as a header view makes it scroll together with the
     * comments.
     */
    @Override
    public BaseQuickAdapter setAdapter() {
        CommentAdapter adapter = new CommentAdapter();
        View head = LayoutInflater.from(mContext).inflate(R.layout.view_shopinfo_head, null);
        tvShopQualification = (TextView) head.findViewById(R.id.tvShopQualification);
        tvPeopleMoney = (TextView) head.findViewById(R.id.tvPeopleMoney);
        tvShopQualification.setOnClickListener(this);
        tvShopBulletin = (TextView) head.findViewById(R.id.tvShopBulletin);
        tvShopBulletin.setOnClickListener(this);
        tvCommodityList = (TextView) head.findViewById(R.id.tvCommodityList);
        tvCommodityList.setOnClickListener(this);
        banner = (Banner) head.findViewById(R.id.banner);
        ivCall = (ImageView) head.findViewById(R.id.ivCall);
        ivCall.setOnClickListener(this);
        lvLocation = (LinearLayout) head.findViewById(R.id.lvLocation);
        lvLocation.setOnClickListener(this);
        svSelling = (RecyclerView) head.findViewById(R.id.svSelling);
        tvShopName = (TextView) head.findViewById(R.id.tvShopName);
        raShopStart = (RatingBar) head.findViewById(R.id.raShopStart);
        tvShopAddress = (TextView) head.findViewById(R.id.tvShopAddress);
        tvYingyeTime = (TextView) head.findViewById(R.id.tvYingyeTime);
        tvPraise = (TextView) head.findViewById(R.id.tvPraise);
        tvAverage = (TextView) head.findViewById(R.id.tvAverage);
        tvBad = (TextView) head.findViewById(R.id.tvBad);
        tvYingyeDes = (TextView) head.findViewById(R.id.tvYingyeDes);
        photoNameAdpater = new GoodsPhotoNameAdpater();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        svSelling.setLayoutManager(manager);
        // Horizontal strip with spacing of 10dp, converted to pixels for the current screen
        // density.
        svSelling.addItemDecoration(new ItemDecorationUtil.HorizontalFour(ViewUtil.dip2px(10, mContext)));
        svSelling.setAdapter(photoNameAdpater);
        photoNameAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped goods item, passing both its goods id and its shop id as
                // strings.
                startActivity(new Intent(mContext, GoodsInfoActivity.class)
                        .putExtra("goods_uuid", photoNameAdpater.getItem(position).getUuid() + "".trim())
                        .putExtra("shop_uuid", photoNameAdpater.getItem(position).getShop_id() + "".trim()));
            }
        });
        adapter.addHeaderView(head);
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void getRequestdata(boolean isShowDialog) {
        // Requests one comment page for this shop using the base class's PAGE and PAGE_SIZE;
        // passing this as listener routes the reply to onNext below.
        RetrofitClient.getInstance().httpShopGoodsComment(JsonString.getMap("pageNum", PAGE, "pageSize", PAGE_SIZE, "shop_id", mShopUuid), new ProgressSubscriber<>(mContext, isShowDialog, this));
    }

    @Override
    protected void initialize() {
        setTitle("店铺详情");
        ifRefresh(true, true);
        String shopid = getIntent().getStringExtra("shop_uuid");
        // Integer.parseInt throws NumberFormatException on non-numeric text; for example "12"
        // gives 12, while null or "" gives -1.
        mShopUuid = shopid != null && !shopid.isEmpty() ? Integer.parseInt(shopid) : -1;
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // The two requests run independently, so either reply may arrive first; each one fills
        // only its own part of the header.
        httpShopInfo();
        httpHotGoods();
    }

    /**
     * Copies the shop reply into the header; review counts above 999 are capped in the text, so
     * 1200 good reviews show "好评(999+)" while 35 shows "好评(35)".
     */
    private void initShopInfo() {
        if (entity != null) {
            tvShopName.setText(entity.getShop_name());
            tvShopAddress.setText(entity.getShop_address());
            tvYingyeTime.setText(entity.getBusiness_time());
            tvPraise.setText("好评(" + (entity.getNice() > 999 ? "999+" : entity.getNice()) + ")");
            tvAverage.setText("中评(" + (entity.getNomal() > 999 ? "999+" : entity.getNomal()) + ")");
            tvBad.setText("差评(" + (entity.getBad() > 999 ? "999+" : entity.getBad()) + ")");
            // A missing or empty score falls back to 3 stars; a non-numeric score makes
            // Float.parseFloat throw.
            raShopStart.setRating((entity.getShop_score() != null && !entity.getShop_score().isEmpty()) ? Float.parseFloat(entity.getShop_score()) : 3);
            tvPeopleMoney.setText("￥" + entity.getShop_cpp() + "/人");
            tvYingyeDes.setText(ViewUtil.noNullString(entity.getShop_scope()));
            initBanner();
        }
    }

    /**
     * Splits the comma-separated image names and prefixes each with the fixed file path, so
     * "a.jpg,b.jpg" yields two banner URLs; with no names one fixed path is used, so the banner
     * always gets at least one image.
     */
    private void initBanner() {
        List<String> listImg = new ArrayList<>();
        if (entity.getEnviron_image() != null && !entity.getEnviron_image().isEmpty()) {
            String[] stringArr = entity.getEnviron_image().split(",");
            List<String> list = Arrays.asList(stringArr);
            for (int i = 0; i < list.size(); i++) {
                listImg.add("http://app.shopapp.example/file/path/" + list.get(i));
            }
        } else {
            listImg.add("http://app.shopapp.example/file/path/1");
        }
        banner.setData(mContext, listImg, null, null);
        banner.setOnItemClickListener(new Banner.OnItemClickListener() {
            @Override
            public void onBannerItemClick(Banner banner, View view, Object model, int position) {
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onNext(CommentEntity o) {
        if (o != null) {
            // The second argument is true once PAGE passes the total page count: with pages = 3,
            // PAGE 3 gives false and PAGE 4 gives true. A null reply goes to the error path
            // instead.
            initData(o.getList(), !(PAGE <= o.pages));
        } else {
            onErroCompile(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Cases that need a new screen set intent, and one startActivity at the end launches it;
        // cases that only show a dialog leave it null.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tvShopBulletin://商家公告
                // Uses the cached bulletins when some are loaded; a null or empty cache triggers a
                // new fetch on each tap.
                if (bulletinEntities != null && bulletinEntities.size() > 0) {
                    new ShowShopBulletinDialog(mContext, bulletinEntities).show();
                } else {
                    httpBulletin();
                }
                break;
            case R.id.tvCommodityList://商品列表
                intent = new Intent(mContext, ShopGoodsListActivity.class);
                intent.putExtra("shop_uuid", mShopUuid);
                break;
            case R.id.lvLocation://定位
                LocationEntity locationEntity = JsonString.getLocation();
                // The map dialog is built only when entity is non-null and ViewUtil.noNullObject
                // returns false for the current location, the shop and its coordinates and
                // address.
                if (entity != null && !ViewUtil.noNullObject(locationEntity, entity, entity.getLatitude(), entity.getLongitude(), entity.getShop_address())) {
                    OpenMapEntity openMapEntity = new OpenMapEntity();
                    openMapEntity.setEndLng(entity.getLongitude());
                    openMapEntity.setEndLat(entity.getLatitude());
                    openMapEntity.setEndName(entity.getShop_address());
                    // The route starts at the device location read by JsonString.getLocation and
                    // ends at the shop.
                    openMapEntity.setStartLat(locationEntity.getLatitude());
                    openMapEntity.setStartLng(locationEntity.getLongitude());
                    openMapEntity.setStartName(locationEntity.getLocaionInfo());
                    new LocationDialog(mContext, openMapEntity).show();
                }
                break;
            case R.id.ivCall:
                if (entity != null && entity.getShop_tel() != null) {
                    PermissionsUtils.getPermissons();
                    // The dial intent is built only when READ_PHONE_STATE is granted; otherwise a
                    // prompt offers to open this app's system settings page. ACTION_DIAL opens the
                    // dialer with the number filled in and does not place the call.
                    if (PermissionsUtils.isHavePermissions(mContext, Manifest.permission.READ_PHONE_STATE)) {
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + entity.getShop_tel()));
                    } else {
                        new PromptBoxDialog(mContext)
                                .setBoxInfo("拨号权限不可用", "请允许乐购通使用拨号权限,是否跳转设置页?")
                                .setButtonLeft("下次再说").setButtonRight("立即跳转").setClickListener(new PromptBoxDialog.ClickListener() {
                            @Override
                            public void Click(boolean isTrue) {
                                if (isTrue) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // A package URI for this app makes the settings screen open
                                    // its own details page.
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            }
                        }).show();
                    }
                }
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void httpShopInfo() {
        // Shows a progress dialog while loading; on reply it replaces entity and refreshes the
        // header.
        RetrofitClient.getInstance().httpShopInfo(JsonString.getMap("uuid", mShopUuid), new ProgressSubscriber<>(mContext, true, new OnNextListener<ShopInfoDataEntity>() {
            @Override
            public void onNext(ShopInfoDataEntity o) {
                entity = o;
                initShopInfo();
            }

            @Override
            public void onErro(Throwable e) {

            }
        }));
    }

    private void httpHotGoods() {
        // Fetches the first page of 10 hot goods without a progress dialog; a null reply leaves
        // the strip unchanged.
        RetrofitClient.getInstance().httpHotGoods(JsonString.getMap("shop_id", mShopUuid, "pageNum", 1, "pageSize", 10), new ProgressSubscriber<>(mContext, false, new OnNextListener<GoodsEntity>() {
            @Override
            public void onNext(GoodsEntity o) {
                if (o != null) {
                    photoNameAdpater.setNewData(o.getList());
                }
            }

            @Override
            public void onErro(Throwable e) {

            }
        }));
    }

    /**
     * Bulletin cache: null until the first successful fetch, then reused by onClick.
     */
    List<ShopBulletinEntity> bulletinEntities = null;

    /**
     * Fetches the shop's bulletins and shows them in a dialog; on failure the dialog opens with an
     * empty list and the cache is left as it was, so the next tap fetches again.
     */
    private void httpBulletin() {
        RetrofitClient.getInstance().httpShopBulletin(JsonString.getMap("shop_id", mShopUuid), new ProgressSubscriber<List<ShopBulletinEntity>>(mContext, false, new OnNextListener<List<ShopBulletinEntity>>() {
            @Override
            public void onNext(List<ShopBulletinEntity> o) {
                bulletinEntities = o;
                new ShowShopBulletinDialog(mContext, bulletinEntities).show();

            }

            @Override
            public void onErro(Throwable e) {
                new ShowShopBulletinDialog(mContext, new ArrayList<ShopBulletinEntity>()).show();
            }
        }));
    }
}
