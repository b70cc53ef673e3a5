/*
 * Shows one product's details on the goods info screen. The ids given through onGoodsData drive
 * two requests started from initView: a detail request, whose response fills the text views and
 * image banner, and a shop hot-goods request. The loaded entity and the last chosen SKU in bean
 * are shared state, read by the share handler, the SKU popup, the add-to-cart request and the buy
 * path. Clicks open ShowGoodsSkuPopu, which reports back through onGoodsSku. That callback either
 * records the choice, posts the item to the cart or builds a one-item order for
 * SubmitOrderActivity, with a login check before the last two.
 */
package com.elvera.yunlianshangjia.activity.goodsinfo;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvevik.modle.banner.Banner;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.activity.LoginActivity;
import com.elvera.yunlianshangjia.activity.createorder.GoodsCarActivity;
import com.elvera.yunlianshangjia.activity.createorder.SubmitOrderActivity;
import com.elvera.yunlianshangjia.activity.shop.ShopInfoActivity;
import com.elvera.yunlianshangjia.adapter.GoodsPhotoNameAdpater;
import com.elvera.yunlianshangjia.base.BaseFragment;
import com.elvera.yunlianshangjia.customview.LoadingDialog;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.entity.GoodsEntity;
import com.elvera.yunlianshangjia.entity.GoodsInfoEntity;
import com.elvera.yunlianshangjia.entity.ShopCarEntity;
import com.elvera.yunlianshangjia.event.GoodsShareEvent;
import com.elvera.yunlianshangjia.event.RefreshShopCarEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.interfaces.GoodsInfoInterface;
import com.elvera.yunlianshangjia.popuwindow.ShowGoodsSkuPopu;
import com.elvera.yunlianshangjia.utils.ItemDecorationUtil;
import com.elvera.yunlianshangjia.utils.ShareUtils;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

