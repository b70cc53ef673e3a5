/*
 * Lists shop categories, each with a name and a radio button.
 */
package com.elvera.yunlianshangjia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.ShopSortEntity;

import java.util.ArrayList;

public class ShopSortAdapter extends BaseQuickAdapter<ShopSortEntity,BaseViewHolder> {
    public ShopSortAdapter() {
        super(R.layout.item_shop_sort,new ArrayList<ShopSortEntity>());
    }
    @Override
    protected void convert(BaseViewHolder helper, ShopSortEntity item) {
        // The radio reflects only the item's isChick flag, so changing the selection means
        // changing the flags and rebinding the rows.
        helper.setText(R.id.tvSortName,item.getType_name()).setChecked(R.id.radio,item.isChick());
    }
}
