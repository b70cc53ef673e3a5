/*
 * Connects the fields of SearchGoodsActivity to the views in its layout and sends clicks on the
 * back and send views to onViewClicked. The constructor looks up all four views and sets the two
 * click listeners. It keeps both clickable views so unbind can remove their listeners after it
 * nulls the activity's fields.
 */
package com.elvera.yunlianshangjia.activity.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

/**
 * 云品搜索页面
 */

public class SearchGoodsActivity_ViewBinding implements Unbinder {
    private SearchGoodsActivity target;

    /**
     * Kept only so unbind can remove the listeners set on these views.
     */
    private View lvSortLeftView;
    private View tvSendView;


    @UiThread
    public SearchGoodsActivity_ViewBinding(SearchGoodsActivity target) {
        // Looks the views up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchGoodsActivity_ViewBinding(final SearchGoodsActivity target, View source) {
        this.target = target;

        View view;
        //lvSortLeft 返回
        view = Utils.findRequiredView(source, R.id.lvSortLeft, "field 'lvSortLeft' and method 'onViewClicked'");
        target.lvSortLeft = Utils.castView(view, R.id.lvSortLeft, "field 'lvSortLeft'", LinearLayout.class);
        lvSortLeftView = view;
        // DebouncingOnClickListener drops clicks that come too soon after one it has just handled,
        // so a double tap does not finish the activity or send the search twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        //evSearchInfo 搜索框
        target.evSearchInfo = Utils.findRequiredViewAsType(source, R.id.evSearchInfo, "field 'evSearchInfo'", EditText.class);
        //tvSend 搜索
        view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
        tvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        //rvRecylerView 数据列表
        target.rvRecylerView = Utils.findRequiredViewAsType(source, R.id.rvRecylerView, "field 'rvRecylerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SearchGoodsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind call throw instead of running twice.
        this.target = null;

        target.lvSortLeft = null;
        target.evSearchInfo = null;
        target.tvSend = null;
        target.rvRecylerView = null;

        // The anonymous listeners capture the activity, so removing them stops the views from
        // holding it after unbind.
        lvSortLeftView.setOnClickListener(null);
        lvSortLeftView = null;
        tvSendView.setOnClickListener(null);
        tvSendView = null;


    }
}