public class GoodsInfoFragment extends BaseFragment implements View.OnClickListener, ShowGoodsSkuPopu.SelectGoodsSkulistener, GoodsInfoInterface {
    @BindView(R.id.lvGoodsSku)
    LinearLayout lvGoodsSku;
    @BindView(R.id.lvButtom)
    LinearLayout lvButtom;
    @BindView(R.id.tvAddCar)
    TextView tvAddCar;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tvGoodsContent)
    TextView tvGoodsContent;
    @BindView(R.id.tvGoodsMoney)
    TextView tvGoodsMoney;
    @BindView(R.id.tvGoodsNumber)
    TextView tvGoodsNumber;
    @BindView(R.id.tvMianyunfei)
    TextView tvMianyunfei;
    @BindView(R.id.tvGoodsCheckSku)
    TextView tvGoodsCheckSku;
    @BindView(R.id.tvShopInfo)
    TextView tvShopInfo;
    @BindView(R.id.rvShopGoods)
    RecyclerView rvShopGoods;
    @BindView(R.id.tvKeep)
    TextView tvKeep;
    @BindView(R.id.fvShopCar)
    FrameLayout fvShopCar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goodsinfo;
    }

    /**
     * Goods and shop ids set by onGoodsData; they stay 0 until then and feed every request and
     * intent below.
     */
    private int mGoodsUuid;
    private int mShopUuid;
    GoodsPhotoNameAdpater mAdapter;
    /**
     * Starts as an empty object so it is non-null before the detail response arrives; onNext in
     * httpGoodsInfo replaces it.
     */
    GoodsInfoEntity entity = new GoodsInfoEntity();
    /**
     * Last SKU combination reported by onGoodsSku; null until the user picks one, and handed to
     * each new popup so it can show the previous choice.
     */
    GoodsInfoEntity.CombinationListBean bean = null;
    /**
     * Handed to ShareUtils when sharing and dismissed again in onResume.
     */
    LoadingDialog dialog;

    /**
     * Order matters: httpGoodsInfo and httShopHotGoods read mGoodsUuid and mShopUuid, so
     * onGoodsData must have run before this method or both requests go out with id 0.
     */
    @Override
    protected void initView() {
        dialog = new LoadingDialog(mContext);
        setVisibility(rvTitleFather, false);
        httpGoodsInfo();
        lvGoodsSku.setOnClickListener(this);
        tvAddCar.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        tvKeep.setOnClickListener(this);
        tvShopInfo.setOnClickListener(this);
        fvShopCar.setOnClickListener(this);
        // Square banner: width and height are both the screen width in pixels.
        banner.setLayoutParams(new LinearLayout.LayoutParams(ViewUtil.getScreenWidth(mContext), ViewUtil.getScreenWidth(mContext)));
        mAdapter = new GoodsPhotoNameAdpater();
        LinearLayoutManager manger = new LinearLayoutManager(mContext);
        manger.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 10dp gap between items, converted to pixels for the current screen density.
        rvShopGoods.addItemDecoration(new ItemDecorationUtil.HorizontalFour(ViewUtil.dip2px(10, mContext)));
        rvShopGoods.setLayoutManager(manger);
        rvShopGoods.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens a new goods page for the tapped item; both ids are sent as String extras,
                // built by concatenating each int with an empty string.
                startActivity(new Intent(mContext, GoodsInfoActivity.class).putExtra("goods_uuid", mAdapter.getItem(position).getUuid() + "".trim()).putExtra("shop_uuid", mAdapter.getItem(position).getShop_id() + "".trim()));
            }
        });
        // Kept in mSubscription, the field inherited from BaseFragment.
        mSubscription = RxBus.getInstance().toObserverable(GoodsShareEvent.class).subscribe(new Action1<GoodsShareEvent>() {
            @Override
            public void call(GoodsShareEvent goodsShareEvent) {
                // Every goods page open hears the event: only the one in front (resumed) shares.
                // It is ignored until the loaded item has a non-zero uuid and non-null name,
                // description and cover image.
                if (isResumed() && entity != null && entity.getUuid() != 0 && entity.getGoods_name() != null && entity.getGoods_desc() != null && entity.getGoods_image_cover() != null) {
                    // The share target and image path are built from the server base plus the item
                    // uuid or the cover file name, and the loading dialog goes along to
                    // ShareUtils.
                    new ShareUtils(getActivity(), "http://app.mall-host.example/goods/getgoodsdetail?goods_id=" + entity.getUuid(), entity.getGoods_name(), entity.getGoods_desc(), dialog).setImagePath("http://app.mall-host.example/file/path/" + entity.getGoods_image_cover()).startShare();
                }
            }
        });
        httShopHotGoods();
    }

    /**
     * Runs only from the detail response; a null entity leaves all views unchanged.
     */
    private void initGoodsInfo() {
        if (entity != null) {
            tvGoodsName.setText(entity.getGoods_name());
            tvGoodsContent.setText(ViewUtil.noNullString(entity.getGoods_desc()));
            tvGoodsMoney.setText("￥" + entity.getPrice_str());
            // Shown only when freight money is null or exactly "0"; a value such as "0.00" or "5"
            // hides it.
            tvMianyunfei.setVisibility(entity.getFreight_money() == null || entity.getFreight_money().equals("0") ? View.VISIBLE : View.GONE);
            // A null or empty volume shows "0" with no unit suffix, while "15" shows 15 followed
            // by the unit character.
            tvGoodsNumber.setText("销售:" + (entity.getSales_volume() == null || entity.getSales_volume().equals("") ? "0" : entity.getSales_volume() + "件"));
            initBanner();
        }
    }

    /**
     * Builds the image list from the comma-separated goods_image field: "a.jpg,b.jpg" becomes two
     * entries, each prefixed with the file path base. Null or empty input yields an empty list,
     * which is still passed to the banner.
     */
    private void initBanner() {
        List<String> listImg = new ArrayList<>();
        if (entity.getGoods_image() != null && !entity.getGoods_image().isEmpty()) {
            String[] stringArr = entity.getGoods_image().split(",");
            List<String> list = Arrays.asList(stringArr);
            for (int i = 0; i < list.size(); i++) {
                listImg.add("http://app.mall-host.example/file/path/" + list.get(i));
            }
        }
        banner.setData(mContext, listImg, null, null);
        // 设置点击事件
        banner.setOnItemClickListener(new Banner.OnItemClickListener() {
            @Override
            public void onBannerItemClick(Banner banner, View view, Object model, int position) {


            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The same dialog is handed to ShareUtils, so a dialog still open when the user comes back
        // to this page is closed here.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }


    private void httpGoodsInfo() {
        RetrofitClient.getInstance().httpGoodsInfo(JsonString.getMap("uuid", mGoodsUuid), new ProgressSubscriber<>(mContext, true, new OnNextListener<GoodsInfoEntity>() {
            @Override
            public void onNext(GoodsInfoEntity o) {
                entity = o;
                // Every child option of every attribute gets setNollSku(true) before the first
                // render, and this same entity object is later passed to ShowGoodsSkuPopu. An
                // empty attribute list skips the loop.
                for (int i = 0; i < entity.getAttribute().size(); i++) {
                    for (int j = 0; j < entity.getAttribute().get(i).getChildren().size(); j++) {
                        entity.getAttribute().get(i).getChildren().get(j).setNollSku(true);
                    }
                }
                initGoodsInfo();
            }

            @Override
            public void onErro(Throwable e) {


            }
        }));

    }

    private void httShopHotGoods() {
        // Requests page 1, with up to 10 items, of this shop's goods for the horizontal list; a
        // null body leaves the adapter as it was.
        RetrofitClient.getInstance().httpHotGoods(JsonString.getMap("shop_id", mShopUuid, "pageNum", 1, "pageSize", 10),
                new ProgressSubscriber<>(mContext, true, new OnNextListener<GoodsEntity>() {
                    @Override
                    public void onNext(GoodsEntity o) {
                        if (o != null) mAdapter.setNewData(o.getList());
                    }

                    @Override
                    public void onErro(Throwable e) {

                    }
                }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // All three popup types get the current entity and the last selection in bean, and
            // report back to this fragment through onGoodsSku.
            case R.id.lvGoodsSku:
                new ShowGoodsSkuPopu(mContext, entity, bean, ShowGoodsSkuPopu.TYPE_LVGOODS_SKU, this).showAtLocationButton(lvContentView);
                break;
            case R.id.tvShopInfo:
                startActivity(new Intent(mContext, ShopInfoActivity.class).putExtra("shop_uuid", mShopUuid + "".trim()));
                break;
            case R.id.tvKeep:
                // Collecting needs a logged-in user; otherwise the login screen opens with inLogin
                // set to false and nothing is sent.
                if (!YunlianApp.isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("inLogin", false);
                    startActivity(intent);
                } else {
                    httpKeepGoods();
                }
                break;

            case R.id.fvShopCar:
                // Same login gate as collecting, then the cart screen opens.
                if (!YunlianApp.isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("inLogin", false);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, GoodsCarActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tvAddCar:
                new ShowGoodsSkuPopu(mContext, entity, bean, ShowGoodsSkuPopu.TYPE_ADDCAR, this).showAtLocationButton(lvContentView);
                break;
            case R.id.tvBuy:
                new ShowGoodsSkuPopu(mContext, entity, bean, ShowGoodsSkuPopu.TYPE_BUY, this).showAtLocationButton(lvContentView);
                break;

        }
    }

    /**
     * The selection is stored even when null, but the label changes only for a non-null bean. Type
     * ShowGoodsSkuPopu.TYPE_CANCLE only records the selection. Every other type needs login first.
     */
    @Override
    public void onGoodsSku(int type, GoodsInfoEntity.CombinationListBean bean, int goodsnumber) {
        this.bean = bean;
        if (bean != null) {
            tvGoodsCheckSku.setText(bean.getCombination_name());
        }
        if (type == ShowGoodsSkuPopu.TYPE_CANCLE) {

        } else {
            if (!YunlianApp.isLogin()) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("inLogin", false);
                startActivity(intent);
            } else {
                // ShowGoodsSkuPopu.TYPE_ADDCAR adds to the cart. ShowGoodsSkuPopu.TYPE_BUY skips the cart and goes straight to
                // order submission with a one-item list.
                if (type == ShowGoodsSkuPopu.TYPE_ADDCAR) {
                    httpAddShopCar(bean, goodsnumber);
                } else if (type == ShowGoodsSkuPopu.TYPE_BUY) {
                    // The single cart row is built from the loaded entity and the selected bean,
                    // so bean must be non-null on this path.
                    List<ShopCarEntity> list = new ArrayList();
                    ShopCarEntity carEntity = new ShopCarEntity();
                    carEntity.setGoods_num(goodsnumber);
                    carEntity.setFreight_money(entity.getFreight_money());
                    carEntity.setGoods_id(mGoodsUuid);
                    carEntity.setGoods_name(entity.getGoods_name());
                    carEntity.setShop_id(mShopUuid);
                    carEntity.setSku_id(bean.getUuid());
                    carEntity.setShop_name(entity.getShop_name());
                    carEntity.setSnapshots(bean.getCombination_name());
                    carEntity.setGoods_price(bean.getGoods_price());
                    carEntity.setShop_tel(entity.getShop_tel());
                    carEntity.setGoods_image(entity.getGoods_image_cover());
                    list.add(carEntity);
                    Intent intent = new Intent(mContext, SubmitOrderActivity.class);
                    intent.putExtra("shop_car_data", (Serializable) list);
                    // The total passed on is unit price times count: a price of "12.50" with
                    // goodsnumber 3 gives 37.5. The price string must parse as a double.
                    intent.putExtra("shop_car_money", Double.parseDouble(bean.getGoods_price()) * goodsnumber);
                    intent.putExtra("shop_car_maxnumber", goodsnumber);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Posts the chosen SKU, count and price for the current user, with share_no fixed at 0.
     */
    private void httpAddShopCar(final GoodsInfoEntity.CombinationListBean bean, final int goodsnumber) {
        RetrofitClient.getInstance().httpAddShopCar(JsonString.getMap("user_id", YunlianApp.getUser_Id(),
                "shop_id", mShopUuid, "goods_id", mGoodsUuid, "goods_num", goodsnumber, "goods_price", bean.getGoods_price(),
                "goods_name", entity.getGoods_name(), "share_no", 0, "snapshots", bean.getCombination_name(), "sku_id", bean.getUuid()), new ProgressSubscriber<>(mContext, true, new OnNextListener<AbsObject>() {

            @Override
            public void onNext(AbsObject o) {
                // Keeps the local copy in step with the cart: a bean with goods_num 20 and 3 added
                // drops to 17, and that same bean goes to the next popup. RefreshShopCarEvent is
                // then broadcast on RxBus for any subscriber.
                bean.setGoods_num(bean.getGoods_num() - goodsnumber);
                showToast("添加购物车成功 ");
                RxBus.getInstance().send(new RefreshShopCarEvent());
            }

            @Override
            public void onErro(Throwable e) {


            }
        }));

    }


    private void httpKeepGoods() {

        RetrofitClient.getInstance().httpKeepGoods(JsonString.getMap("user_id", YunlianApp.getUser_Id(), "shop_id", mShopUuid,
                "goods_id", mGoodsUuid), new ProgressSubscriber<>(mContext, true, new OnNextListener<AbsObject>() {
            @Override
            public void onNext(AbsObject o) {
                // Any response code other than "200" is shown as already collected rather than as
                // an error.
                if (o.code.equals("200")) {
                    showToast("收藏成功");
                } else {
                    showToast("该商品已收藏 ");
                }

            }

            @Override
            public void onErro(Throwable e) {

            }
        }));

    }

    @Override
    public void onGoodsData(int goodsUuid, int shopUuid) {
        // Only stores the ids and makes no request, so a later change takes effect only on the
        // next request or intent that reads them.
        mGoodsUuid = goodsUuid;
        mShopUuid = shopUuid;

    }
}
