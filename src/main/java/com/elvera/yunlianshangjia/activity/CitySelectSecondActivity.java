/*
 * Shows the child regions of the CityEntity passed in the city_second extra. A child that has its
 * own children opens CitySelectThirdActivity through the city_thrid extra. A leaf becomes the
 * chosen area: its uuid and name are set on a CitySelectEvent, saved as JSON under the city key
 * and sent on RxBus. Each screen subscribed to that event, including this one, then finishes.
 */
package com.elvera.yunlianshangjia.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.CitySelectySecondAdapter;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.entity.CityEntity;
import com.elvera.yunlianshangjia.event.CitySelectEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CitySelectSecondActivity extends BaseActivity {

    @BindView(R.id.rvRecylerView)
    RecyclerView rvRecylerView;
    CitySelectySecondAdapter mAdapter;

    CityEntity cityEntity = new CityEntity();

    List<CityEntity.ChildsBeanX> cityEntities = new ArrayList<>();
    CitySelectEvent citySelectEvent = new CitySelectEvent();

    @Override
    public int getLayoutId() {
        return R.layout.activity_cityselect;
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();


    }

    @Override
    public void initView() {
        setTitle("城市列表");

        // If the extra is missing, cityEntity is null and the list keeps the adapter's initial
        // data.
        cityEntity = (CityEntity) getIntent().getSerializableExtra("city_second");

        if (cityEntity!=null)
            cityEntities = cityEntity.getChilds();

        mSubscription = RxBus.getInstance().toObserverable(CitySelectEvent.class)
                .subscribe(new Action1<CitySelectEvent>() {
                    @Override
                    public void call(CitySelectEvent citySelectEvent) {
                        finish();
                    }
                });

        LinearLayoutManager manager = new LinearLayoutManager(mContext);

        mAdapter = new CitySelectySecondAdapter();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               if (mAdapter.getItem(position).getChilds()!=null&&mAdapter.getItem(position).getChilds().size()>0){
                   Intent intent = new Intent(mContext,CitySelectThirdActivity.class);
                   intent.putExtra("city_thrid", mAdapter.getItem(position));
                   startActivity(intent);
               }else {

                   // Precedence makes "".trim() run first, so this only concatenates the uuid with
                   // an empty string to get its String form; uuid 12 becomes "12".
                   citySelectEvent.setAredID(mAdapter.getItem(position).getUuid()+"".trim());
                   citySelectEvent.setAred(mAdapter.getItem(position).getName());
                   //保存数据
                   Preferences.newInstance(mContext);
                   // The same event object is reused for every pick, and it is saved before being
                   // sent, so the stored choice is in place when subscribers react.
                   Preferences.putSharedPreferences("city",new Gson().toJson(citySelectEvent));
                   RxBus.getInstance().send(citySelectEvent);
                   finish();
               }
            }
        });
        rvRecylerView.setLayoutManager(manager);
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        rvRecylerView.setAdapter(mAdapter);

        // With no children, the adapter keeps its initial data.
        if (cityEntities!=null&&cityEntities.size()>0)
        mAdapter.setNewData(cityEntities);
    }
}
