/*
 * Renders one row per product attribute, each showing the attribute name above a TagListView of
 * its values. getMrentity turns the attribute's children into tag entries in the same order, so
 * the index a tag click reports is also the index of the child value. A tap is not handled here.
 * When the value is unchecked and its isNollSku flag is set, the tap is posted on RxBus as a
 * GoodsSkuEvent carrying the row's layout position, the value's uuid and its index, and the
 * subscriber decides what changes.
 */
package com.elvera.yunlianshangjia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvevik.modle.tagview.MrEntity;
import com.pelvevik.modle.tagview.TagListView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.GoodsInfoEntity;
import com.elvera.yunlianshangjia.event.GoodsSkuEvent;
import com.elvera.yunlianshangjia.event.RxBus;

import java.util.ArrayList;
import java.util.List;

public class GoodsSkuAdapter extends BaseQuickAdapter<GoodsInfoEntity.AttributeBean,BaseViewHolder> {

    public GoodsSkuAdapter(List<GoodsInfoEntity.AttributeBean> data) {
        super(R.layout.item_goods_sku, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodsInfoEntity.AttributeBean item) {
        helper.setText(R.id.tvGoodsSkuName,item.getAttribute_name());
        final TagListView tagview = (TagListView) helper.getView(R.id.tagview);
        // Tags are rebuilt from the beans on every bind, so the checked and enabled states shown
        // come from the data, not from earlier taps on this view.
        tagview.initGridTextView(getMrentity(item));
        tagview.setTaglistener(new TagListView.OnTagClickListener() {
            @Override
            public void onTag(int postion) {
                if (!item.getChildren().get(postion).ischeck() && item.getChildren().get(postion).isNollSku()){
                    //不为空的sku值，允许点击
                    RxBus.getInstance().send(new GoodsSkuEvent(helper.getLayoutPosition(),item.getChildren().get(postion).getUuid(),postion));
                }
            }
        });



    }

    /**
     * Copies each child's text, checked flag and isNollSku flag into a new MrEntity in child
     * order; an attribute with no children yields an empty tag list.
     */
    private List<MrEntity> getMrentity(GoodsInfoEntity.AttributeBean bean){
        List<MrEntity> mList=new ArrayList<>();
        for (int i = 0; i < bean.getChildren().size(); i++) {
            MrEntity e=new MrEntity();
            e.setString(bean.getChildren().get(i).getAttribute_value());
            e.setChick(bean.getChildren().get(i).ischeck());
            e.setNonull(bean.getChildren().get(i).isNollSku());
            mList.add(e);
        }

        return mList;

    }
}
