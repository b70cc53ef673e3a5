/*
 * Shows the first level of a region list loaded off the main thread by ViewUtil.getStates, with a
 * 全国 title action that clears the saved city. Tapping a row opens CitySelectSecondActivity with
 * that CityEntity in the city_second extra. This screen subscribes to CitySelectEvent on RxBus and
 * finishes on any such event, so a pick made in a deeper screen closes it too.
 */
package com.elvera.yunlianshangjia.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.CitySelectAdapter;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.customview.LoadingDialog;
import com.elvera.yunlianshangjia.entity.CityEntity;
import com.elvera.yunlianshangjia.event.CitySelectEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.utils.Preferences;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CitySelectActivity extends BaseActivity {

    @BindView(R.id.rvRecylerView)
    RecyclerView rvRecylerView;

    CitySelectAdapter mAdapter;

    List<CityEntity> cityEntities = new ArrayList<>();

    CitySelectEvent citySelectEvent = new CitySelectEvent();

    LoadingDialog dialog;
    @Override
    public int getLayoutId() {
        return R.layout.activity_cityselect;
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();

        // "全国" drops the saved "city" choice, then sends an event with no area set.
        Preferences.newInstance(mContext);
        Preferences.remove("city");
        RxBus.getInstance().send(citySelectEvent);
        finish();

    }

    @Override
    public void initView() {
        setTitle("城市列表");
        setTitle(tvTitleRight,"全国");

        // The 全国 action's own send also reaches this subscriber, which calls finish alongside the
        // explicit call.
        mSubscription = RxBus.getInstance().toObserverable(CitySelectEvent.class)
                .subscribe(new Action1<CitySelectEvent>() {
                    @Override
                    public void call(CitySelectEvent citySelectEvent) {
                        finish();
                    }
                });

        dialog = new LoadingDialog(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);

        mAdapter = new CitySelectAdapter();

        rvRecylerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext,CitySelectSecondActivity.class);
                intent.putExtra("city_second",mAdapter.getItem(position));

                startActivity(intent);

            }
        });
        rvRecylerView.setLayoutManager(manager);
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));

        // The dialog stays up until mHandler receives the worker thread's message.
        dialog.show();

        // The worker assigns cityEntities and then posts a message. The handler reads the field
        // only after that message arrives on the main thread, so the list is never shown
        // half-loaded.
        new Thread(new Runnable() {
            @Override
            public void run() {

                cityEntities = ViewUtil.getStates(mContext);

                // The message carries no data, and the handler does not read its contents.
                Message message = mHandler.obtainMessage();

                mHandler.sendMessage(message);
            }
        }).start();


    }
    /**
     * A Handler built without a Looper argument binds to the thread that constructs it, here the
     * main thread that initializes the activity's fields. A null or empty result shows a failure
     * toast instead of the list.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            dialog.dismiss();

            if (cityEntities!=null&&cityEntities.size()>0)
                mAdapter.setNewData(cityEntities);
            else
                showToast("获取城市列表失败");
        }
    };
}
