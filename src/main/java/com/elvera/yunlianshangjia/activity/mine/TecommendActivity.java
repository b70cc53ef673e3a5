/*
 * Shows a paged list of recommendations with the BaseListActivity machinery. Each request sends
 * PAGE_SIZE and PAGE, and the response's list feeds a TecommendAdapter. Tapping a row does
 * nothing.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.adapter.TecommendAdapter;
import com.elvera.yunlianshangjia.base.BaseListActivity;
import com.elvera.yunlianshangjia.entity.TecommendEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;

public class TecommendActivity extends BaseListActivity<TecommendEntity, TecommendEntity.ListBean> {
    @Override
    public BaseQuickAdapter setAdapter() {
        return new TecommendAdapter();
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void getRequestdata(boolean hasProgrss) {
        RetrofitClient.getInstance().httpTecommend(JsonString.getMap("pageSize", PAGE_SIZE, "pageNum", PAGE),
                new ProgressSubscriber<TecommendEntity>(mContext, hasProgrss, this));
    }

    @Override
    protected void initialize() {
        setTitle("我的推荐");
        // Enables the base class's refresh and load options with both flags set to true.
        ifRefresh(true, true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onNext(TecommendEntity entity) {
        if (entity != null) {
            // The second argument is true once PAGE exceeds entity.pages. For example, PAGE 3 with
            // pages 2 gives true, while PAGE 2 gives false.
            initData(entity.getList(), PAGE > entity.pages);
        } else {
            // A null response goes to the base error-completion path instead of touching the list.
            onErroCompile(true);
        }
    }
}
