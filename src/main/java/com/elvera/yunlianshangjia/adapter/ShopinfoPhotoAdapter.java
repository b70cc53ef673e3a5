/*
 * Creates photo rows from item_shopinfo_photo.
 */
package com.elvera.yunlianshangjia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;

import java.util.ArrayList;

public class ShopinfoPhotoAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public ShopinfoPhotoAdapter() {
        super(R.layout.item_shopinfo_photo,new ArrayList<String>());
    }
    /**
     * The string item is not bound to any view, so each row shows only what the layout itself
     * contains.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
