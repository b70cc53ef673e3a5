/*
 * Shows saved goods with image, saved date, name, description and a check box that appears only in
 * edit mode. Check changes are not written to the item here; a KeepCompileEvent with the new state
 * and the row position goes out through RxBus for other code to handle.
 */
package com.elvera.yunlianshangjia.adapter;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.GoodsKeepEntity;
import com.elvera.yunlianshangjia.event.KeepCompileEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.utils.DateUtil;
import com.elvera.yunlianshangjia.utils.ImageLoadFresco;

import java.util.ArrayList;

public class TreasureRecordAdapter extends BaseQuickAdapter<GoodsKeepEntity.ListBean,BaseViewHolder> {

/**
 * Edit mode; it decides whether every row's check box is visible.
 */
private boolean compile=false;

    /**
     * Only rows bound after the call reflect the new value, so the caller must refresh the list to
     * show or hide the boxes.
     */
    public void setCompile(boolean compile) {
        this.compile = compile;
    }

    public TreasureRecordAdapter() {
        super(R.layout.item_treasure_record,new ArrayList<GoodsKeepEntity.ListBean>());
    }
    @Override
    protected void convert(final BaseViewHolder helper, GoodsKeepEntity.ListBean item) {
        SimpleDraweeView svGoodsIcon = (SimpleDraweeView) helper.getView(R.id.svGoodsIcon);

        new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svGoodsIcon, "http://app.example/file/path/" + item.getGoods_image()).build();
        helper.setText(R.id.tvDate, DateUtil.transForDate(item.getCollect_time(),"yyyy-MM-dd"));
        // The box state comes from the item's own isCompile flag, so the event handler must update
        // that flag or the state is lost on rebind.
        helper.setVisible(R.id.checkBox,compile).setChecked(R.id.checkBox,item.isCompile());

        helper.setText(R.id.tvGoodsName,item.getGoods_name());
        helper.setText(R.id.tvGoodsContent,item.getGoods_desc());
        helper.setOnCheckedChangeListener(R.id.checkBox, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The position is read when the box changes, so it points to the item the
                        // holder shows at that moment.
                        RxBus.getInstance().send(new KeepCompileEvent(isChecked,helper.getLayoutPosition()));

            }
        });
    }
}
