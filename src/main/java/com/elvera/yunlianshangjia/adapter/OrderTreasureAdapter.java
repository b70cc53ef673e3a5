/*
 * Renders the goods lines inside one order card created by OrderAdapter. The constructor receives
 * that order's status, whether its flow type is 0 (flag) and the flow type itself. These values
 * are fixed for the adapter's lifetime, so a different order needs a new adapter. Each row gets
 * the image, name, snapshot, price and quantity, plus a status tag whose background marks unpaid
 * orders.
 */
package com.elvera.yunlianshangjia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.UserOrderEntity;
import com.elvera.yunlianshangjia.utils.ImageLoadFresco;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.List;

public class OrderTreasureAdapter extends BaseQuickAdapter<UserOrderEntity.ListBean.ListDetailBean,BaseViewHolder> {
    int order_status;
    boolean flag;
    int type;
    public OrderTreasureAdapter( List<UserOrderEntity.ListBean.ListDetailBean> data,int order_status,boolean flag,int type) {
        super(R.layout.item_order_treasure,data);
        this.order_status=order_status;
        this.flag=flag;
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserOrderEntity.ListBean.ListDetailBean item) {
        new ImageLoadFresco.LoadImageFrescoBuilder(mContext,(SimpleDraweeView)helper.getView(R.id.svGoodsIcon),"http://app.shop.example/file/path/"+item.getGoods_image()).build();
        // Status 0 (unpaid) uses the unpaid background; every other status shares the paid one.
        helper.setBackgroundRes(R.id.tvMoneyIs,order_status==0?R.drawable.shape_order_treasure_unpaid:R.drawable.shape_order_treasure_pay)
                .setText(R.id.tvGoodsName,item.getGoods_name())
                .setText(R.id.tvContent,item.getSnapshots())
                .setText(R.id.tvTreasureNumber,ViewUtil.noNullMoney(item.getGoods_price())+"\nx"+item.getGoods_num());
               // For a normal order the tag names the order stage; statuses other than 0, 1, 2 and
               // 10 leave its text unchanged.
               if(flag) {
                   switch (order_status) {
                       case 0:
                           helper.setText(R.id.tvMoneyIs, "未付款");
                           break;
                       case 1:
                           helper.setText(R.id.tvMoneyIs, "待发货");
                           break;
                       case 2:
                           helper.setText(R.id.tvMoneyIs, "待收货");
                           break;
                       case 10:
                           helper.setText(R.id.tvMoneyIs, "已完成");
                           break;
                   }
               }else{
                   // After-sale flows show their kind instead: type 1 means a refund with the
                   // goods returned, and any other value means refund only.
                   helper.setText(R.id.tvMoneyIs,type==1?"退款退货":"仅退款");
               }
    }
}
