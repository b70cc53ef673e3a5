/*
 * Shows one tab of the user's orders, filtered by the status name in type, or the refund list when
 * type is "refund", and lets the user act on each order through its left and right buttons.
 * getRequestdata loads a page and onNext hands it to initData of the base list. Row actions either
 * call the server and patch the adapter in place, or stamp the row with its position and type and
 * open a detail screen. Those screens report back through OrderCompileEvent on RxBus, and payments
 * report back through PayKeyEntity events or onPayCallBack, each matched on type and row position.
 * setType must run before any request or event, because type is dereferenced without a null check.
 */
package com.elvera.yunlianshangjia.fragment.child;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.activity.createorder.OrderInfoActivity;
import com.elvera.yunlianshangjia.activity.createorder.OrderRefundsActivity;
import com.elvera.yunlianshangjia.activity.createorder.OrderReturnActivity;
import com.elvera.yunlianshangjia.activity.createorder.OrderReturnLogisticsActivity;
import com.elvera.yunlianshangjia.adapter.OrderAdapter;
import com.elvera.yunlianshangjia.base.BaseListFragment;
import com.elvera.yunlianshangjia.customview.PromptBoxDialog;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.entity.UserOrderEntity;
import com.elvera.yunlianshangjia.event.OrderCompileEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.interfaces.OrderInterface;
import com.elvera.yunlianshangjia.pay.OrderPayUtil;
import com.elvera.yunlianshangjia.pay.PayKeyEntity;
import com.elvera.yunlianshangjia.pay.PaySeleltDialog;


import rx.Subscription;
import rx.functions.Action1;

