/*
 * Last level of the city picker: lists the areas of the city passed in as "city_thrid" and picks
 * one by broadcasting its name. It registers no receiver of its own and finishes itself after each
 * broadcast. The first and second levels close through their receivers.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.CitySelectyThirdAdapter;
import com.elvera.yunlianshangjia.mrhuang.base.BaseActivity;
import com.elvera.yunlianshangjia.mrhuang.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能城市选择
 */
public class CitySelectThirdActivity extends BaseActivity {


    @BindView(R.id.rvRecylerView)
    RecyclerView rvRecylerView;
    CitySelectyThirdAdapter mAdapter;
    CityEntity.ChildsBeanX childsBeanX = new CityEntity.ChildsBeanX();
    List<CityEntity.ChildsBeanX.ChildsBean> cityEntities = new ArrayList<>();

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        // The right title button picks the city itself by name.
        sendBroadcast(new Intent("citySelect").putExtra("city", childsBeanX.getName()));
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cityselect;
    }

    @Override
    public void initView() {
        setTitle("城市列表");
        // The key matches the one the second level puts in its intent.
        childsBeanX = (CityEntity.ChildsBeanX) getIntent().getSerializableExtra("city_thrid");
        setTitle(tvTitleRight, childsBeanX.getName());
        // With no entity the list stays at its empty default.
        if (childsBeanX != null) {
            cityEntities = childsBeanX.getChilds();
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mAdapter = new CitySelectyThirdAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every item here is a leaf, so any tap ends the selection.
                sendBroadcast(new Intent("citySelect").putExtra("city", mAdapter.getItem(position).getName()));
                finish();
            }
        });
        rvRecylerView.setLayoutManager(manager);
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rvRecylerView.setAdapter(mAdapter);
        // The adapter is only filled when the list is non-empty.
        if (cityEntities != null && cityEntities.size() > 0) {
            mAdapter.setNewData(cityEntities);
        }
    }

}
