/*
 * Shows shop announcements as rows of text, each with its creation date formatted by DateUtil as
 * yyyy-MM-dd.
 */
package com.elvera.yunlianshangjia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.ShopBulletinEntity;
import com.elvera.yunlianshangjia.utils.DateUtil;

import java.util.List;

public class ShopBulletinAdapter extends BaseQuickAdapter<ShopBulletinEntity,BaseViewHolder> {
    /**
     * Uses the list passed in by the caller as its data, not a new empty one.
     */
    public ShopBulletinAdapter(List<ShopBulletinEntity> data) {
        super(R.layout.item_shop_bulletin,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopBulletinEntity item) {
        helper.setText(R.id.tvContent,item.getAnno_content())
                .setText(R.id.tvCreateTime, DateUtil.transForDate(item.getCreate_time(),"yyyy-MM-dd"));
    }
}
