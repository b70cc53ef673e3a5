/*
 * Displays each string of its list as the text of one row.
 */
package com.elvera.yunlianshangjia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;

import java.util.ArrayList;

public class StringAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public StringAdapter() {
        super(R.layout.item_string,new ArrayList<String>());
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.tvString,item);
    }
}
