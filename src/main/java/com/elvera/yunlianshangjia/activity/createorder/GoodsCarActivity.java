/*
 * Shows the user's cart as a checkable list, with a select-all box, a checked total and a settle
 * button. BaseListActivity drives loading through getRequestdata, and its ProgressSubscriber
 * reports back to onNext or onErro; both end in compileMoney so the total and the select-all box
 * follow the data. Two RxBus subscriptions reload the list and recompute the total. The reload
 * subscription is stored in the inherited mSubscription, and the money one is released in
 * onDestroy. Clearing waits for a confirmation dialog and empties the adapter only after the
 * server call succeeds.
 */
package com.elvera.yunlianshangjia.activity.createorder;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivity;
import com.elvera.yunlianshangjia.adapter.ShopCarAdapter;
import com.elvera.yunlianshangjia.base.BaseListActivity;
import com.elvera.yunlianshangjia.customview.PromptBoxDialog;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.entity.ShopCarEntity;
import com.elvera.yunlianshangjia.event.RefreshShopCarEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.event.ShopCarMoneyEvent;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.OrderMoneyUtil;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 购物车. The lines come from httpShopCar grouped by shop. ShopCarAdapter writes checks and counts
 * back into the items and posts ShopCarMoneyEvent, on which the checked total is recomputed. The
 * checked lines go to SubmitOrderActivity with the same extras as "buy now".
 */
public class GoodsCarActivity extends BaseListActivity<List<ShopCarEntity>, ShopCarEntity> implements View.OnClickListener {

    CheckBox cbAll;
    TextView tvAllMoney;
    TextView tvSettle;

    /**
     * Separate from the inherited mSubscription, and unsubscribed in onDestroy.
     */
    Subscription mMoneySubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goodscar;
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new ShopCarAdapter();
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void getRequestdata(boolean isShowDialog) {
        // The whole cart for the current user comes back in one call. isShowDialog is passed to
        // ProgressSubscriber, and this activity receives its results.
        RetrofitClient.getInstance().httpShopCar(JsonString.getMap("user_id", YunlianApp.getUser_Id()),
                new ProgressSubscriber<>(mContext, isShowDialog, this));
    }

    @Override
    protected void initialize() {
        setTitle("购物车");
        // The right-hand title text offers clearing the cart.
        setTitle(tvTitleRight, "清空");
        // One request returns the whole cart, so there is no paging.
        ifRefresh(true, false);
        cbAll = (CheckBox) findViewById(R.id.cbAll);
        tvAllMoney = (TextView) findViewById(R.id.tvAllMoney);
        tvSettle = (TextView) findViewById(R.id.tvSettle);
        cbAll.setOnClickListener(this);
        tvSettle.setOnClickListener(this);
        // Adding to the cart on a goods page opened from here reloads the list.
        mSubscription = RxBus.getInstance().toObserverable(RefreshShopCarEvent.class).subscribe(new Action1<RefreshShopCarEvent>() {
            @Override
            public void call(RefreshShopCarEvent o) {
                // Reloads with false for isShowDialog.
                getRequestdata(false);
            }
        });
        mMoneySubscription = RxBus.getInstance().toObserverable(ShopCarMoneyEvent.class).subscribe(new Action1<ShopCarMoneyEvent>() {
            @Override
            public void call(ShopCarMoneyEvent o) {
                compileMoney();
            }
        });
        // Runs before any data arrives, so with an empty adapter the box is unticked and the total
        // is that of an empty list.
        compileMoney();
    }

    @Override
    public void onNext(List<ShopCarEntity> o) {
        // Replaces the shown lines, then recomputes so the total and the select-all box match the
        // new data.
        initData(o, false);
        compileMoney();
    }

