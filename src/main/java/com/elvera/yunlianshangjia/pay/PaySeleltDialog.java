/*
 * Bottom-sheet dialog that lists payment methods, lets the user tick one and starts payment for an
 * order. Callers configure it through chained setters, call addPayData, then show it; the stored
 * fields are read when the pay button is tapped. Tapping the amount button finds the ticked row
 * and acts on its title. It either requests a pay key and hands it to OrderPayUtil, or requests a
 * points quote and opens IntegralPayActivity. The dialog dismisses itself right after issuing the
 * request, and results go to the caller's OnPayListener.
 */
package com.elvera.yunlianshangjia.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.PaySelectAdapter;
import com.elvera.yunlianshangjia.entity.PaySelectEntity;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.ToastUitl;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class PaySeleltDialog extends Dialog implements BaseQuickAdapter.OnItemClickListener {
    RecyclerView rvPay;
    private PaySelectAdapter mAdapter;
    private TextView tvPayMoney;
    protected Subscription mSubscription = null;
    private Activity activity;
    /**
     * Sent unchanged with both the pay-key and the points-quote requests.
     */
    private String ptype = "0";
    private String order_no = "";
    /**
     * In the default activity entry, order position and type are not copied to the pay entity.
     */
    private int inPayType = OrderPayUtil.START_IN_TO_ACTIVITY;
    /**
     * Stays -1 until setOrderInfo is called; it is read only for list entry.
     */
    private int postion = -1;
    private String orderType = "";
    /**
     * When false, addPayData leaves out the points-plus-cash row, so this must be set before
     * addPayData.
     */
    private boolean integralShow = true;
    /**
     * When true, the pay-key request sends "combin", and OrderPayUtil confirms through the
     * combined endpoint.
     */
    private boolean integralPay = false;
    OrderPayUtil.OnPayListener listener;

    public PaySeleltDialog(@NonNull Context context, Activity activity, OrderPayUtil.OnPayListener listener) {
        super(context, R.style.PayDialogStyle);
        this.activity = activity;
        this.listener = listener;
        // The view is built here so chained setters such as setPayMoney can already use
        // tvPayMoney.
        initView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private void initView() {
        setCanceledOnTouchOutside(false);//设置点击外部不影响弹窗
        getWindow().setGravity(Gravity.BOTTOM);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_select_pay, null);
        tvPayMoney = view.findViewById(R.id.tvPayMoney);
        tvPayMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount text also acts as the pay button; with no row ticked, a toast appears
                // and the dialog stays open.
                PaySelectEntity entity = getPay();
                if (entity != null) {
                    startPay(entity);
                } else {
                    ToastUitl.showShort("请选择支付方式");
                }
            }
        });
        rvPay = view.findViewById(R.id.rvPay);
        rvPay.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new PaySelectAdapter();
        mAdapter.setOnItemClickListener(this);
        rvPay.setAdapter(mAdapter);
        rvPay.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Match-parent width makes the sheet span the bottom of the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

    }

    public PaySeleltDialog addPayData() {
        List<PaySelectEntity> entities = new ArrayList<>();
        String[] title = getContext().getResources().getStringArray(R.array.PayTitleArray);
        TypedArray icon = getContext().getResources().obtainTypedArray(R.array.PayIconArray);
        // Titles and icons come from two parallel resource arrays read at the same index. For
        // example, with three titles where the third is the points-plus-cash one and integralShow
        // false, two rows result.
        for (int i = 0; i < title.length; i++) {
            if (!title[i].equals("积分加现金") || integralShow) {
                PaySelectEntity entity = new PaySelectEntity();
                entity.setTitle(title[i]);
                // Falls back to the Alipay icon when the icon array has no resource at this index.
                entity.setPayIcon(icon.getResourceId(i, R.drawable.ic_pay_zhifubao));
                entity.setChick(false);
                entities.add(entity);
            }

        }
        // A TypedArray has to be recycled once its values are read.
        icon.recycle();
        mAdapter.setNewData(entities);
        return this;
    }

    public PaySeleltDialog setOrderInfo(int postion, String orderType) {
        this.postion = postion;
        this.orderType = orderType;
        return this;
    }

    public PaySeleltDialog setInType(int inPayType) {
        this.inPayType = inPayType;
        return this;
    }

    /**
     * Replaces the rows with caller-supplied ones; startPay matches their titles, so only the
     * three titles it knows start a payment.
     */
    public PaySeleltDialog addPayData(List<PaySelectEntity> entities) {
        mAdapter.setNewData(entities);
        return this;
    }

    public PaySeleltDialog setPayMoney(String money) {
        // Double.parseDouble throws NullPointerException for null and NumberFormatException for
        // non-numeric text, so money must be a number string.
        tvPayMoney.setText("支付" + ViewUtil.doubleToString(Double.parseDouble(money)) + "元");
        return this;
    }

    public PaySeleltDialog setPayType(String ptype) {
        this.ptype = ptype;
        return this;
    }


    public PaySeleltDialog setOrderNo(String order_no) {
        this.order_no = order_no;
        return this;
    }

    public PaySeleltDialog setIntegralShow(boolean integralShow) {
        this.integralShow = integralShow;
        return this;
    }

    public PaySeleltDialog setIntegralPay(boolean integralPay) {
        this.integralPay = integralPay;
        return this;
    }

    /**
     * Selecting ticks the clicked row, unticks all others and redraws the list; unselecting clears
     * only that row. As long as rows start unticked, at most one row is ticked.
     */
    private void compileView(boolean chick, int postion) {
        if (chick) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                mAdapter.getData().get(i).setChick(postion == i);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.getData().get(postion).setChick(false);
            mAdapter.notifyItemChanged(postion);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicking a ticked row unticks it; clicking an unticked row selects it.
        boolean chick = !mAdapter.getData().get(position).isChick();
        compileView(chick, position);
    }

    /**
     * Returns the first ticked row, or null when none is ticked.
     */
    private PaySelectEntity getPay() {
        PaySelectEntity entity = null;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getItem(i).isChick()) {
                entity = mAdapter.getItem(i);
                break;
            }
        }
        return entity;
    }

    private void startPay(PaySelectEntity entity) {

        // A title outside these three cases starts nothing, but the dialog is still dismissed.
        switch (entity.getTitle()) {
            case "支付宝支付":
                httpPayInfo("alipay_app", OrderPayUtil.TYPE_PAY_ZHIFUBAO);
                break;
            case "微信支付":
                httpPayInfo("wx_app", OrderPayUtil.TYPE_PAY_WEIXIN);
                break;
            case "积分加现金":
                httpIntergralPay();
                break;
        }
        // The dialog is dismissed before the response arrives; the callbacks only use captured
        // fields, the activity and the listener.
        dismiss();

    }

    private void httpPayInfo(String mark, int payType) {
        // mark names the payment channel for the server; the fourth argument is "combin" for
        // integral pay and empty otherwise.
        RetrofitClient.getInstance().httpPayKey(mark, order_no, ptype, integralPay ? "combin" : "", new ProgressSubscriber<PayKeyEntity>(getContext(), true, new OnNextListener<PayKeyEntity>() {
            @Override
            public void onNext(PayKeyEntity o) {
                // A null body ends silently, with no listener call.
                if (o != null) {
                    // Stamps client-side context onto the server's pay key so OrderPayUtil and the
                    // listener get the order number, channel and combined flag.
                    o.setInPayType(inPayType);
                    o.setOrder_no(order_no);
                    o.setPayType(payType);
                    o.setIntegralPay(integralPay);
                    // Both branches create OrderPayUtil; list entry also copies position and order
                    // type into the entity.
                    if (inPayType == OrderPayUtil.START_IN_TO_ACTIVITY) {
                        new OrderPayUtil(o, activity, listener);
                    } else {
                        o.setOrderPostion(postion);
                        o.setOrderType(orderType);
                        new OrderPayUtil(o, activity, listener);
                    }
                }

            }

            @Override
            public void onErro(Throwable e) {
                if (listener != null) {
                    // Failure is reported with a null entity, so listeners must handle a null
                    // first argument.
                    listener.onPayCallBack(null, false, "支付失败");
                }
            }
        }));
    }

    private void httpIntergralPay() {
        RetrofitClient.getInstance().httpIntergralPay(order_no, ptype, new ProgressSubscriber<IntegralPayEntity>(getContext(), true, new OnNextListener<IntegralPayEntity>() {
            @Override
            public void onNext(IntegralPayEntity o) {
                // An integral above zero opens the points screen with this quote; zero or less
                // only shows a toast.
                if (o.getIntegral() > 0) {
                    o.setInPayType(inPayType);
                    o.setOrder_no(order_no);
                    o.setPtype(ptype);
                    if (inPayType == OrderPayUtil.START_IN_TO_LISTVIWE) {
                        o.setOrderPostion(postion);
                        o.setOrderType(orderType);
                    }
                    // The quote travels as a Serializable extra under "integral_pay", which is the
                    // key IntegralPayActivity reads.
                    Intent intent=new Intent(getContext(),IntegralPayActivity.class);
                    intent.putExtra("integral_pay",o);
                    getContext().startActivity(intent);

                } else {
                    ToastUitl.showShort("积分不足,请选择其他支付方式");
                }

            }

            @Override
            public void onErro(Throwable e) {
            }
        }));
    }
}
