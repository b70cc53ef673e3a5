/*
 * Binds the ten view fields of TreasureCommentsActivity. The constructors look up each view by id
 * under a root view and assign it to the matching field. unbind releases the views by setting
 * every field back to null, and it may be called only once per binding.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;

public class TreasureCommentsActivity_ViewBinding implements Unbinder {
  private TreasureCommentsActivity target;

  @UiThread
  public TreasureCommentsActivity_ViewBinding(TreasureCommentsActivity target) {
    // The one-argument form uses the window's decor view as the root, so the activity's layout
    // must already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TreasureCommentsActivity_ViewBinding(TreasureCommentsActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type under source. The quoted field name is
    // used in the error Butter Knife raises when the view is missing.
    target.svGoodsIcon = Utils.findRequiredViewAsType(source, R.id.svGoodsIcon, "field 'svGoodsIcon'", SimpleDraweeView.class);
    target.tvTreasureNumber = Utils.findRequiredViewAsType(source, R.id.tvTreasureNumber, "field 'tvTreasureNumber'", TextView.class);
    target.evContent = Utils.findRequiredViewAsType(source, R.id.evContent, "field 'evContent'", EditText.class);
    target.tvContentNumber = Utils.findRequiredViewAsType(source, R.id.tvContentNumber, "field 'tvContentNumber'", TextView.class);
    target.rvRecylerView = Utils.findRequiredViewAsType(source, R.id.rvRecylerView, "field 'rvRecylerView'", RecyclerView.class);
    target.raGoods = Utils.findRequiredViewAsType(source, R.id.raGoods, "field 'raGoods'", RatingBar.class);
    target.raServer = Utils.findRequiredViewAsType(source, R.id.raServer, "field 'raServer'", RatingBar.class);
    target.raLogistics = Utils.findRequiredViewAsType(source, R.id.raLogistics, "field 'raLogistics'", RatingBar.class);
    target.tvGoodsContent = Utils.findRequiredViewAsType(source, R.id.tvGoodsContent, "field 'tvGoodsContent'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreasureCommentsActivity target = this.target;
    // Clearing target before the fields are nulled makes a second unbind throw rather than run
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svGoodsIcon = null;
    target.tvTreasureNumber = null;
    target.evContent = null;
    target.tvContentNumber = null;
    target.rvRecylerView = null;
    target.raGoods = null;
    target.raServer = null;
    target.raLogistics = null;
    target.tvGoodsContent = null;
    target.tvGoodsName = null;
  }
}
