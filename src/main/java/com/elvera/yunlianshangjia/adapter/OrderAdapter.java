/*
 * Builds one card per user order: a nested list of the order's goods, the order number and date, a
 * summary line with item count, freight and total, and two action buttons. Each goods list gets
 * its own OrderTreasureAdapter, told the order status and whether flow_type is 0, so it can label
 * goods either with order progress or with the after-sale kind. Button text and style come from
 * the order status and, within some statuses, the refund or return status; compileButton applies
 * the filled or hollow look.
 */
package com.elvera.yunlianshangjia.adapter;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.UserOrderEntity;
import com.elvera.yunlianshangjia.utils.DateUtil;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.ArrayList;

public class OrderAdapter extends BaseQuickAdapter<UserOrderEntity.ListBean,BaseViewHolder> {

    public OrderAdapter() {
        super(R.layout.item_order,new ArrayList<UserOrderEntity.ListBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, UserOrderEntity.ListBean item) {
        // A fresh layout manager and inner adapter are attached on every bind, because a recycled
        // card may have shown another order's goods.
        RecyclerView treasure = (RecyclerView) helper.getView(R.id.rvOrdershop);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        treasure.setLayoutManager(manager);
        treasure.setAdapter(new OrderTreasureAdapter(item.getListDetail(),item.getOrder_status(),item.getFlow_type()==0,item.getFlow_type()));

        // Sums goods_num across all detail lines, so two lines with quantities 2 and 3 give "共 5
        // 件商品".
        int maxNumber = 0;
        for (int i = 0; i < item.getListDetail().size(); i++) {
            maxNumber += item.getListDetail().get(i).getGoods_num();
        }
        // Built as "共 N 件商品", a tab, "运费" plus the freight, a tab, then "合计:" plus the payment;
        // the span positions below depend on this exact layout.
        String conttent = "共 " + maxNumber +
                " 件商品\t运费" +ViewUtil.noNullMoney(item.getFreight_price()) +
                "\t合计:" + ViewUtil.noNullMoney(item.getPayment_money());
        helper.setText(R.id.tvOrderNo,"订单号:"+item.getOrder_no())
                .setText(R.id.tvOrderTime, DateUtil.transForDate(item.getOrder_time(), "yyyy-MM-dd"));
        SpannableString spannableString = new SpannableString(conttent);
                            // Colours the freight amount, from the first "￥" up to the "合" of
                            // "合计", which relies on the formatted money strings containing "￥".
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4f00")), conttent.indexOf("￥"), conttent.indexOf("合"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Colours the total, from the last "￥" (the one belonging to the
                            // payment amount) to the end of the text.
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4f00")), conttent.lastIndexOf("￥"), conttent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tvOrderMoneyData, spannableString);

        // These two buttons are reused for every status. Each listed branch below either sets a
        // button through compileButton, which also makes it visible again, or hides it with GONE,
        // so a recycled card is restyled for the current order.
        TextView tvLeft = (TextView) helper.getView(R.id.tvLeft);
        TextView tvRight = (TextView)helper.getView(R.id.tvRight);
        // Registers both buttons for the base adapter's child-click callback; the handler tells
        // them apart by view id.
        helper.addOnClickListener(R.id.tvLeft).addOnClickListener(R.id.tvRight);
        // Order status drives the buttons: 0 awaiting payment, 1 awaiting shipment, 2 awaiting
        // receipt, 10 completed, 11 returning, 12 refunding, 13 closed after a refund or return.
        switch (item.getOrder_status()){
            case 0://待付款

                compileButton(tvLeft,false,"取消订单");
                compileButton(tvRight,true," 立即付款 ");
                break;
            case 1://待发货
                // While the order awaits shipment only the right button shows, and it reflects
                // refund_status: 0 offers a refund request, -2 shows a cancelled refund and -1 a
                // failed request.
                switch (item.getRefund_status()){
                    case 0://申请退款
                        compileButton(tvRight,false,"申请退款");
                        tvLeft.setVisibility(View.GONE);
                        break;

                    case -2://已取消退款
                        compileButton(tvRight,true,"已取消退款");
                        tvLeft.setVisibility(View.GONE);
                        break;
                    case -1://申请失败
                        compileButton(tvRight,false,"申请失败");
                        tvLeft.setVisibility(View.GONE);
                        break;
                }

                break;
            case 2://待收货
                tvLeft.setVisibility(View.GONE);
                compileButton(tvRight,true,"确认收货");
                break;
            case 10://已完成
                // Completed orders show a filled "交易成功" on the right. With return_status 0, the
                // left "申请退货" button appears only when is_refund is the string "1", and a null
                // is_refund hides it.
                switch (item.getReturn_status()){
                    case 0://申请退货
                        compileButton(tvRight,true,"交易成功");
                        if(item.getIs_refund()!=null&&item.getIs_refund().equals("1")){
                            compileButton(tvLeft,false,"申请退货");
                        }else{
                            tvLeft.setVisibility(View.GONE);
                        }
                        break;
                    case -2://已取消退货
                        compileButton(tvRight,true,"已取消退货");
                        tvLeft.setVisibility(View.GONE);
                        break;
                    case -1://申请失败
                        compileButton(tvRight,true,"申请失败");
                        tvLeft.setVisibility(View.GONE);
                        break;
                }

                break;
            case 11://退货中

                // During a return, statuses 1 and 2 let the user cancel through the left button
                // while the right button shows progress in hollow style; later stages hide the
                // left button.
                switch (item.getReturn_status()){
                    case 1://售后处理中
                        compileButton(tvLeft,true,"取消退货");
                        compileButton(tvRight,false,"平台处理");
                        break;
                    case 2://退货物流中
                        compileButton(tvLeft,true,"取消退货");
                        compileButton(tvRight,false,"退货物流");
                        break;
                    case 3://平台退货中
                        tvLeft.setVisibility(View.GONE);
                        compileButton(tvRight,true,"退货中");
                        break;
                    case 4://等待退款
                        tvLeft.setVisibility(View.GONE);
                        compileButton(tvRight,true,"等待退款");
                        break;
                    case 5://退款完成
                        tvLeft.setVisibility(View.GONE);
                        compileButton(tvRight,true,"退款完成");
                        break;
                    case -1://驳回退货
                        compileButton(tvRight,true,"驳回退货");
                        tvLeft.setVisibility(View.GONE);
                        break;
                    case -2://已取消退款
                        compileButton(tvRight,true,"已取消退款");
                        tvLeft.setVisibility(View.GONE);
                        break;
                }
                break;
            case  12://退款中

                // While a refund is in progress only status 1 keeps a cancel button; statuses 2
                // and later show a single status on the right.
                switch (item.getRefund_status()){
                    case 1://售后处理中
                        compileButton(tvLeft,true,"取消退款");
                        compileButton(tvRight,false,"平台处理");
                        break;
                    case 2://等待退款
                        tvLeft.setVisibility(View.GONE);
                        compileButton(tvRight,false,"等待退款");
                        break;
                    case 3://退款完成
                        tvLeft.setVisibility(View.GONE);
                        compileButton(tvRight,true,"退款成功");
                        break;
                    case 4://申请失败
                        tvLeft.setVisibility(View.GONE);
                        compileButton(tvRight,true,"申请失败");
                        break;
                    case -1://驳回退款
                        compileButton(tvRight,true,"驳回退款");
                        tvLeft.setVisibility(View.GONE);
                        break;
                    case -2://已取消退款
                        compileButton(tvRight,true,"已取消退款");
                        tvLeft.setVisibility(View.GONE);
                        break;
                }

                break;
            case 13://已完结(退款退货)
                tvLeft.setVisibility(View.GONE);
                // A flow_type of 1 reads as a completed return; any other value reads as a
                // completed refund.
                compileButton(tvRight,true,item.getFlow_type()==1?"退货成功":"退款成功");
                break;
        }
    }

    /**
     * flag true gives the filled background with white text, and false gives the hollow background
     * with the order_item_button colour. Visibility is reset to VISIBLE each time because an
     * earlier bind may have hidden this view.
     */
    private void compileButton(TextView view,boolean flag,String title) {
        view.setVisibility(View.VISIBLE);
        view.setBackgroundResource(flag?R.drawable.shape_order_item_buttonbg_shi:R.drawable.shape_order_item_buttonbg_kong);
        view.setTextColor(flag?mContext.getResources().getColor(R.color.white):mContext.getResources().getColor(R.color.order_item_button));
        view.setText(title);
    }

}
