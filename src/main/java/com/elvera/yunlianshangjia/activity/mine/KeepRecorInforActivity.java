/*
 * Collection menu screen with two clickable list items sharing one click handler. A tap on cvKeep
 * opens TreasureRecordActivity with the "keey_recor" extra set to TYPE_KEEP.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.customview.ClickableListItem;

public class KeepRecorInforActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.cvKeep)
    ClickableListItem cvKeep;
    @BindView(R.id.cvLook)
    ClickableListItem cvLook;


    @Override
    public int getLayoutId() {
        return R.layout.activity_keeprecorinfor;
    }

    @Override
    public void initView() {
        setTitle("我的收藏");

        cvKeep.setOnClickListener(this);
        cvLook.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for ids without a case, so only a matched item starts an activity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.cvKeep://收藏
                intent = new Intent(mContext, TreasureRecordActivity.class);
                // The key is spelled "keey_recor", and whatever reads it must use the same
                // spelling.
                intent.putExtra("keey_recor", Constant.KeepRecorKey.TYPE_KEEP);
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }
}
