/*
 * Lists referred users with their creation time, styling the name as a blue underlined link and
 * reporting taps on it as child clicks to the adapter's listener.
 */
package com.elvera.yunlianshangjia.mrhuang.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.entity.TecommendEntity;

import java.util.ArrayList;

public class TecommendAdapter extends BaseQuickAdapter<TecommendEntity.UserListBean, BaseViewHolder> {
    public TecommendAdapter() {
        super(R.layout.item_tecommend, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, TecommendEntity.UserListBean item) {
        TextView textView = helper.getView(R.id.tvMobile);
        // setFlags replaces every paint flag, so anti-aliasing has to be turned back on in the
        // next line after the underline is set.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); /*下划线*/
        textView.getPaint().setAntiAlias(true); /*抗锯齿*/
        textView.setTextColor(Color.BLUE);
        textView.setText(item.getUserName());
        helper.setText(R.id.tvCreateTime, item.getCreate_time());
        // Taps on the name reach the adapter's child-click listener, not its item-click listener.
        helper.addOnClickListener(R.id.tvMobile);
    }
}
