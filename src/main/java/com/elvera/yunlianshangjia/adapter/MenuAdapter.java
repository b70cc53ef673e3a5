/*
 * Shows menu entries as a title with an icon. The icon is a drawable resource id taken from the
 * entity and set directly on the SimpleDraweeView, so no image URL is loaded; the adapter starts
 * with an empty list.
 */
package com.elvera.yunlianshangjia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.MenuEntity;

import java.util.ArrayList;

public class MenuAdapter extends BaseQuickAdapter<MenuEntity,BaseViewHolder> {

    public MenuAdapter() {
        super(R.layout.item_menu, new ArrayList<MenuEntity>());
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuEntity item) {
        helper.setText(R.id.tvMenu,item.getTitle());
        SimpleDraweeView svMenu = helper.getView(R.id.svMenu);
        svMenu.setImageResource(item.getIcImg());
    }
}