    @Override
    public void onErro(Throwable e) {
        super.onErro(e);
        // Keeps the total and the select-all box in line with whatever the list still holds after
        // a failed load.
        compileMoney();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // "".trim() binds before the +, so the expression just turns the id into a string; both
        // extras are strings.
        startActivity(new Intent(mContext, GoodsInfoActivity.class)
                .putExtra("goods_uuid", mAdapter.getItem(position).getGoods_id() + "".trim())
                .putExtra("shop_uuid", mAdapter.getItem(position).getShop_id() + "".trim()));
    }

    @Override
    public void onMoreClick() {
        new PromptBoxDialog(mContext)
                .setContent("是否清空购物车?")
                .setButtonLeft("立即清空").setButtonRight("取消")
                .setClickListener(new PromptBoxDialog.ClickListener() {
                    @Override
                    public void Click(boolean flag) {
                        // The left button clears.
                        if (!flag) {
                            httpClearShopCar();
                        }
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cbAll:
                // The box's state is read after the click has toggled it and copied to every line,
                // so select-all also unchecks every line.
                for (ShopCarEntity entity : mAdapter.getData()) {
                    entity.setCheck(cbAll.isChecked());
                }
                // Redraws every row so the item checkboxes show the new state.
                mAdapter.notifyDataSetChanged();
                compileMoney();
                break;
            case R.id.tvSettle:
                List<ShopCarEntity> list = getCheckList();
                if (list.size() == 0) {
                    showToast("请选择商品");
                } else {
                    // Total piece count of the checked lines; for example, lines with 2 and 3
                    // pieces give 5.
                    int number = 0;
                    for (ShopCarEntity entity : list) {
                        number += entity.getGoods_num();
                    }
                    Intent intent = new Intent(mContext, SubmitOrderActivity.class);
                    // The list travels as Serializable, so ShopCarEntity has to be serializable.
                    intent.putExtra("shop_car_data", (Serializable) list);
                    // getOrderMoney returns a string that is parsed here; a non-numeric value
                    // would throw NumberFormatException.
                    intent.putExtra("shop_car_money", Double.parseDouble(OrderMoneyUtil.getOrderMoney(list, false)));
                    intent.putExtra("shop_car_maxnumber", number);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The checked lines in list order, so runs of one shop stay together for SubmitOrderActivity.
     */
    private List<ShopCarEntity> getCheckList() {
        List<ShopCarEntity> list = new ArrayList<>();
        for (ShopCarEntity entity : mAdapter.getData()) {
            if (entity.isCheck()) {
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * Shows the goods total of the checked lines (freight is added when the order is made) and
     * ticks "all" only when every line is checked.
     */
    private void compileMoney() {
        List<ShopCarEntity> list = getCheckList();
        // Ticked only when at least one line exists and all are checked. An empty cart leaves it
        // unticked, where 0 == 0 alone would tick it.
        cbAll.setChecked(list.size() > 0 && list.size() == mAdapter.getData().size());
        // Uses the same getOrderMoney call with false as the settle step, so the shown total
        // matches the amount handed to SubmitOrderActivity.
        tvAllMoney.setText("合计:" + ViewUtil.noNullMoney(OrderMoneyUtil.getOrderMoney(list, false)));
    }

    /**
     * 清空购物车
     */
    private void httpClearShopCar() {
        RetrofitClient.getInstance().httpClearShopCar(JsonString.getMap("user_id", YunlianApp.getUser_Id()),
                new ProgressSubscriber<AbsObject>(mContext, true, new OnNextListener<AbsObject>() {
                    @Override
                    public void onNext(AbsObject o) {
                        // Empties the adapter locally instead of reloading, then resets the total
                        // and the box.
                        mAdapter.setNewData(new ArrayList<ShopCarEntity>());
                        compileMoney();
                    }

                    // A failed clear leaves the list as it was.
                    @Override
                    public void onErro(Throwable e) {

                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard skips unsubscribing when it never subscribed or is already released.
        if (mMoneySubscription != null && !mMoneySubscription.isUnsubscribed()) {
            mMoneySubscription.unsubscribe();
        }
    }
}
