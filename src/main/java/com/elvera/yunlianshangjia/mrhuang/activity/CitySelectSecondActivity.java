/*
 * Second level of the city picker: shows the children of the province passed in as "city_second".
 * A child with its own children opens the third level, while one without them is picked directly
 * by broadcasting its name and finishing. Like the first level, it finishes on any "citySelect"
 * broadcast, so a pick made deeper closes it too.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.CitySelectySecondAdapter;
import com.elvera.yunlianshangjia.mrhuang.base.BaseActivity;
import com.elvera.yunlianshangjia.mrhuang.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能城市选择
 */
public class CitySelectSecondActivity extends BaseActivity {


    @BindView(R.id.rvRecylerView)
    RecyclerView rvRecylerView;
    CitySelectySecondAdapter mAdapter;
    CityEntity cityEntity = new CityEntity();
    List<CityEntity.ChildsBeanX> cityEntities = new ArrayList<>();
    CityReceiver receiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cityselect;
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        // The right title button picks the province itself by name.
        sendBroadcast(new Intent("citySelect").putExtra("city", cityEntity.getName()));
        finish();
    }

    @Override
    public void initView() {
        setTitle("城市列表");
        // The key must match the one the first level puts in its intent.
        cityEntity = (CityEntity) getIntent().getSerializableExtra("city_second");
        setTitle(tvTitleRight, cityEntity.getName());
        receiver = new CityReceiver();
        registerReceiver(receiver, new IntentFilter("citySelect"));
        // With no entity the list stays at its empty default.
        if (cityEntity != null) {
            cityEntities = cityEntity.getChilds();
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mAdapter = new CitySelectySecondAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An item counts as a leaf when its child list is null or empty.
                if (mAdapter.getItem(position).getChilds() != null && mAdapter.getItem(position).getChilds().size()
                        > 0) {
                    Intent intent = new Intent(mContext, CitySelectThirdActivity.class);
                    // The key is spelled "city_thrid" and must match what the third level reads.
                    intent.putExtra("city_thrid", mAdapter.getItem(position));
                    startActivity(intent);
                } else {
                    sendBroadcast(new Intent("citySelect").putExtra("city", mAdapter.getItem(position).getName()));
                    finish();
                }

            }
        });
        rvRecylerView.setLayoutManager(manager);
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rvRecylerView.setAdapter(mAdapter);
        // The adapter is only filled when there are children; otherwise the list stays empty.
        if (cityEntities != null && cityEntities.size() > 0) {
            mAdapter.setNewData(cityEntities);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Closes this level whenever any level broadcasts a choice.
     */
    private class CityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
