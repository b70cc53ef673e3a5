/*
 * Shows city entities in a BaseQuickAdapter list, one item_string row per entity with its name
 * written into tvString; the adapter starts with an empty list.
 */
package com.elvera.yunlianshangjia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.CityEntity;

import java.util.ArrayList;

public class CitySelectAdapter extends BaseQuickAdapter<CityEntity, BaseViewHolder> {
    public CitySelectAdapter() {
        super(R.layout.item_string, new ArrayList<CityEntity>());
    }

    @Override
    protected void convert(BaseViewHolder helper, CityEntity item) {
        helper.setText(R.id.tvString, item.getName());
    }
}
