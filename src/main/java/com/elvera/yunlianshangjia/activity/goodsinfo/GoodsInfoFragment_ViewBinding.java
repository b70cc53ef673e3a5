/*
 * Connects GoodsInfoFragment's annotated view fields to the inflated layout. The constructor looks
 * up each view by id in source and casts it to the field's type, and unbind sets those fields back
 * to null. The fragment is held in target between those two calls, and unbind may run only once.
 */
package com.elvera.yunlianshangjia.activity.goodsinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvevik.modle.banner.Banner;
import com.elvera.yunlianshangjia.R;

public class GoodsInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already released.
   */
  private GoodsInfoFragment target;

  @UiThread
  public GoodsInfoFragment_ViewBinding(GoodsInfoFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, naming the quoted
    // field in the message.
    target.lvGoodsSku = Utils.findRequiredViewAsType(source, R.id.lvGoodsSku, "field 'lvGoodsSku'", LinearLayout.class);
    target.lvButtom = Utils.findRequiredViewAsType(source, R.id.lvButtom, "field 'lvButtom'", LinearLayout.class);
    target.tvAddCar = Utils.findRequiredViewAsType(source, R.id.tvAddCar, "field 'tvAddCar'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsContent = Utils.findRequiredViewAsType(source, R.id.tvGoodsContent, "field 'tvGoodsContent'", TextView.class);
    target.tvGoodsMoney = Utils.findRequiredViewAsType(source, R.id.tvGoodsMoney, "field 'tvGoodsMoney'", TextView.class);
    target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tvGoodsNumber, "field 'tvGoodsNumber'", TextView.class);
    target.tvMianyunfei = Utils.findRequiredViewAsType(source, R.id.tvMianyunfei, "field 'tvMianyunfei'", TextView.class);
    target.tvGoodsCheckSku = Utils.findRequiredViewAsType(source, R.id.tvGoodsCheckSku, "field 'tvGoodsCheckSku'", TextView.class);
    target.tvShopInfo = Utils.findRequiredViewAsType(source, R.id.tvShopInfo, "field 'tvShopInfo'", TextView.class);
    target.rvShopGoods = Utils.findRequiredViewAsType(source, R.id.rvShopGoods, "field 'rvShopGoods'", RecyclerView.class);
    target.tvKeep = Utils.findRequiredViewAsType(source, R.id.tvKeep, "field 'tvKeep'", TextView.class);
    target.fvShopCar = Utils.findRequiredViewAsType(source, R.id.fvShopCar, "field 'fvShopCar'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsInfoFragment target = this.target;
    // Target is read and cleared before the fields are touched, so a second call fails at this
    // check instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree.
    target.lvGoodsSku = null;
    target.lvButtom = null;
    target.tvAddCar = null;
    target.tvBuy = null;
    target.banner = null;
    target.tvGoodsName = null;
    target.tvGoodsContent = null;
    target.tvGoodsMoney = null;
    target.tvGoodsNumber = null;
    target.tvMianyunfei = null;
    target.tvGoodsCheckSku = null;
    target.tvShopInfo = null;
    target.rvShopGoods = null;
    target.tvKeep = null;
    target.fvShopCar = null;
  }
}
