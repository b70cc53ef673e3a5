/*
 * Lists cities with a letter header that appears only at the first city of each initial. The
 * initial is the first character of the phoneticizeab value.
 */
package com.elvera.yunlianshangjia.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.CitySelectEntity;

import java.util.ArrayList;

public class CityAdapter extends BaseQuickAdapter<CitySelectEntity, BaseViewHolder> {
    public CityAdapter() {
        super(R.layout.item_city,new ArrayList<CitySelectEntity>());
    }

    @Override
    protected void convert(BaseViewHolder helper, CitySelectEntity item) {
        // substring(0, 1) throws if phoneticizeab is null or empty.
        String currentLetter = item.getPhoneticizeab().substring(0, 1);
        String previousLetter;
        // The current item is compared with data entry layoutPosition − 2, and positions 0 and 1
        // get an empty previous letter, so their header always shows. For example, at position 5
        // data entry 3 is checked; if both start with "B", the header is hidden.
        if (helper.getLayoutPosition() >= 2) {
            previousLetter = getData()
                    .get(helper.getLayoutPosition() - 2).getPhoneticizeab()
                    .substring(0, 1);
        } else {
            previousLetter ="";
        }
        if (!TextUtils.equals(currentLetter, previousLetter)) {
            helper.setVisible(R.id.tvZimu,true);
            helper.setText(R.id.tvZimu,currentLetter);
        }else {
            helper.setVisible(R.id.tvZimu,false);
        }

        helper.setText(R.id.tvCity,item.getName());
    }


}
