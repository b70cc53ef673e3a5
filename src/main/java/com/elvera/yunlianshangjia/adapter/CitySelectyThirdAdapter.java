/*
 * Third-level list for CityEntity.ChildsBeanX.ChildsBean items, reusing the item_string layout and
 * writing each item's name into tvString; it begins with an empty ArrayList.
 */
package com.elvera.yunlianshangjia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.CityEntity;

import java.util.ArrayList;

public class CitySelectyThirdAdapter  extends BaseQuickAdapter<CityEntity.ChildsBeanX.ChildsBean,BaseViewHolder> {
    public CitySelectyThirdAdapter() {
        super(R.layout.item_string, new ArrayList<CityEntity.ChildsBeanX.ChildsBean>());
    }


    @Override
    protected void convert(BaseViewHolder helper, CityEntity.ChildsBeanX.ChildsBean item) {
        helper.setText(R.id.tvString, item.getName());
    }
}
