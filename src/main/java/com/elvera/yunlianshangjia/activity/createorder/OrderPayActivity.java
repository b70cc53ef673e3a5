/*
 * Shows the payment screen for a freshly created order. initView reads an OrderPayInfo from the
 * "order_payinfo" extra, lists its goods, and fills a footer with the order number, quantity,
 * consignee and amounts. The pay button opens a PaySeleltDialog. Payment ends by one of two
 * routes: onPayCallBack, or a PayKeyEntity on RxBus whose type is START_IN_TO_ACTIVITY. Both open
 * OrderAllActivity with "where_in" false. Leaving through the title's left button or the back key
 * first asks for confirmation.
 */
package com.elvera.yunlianshangjia.activity.createorder;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.activity.mine.OrderAllActivity;
import com.elvera.yunlianshangjia.adapter.ShopSubmitAdpater;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.customview.PromptBoxDialog;
import com.elvera.yunlianshangjia.entity.OrderPayInfo;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.pay.OrderPayUtil;
import com.elvera.yunlianshangjia.pay.PayKeyEntity;
import com.elvera.yunlianshangjia.pay.PaySeleltDialog;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import rx.functions.Action1;

/**
 * 下单界面支付
 */

public class OrderPayActivity extends BaseActivity implements OrderPayUtil.OnPayListener {
    @BindView(R.id.rvRecylerView)
    RecyclerView rvRecylerView;
    @BindView(R.id.tvPay)
    TextView tvPay;
    ShopSubmitAdpater mAdapter;
    TextView tvOrderNo, tvOrderNumber, tvOrderMoney, tvUserPhone, tvUserName;
    /**
     * This default instance is replaced in initView. initData dereferences payInfo without a null
     * check, so the activity cannot work without the "order_payinfo" extra.
     */
    OrderPayInfo payInfo = new OrderPayInfo();

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay;
    }


    /**
     * Same confirmation as the back-key branch of onKeyDown. The activity finishes only when the
     * dialog reports false; otherwise the user stays on the page.
     */
    @Override
    public void onLeftClick() {
        new PromptBoxDialog(mContext)
                .setContent("是否离开支付页面?").setButtonLeft("放弃支付").setButtonRight("继续支付")
                .setClickListener(new PromptBoxDialog.ClickListener() {
                    @Override
                    public void Click(boolean flag) {
                        if (!flag) {
                            finish();
                        }
                    }
                }).show();
    }

    @Override
    public void initView() {
        setTitle("订单支付");

        payInfo = (OrderPayInfo) getIntent().getSerializableExtra("order_payinfo");

        // The adapter must exist before initFooter, because the footer is attached to it.
        mAdapter = new ShopSubmitAdpater(false);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        // Must run before initData, which writes into the footer TextViews; those fields stay null
        // until initFooter looks them up.
        initFooter();
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rvRecylerView.setAdapter(mAdapter);
        rvRecylerView.setLayoutManager(manager);

        initData();
        //支付回调
        mSubscription = RxBus.getInstance().toObserverable(PayKeyEntity.class)
                .subscribe(new Action1<PayKeyEntity>() {
                    @Override
                    public void call(PayKeyEntity entity) {
                        if (entity.getInPayType() == OrderPayUtil.START_IN_TO_ACTIVITY) {

                            Intent intent = new Intent(mContext, OrderAllActivity.class);
                            intent.putExtra("where_in", false);
                            startActivity(intent);
                        }
                    }
                });
    }

    private void initFooter() {
        // The footer is inflated with a null parent and added as an adapter footer, so it scrolls
        // after the last goods row.
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_order_pay_footer, null);
        tvOrderNo = v.findViewById(R.id.tvOrderNo);
        tvOrderNumber = v.findViewById(R.id.tvOrderNumber);
        tvOrderMoney = v.findViewById(R.id.tvOrderMoney);
        tvUserPhone = v.findViewById(R.id.tvUserPhone);
        tvUserName = v.findViewById(R.id.tvUserName);

        mAdapter.addFooterView(v);
    }

    private void initData() {
        // The footer and the pay button are filled from the same payInfo, so the list and the
        // amounts always describe one order.
        mAdapter.setNewData(payInfo.getEntityList());
        tvOrderNo.setText(payInfo.getOrderNo());

        tvOrderNumber.setText(payInfo.getGoodsNumber());
        tvUserPhone.setText(payInfo.getAddressEntity().getConsignee_tel());
        tvUserName.setText(payInfo.getAddressEntity().getConsignee());
        // getPayMoney and getFareMoney are strings parsed with Double.parseDouble. A null or
        // non-numeric value throws here and the screen is not filled. The label shows the pay
        // amount followed by the fare in parentheses.
        tvOrderMoney.setText(ViewUtil.doubleToString(Double.parseDouble(payInfo.getPayMoney())) + "元(运费:" +
                ViewUtil.doubleToString(Double.parseDouble(payInfo.getFareMoney())) + "元)");
        tvPay.setText("支付(" + ViewUtil.doubleToString(Double.parseDouble(payInfo.getPayMoney())) + "元)");
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is passed in and implements OrderPayUtil.OnPayListener, so results
                // can return through onPayCallBack. Amount, pay type and order number all come
                // from payInfo.
                new PaySeleltDialog(mContext, OrderPayActivity.this, OrderPayActivity.this)
                        .addPayData()
                        .setPayMoney(payInfo.getPayMoney())
                        .setPayType(payInfo.getPtype())
                        .setOrderNo(payInfo.getOrderNo())
                        .show();
            }
        });
    }

    @Override
    public void onPayCallBack(PayKeyEntity entity, boolean payFlag, String msg) {
        // payFlag is not consulted: success and failure both show msg and then open the order
        // list.
        showToast(msg);
        Intent intent = new Intent(mContext, OrderAllActivity.class);
        intent.putExtra("where_in", false);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key shows the leave-confirmation dialog. Other keys fall straight through
        // to the return.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            new PromptBoxDialog(mContext)
                    .setContent("是否离开支付页面?").setButtonLeft("放弃支付").setButtonRight("继续支付")
                    .setClickListener(new PromptBoxDialog.ClickListener() {
                        @Override
                        public void Click(boolean flag) {
                            if (!flag) {
                                finish();
                            }
                        }
                    }).show();
        }
        // Returns false for every key and never calls super, so this method reports no key as
        // handled.
        return false;
    }

}
