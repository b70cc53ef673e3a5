/*
 * Connects each @BindView field of FirstInFragment to its view in the inflated layout by resource
 * id, checking the view's type, and clears those fields again when unbind is called. The
 * constructor must run before the fragment touches any bound view, and unbind may run only once
 * per binding.
 */
package com.elvera.yunlianshangjia.activity.shopin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;

/**
 * Keeps the fragment only between construction and unbind, so it can clear the same fields it set.
 */
public class FirstInFragment_ViewBinding implements Unbinder {
  private FirstInFragment target;

  /**
   * Each lookup searches `source` for the id and casts the result to the given class; the quoted
   * field name goes into the exception thrown when the view is absent or of the wrong type.
   */
  @UiThread
  public FirstInFragment_ViewBinding(FirstInFragment target, View source) {
    this.target = target;

    target.evShopName = Utils.findRequiredViewAsType(source, R.id.evShopName, "field 'evShopName'", EditText.class);
    target.evShopTel = Utils.findRequiredViewAsType(source, R.id.evShopTel, "field 'evShopTel'", EditText.class);
    target.evShopPeopleNumber = Utils.findRequiredViewAsType(source, R.id.evShopPeopleNumber, "field 'evShopPeopleNumber'", EditText.class);
    target.tvShopAre = Utils.findRequiredViewAsType(source, R.id.tvShopAre, "field 'tvShopAre'", TextView.class);
    target.evShopAddress = Utils.findRequiredViewAsType(source, R.id.evShopAddress, "field 'evShopAddress'", EditText.class);
    target.evShopLegalperson = Utils.findRequiredViewAsType(source, R.id.evShopLegalperson, "field 'evShopLegalperson'", EditText.class);
    target.evShopInMoney = Utils.findRequiredViewAsType(source, R.id.evShopInMoney, "field 'evShopInMoney'", EditText.class);
    target.evShopContactperson = Utils.findRequiredViewAsType(source, R.id.evShopContactperson, "field 'evShopContactperson'", EditText.class);
    target.evShopContactTel = Utils.findRequiredViewAsType(source, R.id.evShopContactTel, "field 'evShopContactTel'", EditText.class);
    target.svShopLogo = Utils.findRequiredViewAsType(source, R.id.svShopLogo, "field 'svShopLogo'", SimpleDraweeView.class);
    target.evShopEml = Utils.findRequiredViewAsType(source, R.id.evShopEml, "field 'evShopEml'", EditText.class);
    target.evShopPeopleMoney = Utils.findRequiredViewAsType(source, R.id.evShopPeopleMoney, "field 'evShopPeopleMoney'", EditText.class);
    target.tvShopSort = Utils.findRequiredViewAsType(source, R.id.tvShopSort, "field 'tvShopSort'", TextView.class);
    target.radioYlhYes = Utils.findRequiredViewAsType(source, R.id.radioYlhYes, "field 'radioYlhYes'", RadioButton.class);
    target.radioYlhNo = Utils.findRequiredViewAsType(source, R.id.radioYlhNo, "field 'radioYlhNo'", RadioButton.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstInFragment target = this.target;
    // A second unbind throws, since the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding holds no
    // reference to the fragment afterward.
    this.target = null;

    // Nulling every bound view releases the layout; fragment code that runs after this sees null
    // fields.
    target.evShopName = null;
    target.evShopTel = null;
    target.evShopPeopleNumber = null;
    target.tvShopAre = null;
    target.evShopAddress = null;
    target.evShopLegalperson = null;
    target.evShopInMoney = null;
    target.evShopContactperson = null;
    target.evShopContactTel = null;
    target.svShopLogo = null;
    target.evShopEml = null;
    target.evShopPeopleMoney = null;
    target.tvShopSort = null;
    target.radioYlhYes = null;
    target.radioYlhNo = null;
    target.tvNext = null;
    target.tvProtocol = null;
  }
}
