/*
 * Shows video entries as square thumbnails with a title: each cell's image view is resized to half
 * the screen width on both sides, and the entry's image is then loaded into it through the Fresco
 * builder.
 */
package com.elvera.yunlianshangjia.mrhuang.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.entity.VodEntity;
import com.elvera.yunlianshangjia.mrhuang.utils.ImageLoadFresco;
import com.elvera.yunlianshangjia.mrhuang.utils.ViewUtil;

import java.util.ArrayList;

public class VodAdapter extends BaseQuickAdapter<VodEntity, BaseViewHolder>{
    public VodAdapter(){
        super(R.layout.item_vod,new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, VodEntity item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.svVodImapath);
        // New LinearLayout params replace the view's own, so a 720 px wide screen yields a 360 ×
        // 360 image.
        simpleDraweeView.setLayoutParams(new LinearLayout.LayoutParams(ViewUtil.getScreenWidth(mContext)/2,ViewUtil.getScreenWidth(mContext)/2));
        ImageLoadFresco.LoadImageFrescoBuilder builder = new ImageLoadFresco.LoadImageFrescoBuilder(mContext,simpleDraweeView,item.getImg());
        builder.build();
        helper.setText(R.id.tvVodTitle,item.getTitle());
    }
}
