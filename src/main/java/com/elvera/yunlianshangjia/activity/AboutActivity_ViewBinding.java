/*
 * Connects AboutActivity's views to its fields and clears them again, following ButterKnife's
 * Unbinder contract. The one-argument constructor searches the window's decor view. The
 * two-argument constructor fills tvVersionName, cvCheck and cvContact, and sends taps on both list
 * items to onViewClicked through debouncing listeners. unbind may run only once; afterwards the
 * fields are null and both listeners are removed.
 */
package com.elvera.yunlianshangjia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.customview.ClickableListItem;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Held apart from target.cvCheck so unbind can still reach the view after it has nulled the
   * activity's fields.
   */
  private View cvCheckView;

  private View cvContactView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'tvVersionName'", TextView.class);
    // findRequiredView throws if the id is not in the layout; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.cvCheck, "field 'cvCheck' and method 'onViewClicked'");
    target.cvCheck = Utils.castView(view, R.id.cvCheck, "field 'cvCheck'", ClickableListItem.class);
    cvCheckView = view;
    // DebouncingOnClickListener ignores further debounced clicks until the main thread's queue
    // runs again, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both items call the same onViewClicked, which has to tell them apart by the view passed
        // in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvContact, "field 'cvContact' and method 'onViewClicked'");
    target.cvContact = Utils.castView(view, R.id.cvContact, "field 'cvContact'", ClickableListItem.class);
    cvContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionName = null;
    target.cvCheck = null;
    target.cvContact = null;

    cvCheckView.setOnClickListener(null);
    cvCheckView = null;
    cvContactView.setOnClickListener(null);
    cvContactView = null;
  }
}
