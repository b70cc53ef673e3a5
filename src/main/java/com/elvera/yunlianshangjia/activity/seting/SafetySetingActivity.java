/*
 * A security settings screen with a single entry, cvModifyPwd, which opens ModifyPasswordActivity;
 * the activity itself is registered as its click listener.
 */
package com.elvera.yunlianshangjia.activity.seting;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.customview.ClickableListItem;

public class SafetySetingActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.cvModifyPwd)
    ClickableListItem cvModifyPwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_safetyseting;
    }

    @Override
    public void initView() {
        setTitle(R.string.ac_safetyseting_title);
        cvModifyPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for any id not covered by the switch, so such a click starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.cvModifyPwd:
                intent = new Intent(mContext, ModifyPasswordActivity.class);
                break;

        }
        if (intent != null)
            startActivity(intent);
    }
}
