/*
 * Binds the activity's tab layout and pager fields to their views by id, and sets them back to
 * null on unbind.
 */
package com.elvera.yunlianshangjia.activity.goodsinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.customview.NoSlideoViewpager;

public class GoodsInfoActivity_ViewBinding implements Unbinder {
  private GoodsInfoActivity target;

  @UiThread
  public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target) {
    // When no root view is given, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type, and the description string names the
    // field in that message.
    target.cvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.commontablayout, "field 'cvGoodsInfo'", CommonTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoSlideoViewpager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsInfoActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvGoodsInfo = null;
    target.viewpager = null;
  }
}
