/*
 * Lists sort or search options as text rows, with the background chosen by a mode set at
 * construction.
 */
package com.elvera.yunlianshangjia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.SearchStorEntity;

import java.util.ArrayList;

public class SortAdapter extends BaseQuickAdapter<SearchStorEntity,BaseViewHolder> {
  /**
   * 0 selects the highlight mode; any other value gives every row the line_bg background.
   */
  int type;
    public SortAdapter( int type) {
        super(R.layout.item_sort,new ArrayList<SearchStorEntity>());
        this.type=type;
    }
    @Override
    protected void convert(BaseViewHolder helper, SearchStorEntity item) {
        // In mode 0, checked items get line_bg and unchecked ones white, so toggling isCheck and
        // rebinding moves the highlight.
        if (type==0){
            helper.setBackgroundColor(R.id.tvString,item.isCheck()?mContext.getResources().getColor(R.color.line_bg):mContext.getResources().getColor(R.color.white));
        }else {
            helper.setBackgroundColor(R.id.tvString,mContext.getResources().getColor(R.color.line_bg));
        }
        helper.setText(R.id.tvString,item.getTitle());
    }
}
