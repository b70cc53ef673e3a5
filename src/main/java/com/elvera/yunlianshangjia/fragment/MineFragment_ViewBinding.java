/*
 * Wires MineFragment's fields to views in an inflated layout. Five display views (avatar, name and
 * three amounts) are looked up by id only, while sixteen clickable views are cast to their field
 * types and given a DebouncingOnClickListener that forwards the clicked view to
 * target.onViewClicked. Each clickable view is also kept in a private field here, because unbind
 * must reach the same views to remove their listeners after the fragment's fields are nulled. The
 * expected order is one construction, then one unbind; a second unbind throws.
 */
package com.elvera.yunlianshangjia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.customview.ClickableListItem;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * target is the fragment whose fields get set; it becomes null on unbind and serves as the
   * already-unbound flag.
   */
  private MineFragment target;

  /**
   * Each of the sixteen View fields keeps the raw clickable view so unbind can clear its listener
   * even though the fragment's matching field is already null by then.
   */
  private View cvKeepView;

  private View cvRecommendView;

  private View cvAddressView;

  private View cvYunlianView;

  private View cvQRcodeView;

  private View cvHelpView;

  private View cvShopView;

  private View cvAboutView;

  private View lvUserMoneyView;

  private View lvUserBrokerageView;

  private View lvUserIntegralView;

  private View lvOrderAllView;

  private View tvOrderFukuanView;

  private View tvOrderShiyongView;

  private View tvOrderPingjiaView;

  private View tvOrderTuihuoView;

  /**
   * Every lookup is required: if an id is missing from source or names a view of another type,
   * Utils throws and binding stops at that view, leaving the fields set before it in place.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // view is reused for each clickable: found once as a plain View, cast for the fragment's
    // field, saved for unbind, then given its listener.
    View view;
    // Display-only views get no listener and no saved reference, so unbind only nulls them.
    target.svUserIcon = Utils.findRequiredViewAsType(source, R.id.svUserIcon, "field 'svUserIcon'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserIntegral = Utils.findRequiredViewAsType(source, R.id.tvUserIntegral, "field 'tvUserIntegral'", TextView.class);
    target.tvUserBrokerage = Utils.findRequiredViewAsType(source, R.id.tvUserBrokerage, "field 'tvUserBrokerage'", TextView.class);
    target.tvUserMoney = Utils.findRequiredViewAsType(source, R.id.tvUserMoney, "field 'tvUserMoney'", TextView.class);
    // The description string names both the field and onViewClicked, so an exception for a missing
    // cvKeep says which binding failed.
    view = Utils.findRequiredView(source, R.id.cvKeep, "field 'cvKeep' and method 'onViewClicked'");
    target.cvKeep = Utils.castView(view, R.id.cvKeep, "field 'cvKeep'", ClickableListItem.class);
    cvKeepView = view;
    // DebouncingOnClickListener ignores another click on any debounced view until its pending
    // re-enable runs on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All sixteen listeners call the same method; p0, the clicked view, is the only thing that
        // tells one forwarding listener from another. Each listener captures target, so it holds
        // the fragment for as long as it stays attached.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvRecommend, "field 'cvRecommend' and method 'onViewClicked'");
    target.cvRecommend = Utils.castView(view, R.id.cvRecommend, "field 'cvRecommend'", ClickableListItem.class);
    cvRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvAddress, "field 'cvAddress' and method 'onViewClicked'");
    target.cvAddress = Utils.castView(view, R.id.cvAddress, "field 'cvAddress'", ClickableListItem.class);
    cvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvYunlian, "field 'cvYunlian' and method 'onViewClicked'");
    target.cvYunlian = Utils.castView(view, R.id.cvYunlian, "field 'cvYunlian'", ClickableListItem.class);
    cvYunlianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvQRcode, "field 'cvQRcode' and method 'onViewClicked'");
    target.cvQRcode = Utils.castView(view, R.id.cvQRcode, "field 'cvQRcode'", ClickableListItem.class);
    cvQRcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvHelp, "field 'cvHelp' and method 'onViewClicked'");
    target.cvHelp = Utils.castView(view, R.id.cvHelp, "field 'cvHelp'", ClickableListItem.class);
    cvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvShop, "field 'cvShop' and method 'onViewClicked'");
    target.cvShop = Utils.castView(view, R.id.cvShop, "field 'cvShop'", ClickableListItem.class);
    cvShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvAbout, "field 'cvAbout' and method 'onViewClicked'");
    target.cvAbout = Utils.castView(view, R.id.cvAbout, "field 'cvAbout'", ClickableListItem.class);
    cvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lvUser rows are cast to LinearLayout rather than ClickableListItem; a layout that
    // declares another view type for these ids fails here.
    view = Utils.findRequiredView(source, R.id.lvUserMoney, "field 'lvUserMoney' and method 'onViewClicked'");
    target.lvUserMoney = Utils.castView(view, R.id.lvUserMoney, "field 'lvUserMoney'", LinearLayout.class);
    lvUserMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lvUserBrokerage, "field 'lvUserBrokerage' and method 'onViewClicked'");
    target.lvUserBrokerage = Utils.castView(view, R.id.lvUserBrokerage, "field 'lvUserBrokerage'", LinearLayout.class);
    lvUserBrokerageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lvUserIntegral, "field 'lvUserIntegral' and method 'onViewClicked'");
    target.lvUserIntegral = Utils.castView(view, R.id.lvUserIntegral, "field 'lvUserIntegral'", LinearLayout.class);
    lvUserIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lvOrderAll and the four tvOrder views follow the same pattern; the tvOrder ones are cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.lvOrderAll, "field 'lvOrderAll' and method 'onViewClicked'");
    target.lvOrderAll = Utils.castView(view, R.id.lvOrderAll, "field 'lvOrderAll'", LinearLayout.class);
    lvOrderAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrderFukuan, "field 'tvOrderFukuan' and method 'onViewClicked'");
    target.tvOrderFukuan = Utils.castView(view, R.id.tvOrderFukuan, "field 'tvOrderFukuan'", TextView.class);
    tvOrderFukuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrderShiyong, "field 'tvOrderShiyong' and method 'onViewClicked'");
    target.tvOrderShiyong = Utils.castView(view, R.id.tvOrderShiyong, "field 'tvOrderShiyong'", TextView.class);
    tvOrderShiyongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrderPingjia, "field 'tvOrderPingjia' and method 'onViewClicked'");
    target.tvOrderPingjia = Utils.castView(view, R.id.tvOrderPingjia, "field 'tvOrderPingjia'", TextView.class);
    tvOrderPingjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrderTuihuo, "field 'tvOrderTuihuo' and method 'onViewClicked'");
    target.tvOrderTuihuo = Utils.castView(view, R.id.tvOrderTuihuo, "field 'tvOrderTuihuo'", TextView.class);
    tvOrderTuihuoView = view;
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
    MineFragment target = this.target;
    // Guard: a second unbind throws here before touching any field, because target was nulled the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled first, including the five display views that never got a
    // listener.
    target.svUserIcon = null;
    target.tvUserName = null;
    target.cvKeep = null;
    target.cvRecommend = null;
    target.cvAddress = null;
    target.cvYunlian = null;
    target.cvQRcode = null;
    target.cvHelp = null;
    target.cvShop = null;
    target.cvAbout = null;
    target.lvUserMoney = null;
    target.lvUserBrokerage = null;
    target.lvUserIntegral = null;
    target.lvOrderAll = null;
    target.tvOrderFukuan = null;
    target.tvOrderShiyong = null;
    target.tvOrderPingjia = null;
    target.tvOrderTuihuo = null;
    target.tvUserIntegral = null;
    target.tvUserBrokerage = null;
    target.tvUserMoney = null;

    // Listeners come off the saved views, not target's fields, which are already null; each saved
    // view is then dropped too. Without this step the views would keep listeners that still hold
    // the fragment.
    cvKeepView.setOnClickListener(null);
    cvKeepView = null;
    cvRecommendView.setOnClickListener(null);
    cvRecommendView = null;
    cvAddressView.setOnClickListener(null);
    cvAddressView = null;
    cvYunlianView.setOnClickListener(null);
    cvYunlianView = null;
    cvQRcodeView.setOnClickListener(null);
    cvQRcodeView = null;
    cvHelpView.setOnClickListener(null);
    cvHelpView = null;
    cvShopView.setOnClickListener(null);
    cvShopView = null;
    cvAboutView.setOnClickListener(null);
    cvAboutView = null;
    lvUserMoneyView.setOnClickListener(null);
    lvUserMoneyView = null;
    lvUserBrokerageView.setOnClickListener(null);
    lvUserBrokerageView = null;
    lvUserIntegralView.setOnClickListener(null);
    lvUserIntegralView = null;
    lvOrderAllView.setOnClickListener(null);
    lvOrderAllView = null;
    tvOrderFukuanView.setOnClickListener(null);
    tvOrderFukuanView = null;
    tvOrderShiyongView.setOnClickListener(null);
    tvOrderShiyongView = null;
    tvOrderPingjiaView.setOnClickListener(null);
    tvOrderPingjiaView = null;
    tvOrderTuihuoView.setOnClickListener(null);
    tvOrderTuihuoView = null;
  }
}
