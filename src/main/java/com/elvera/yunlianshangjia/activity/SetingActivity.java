/*
 * Settings screen with two rows that open the profile editor and the security settings. initView
 * sets the title and registers the activity as the click listener on both rows. onClick maps the
 * clicked view's id to the screen it starts.
 */
package com.elvera.yunlianshangjia.activity;

import android.content.Intent;
import android.view.View;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.activity.mine.CompileUserActivity;
import com.elvera.yunlianshangjia.activity.seting.SafetySetingActivity;
import com.elvera.yunlianshangjia.base.BaseActivity;

/**
 * Settings: edit the profile or open the security settings.
 */
public class SetingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_seting;
    }

    @Override
    public void initView() {
        setTitle("设置");
        findViewById(R.id.cvCompileUser).setOnClickListener(this);
        findViewById(R.id.cvSafetySeting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for any other id, so a click from another view starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.cvCompileUser:
                intent = new Intent(mContext, CompileUserActivity.class);
                break;
            case R.id.cvSafetySeting:
                intent = new Intent(mContext, SafetySetingActivity.class);
                break;
        }
        if (intent != null)
            startActivity(intent);
    }
}
