/*
 * Binds the back-to-top ImageView of GoodsSortActivity on top of the bindings made by
 * BaseListActivity_ViewBinding, and clears it again in unbind.
 */
package com.elvera.yunlianshangjia.activity.goods;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseListActivity_ViewBinding;

/**
 * 分类页面
 */

public class GoodsSortActivity_ViewBinding extends BaseListActivity_ViewBinding {
    private GoodsSortActivity target;

    @UiThread
    public GoodsSortActivity_ViewBinding(GoodsSortActivity target) {
        // Looks the views up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsSortActivity_ViewBinding(GoodsSortActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws if the layout has no ivTop or if that view is not an ImageView.
        target.ivTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'ivTop'", ImageView.class);
    }

    @Override
    public void unbind() {
        GoodsSortActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind call throw above instead of clearing twice.
        this.target = null;

        target.ivTop = null;

        super.unbind();
    }
}
