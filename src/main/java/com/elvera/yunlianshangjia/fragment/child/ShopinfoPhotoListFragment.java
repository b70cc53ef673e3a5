/*
 * Shows a two-column grid of fifteen empty photo cells with even gaps. Nothing is requested, and
 * clicks and replies are ignored.
 */
package com.elvera.yunlianshangjia.fragment.child;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.adapter.ShopinfoPhotoAdapter;
import com.elvera.yunlianshangjia.base.BaseListFragment;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopinfoPhotoListFragment extends BaseListFragment<String,String> {
    @Override
    public BaseQuickAdapter setAdapter() {
        return new ShopinfoPhotoAdapter();
    }
    @Override
    public RecyclerView.LayoutManager getManager() {
        return new GridLayoutManager(mContext,2);
    }
    @Override
    public void getRequestdata(boolean isShowDilog) {
    }
    @Override
    protected void initialize() {
        setVisibility(rvTitleFather,false);
        // A 6dp gap is converted to pixels for this screen.
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(ViewUtil.dip2px(6.0F,mContext));
        rvRecylerView.addItemDecoration(itemDecoration);
        List<String> strings = new ArrayList<>();
        // Fifteen empty strings act as cells; the adapter decides how each one is drawn.
        for (int i = 0; i < 15; i++) {
            strings.add("");
        }
        // Passes true as the second argument, which onNext in the order list sets once PAGE passes
        // the last page.
        initData(strings,true);
    }
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public SpacesItemDecoration(int space) {
            this.space = space;
        }
        @Override
            public void getItemOffsets(Rect outRect, View view,RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildLayoutPosition(view) % 2 != 0) {
                outRect.left = space/2;
                outRect.right = space;
                outRect.top = space/2;
                outRect.bottom = space/2;
            }else if (parent.getChildLayoutPosition(view) % 2 == 0){
                outRect.right = space/2;
                outRect.left = space;
                outRect.top = space/2;
                outRect.bottom = space/2;
            }
        }
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
    @Override
    public void onNext(String o) {
    }
}
