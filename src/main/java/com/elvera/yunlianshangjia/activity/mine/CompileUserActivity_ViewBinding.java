/*
 * Looks up the profile-editing screen's views in a root view and stores them into the fields of a
 * CompileUserActivity, then clears those fields again on unbind. The one-argument constructor
 * passes the activity window's decor view to the two-argument one, so both paths fill the same
 * seventeen fields. unbind works once per binding: it drops the held activity first, and a second
 * call throws. Both constructors are marked to run on the UI thread.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;

public class CompileUserActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled. unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private CompileUserActivity target;

    @UiThread
    public CompileUserActivity_ViewBinding(CompileUserActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        // Otherwise the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompileUserActivity_ViewBinding(CompileUserActivity target, View source) {
        this.target = target;

        // Each lookup is required. If an id is absent from source or the view is not of the given
        // class, the lookup throws and uses the quoted field name in its message. The lookups run
        // in order, so any fields above a failing one are already assigned.
        target.rvUserIcon = Utils.findRequiredViewAsType(source, R.id.rvUserIcon, "field 'rvUserIcon'", RelativeLayout.class);
        target.svUserIcon = Utils.findRequiredViewAsType(source, R.id.svUserIcon, "field 'svUserIcon'", SimpleDraweeView.class);
        target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tvVipName, "field 'tvVipName'", TextView.class);
        target.lvUserName = Utils.findRequiredViewAsType(source, R.id.lvUserName, "field 'lvUserName'", LinearLayout.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.lvUserEmail = Utils.findRequiredViewAsType(source, R.id.lvUserEmail, "field 'lvUserEmail'", LinearLayout.class);
        target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tvUserEmail, "field 'tvUserEmail'", TextView.class);
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
        target.lvYunlianhuiID = Utils.findRequiredViewAsType(source, R.id.lvYunlianhuiID, "field 'lvYunlianhuiID'", LinearLayout.class);
        target.tvYunlianhuiID = Utils.findRequiredViewAsType(source, R.id.tvYunlianhuiID, "field 'tvYunlianhuiID'", TextView.class);
        target.lvYunlianhuiTel = Utils.findRequiredViewAsType(source, R.id.lvYunlianhuiTel, "field 'lvYunlianhuiTel'", LinearLayout.class);
        target.tvYunlianhuiTel = Utils.findRequiredViewAsType(source, R.id.tvYunlianhuiTel, "field 'tvYunlianhuiTel'", TextView.class);
        target.lvBirthday = Utils.findRequiredViewAsType(source, R.id.lvBirthday, "field 'lvBirthday'", LinearLayout.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
        target.lvUserSex = Utils.findRequiredViewAsType(source, R.id.lvUserSex, "field 'lvUserSex'", LinearLayout.class);
        target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tvUserSex, "field 'tvUserSex'", TextView.class);
        target.tvTuijianren = Utils.findRequiredViewAsType(source, R.id.tvTuijianren, "field 'tvTuijianren'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompileUserActivity target = this.target;
        // A repeated unbind fails loudly here instead of nulling the fields of an activity it no
        // longer holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so any later call reaches the
        // guard above.
        this.target = null;

        // Nulls every field the constructor set, so the activity stops holding views of the old
        // layout. This list must stay in step with the lookups above.
        target.rvUserIcon = null;
        target.svUserIcon = null;
        target.tvVipName = null;
        target.lvUserName = null;
        target.tvUserName = null;
        target.lvUserEmail = null;
        target.tvUserEmail = null;
        target.tvUserPhone = null;
        target.lvYunlianhuiID = null;
        target.tvYunlianhuiID = null;
        target.lvYunlianhuiTel = null;
        target.tvYunlianhuiTel = null;
        target.lvBirthday = null;
        target.tvBirthday = null;
        target.lvUserSex = null;
        target.tvUserSex = null;
        target.tvTuijianren = null;
    }
}
