/*
 * First level of a city picker: lists provinces loaded in the background and opens the second
 * level for the tapped one. All three levels announce a choice with a "citySelect" broadcast
 * carrying the city name. This screen also listens for that broadcast, so a pick at any level
 * finishes it along with the deeper screens. The title's right button picks the 全国 option instead.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.elvera.yunlianshangjia.mrhuang.base.BaseActivity;
import com.elvera.yunlianshangjia.mrhuang.entity.CityEntity;
import com.elvera.yunlianshangjia.mrhuang.utils.Preferences;
import com.elvera.yunlianshangjia.mrhuang.utils.ViewUtil;
import com.elvera.yunlianshangjia.mrhuang.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能城市选择
 */
public class CitySelectActivity extends BaseActivity {


    @BindView(R.id.rvRecylerView)
    RecyclerView rvRecylerView;
    CitySelectAdapter mAdapter;
    CityReceiver receiver;


    @Override
    public int getLayoutId() {
        return R.layout.activity_cityselect;
    }

    /**
     * Clears the stored city and broadcasts the 全国 label; the broadcast also reaches this screen's
     * own receiver.
     */
    @Override
    public void onMoreClick() {
        super.onMoreClick();
        // Preferences is given the context before its static remove is used.
        Preferences.newInstance(mContext);
        Preferences.remove("city");
        sendBroadcast(new Intent("citySelect").putExtra("city", "全国"));
        finish();
    }

    @Override
    public void initView() {
        setTitle("城市列表");
        setTitle(tvTitleRight, "全国");
        dialog = new LoadingDialog(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        receiver = new CityReceiver();
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // screen.
        registerReceiver(receiver, new IntentFilter("citySelect"));
        mAdapter = new CitySelectAdapter();
        rvRecylerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(mContext, CitySelectSecondActivity.class);
                // The whole province entity is passed as a Serializable extra, so the next level
                // needs no reload.
                intent.putExtra("city_second", mAdapter.getItem(position));
                startActivity(intent);
            }
        });
        rvRecylerView.setLayoutManager(manager);
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // The dialog stays up until the handler receives the load's message.
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getStates runs off the UI thread; the empty message only signals completion,
                // while the data travels through the cityEntities field.
                cityEntities = ViewUtil.getStates(mContext);
                Message message = mHandler.obtainMessage();
                mHandler.sendMessage(message);
            }
        }).start();
    }

    LoadingDialog dialog;
    List<CityEntity> cityEntities = new ArrayList<>();
    /**
     * Created during construction on the UI thread, so handleMessage runs there and may touch the
     * dialog and adapter.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dialog.dismiss();
            // A null or empty result counts as a failed load.
            if (cityEntities != null && cityEntities.size() > 0) {
                mAdapter.setNewData(cityEntities);
            } else {
                showToast("获取城市列表失败");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Finishes on any "citySelect" broadcast, whatever city it carries.
     */
    private class CityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
