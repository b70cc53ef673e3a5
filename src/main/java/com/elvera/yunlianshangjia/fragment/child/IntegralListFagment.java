/*
 * Lists points records page by page in a white vertical list with dividers, filtered by a type
 * string that setType sets. Each request sends the current page, the page size and the type.
 * onNext passes the returned list to the base class, or reports an error when the response is
 * null.
 */
package com.elvera.yunlianshangjia.fragment.child;

import android.graphics.Color;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.adapter.IntegralAdapter;
import com.elvera.yunlianshangjia.base.BaseListFragment;
import com.elvera.yunlianshangjia.entity.IntegralEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.interfaces.IntegralInterface;

public class IntegralListFagment extends BaseListFragment<IntegralEntity, IntegralEntity.ListBean> implements IntegralInterface {


    /**
     * Read only in getRequestdata, so setting it after the adapter exists still affects the next
     * load. Until it is set, it stays null.
     */
    String type;

    @Override
    public BaseQuickAdapter setAdapter() {
        return new IntegralAdapter();
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void getRequestdata(boolean isLoad) {
        RetrofitClient.getInstance().httpIntergral(JsonString.getMap("pageNum", PAGE, "pageSize", PAGE_SIZE, "type", type), new ProgressSubscriber(mContext, isLoad, this));
    }


    @Override
    protected void initialize() {
        setVisibility(rvTitleFather, false);
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rvRecylerView.setBackgroundColor(Color.WHITE);
        ifRefresh(true, true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }


    @Override
    public void onNext(IntegralEntity integralEntity) {
        if (integralEntity != null) {
            // The flag becomes true once PAGE is past pages, for example PAGE 2 with pages 1.
            // While PAGE is within range, it stays false.
            initData(integralEntity.getList(), PAGE <= integralEntity.pages ? false : true);
        } else {
            onErroCompile(true);
        }
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }
}
