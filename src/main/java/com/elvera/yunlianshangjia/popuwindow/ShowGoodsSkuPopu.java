/*
 * Bottom sheet for choosing a product variant and a quantity, then reporting add-to-cart, buy or
 * cancel through SelectGoodsSkulistener. GoodsSkuAdapter lists the entity's attribute groups. Each
 * GoodsSkuEvent posted on RxBus checks one child and disables children in other groups that share
 * no combination with the event's uuid. It then looks up the matching combination to refresh the
 * name, price and stock. The subscription is made in the constructor and dropped in onDismiss. The
 * chosen combination and quantity are kept in skuBean and addGoodsNumber, which the three buttons
 * pass on.
 */
package com.elvera.yunlianshangjia.popuwindow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.GoodsSkuAdapter;
import com.elvera.yunlianshangjia.customview.NumberChangesView;
import com.elvera.yunlianshangjia.entity.GoodsInfoEntity;
import com.elvera.yunlianshangjia.event.GoodsSkuEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.utils.ImageLoadFresco;
import com.elvera.yunlianshangjia.utils.ToastUitl;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import rx.Subscription;
import rx.functions.Action1;

public class ShowGoodsSkuPopu extends BasePopuWindow implements View.OnClickListener, PopupWindow.OnDismissListener, NumberChangesView.OnNumberChangesListener {
    TextView tvGoodsSkuTitle;//标题
    TextView tvGoodsSkuMoney;//价钱
    TextView tvGoodsSkuinfo;//规格描述

    TextView tvAddCar;//添加购物车
    TextView tvBuy;//立即购买
    RecyclerView rvSkuFather;//父标签
    FrameLayout fvGoodsSku;//轿帘
    ImageView ivDismiss;//消失
    NumberChangesView nvNumber;//数量
    SimpleDraweeView svGoodsSkuPhoto;
    TextView tvNumber;//库存
    LinearLayoutManager manager;
    GoodsSkuAdapter mAdapter;

    /**
     * Starts at 1 to match the "1" put into nvNumber, and onNumber updates it.
     */
    private int addGoodsNumber = 1;


    /**
     * Starts as the combination given to the constructor. getSelectSkuBean resets it to null
     * whenever the checked children match no combination.
     */
    GoodsInfoEntity.CombinationListBean skuBean = null;
    protected Subscription mSubscription = null;
    /**
     * These codes select the button layout in the constructor and tell the listener which button
     * was tapped.
     */
    public static final int TYPE_LVGOODS_SKU = 11272193;
    public static final int TYPE_ADDCAR = 11272194;
    public static final int TYPE_BUY = 11272195;
    public static final int TYPE_CANCLE = 11272196;//回退
    public SelectGoodsSkulistener skulistener;

    GoodsInfoEntity entity;
    Context context;
    int mSkutype;