public class OrderLisetFragment extends BaseListFragment<UserOrderEntity, UserOrderEntity.ListBean> implements OrderInterface,
        BaseQuickAdapter.OnItemChildClickListener, OrderPayUtil.OnPayListener {
    /**
     * Sent to the server as order_status_Name, except "refund", which switches to the refund
     * endpoint; it is also the key every incoming event must match before this tab touches its
     * rows.
     */
    String type;
    /**
     * Stays false until the first request, so a visibility change before any load triggers
     * nothing.
     */
    boolean isShow = false;
    /**
     * Held apart from mSubscription so onDestroy can release it here.
     */
    private Subscription mPaySubscription;
    @Override
    public BaseQuickAdapter setAdapter() {
        OrderAdapter adapter = new OrderAdapter();
        // Routes the tvLeft and tvRight buttons of each row to onItemChildClick.
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }
    @Override
    public RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void getRequestdata(boolean isShowDilog) {
        isShow = true;
        // Refund requests carry only paging; the other tabs also send type as the status filter.
        // Both replies arrive in onNext through the ProgressSubscriber.
        if (!type.equals("refund")){
            RetrofitClient.getInstance().httpOrderList(JsonString.getMap("pageNum",PAGE,
                    "pageSize",PAGE_SIZE,"order_status_Name",type),new ProgressSubscriber<>(mContext,isShowDilog,this));
        }else {
            RetrofitClient.getInstance().httpRefund(JsonString.getMap("pageNum",PAGE,
                    "pageSize",PAGE_SIZE),new ProgressSubscriber<>(mContext,isShowDilog,this));
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the tab becomes visible again after a load, it restarts from page 1 so changes made
        // on other screens show up.
        if (getUserVisibleHint() && isShow){
            PAGE = 1;
            getRequestdata(true);
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Events from detail screens carry the row index and tab type stamped on the entity before
        // it was opened. Status -1 (cancelled) removes the row. Status 11 or 12 (return or refund
        // in progress) keeps the row only in the refund tab, updated in place, and removes it from
        // any other tab. Any other status is written into the row, which is then redrawn.
        mSubscription = RxBus.getInstance().toObserverable(OrderCompileEvent.class)
                .subscribe(new Action1<OrderCompileEvent>() {
                    @Override
                    public void call(OrderCompileEvent orderCompileEvent) {
                        if (orderCompileEvent.bean.getOrderType().equals(type)){
                            switch (orderCompileEvent.bean.getOrder_status()){
                                case -1:
                                    mAdapter.remove(orderCompileEvent.bean.getPostion());
                                    break;
                                case 11:
                                case 12:
                                    if (type.equals("refund")){
                                        mAdapter.getItem(orderCompileEvent.bean.getPostion()).setOrder_status(orderCompileEvent.bean.getOrder_status());
                                        mAdapter.notifyItemChanged(orderCompileEvent.bean.getPostion());
                                    }else {
                                        mAdapter.remove(orderCompileEvent.bean.getPostion());
                                    }
                                    break;
                                default:
                                    mAdapter.getItem(orderCompileEvent.bean.getPostion()).setOrder_status(orderCompileEvent.bean.getOrder_status());
                                    mAdapter.notifyItemChanged(orderCompileEvent.bean.getPostion());
                                    break;
                            }
                        }
                    }
                });
    }
    @Override
    protected void initialize() {
        ifRefresh(true,true);
        setVisibility(rvTitleFather,false);
        // Tapping a row opens the order details, except in the refund tab. Position and type are
        // stored on the entity so that the OrderCompileEvent sent back can find this row.
        rvRecylerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!type.equals("refund")) {
                    Intent intent = new Intent(mContext, OrderInfoActivity.class);
                    mAdapter.getItem(position).setPostion(position);
                    mAdapter.getItem(position).setOrderType(type);
                    intent.putExtra("order_info", mAdapter.getItem(position));
                    startActivity(intent);
                }
            }
        });
        // A successful payment sets the row to status 1, the same change onPayCallBack makes.
        mPaySubscription = RxBus.getInstance().toObserverable(PayKeyEntity.class)
                .subscribe(new Action1<PayKeyEntity>() {
                    @Override
                    public void call(PayKeyEntity entity) {
                        // Only payments started from this list with setInType(OrderPayUtil.START_IN_TO_LISTVIWE) are
                        // handled here.
                        if (entity.getInPayType() == OrderPayUtil.START_IN_TO_LISTVIWE){
                            if (entity.getOrderType().equals(type)){
                                if (entity.isPaySucc()) {
                                    mAdapter.getItem(entity.getOrderPostion()).setOrder_status(1);
                                    mAdapter.notifyItemChanged(entity.getOrderPostion());
                                }
                            }
                        }
                    }
                });
    }
    @Override
    public void onDestroy() {
        // Only the payment subscription is released here.
        if (mPaySubscription != null && !mPaySubscription.isUnsubscribed()) {
            mPaySubscription.unsubscribe();
        }
        super.onDestroy();
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
    @Override
    public void onNext(UserOrderEntity o) {
        // A reply for a page asked before a reload (PAGE set back to 1) is stale: dropped.
        if (o != null && o.pageNum != PAGE) {
            return;
        }
        if (o != null){
            // The second argument is true once PAGE passes o.pages; with pages 3, PAGE 3 gives
            // false and PAGE 4 gives true.
            initData(o.getList(),PAGE <= o.pages ? false:true);
        }else {
            // A null reply puts the list into its error state.
            onErroCompile(true);
        }
    }
    @Override
    public void setType(String type) {
        this.type = type;
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // What a button does depends on the row's current order status; statuses without a case do
        // nothing.
        switch (view.getId()){
            case R.id.tvLeft:
                switch (mAdapter.getItem(position).getOrder_status()){
                    case 0: //取消
                        new PromptBoxDialog(mContext).setContent("您确定取消当前订单?").setButtonLeft("确定取消").setButtonRight("点错了")
                                .setClickListener(new PromptBoxDialog.ClickListener() {
                                    @Override
                                    public void Click(boolean right) {
                                        // right is true for the right button; each check follows
                                        // the side that holds the confirming label. Swapping
                                        // labels means flipping the check.
                                        if (!right){
                                            // Sends status -1, and httpUpdOrder removes the row
                                            // once the server replies.
                                            httpUpdOrder(-1,mAdapter.getItem(position).getUuid(),position);
                                        }
                                    }
                                }).show();
                        break;
                    case 10: //申请退货
                        // Status 10 lets the user ask for a return. The return screen receives the
                        // row stamped with position and type.
                        new PromptBoxDialog(mContext).setContent("您确定申请退货?").setButtonLeft("确定").setButtonRight("点错了")
                                .setClickListener(new PromptBoxDialog.ClickListener() {
                                    @Override
                                    public void Click(boolean right) {
                                        if (!right){
                                            if (!right) {
                                                Intent intent = new Intent(mContext, OrderReturnActivity.class);
                                                mAdapter.getItem(position).setPostion(position);
                                                mAdapter.getItem(position).setOrderType(type);
                                                intent.putExtra("order_info", mAdapter.getItem(position));
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                }).show();
                        break;
                    case 11://退货或退款处理中
                    case 12:
                        // The prompt reads as a refund for status 12 and as a return for status
                        // 11. Here the confirming label is on the right, so the check below tests
                        // right.
                        new PromptBoxDialog(mContext)
                                .setContent(mAdapter.getItem(position).getOrder_status() == 12 ? "您确定取消退款吗?": "您确定取消退货吗?")
                                .setButtonLeft("点错了").setButtonRight("确认取消")
                                .setClickListener(new PromptBoxDialog.ClickListener() {
                                    @Override
                                    public void Click(boolean right) {
                                        if (right){
                                            // The row's flow_type is sent as cancle_status, along
                                            // with uuid and order id.
                                            httpCompileRefund(mAdapter.getItem(position).getFlow_type(),mAdapter.getItem(position).getUuid(),position,mAdapter.getItem(position).getOrder_id());
                                        }
                                    }
                                }).show();
                        break;
                }
                break;
            case R.id.tvRight:
                switch (mAdapter.getItem(position).getOrder_status()){
                    case 0:
                        // Unpaid orders open the payment chooser with this row's position and
                        // type. With START_IN_TO_LISTVIWE, the result comes back here and marks
                        // the row paid.
                        new PaySeleltDialog(mContext,getActivity(),this).addPayData()
                                .setPayMoney(mAdapter.getItem(position).getPayment_money()).setOrderNo(mAdapter.getItem(position).getOrder_no())
                                .setOrderInfo(position,type)
                                .setInType(OrderPayUtil.START_IN_TO_LISTVIWE).show();
                        break;
                    case 1://申请退款
                        // A refund can be requested only while refund_status is 0; otherwise the
                        // tap does nothing.
                        if (mAdapter.getItem(position).getRefund_status() == 0){
                            new PromptBoxDialog(mContext).setContent("您确定申请退款吗?")
                                    .setButtonLeft("确定").setButtonRight("点错了")
                                    .setClickListener(new PromptBoxDialog.ClickListener() {
                                        @Override
                                        public void Click(boolean right) {
                                            if (!right) {
                                                Intent intent = new Intent(mContext, OrderRefundsActivity.class);
                                                mAdapter.getItem(position).setPostion(position);
                                                mAdapter.getItem(position).setOrderType(type);
                                                intent.putExtra("order_info",mAdapter.getItem(position));
                                                startActivity(intent);
                                            }
                                        }
                                    }).show();
                        }
                        break;
                    case 2://确认收货
                        new PromptBoxDialog(mContext).setContent("您确定收到宝贝了吗?").setButtonLeft("还没到").setButtonRight("已收货")
                                .setClickListener(new PromptBoxDialog.ClickListener() {
                                    @Override
                                    public void Click(boolean right) {
                                        if (right){
                                            // Confirming receipt sends status 10, which
                                            // httpUpdOrder writes into the row.
                                            httpUpdOrder(10,mAdapter.getItem(position).getUuid(),position);
                                        }
                                    }
                                }).show();
                        break;
                    case 11:
                        // The return logistics screen opens only when return_status is 2.
                        if (mAdapter.getItem(position).getReturn_status() == 2){
                            Intent intent = new Intent(mContext,OrderReturnLogisticsActivity.class);
                            mAdapter.getItem(position).setPostion(position);
                            mAdapter.getItem(position).setOrderType(type);
                            intent.putExtra("order_info",mAdapter.getItem(position));
                            startActivity(intent);
                        }
                        break;
                }
                break;
        }
    }
    /**
     * Sends the new status for the order uuid. On reply, -1 removes the row at postion and 10
     * updates it; postion is the row index at click time. Errors leave the row as it was.
     */
    private void httpUpdOrder(final int status, int uuid, final int postion) {
        RetrofitClient.getInstance().httpUpdOrder(JsonString.getMap("order_status",status,
                "uuid",uuid),new ProgressSubscriber<>(mContext,true,new OnNextListener<AbsObject>() {
            @Override
            public void onNext(AbsObject o) {
                switch (status){
                    case -1:
                        mAdapter.remove(postion);
                        showToast("取消订单成功");
                        break;
                    case 10: //确认收货
                        mAdapter.getItem(postion).setOrder_status(status);
                        mAdapter.notifyItemChanged(postion);
                        break;
                }
            }
            @Override
            public void onErro(Throwable e) {
            }
        }));
    }
    /**
     * Removes the row only when the reply code is "200"; any other code shows a failure toast, and
     * errors change nothing.
     */
    private void httpCompileRefund(int flow_type, int uuid, final int postion, int orderId){
        RetrofitClient.getInstance().httpCompileRefund(JsonString.getMap("uuid",uuid,"order_id",orderId,"cancle_status",flow_type),
                new ProgressSubscriber<>(mContext,true,new OnNextListener<AbsObject>() {
            @Override
            public void onNext(AbsObject o) {
                if (o.code.equals("200")){
                    mAdapter.remove(postion);
                }else {
                    showToast("取消失败");
                }
            }
            @Override
            public void onErro(Throwable e) {
            }
        }));
    }
    @Override
    public void onPayCallBack(PayKeyEntity entity, boolean paySucc, String message) {
        // The message is shown for every result. The row is marked paid only when payment
        // succeeded, the type matches this tab and the payment started from the list.
        showToast(message);
        if (entity.getOrderType().equals(type)){
            if (paySucc && entity.getInPayType() == OrderPayUtil.START_IN_TO_LISTVIWE) {
                mAdapter.getItem(entity.getOrderPostion()).setOrder_status(1);
                mAdapter.notifyItemChanged(entity.getOrderPostion());
            }
        }
    }
}
