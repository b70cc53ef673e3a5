/*
 * Binds SearchShopActivity's views and click handlers to views found under a root view, and undoes
 * this binding in unbind. The back area and the send button both forward taps to onViewClicked
 * through a debouncing listener. The two clickable views are kept in fields so their listeners can
 * be cleared when the binding ends.
 */
package com.elvera.yunlianshangjia.activity.shop;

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

public class SearchShopActivity_ViewBinding implements Unbinder {
  private SearchShopActivity target;

  private View lvSortLeftView;
  private View tvSendView;

  @UiThread
  public SearchShopActivity_ViewBinding(SearchShopActivity target) {
    // With no root given, the window's decor view is used, so lookups search the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchShopActivity_ViewBinding(final SearchShopActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing view reports what
    // needed it.
    view = Utils.findRequiredView(source, R.id.lvSortLeft, "field 'lvSortLeft' and method 'onViewClicked'");
    target.lvSortLeft = Utils.castView(view, R.id.lvSortLeft, "field 'lvSortLeft'", LinearLayout.class);
    lvSortLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.evSearchInfo = Utils.findRequiredViewAsType(source, R.id.evSearchInfo, "field 'evSearchInfo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvRecylerView = Utils.findRequiredViewAsType(source, R.id.rvRecylerView, "field 'rvRecylerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchShopActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSortLeft = null;
    target.evSearchInfo = null;
    target.tvSend = null;
    target.rvRecylerView = null;

    // Clearing the listeners drops the views' references to the activity through the click
    // callbacks.
    lvSortLeftView.setOnClickListener(null);
    lvSortLeftView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
