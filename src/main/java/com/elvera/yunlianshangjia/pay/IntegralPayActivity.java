/*
 * Shows a points-plus-cash payment screen for an IntegralPayEntity passed in the Intent under
 * "integral_pay", and lets the user pay the cash part through PaySeleltDialog. The dialog opens
 * with the points option hidden and integral pay switched on, so its pay-key request is sent as
 * combined. On a successful result the screen finishes and re-broadcasts the PayKeyEntity on
 * RxBus. The screen also closes whenever a PayKeyEntity arrives on RxBus.
 */
package com.elvera.yunlianshangjia.pay;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import rx.functions.Action1;

public class IntegralPayActivity extends BaseActivity implements OrderPayUtil.OnPayListener {


    @BindView(R.id.tvMaxIntergral)
    TextView tvMaxIntergral;
    @BindView(R.id.tvXiaofeiInterfral)
    TextView tvXiaofeiInterfral;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvPay)
    TextView tvPay;
    /**
     * This default instance is replaced in initView by the Intent extra.
     */
    IntegralPayEntity entity = new IntegralPayEntity();

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_pay;
    }

    @Override
    public void initView() {
        setTitle("积分支付");
        entity = (IntegralPayEntity) getIntent().getSerializableExtra("integral_pay");
        if (entity != null) {
            tvMaxIntergral.setText("当前积分:" + entity.getIntegral());
            tvXiaofeiInterfral.setText("消费积分" + entity.getTotal());
            tvMoney.setText("需要支付" + ViewUtil.noNullMoney(entity.getChajia()));
            tvPay.setText("支付" + ViewUtil.noNullMoney(entity.getChajia()));
        }
        // Any PayKeyEntity sent on RxBus closes this screen, including the one onPayCallBack
        // sends; the subscription is kept in the inherited mSubscription field.
        mSubscription = RxBus.getInstance().toObserverable(PayKeyEntity.class).subscribe(new Action1<PayKeyEntity>() {
            @Override
            public void call(PayKeyEntity entity) {
                finish();
            }
        });
    }


    @OnClick(R.id.tvPay)
    public void onViewClicked() {
        // setIntegralShow(false) comes before addPayData because addPayData reads that flag while
        // building rows; setIntegralPay(true) makes the dialog tag its request as "combin".
        new PaySeleltDialog(mContext, this, this)
                .setIntegralShow(false)
                .setIntegralPay(true)
                .setInType(entity.getInPayType())
                .setOrderInfo(entity.getOrderPostion(), entity.getOrderType())
                .addPayData()
                .setPayMoney(entity.getChajia())
                .setPayType(entity.getPtype())
                .setOrderNo(entity.getOrder_no())
                .show();
    }

    @Override
    public void onPayCallBack(PayKeyEntity entity, boolean payFlag, String msg) {
        showToast(msg);
        // finish is called before the send, and the RxBus subscriber above would call finish again
        // on receiving this entity.
        if (payFlag) {
            finish();
            RxBus.getInstance().send(entity);
        }
    }
}