    /**
     * Plays the slide-out animation on the content frame and unsubscribes, so later events no
     * longer change this pop-up's entity or views. It runs for every dismissal because the
     * constructor registers it.
     */
    public void onDismiss() {
        Animation animationRightOut = AnimationUtils.loadAnimation(context,
                R.anim.set_popu_up_out);
        fvGoodsSku.startAnimation(animationRightOut);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void onNumber(int number) {
        this.addGoodsNumber = number;
        if (skuBean != null) {
            tvGoodsSkuMoney.setText(ViewUtil.noNullMoney((Double.parseDouble(skuBean.getGoods_price()) * number) + "".trim()));
        }
    }

    public interface SelectGoodsSkulistener {
        void onGoodsSku(int type, GoodsInfoEntity.CombinationListBean bean, int number);
    }

    public ShowGoodsSkuPopu(Context context, GoodsInfoEntity entity, GoodsInfoEntity.CombinationListBean skuBean, int type, SelectGoodsSkulistener skulistener) {
        this.skulistener = skulistener;
        this.entity = entity;
        this.context = context;
        mSkutype = type;
        this.skuBean = skuBean;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(context).inflate(R.layout.view_goods_sku, null);
        initView(view);
        // TYPE_ADDCAR shows only the add-to-cart button and TYPE_BUY shows only the buy button;
        // any other type shows both.
        if (mSkutype == TYPE_ADDCAR) {
            tvBuy.setVisibility(View.GONE);
        } else if (mSkutype == TYPE_BUY) {
            tvAddCar.setVisibility(View.GONE);
        }
        Animation animationRightIn = AnimationUtils.loadAnimation(this.context,
                R.anim.set_popu_button_in);
        fvGoodsSku.startAnimation(animationRightIn);
        setOnDismissListener(this);
        initSku();
        // Each event names a group position, a child position within that group, and the uuid of
        // that child, and refreshData applies them.
        mSubscription = RxBus.getInstance().
                toObserverable(GoodsSkuEvent.class).
                subscribe(new Action1<GoodsSkuEvent>() {
                    @Override
                    public void call(GoodsSkuEvent goodsSkuEvent) {
                        refreshData(goodsSkuEvent.pistion, goodsSkuEvent.childPistion, goodsSkuEvent.uuid);
                    }

                });
        setContentView(view);
    }

    private void initView(View view) {
        tvGoodsSkuTitle = (TextView) view.findViewById(R.id.tvGoodsSkuTitle);
        tvGoodsSkuMoney = (TextView) view.findViewById(R.id.tvGoodsSkuMoney);
        rvSkuFather = (RecyclerView) view.findViewById(R.id.rvSkuFather);
        fvGoodsSku = (FrameLayout) view.findViewById(R.id.fvGoodsSku);
        tvNumber = (TextView) view.findViewById(R.id.tvNumber);
        tvGoodsSkuinfo = (TextView) view.findViewById(R.id.tvGoodsSkuinfo);
        ivDismiss = (ImageView) view.findViewById(R.id.ivDismiss);
        ivDismiss.setOnClickListener(this);
        tvAddCar = (TextView) view.findViewById(R.id.tvAddCar);
        tvAddCar.setOnClickListener(this);
        tvBuy = (TextView) view.findViewById(R.id.tvBuy);
        tvBuy.setOnClickListener(this);
        svGoodsSkuPhoto = (SimpleDraweeView) view.findViewById(R.id.svGoodsSkuPhoto);
        nvNumber = (NumberChangesView) view.findViewById(R.id.number);
        nvNumber.setNumber("1");
        nvNumber.setListener(this);
        // The image address is a fixed base URL followed by the entity's cover path.
        new ImageLoadFresco.LoadImageFrescoBuilder(context, svGoodsSkuPhoto, "http://app.shop.example/file/path/" + entity.getGoods_image_cover()).build();
        tvGoodsSkuTitle.setText(entity.getGoods_name());
        // Without a starting combination, the info, price and stock views keep their layout text
        // until a full choice matches one.
        if (skuBean != null) {
            tvGoodsSkuinfo.setText(skuBean.getCombination_name());
            tvGoodsSkuMoney.setText(ViewUtil.noNullMoney((Double.parseDouble(skuBean.getGoods_price()) * addGoodsNumber) + "".trim()));
            tvNumber.setText("库存" + skuBean.getGoods_num() + "件");
        }
    }

    private void initSku() {
        manager = new LinearLayoutManager(context);
        rvSkuFather.setLayoutManager(manager);
        mAdapter = new GoodsSkuAdapter(entity.getAttribute());
        rvSkuFather.setAdapter(mAdapter);
        dismiss();
    }

    /**
     * Cancel reports even when skuBean is null. Add and buy report and close only after isNext
     * passes.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDismiss:
                skulistener.onGoodsSku(TYPE_CANCLE, skuBean, addGoodsNumber);
                dismiss();
                break;
            case R.id.tvAddCar:
                if (isNext()) {
                    skulistener.onGoodsSku(TYPE_ADDCAR, skuBean, addGoodsNumber);
                    dismiss();
                }
                break;
            case R.id.tvBuy:
                if (isNext()) {
                    skulistener.onGoodsSku(TYPE_BUY, skuBean, addGoodsNumber);
                    dismiss();
                }
                break;
        }
    }

    /**
     * The checks run in order, and the first failure shows its toast and returns false. For
     * example, with every group chosen, stock 2 and quantity 3, only the stock toast appears.
     */
    private boolean isNext() {
        if (!isSelectSku()) {
            ToastUitl.showShort("请完善商品参数");
        } else if (skuBean == null) {
            ToastUitl.showShort("没有找到匹配的商品");
        } else if (addGoodsNumber > skuBean.getGoods_num()) {
            ToastUitl.showShort("哎呀,库存不足了!");
        } else {
            return true;
        }
        return false;
    }

    // true only if every attribute group has a checked child
    private boolean isSelectSku() {
        // An empty attribute list gives false. A group with no children leaves the result from the
        // group before it unchanged.
        boolean isSelect = false;
        if (entity == null || entity.getAttribute() == null) return false;
        for (int i = 0; i < entity.getAttribute().size(); i++) {
            for (int j = 0; j < entity.getAttribute().get(i).getChildren().size(); j++) {
                if (entity.getAttribute().get(i).getChildren().get(j).ischeck()) {
                    isSelect = true;
                    break;
                } else {
                    isSelect = false;
                }
            }
            if (!isSelect) return isSelect;
        }
        return isSelect;
    }

    // builds the combination code of the checked children, e.g. "_12_34_"
    private String getSelectSkuUuid() {
        // Groups without a checked child add nothing. Uuids follow the order of the attribute
        // groups, so checked 12 and 34 match the code "_12_34_" but not "_34_12_".
        StringBuffer sku = new StringBuffer();
        sku.append("_");
        for (int i = 0; i < entity.getAttribute().size(); i++) {
            for (int j = 0; j < entity.getAttribute().get(i).getChildren().size(); j++) {
                if (entity.getAttribute().get(i).getChildren().get(j).ischeck()) {
                    sku.append(entity.getAttribute().get(i).getChildren().get(j).getUuid() + "_");
                    break;
                }
            }
        }
        return sku.toString();
    }

    private void getSelectSkuBean(String skuuuid) {
        // Cleared first so that no match leaves null, which isNext then reports. The first exact
        // match wins.
        skuBean = null;
        for (int i = 0; i < entity.getCombinationList().size(); i++) {
            if (skuuuid.equals(entity.getCombinationList().get(i).getCombination_code())) {
                skuBean = entity.getCombinationList().get(i);//获取到规格id
                break;
            }
        }
    }

    /**
     * In the event's group only the child at childpistion stays checked, and every child there is
     * enabled. In the other groups a child stays enabled only if some combination pairs it with
     * uuid; otherwise it is disabled and unchecked. For example, with uuid 12 and the codes
     * "_12_34_" and "_15_36_", child 34 stays enabled and child 36 is disabled.
     */
    private void refreshData(int postion, int childpistion, int uuid) {
        for (int i = 0; i < entity.getAttribute().size(); i++) {
            for (int j = 0; j < entity.getAttribute().get(i).getChildren().size(); j++) {
                if (i == postion) {
                    entity.getAttribute().get(i).getChildren().get(j).setIscheck(childpistion == j);
                    entity.getAttribute().get(i).getChildren().get(j).setNollSku(true);
                } else {
                    if (thanSuk(uuid, entity.getAttribute().get(i).getChildren().get(j).getUuid())) {
                        entity.getAttribute().get(i).getChildren().get(j).setNollSku(true);
                    } else {
                        entity.getAttribute().get(i).getChildren().get(j).setNollSku(false);
                        entity.getAttribute().get(i).getChildren().get(j).setIscheck(false);
                    }
                }
            }
        }
        // Redraws the groups before the combination is looked up again from the new checked state.
        mAdapter.notifyDataSetChanged();
        initSkuData();
    }

    // whether some combination contains both the selected uuid and the given child uuid
    private boolean thanSuk(int fatheruuid, int childuuid) {
        // Uuids are wrapped in underscores so that 1 does not match inside 12. The loop stops at
        // the first combination that holds both uuids.
        boolean flag = false;
        for (int k = 0; k < entity.getCombinationList().size(); k++) {
            String childAllUuid = entity.getCombinationList().get(k).getCombination_code();
            if (childAllUuid.contains("_" + fatheruuid + "_")) {
                flag = childAllUuid.contains("_" + childuuid + "_");
            }
            if (flag) {
                break;
            }
        }
        return flag;
    }

    /**
     * Runs only when every group has a checked child. With no matching combination it returns, and
     * the previous name, price and stock stay on screen while skuBean is null.
     */
    private void initSkuData() {
        if (isSelectSku()) {
            getSelectSkuBean(getSelectSkuUuid());
            if (skuBean == null) {
                return;
            }
            tvGoodsSkuinfo.setText(skuBean.getCombination_name());
            tvGoodsSkuMoney.setText(ViewUtil.noNullMoney((Double.parseDouble(skuBean.getGoods_price()) * addGoodsNumber) + "".trim()));
            tvNumber.setText("库存" + skuBean.getGoods_num() + "件");
        }
    }
}
