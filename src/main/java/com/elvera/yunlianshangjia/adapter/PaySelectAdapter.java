/*
 * Shows payment options with an icon, a title and a radio button whose checked state is copied
 * from each entity's isChick flag. The adapter adds no click handling of its own, so switching
 * methods means updating those flags in the data and refreshing the list; the radio only mirrors
 * them.
 */
package com.elvera.yunlianshangjia.adapter;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.PaySelectEntity;

import java.util.ArrayList;

public class PaySelectAdapter extends BaseQuickAdapter<PaySelectEntity,BaseViewHolder> {

    public PaySelectAdapter() {
        super(R.layout.item_payselect, new ArrayList<PaySelectEntity>());
    }

    @Override
    protected void convert(BaseViewHolder helper, PaySelectEntity item) {
        helper.setImageResource(R.id.ivPayIcon,item.getPayIcon())
               .setText(R.id.tvPayTitle,item.getTitle());
        RadioButton radio = (RadioButton) helper.getView(R.id.radioPay);
        radio.setChecked(item.isChick());
    }
}
