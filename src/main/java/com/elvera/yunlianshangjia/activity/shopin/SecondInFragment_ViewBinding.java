/*
 * Fills SecondInFragment's view fields from an inflated layout and clears them again. The
 * constructor looks up each of the 25 annotated ids in the source view, casts each to its field's
 * type and assigns it on the fragment. unbind sets the same fields to null, and a binder can be
 * unbound only once.
 */
package com.elvera.yunlianshangjia.activity.shopin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;

/**
 * Keeps a reference to the fragment until unbind, which also uses it to detect a second unbind.
 */
public class SecondInFragment_ViewBinding implements Unbinder {
  private SecondInFragment target;

  /**
   * findRequiredViewAsType fails when an id is missing from the layout or has the wrong view type;
   * the quoted field name goes into its error message. The assignments need the fragment's fields
   * to be non-private.
   */
  @UiThread
  public SecondInFragment_ViewBinding(SecondInFragment target, View source) {
    this.target = target;

    target.evDayTime = Utils.findRequiredViewAsType(source, R.id.evDayTime, "field 'evDayTime'", EditText.class);
    target.lvYingyeTime = Utils.findRequiredViewAsType(source, R.id.lvYingyeTime, "field 'lvYingyeTime'", LinearLayout.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    target.radioFather = Utils.findRequiredViewAsType(source, R.id.radioFather, "field 'radioFather'", RadioGroup.class);
    target.threeYes = Utils.findRequiredViewAsType(source, R.id.threeYes, "field 'threeYes'", RadioButton.class);
    target.threeNo = Utils.findRequiredViewAsType(source, R.id.threeNo, "field 'threeNo'", RadioButton.class);
    target.evYingyeNumber = Utils.findRequiredViewAsType(source, R.id.evYingyeNumber, "field 'evYingyeNumber'", EditText.class);
    target.evYingyeAre = Utils.findRequiredViewAsType(source, R.id.evYingyeAre, "field 'evYingyeAre'", EditText.class);
    target.evYingyeRange = Utils.findRequiredViewAsType(source, R.id.evYingyeRange, "field 'evYingyeRange'", EditText.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.svYingyePhoto = Utils.findRequiredViewAsType(source, R.id.svYingyePhoto, "field 'svYingyePhoto'", SimpleDraweeView.class);
    target.evZuzhiNumber = Utils.findRequiredViewAsType(source, R.id.evZuzhiNumber, "field 'evZuzhiNumber'", EditText.class);
    target.svZuzhiPhoto = Utils.findRequiredViewAsType(source, R.id.svZuzhiPhoto, "field 'svZuzhiPhoto'", SimpleDraweeView.class);
    target.svNashuiProvePhoto = Utils.findRequiredViewAsType(source, R.id.svNashuiProvePhoto, "field 'svNashuiProvePhoto'", SimpleDraweeView.class);
    target.lvIsThree = Utils.findRequiredViewAsType(source, R.id.lvIsThree, "field 'lvIsThree'", LinearLayout.class);
    target.evOpenBankName = Utils.findRequiredViewAsType(source, R.id.evOpenBankName, "field 'evOpenBankName'", EditText.class);
    target.evBankNumber = Utils.findRequiredViewAsType(source, R.id.evBankNumber, "field 'evBankNumber'", EditText.class);
    target.evChildBankName = Utils.findRequiredViewAsType(source, R.id.evChildBankName, "field 'evChildBankName'", EditText.class);
    target.evOpenUserName = Utils.findRequiredViewAsType(source, R.id.evOpenUserName, "field 'evOpenUserName'", EditText.class);
    target.svKaihuhangPhoto = Utils.findRequiredViewAsType(source, R.id.svKaihuhangPhoto, "field 'svKaihuhangPhoto'", SimpleDraweeView.class);
    target.evSuiwudengji = Utils.findRequiredViewAsType(source, R.id.evSuiwudengji, "field 'evSuiwudengji'", EditText.class);
    target.evNashuirenshibiehao = Utils.findRequiredViewAsType(source, R.id.evNashuirenshibiehao, "field 'evNashuirenshibiehao'", EditText.class);
    target.svNashuidengjiPhoto = Utils.findRequiredViewAsType(source, R.id.svNashuidengjiPhoto, "field 'svNashuidengjiPhoto'", SimpleDraweeView.class);
    target.evShenfenNumber = Utils.findRequiredViewAsType(source, R.id.evShenfenNumber, "field 'evShenfenNumber'", EditText.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
  }

  /**
   * Reads the target into a local and clears it first, so a second call finds null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SecondInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the fragment keeps no view references after unbinding; any later
    // use of these fields in the fragment sees null.
    target.evDayTime = null;
    target.lvYingyeTime = null;
    target.check = null;
    target.radioFather = null;
    target.threeYes = null;
    target.threeNo = null;
    target.evYingyeNumber = null;
    target.evYingyeAre = null;
    target.evYingyeRange = null;
    target.tvEndTime = null;
    target.svYingyePhoto = null;
    target.evZuzhiNumber = null;
    target.svZuzhiPhoto = null;
    target.svNashuiProvePhoto = null;
    target.lvIsThree = null;
    target.evOpenBankName = null;
    target.evBankNumber = null;
    target.evChildBankName = null;
    target.evOpenUserName = null;
    target.svKaihuhangPhoto = null;
    target.evSuiwudengji = null;
    target.evNashuirenshibiehao = null;
    target.svNashuidengjiPhoto = null;
    target.evShenfenNumber = null;
    target.tvNext = null;
  }
}
