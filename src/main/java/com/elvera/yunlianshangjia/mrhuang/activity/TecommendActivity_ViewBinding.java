/*
 * Binds TecommendActivity's referrer label through ButterKnife on top of the bindings
 * BaseListActivity_ViewBinding makes. The label is looked up under the window's decor view, and
 * unbind clears it before the base fields are cleared.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.base.BaseListActivity_ViewBinding;

public class TecommendActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private TecommendActivity target;

  @UiThread
  public TecommendActivity_ViewBinding(TecommendActivity target) {
    // Uses the whole window's decor view as the root, so the label can sit anywhere in the
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TecommendActivity_ViewBinding(TecommendActivity target, View source) {
    // The base bindings are made first, and this class adds only its own field.
    super(target, source);

    this.target = target;

    target.tvTopNumber = Utils.findRequiredViewAsType(source, R.id.tvTopNumber, "field 'tvTopNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    TecommendActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopNumber = null;

    super.unbind();
  }
}
