/*
 * Bare BaseActivity subclass that shows the about layout and does no setup in initView.
 */
package com.elvera.yunlianshangjia.activity;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseActivity;

public class DemoActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {

    }
}
