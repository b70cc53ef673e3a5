/*
 * Fills each item_menu cell with a menu entry's title and its icon, which is set from a drawable
 * resource id rather than loaded from a URL.
 */
package com.elvera.yunlianshangjia.mrhuang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.entity.MenuEntity;

import java.util.ArrayList;

public class MenuAdapter extends BaseQuickAdapter<MenuEntity,BaseViewHolder>{
    public MenuAdapter(){
        super(R.layout.item_menu,new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuEntity item) {
        helper.setText(R.id.tvMenu,item.getTitle());
        helper.setImageResource(R.id.svMenu,item.getIcImg());
    }
}
