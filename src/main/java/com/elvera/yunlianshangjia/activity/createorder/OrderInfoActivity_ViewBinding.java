/*
 * Connects OrderInfoActivity's annotated view fields to the views in its layout and clears them
 * again. The constructor looks up each id under a root view and assigns the result to the matching
 * field; findRequiredViewAsType fails with an error naming the field if the view is absent or of
 * another type. unbind drops the activity reference first and then nulls every field, so it can
 * run only once.
 */
package com.elvera.yunlianshangjia.activity.createorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private OrderInfoActivity target;

  @UiThread
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    // Uses the activity window's decor view as the root, so the content view must already be set
    // when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target, View source) {
    this.target = target;

    // Each id is resolved independently within source, so the order of the lookups does not
    // matter.
    target.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.rvGoodsList, "field 'rvGoodsList'", RecyclerView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tvAddressInfo, "field 'tvAddressInfo'", TextView.class);
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tvUserInfo, "field 'tvUserInfo'", TextView.class);
    target.tvPeisongInfo = Utils.findRequiredViewAsType(source, R.id.tvPeisongInfo, "field 'tvPeisongInfo'", TextView.class);
    target.tvPayInfo = Utils.findRequiredViewAsType(source, R.id.tvPayInfo, "field 'tvPayInfo'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.tvBeizhu = Utils.findRequiredViewAsType(source, R.id.tvBeizhu, "field 'tvBeizhu'", TextView.class);
    target.tvFapiao = Utils.findRequiredViewAsType(source, R.id.tvFapiao, "field 'tvFapiao'", TextView.class);
    target.dvLeftView = Utils.findRequiredViewAsType(source, R.id.dvLeftView, "field 'dvLeftView'", TextView.class);
    target.dvRightView = Utils.findRequiredViewAsType(source, R.id.dvRightView, "field 'dvRightView'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tvOrderMoney, "field 'tvOrderMoney'", TextView.class);
    target.tvShopTel = Utils.findRequiredViewAsType(source, R.id.tvShopTel, "field 'tvShopTel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInfoActivity target = this.target;
    // A second call throws IllegalStateException because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGoodsList = null;
    target.tvOrderNo = null;
    target.tvAddressInfo = null;
    target.tvUserInfo = null;
    target.tvPeisongInfo = null;
    target.tvPayInfo = null;
    target.tvShopName = null;
    target.tvBeizhu = null;
    target.tvFapiao = null;
    target.dvLeftView = null;
    target.dvRightView = null;
    target.tvOrderStatus = null;
    target.tvOrderMoney = null;
    target.tvShopTel = null;
  }
}
