/*
 * Shows a paged vertical list of the current user's coupons, filtered by a status code that
 * setType sets. The same code decides both which adapter is built and which coupons_status is
 * requested. Server pages come back through onNext into the base list logic.
 */
package com.elvera.yunlianshangjia.fragment.child;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.adapter.CouponAdapter;
import com.elvera.yunlianshangjia.base.BaseListFragment;
import com.elvera.yunlianshangjia.entity.CouponEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.interfaces.CouponInterface;

public class CouponListFragment extends BaseListFragment<CouponEntity, CouponEntity.ListBean> implements CouponInterface {


    /**
     * CouponAdapter receives this value when setAdapter runs, so setType must come first. Later
     * changes affect only the requests.
     */
    int type;

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new CouponAdapter(type);
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void getRequestdata(boolean isLoad) {
        // Sends the logged-in user's id along with the page, the page size and the status.
        RetrofitClient.getInstance().httpCoupon(JsonString.getMap("user_id", YunlianApp.getUser_Id(), "pageNum", PAGE, "pageSize", PAGE_SIZE, "coupons_status", type), new ProgressSubscriber(mContext, isLoad, this));
    }

    @Override
    protected void initialize() {
        ifRefresh(true, true);
        setVisibility(rvTitleFather, false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onNext(CouponEntity couponEntity) {
        if (couponEntity != null) {
            // The flag is true only once PAGE exceeds pages, for example PAGE 4 with pages 3.
            initData(couponEntity == null ? null : couponEntity.getList(), PAGE <= couponEntity.pages ? false : true);
        }else{
            onErroCompile(true);
        }
    }
}
