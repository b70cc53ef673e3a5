/*
 * Binds HomeFragment's ivTop on top of the views bound by BaseListFragment_ViewBinding, and clears
 * it again on unbind.
 */
package com.elvera.yunlianshangjia.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseListFragment_ViewBinding;

public class HomeFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    // super runs first so the base list views are bound before ivTop; a missing ivTop id or a
    // non-ImageView throws from findRequiredViewAsType.
    super(target, source);

    this.target = target;

    target.ivTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'ivTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target doubles as the bound flag, so a second unbind throws here; super.unbind runs last,
    // after this class's own field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTop = null;

    super.unbind();
  }
}
