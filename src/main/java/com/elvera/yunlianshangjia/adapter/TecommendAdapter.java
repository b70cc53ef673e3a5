/*
 * Lists referred users with name, phone and the date they signed up.
 */
package com.elvera.yunlianshangjia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.TecommendEntity;
import com.elvera.yunlianshangjia.utils.DateUtil;

import java.util.ArrayList;

public class TecommendAdapter extends BaseQuickAdapter<TecommendEntity.ListBean,BaseViewHolder> {
    public TecommendAdapter() {
        super(R.layout.item_tecommend,new ArrayList<TecommendEntity.ListBean>());
    }
    @Override
    protected void convert(BaseViewHolder helper, TecommendEntity.ListBean item) {

        // create_time is formatted to yyyy-MM-dd by DateUtil and followed by "注册".
        helper.setText(R.id.tvUserName,"用户名:"+item.getUser_name())
                .setText(R.id.tvUserPhone,"手机:"+item.getUser_phone())
                .setText(R.id.tvCreateTime,DateUtil.transForDate(item.getCreate_time(),"yyyy-MM-dd")+"注册");

    }
}
