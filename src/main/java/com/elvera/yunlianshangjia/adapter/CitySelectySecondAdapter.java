/*
 * Second-level counterpart of the city list: each CityEntity.ChildsBeanX is shown by its name in
 * the tvString view of an item_string row, starting from an empty list.
 */
package com.elvera.yunlianshangjia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.CityEntity;

import java.util.ArrayList;

public class CitySelectySecondAdapter extends BaseQuickAdapter<CityEntity.ChildsBeanX,BaseViewHolder> {
    public CitySelectySecondAdapter() {
        super(R.layout.item_string, new ArrayList<CityEntity.ChildsBeanX>());
    }


    @Override
    protected void convert(BaseViewHolder helper, CityEntity.ChildsBeanX item) {
        helper.setText(R.id.tvString, item.getName());
    }
}
