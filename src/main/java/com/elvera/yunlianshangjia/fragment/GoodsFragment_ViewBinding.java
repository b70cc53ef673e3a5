/*
 * Binds ivTop to the required ImageView in the fragment view on top of the base list bindings;
 * unbind clears it once and then hands over to the base class.
 */
package com.elvera.yunlianshangjia.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseListFragment_ViewBinding;

public class GoodsFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private GoodsFragment target;

  @UiThread
  public GoodsFragment_ViewBinding(GoodsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.ivTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'ivTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    GoodsFragment target = this.target;
    // A second unbind throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTop = null;

    super.unbind();
  }
}
