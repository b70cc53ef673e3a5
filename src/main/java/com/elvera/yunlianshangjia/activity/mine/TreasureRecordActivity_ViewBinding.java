/*
 * Binds the six extra views of TreasureRecordActivity on top of what BaseListActivity_ViewBinding
 * binds. The parent constructor runs first. unbind clears this class's fields and then calls
 * super.unbind, so the parent's fields are released too.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseListActivity_ViewBinding;

public class TreasureRecordActivity_ViewBinding extends BaseListActivity_ViewBinding {
  /**
   * The class's own reference to the activity, cleared in unbind separately from the parent's
   * reference.
   */
  private TreasureRecordActivity target;

  @UiThread
  public TreasureRecordActivity_ViewBinding(TreasureRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TreasureRecordActivity_ViewBinding(TreasureRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tvCancle, "field 'tvCancle'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
    // The field lvDelete is bound to the id rvDelete as a RelativeLayout, so the field name and
    // the id differ.
    target.lvDelete = Utils.findRequiredViewAsType(source, R.id.rvDelete, "field 'lvDelete'", RelativeLayout.class);
    target.tvCompile = Utils.findRequiredViewAsType(source, R.id.tvCompile, "field 'tvCompile'", TextView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tvClear, "field 'tvClear'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    TreasureRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancle = null;
    target.tvSend = null;
    target.lvDelete = null;
    target.tvCompile = null;
    target.tvClear = null;
    target.checkBox = null;

    // Runs last, after this class's fields are nulled; leaving it out would keep the parent's
    // views bound.
    super.unbind();
  }
}
