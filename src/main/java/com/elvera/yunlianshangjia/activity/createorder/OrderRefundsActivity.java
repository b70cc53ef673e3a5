/*
 * Submits a refund request for an order passed in as a UserOrderEntity.ListBean under
 * "order_info". Sending requires a non-blank reason. The request is posted with flow_type "2" and
 * the full order money. A "200" reply marks the bean with status 12, broadcasts it in an
 * OrderCompileEvent on RxBus and closes the screen.
 */
package com.elvera.yunlianshangjia.activity.createorder;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.entity.UserOrderEntity;
import com.elvera.yunlianshangjia.event.OrderCompileEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.ViewUtil;

/**
 * @name 申请退款
 */

public class OrderRefundsActivity extends BaseActivity {
    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tvOrderMoney)
    TextView tvOrderMoney;
    @BindView(R.id.evContent)
    EditText evContent;
    @BindView(R.id.tvSend)
    TextView tvSend;

    /**
     * Replaced by the intent extra in initView. initView skips the labels when the extra is null,
     * but httpSendWithdraw dereferences bean, so sending then fails.
     */
    UserOrderEntity.ListBean bean = new UserOrderEntity.ListBean();

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_refunds;
    }

    @Override
    public void initView() {
        setTitle("申请退款");

        bean = (UserOrderEntity.ListBean) getIntent().getSerializableExtra("order_info");
        if (bean != null) {
            tvOrderNo.setText("订单号:\t\t" + bean.getOrder_no());
            tvOrderMoney.setText("退款金额:\t" + ViewUtil.noNullMoney(bean.getOrder_money()));
        }
    }

    @OnClick(R.id.tvSend)
    public void onViewClicked() {
        // Trimming makes a whitespace-only reason count as empty. The same trimmed text is sent as
        // return_reason.
        if (evContent.getText().toString().trim().isEmpty()) {
            showToast("请补充退款说明");
        } else {
            httpSendWithdraw();
        }
    }

    private void httpSendWithdraw() {
        RetrofitClient.getInstance()
                .httpSendWithdraw(JsonString.getMap(
                        "user_name", YunlianApp.getUser_2().getUser_name(),
                        "user_phone", YunlianApp.getUser_2().getUser_phone(),
                        "order_id", bean.getUuid(),
                        "order_no", bean.getOrder_no(),
                        "shop_id", bean.getShop_id(),
                        "shop_name", bean.getShop_name(),
                        "flow_type", "2",
                        "return_reason", evContent.getText().toString().trim(),
                        "refund_money", bean.getOrder_money()),
                        new ProgressSubscriber<>(mContext, true, new OnNextListener<AbsObject>() {
                            @Override
                            public void onNext(AbsObject o) {
                                // code is compared as the string "200", so a null code would throw
                                // here.
                                if (o.code.equals("200")) {
                                    showToast("申请退款成功");
                                    // The status is set before the event is sent, so subscribers
                                    // receive the bean already marked 12. The return flow uses 11.
                                    bean.setOrder_status(12);
                                    RxBus.getInstance().send(new OrderCompileEvent(bean));
                                    finish();
                                } else {
                                    showToast("申请退款失败");
                                }
                            }

                            @Override
                            public void onErro(Throwable e) {

                            }
                        }));
    }
}
