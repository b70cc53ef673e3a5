/*
 * Connects ShowShopDataPopu's annotated fields to views in a given layout, and later disconnects
 * them. The constructor looks up each id in the source view and stores the view on the target.
 * unbind nulls every field and forgets the target.
 */
package com.elvera.yunlianshangjia.popuwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class ShowShopDataPopu_ViewBinding implements Unbinder {
  private ShowShopDataPopu target;

  @UiThread
  public ShowShopDataPopu_ViewBinding(ShowShopDataPopu target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source layout or its view is not of the
    // stated class, so a layout change that drops one of these ids fails at bind time.
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.tvChengxin = Utils.findRequiredViewAsType(source, R.id.tvChengxin, "field 'tvChengxin'", TextView.class);
    target.tvPeopleMoney = Utils.findRequiredViewAsType(source, R.id.tvPeopleMoney, "field 'tvPeopleMoney'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvShopInfo = Utils.findRequiredViewAsType(source, R.id.tvShopInfo, "field 'tvShopInfo'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tvShopAddress, "field 'tvShopAddress'", TextView.class);
    target.tvJuliNumber = Utils.findRequiredViewAsType(source, R.id.tvJuliNumber, "field 'tvJuliNumber'", TextView.class);
    target.svStoreIcon = Utils.findRequiredViewAsType(source, R.id.svStoreIcon, "field 'svStoreIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowShopDataPopu target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind call throws here
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShopName = null;
    target.tvChengxin = null;
    target.tvPeopleMoney = null;
    target.ratingBar = null;
    target.tvShopInfo = null;
    target.tvShopAddress = null;
    target.tvJuliNumber = null;
    target.svStoreIcon = null;
  }
}
