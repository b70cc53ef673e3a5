/*
 * Shows the list of child areas handed in through the "city_thrid" intent extra and lets the user
 * pick one. initView reads the extra, builds the adapter and its click handler, attaches the
 * layout manager, divider and adapter, and then loads the data. A tap copies the item's uuid and
 * name into the shared event. It then stores that event as JSON under the "city" preference, sends
 * it on RxBus and closes the screen.
 */
package com.elvera.yunlianshangjia.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.CitySelectyThirdAdapter;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.entity.CityEntity;
import com.elvera.yunlianshangjia.event.CitySelectEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class CitySelectThirdActivity extends BaseActivity {
    @BindView(R.id.rvRecylerView)
    RecyclerView rvRecylerView;
    CitySelectyThirdAdapter mAdapter;

    /**
     * These defaults are placeholders: initView overwrites childsBeanX with the extra, which may
     * be null. cityEntities stays an empty list unless the extra supplies children.
     */
    CityEntity.ChildsBeanX childsBeanX = new CityEntity.ChildsBeanX();
    List<CityEntity.ChildsBeanX.ChildsBean> cityEntities = new ArrayList<>();
    /**
     * One event object is reused for every tap; because a tap ends with finish(), it is normally
     * filled once.
     */
    CitySelectEvent citySelectEvent = new CitySelectEvent();
    @Override
    public void onMoreClick() {
        super.onMoreClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cityselect;
    }

    @Override
    public void initView() {
        setTitle("城市列表");
        // getSerializableExtra returns null when the extra is absent, which is why the children
        // are only read behind the null check.
        childsBeanX = (CityEntity.ChildsBeanX) getIntent().getSerializableExtra("city_thrid");
        if (childsBeanX != null) {
            cityEntities = childsBeanX.getChilds();
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mAdapter = new CitySelectyThirdAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is read back from the adapter by position, so it always matches
                // the list that is on screen.
                citySelectEvent.setAredID(mAdapter.getItem(position).getUuid()+"".trim());
                citySelectEvent.setAred(mAdapter.getItem(position).getName());
                // Order matters: the pick is saved before the event is broadcast, and finish()
                // runs last.
                Preferences.newInstance(mContext);
                Preferences.putSharedPreferences("city", new Gson().toJson(citySelectEvent));
                RxBus.getInstance().send(citySelectEvent);
                finish();

            }
        });
        rvRecylerView.setLayoutManager(manager);
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        rvRecylerView.setAdapter(mAdapter);
        // Data is set only for a non-null, non-empty list, so with no children the adapter keeps
        // its default contents and the list shows nothing.
        if (cityEntities != null) {
            if (cityEntities.size() > 0) {
                mAdapter.setNewData(cityEntities);
            }
        }
    }
}
