/*
 * Shows one order passed in as a serialized object and lets the user act on it according to its
 * status. initView fills the goods list and the status-independent fields in initData, then
 * compileViiew sets the status text and the two action buttons. onClick routes clicks by view id
 * and then by order status. The shared bean holds all state: a payment success, a confirmed
 * receipt or a cancellation changes its status locally and then redraws or closes the screen.
 * Status changes made here are broadcast on RxBus as OrderCompileEvent, and an incoming event with
 * status 11 or 12 closes this screen.
 */
package com.elvera.yunlianshangjia.activity.createorder;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.activity.mine.OrderCommentActivity;
import com.elvera.yunlianshangjia.adapter.OrderGoodsAdapter;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.customview.PromptBoxDialog;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.entity.UserOrderEntity;
import com.elvera.yunlianshangjia.event.OrderCompileEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.pay.OrderPayUtil;
import com.elvera.yunlianshangjia.pay.PayKeyEntity;
import com.elvera.yunlianshangjia.pay.PaySeleltDialog;
import com.elvera.yunlianshangjia.utils.PermissionsUtils;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import rx.Subscription;
import rx.functions.Action1;

public class OrderInfoActivity extends BaseActivity implements View.OnClickListener, OrderPayUtil.OnPayListener {
    @BindView(R.id.tvAddressInfo)
    TextView tvAddressInfo;
    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tvUserInfo)
    TextView tvUserInfo;
    @BindView(R.id.tvPeisongInfo)
    TextView tvPeisongInfo;
    @BindView(R.id.rvGoodsList)
    RecyclerView rvGoodsList;
    @BindView(R.id.tvPayInfo)
    TextView tvPayInfo;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvBeizhu)
    TextView tvBeizhu;
    @BindView(R.id.tvFapiao)
    TextView tvFapiao;
    @BindView(R.id.dvLeftView)
    TextView dvLeftView;
    @BindView(R.id.dvRightView)
    TextView dvRightView;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.tvOrderMoney)
    TextView tvOrderMoney;
    @BindView(R.id.tvShopTel)
    TextView tvShopTel;

    /**
     * The order being shown. initView replaces this placeholder with the "order_info" extra, and
     * status changes are written straight into it, so the refund and return screens receive the
     * updated object.
     */
    UserOrderEntity.ListBean bean = new UserOrderEntity.ListBean();

    /**
     * Only this subscription is released in onDestroy; the pay-result subscription is kept in the
     * inherited mSubscription.
     */
    private Subscription mCompileSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_orderinfo;
    }

    @Override
    public void initView() {
        setTitle("订单详情");

        // The caller must pass a UserOrderEntity.ListBean under "order_info"; every later step
        // reads from it.
        bean = (UserOrderEntity.ListBean) getIntent().getSerializableExtra("order_info");

        OrderGoodsAdapter adapter = new OrderGoodsAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvGoodsList.setLayoutManager(manager);
        rvGoodsList.setAdapter(adapter);
        adapter.setNewData(bean.getListDetail());

        dvLeftView.setOnClickListener(this);
        dvRightView.setOnClickListener(this);
        tvPeisongInfo.setOnClickListener(this);
        tvShopTel.setOnClickListener(this);
        // initData fills the fields that do not depend on status, and compileViiew, which is rerun
        // whenever the status changes, fills those that do.
        initData();
        compileViiew();

        mCompileSubscription = RxBus.getInstance().toObserverable(OrderCompileEvent.class).subscribe(new Action1<OrderCompileEvent>() {
            @Override
            public void call(OrderCompileEvent orderCompileEvent) {
                // Only status 11 or 12 closes the screen; the -1 and 10 events this screen sends
                // itself in httpUpdOrder do not match, so they never close it through this path.
                if (orderCompileEvent.bean.getOrder_status() == 11 || orderCompileEvent.bean.getOrder_status() == 12) {
                    finish();
                }
            }
        });

        mSubscription = RxBus.getInstance().toObserverable(PayKeyEntity.class).subscribe(new Action1<PayKeyEntity>() {
            @Override
            public void call(PayKeyEntity entity) {
                // 该支付类型的回调表示支付成功
                if (entity.getInPayType() == OrderPayUtil.START_IN_TO_ACTIVITY) {
                    showToast("支付成功");
                    // Same local update as a successful onPayCallBack: status 1, then a redraw
                    // that hides both action buttons.
                    bean.setOrder_status(1);
                    compileViiew();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompileSubscription != null && !mCompileSubscription.isUnsubscribed()) {
            mCompileSubscription.unsubscribe();
        }
    }

    private void initData() {
        tvOrderNo.setText("订单号:" + bean.getOrder_no());
        tvAddressInfo.setText(bean.getAddress());
        tvOrderMoney.setText("订单总价:\t￥" + bean.getPayment_money() + "(运费:￥" + bean.getFreight_price() + ")");
        tvUserInfo.setText(bean.getConsignee() + "\t" + bean.getConsignee_tel());
        tvPayInfo.setText("支付方式:\t" + ViewUtil.noNullString(bean.getPayment()));
        // A null or empty remark shows only the label; otherwise the label, a tab and the remark.
        tvBeizhu.setText((bean.getRemark() == null || bean.getRemark().isEmpty()) ? "备注" : "备注\t" + bean.getRemark());
        tvShopName.setText(bean.getShop_name());
        tvShopTel.setText("店铺电话:\t" + ViewUtil.noNullString(bean.getShop_tel()));
        // With no invoice name only the label is shown; otherwise invoice_type 0 picks the
        // ordinary-invoice text and any other value the VAT text, followed by the name. For
        // example, type 1 with name "A" gives the label, a tab, the VAT text with its trailing
        // spaces, then "A".
        tvFapiao.setText((bean.getInvoice_name() == null || bean.getInvoice_name().isEmpty()) ? "发票" : "发票\t" + ((bean.getInvoice_type() == 0) ? "普通发票" : "增值税发票    ") + bean.getInvoice_name());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPeisongInfo://物流信息
                // The tracking screen needs all three of courier name, company code and tracking
                // number; if any is null or empty, only a toast is shown.
                if (bean.getLogistics_company_name() == null || bean.getLogistics_company_name().isEmpty() || bean.getCompany_code() == null || bean.getCompany_code().isEmpty() || bean.getLogistics_no() == null || bean.getLogistics_no().isEmpty()) {
                    showToast("获取物流信息失败");
                    break;
                }
                Intent intent = new Intent(mContext, LogisticsActivity.class);
                intent.putExtra("logistics_name", bean.getLogistics_company_name());
                intent.putExtra("logistics_code", bean.getCompany_code());
                intent.putExtra("logistics_no", bean.getLogistics_no());
                startActivity(intent);
                break;
            case R.id.tvShopTel://店铺电话
                // With no shop phone the click does nothing.
                if (bean.getShop_tel()==null||bean.getShop_tel().isEmpty())break;
                PermissionsUtils.getPermissons();
                // Without the READ_PHONE_STATE permission, the user is offered this app's system
                // settings page instead of the dialer.
                boolean isTelPermissions = PermissionsUtils.isHavePermissions(mContext, Manifest.permission.READ_PHONE_STATE);
                if (!isTelPermissions) {
                    new PromptBoxDialog(mContext).setBoxInfo("拨号权限不可用", "请允许云联商家使用拨号权限,是否跳转设置页?")
                            .setButtonLeft("下次再说")
                            .setButtonRight("立即跳转")
                            .setClickListener(new PromptBoxDialog.ClickListener() {
                                @Override
                                public void Click(boolean flag) {
                                    if (flag) {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // A package-scheme URI carrying this app's package name
                                        // tells the details-settings screen which app to open.
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                }
                            })
                            .show();
                } else {
                    // ACTION_DIAL opens the dialer with the number filled in; the user still has
                    // to place the call.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getShop_tel()));
                    startActivity(dialIntent);
                }
                break;
            case R.id.dvLeftView://左侧按钮
                // The left button acts on statuses 0, 1 and 10; any other status is ignored.
                switch (bean.getOrder_status()) {
                    case 0://待付款
                        new PromptBoxDialog(mContext).setContent("您确定取消当前订单?")
                                .setButtonLeft("确定取消")
                                .setButtonRight("点错了")
                                .setClickListener(new PromptBoxDialog.ClickListener() {
                                    @Override
                                    public void Click(boolean flag) {
                                        // Proceeds on a false flag, unlike the settings prompt
                                        // above, which proceeds on true; it sends status -1, and
                                        // success closes the screen.
                                        if (!flag) httpUpdOrder(-1, bean.getUuid());
                                    }
                                }).show();
                        break;
                    case 1://待发货
                        new PromptBoxDialog(mContext).setContent("您确定申请退款吗?")
                                .setButtonLeft("确定")
                                .setButtonRight("点错了")
                                .setClickListener(new PromptBoxDialog.ClickListener() {
                                    @Override
                                    public void Click(boolean flag) {
                                        if (!flag) {
                                            // Hands the whole order to the refund screen under the
                                            // same "order_info" key this screen reads.
                                            Intent intent = new Intent(mContext, OrderRefundsActivity.class);
                                            intent.putExtra("order_info", bean);
                                            startActivity(intent);
                                        }
                                    }
                                }).show();
                        break;
                    case 10://已完成
                        new PromptBoxDialog(mContext).setContent("您确定申请退货?")
                                .setButtonLeft("确定")
                                .setButtonRight("点错了")
                                .setClickListener(new PromptBoxDialog.ClickListener() {
                                    @Override
                                    public void Click(boolean flag) {
                                            // Opens the return screen with the order, again on a
                                            // false flag.
                                            if (!flag){
                                                if(!flag){
                                                    Intent intent = new Intent(mContext, OrderReturnActivity.class);
                                                    intent.putExtra("order_info", bean);
                                                    startActivity(intent);
                                                }
                                            }
                                    }
                                }).show();
                        break;

                }
                break;
            case R.id.dvRightView://右侧按钮
                switch (bean.getOrder_status()) {
                    case 0://待付款
                        // Opens the payment chooser for this order number and amount; this
                        // activity, an OrderPayUtil.OnPayListener, is passed in, and results come
                        // back through onPayCallBack.
                        new PaySeleltDialog(mContext, this, this)
                                .addPayData()
                                .setOrderNo(bean.getOrder_no())
                                .setPayMoney(bean.getPayment_money())
                                .show();
                        break;
                    case 1://待发货
                        // Shows only a toast; no request is made.
                        showToast("我要催单");
                        break;
                    case 2://待收货
                        // Confirming receipt sends status 10; on success the screen redraws in the
                        // completed state.
                        httpUpdOrder(10, bean.getUuid());
                        break;
                    case 10://已完成
                        // Opens the comment screen without passing the order.
                        startActivity(new Intent(mContext, OrderCommentActivity.class));
                        break;
                }
                break;
        }
    }

    @Override
    public void onPayCallBack(PayKeyEntity entity, boolean payFlag, String msg) {
        // The message is shown on success and failure alike; only success moves the order to
        // status 1 and redraws.
        showToast(msg);
        if (payFlag) {
            bean.setOrder_status(1);
            compileViiew();
        }
    }

    /**
     * 页面展示
     */
    private void compileViiew() {
        // Sets the status title and the delivery line; statuses other than 0, 1, 2 and 10 leave
        // both unchanged.
        switch (bean.getOrder_status()) {
            case 0://待付款
                tvOrderStatus.setText("待付款");
                tvPeisongInfo.setText("配送信息\t亲,付款后才能发货哟!");
                // Disabling the delivery line stops the tracking screen from opening before
                // shipment; nothing in this class enables it again.
                tvPeisongInfo.setEnabled(false);
                break;
            case 1://待发货
                tvOrderStatus.setText("待发货");
                tvPeisongInfo.setText("配送信息\t宝贝尚未发货");
                tvPeisongInfo.setEnabled(false);
                break;
            case 2://待收货
                tvOrderStatus.setText("待收货");
                tvPeisongInfo.setText("配送信息\t宝贝已发货(" + bean.getLogistics_company_name() + ")");
                break;
            case 10://已完成
                tvOrderStatus.setText("已完成");
                tvPeisongInfo.setText("配送信息\t宝贝已送达,已确认收货\t(" + bean.getLogistics_company_name() + ")");
                break;
        }

        // Visibility is only ever restored for the left button, in status 10. For example, going
        // from 2 to 10 after confirming receipt keeps the right button, now with the comment
        // label, and shows the left button only when is_refund is "1".
        switch (bean.getOrder_status()) {
            case 0://待付款
                dvLeftView.setText("取消订单");
                dvRightView.setText("立即付款");
                break;
            case 1://待发货
                dvLeftView.setVisibility(View.GONE);
                dvRightView.setVisibility(View.GONE);
                break;
            case 2://待收货
                dvLeftView.setVisibility(View.GONE);
                dvRightView.setText("确认收货");
                dvRightView.setBackgroundColor(getResources().getColor(R.color.actionBarColor));
                dvRightView.setTextColor(Color.WHITE);
                break;
            case 10://已完成
                dvRightView.setText("去评价");
                // is_refund must equal the string "1" to offer a return; null or any other value
                // hides both buttons.
                if (bean.getIs_refund()!=null&&bean.getIs_refund().equals("1")){
                    dvLeftView.setText("申请退货");
                    dvLeftView.setVisibility(View.VISIBLE);
                }else {
                    dvLeftView.setVisibility(View.GONE);
                    dvRightView.setVisibility(View.GONE);
                    dvRightView.setBackgroundColor(getResources().getColor(R.color.actionBarColor));
                }

                break;

        }
    }

    /**
     * 修改订单状态
     *
     * @param status 新的订单状态
     * @param id     订单uuid
     */
    private void httpUpdOrder(final int status, int id) {
        // Sends the new status and the order uuid; only the success callback changes local state.
        RetrofitClient.getInstance().httpUpdOrder(JsonString.getMap("order_status", status, "uuid", id), new ProgressSubscriber(mContext, true, new OnNextListener<AbsObject>() {
            @Override
            public void onNext(AbsObject o) {
                // The local status is updated before the broadcast, so listeners see the new value
                // in the shared bean.
                bean.setOrder_status(status);
                RxBus.getInstance().send(new OrderCompileEvent(bean));
                // -1 closes the screen and 10 redraws it; any other status is only stored and
                // broadcast.
                switch (status) {
                    case -1:
                        showToast("取消订单成功");
                        finish();
                        break;
                    case 10:
                        showToast("确认收货成功");
                        compileViiew();
                        break;
                }
            }

            @Override
            public void onErro(Throwable e) {

            }
        }));
    }
}
