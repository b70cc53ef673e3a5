/*
 * Shows city entities as rows that hold only the city name. The adapter starts empty and keeps no
 * other state or click handling of its own.
 */
package com.elvera.yunlianshangjia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.CitySelectEntity;

import java.util.ArrayList;

public class PopularCityAdapter extends BaseQuickAdapter<CitySelectEntity,BaseViewHolder> {

    public PopularCityAdapter() {
        super(R.layout.item_popular_city, new ArrayList<CitySelectEntity>());
    }

    @Override
    protected void convert(BaseViewHolder helper, CitySelectEntity item) {
        helper.setText(R.id.tvPopular,item.getName());
    }
}
