/*
 * Lists ordered goods for review, each row showing an image, the name, the spec snapshot and the
 * quantity. The image address is a fixed server path prefix joined with goods_image. A
 * comment_status of 0 means the item is not yet reviewed: the button reads "去评价" and the rating
 * row is hidden but keeps its space. Any other value reads "查看评价" and shows the average of three
 * scores.
 */
package com.elvera.yunlianshangjia.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.CommentEntity;
import com.elvera.yunlianshangjia.utils.ImageLoadFresco;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.ArrayList;

public class OrderCommentAdapter extends BaseQuickAdapter<CommentEntity.ListBean,BaseViewHolder> {

    public OrderCommentAdapter() {
        super(R.layout.item_order_reviewe, new ArrayList<CommentEntity.ListBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity.ListBean item) {
        new ImageLoadFresco.LoadImageFrescoBuilder(mContext,(SimpleDraweeView)helper.getView(R.id.svGoodsIcon),"http://app.shop.example/file/path/"+item.getGoods_image()).build();
        helper.setText(R.id.tvGoodsName,item.getGoods_name())
              .setText(R.id.tvGoodsContent,item.getSnapshots())
              .setText(R.id.tvTreasureNumber,"x"+item.getGoods_num());
        if(item.getComment_status()==0) {
            helper.setText(R.id.tvGoComment, "去评价");
            helper.getView(R.id.lvStart).setVisibility(View.INVISIBLE);
        }else{
            helper.setText(R.id.tvGoComment,"查看评价");
            helper.setVisible(R.id.lvStart,true);
            // When ViewUtil.noNullObject returns true for the three scores, the bar shows 3.
            // Otherwise the goods, service and logistics scores are parsed and averaged, so scores
            // of 5, 4 and 3 give 12/3 = 4.
            helper.setRating(R.id.ratingBar,ViewUtil.noNullObject(item.getGoods_score(),item.getService_score(),item.getLogistics_score())?3f: (Float.parseFloat(item.getGoods_score())+Float.parseFloat(item.getService_score())+Float.parseFloat(item.getLogistics_score()))/3);

        }
    }
}
