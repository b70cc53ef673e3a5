/*
 * Shows the tracking history of one shipment. initView reads the courier name, company code and
 * tracking number from the launching intent and shows the name. It then sets up the list and
 * requests the tracking records using the code and number. If the reply is usable, its records
 * fill the adapter in reversed order.
 */
package com.elvera.yunlianshangjia.activity.createorder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.LogisticsAdapter;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.entity.LogisticsEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.ToastUitl;

import java.util.Collections;

public class LogisticsActivity extends BaseActivity {
    @BindView(R.id.tvLogostocsName)
    TextView tvLogostocsName;
    @BindView(R.id.rvRecylerView)
    RecyclerView rvRecylerView;

    LogisticsAdapter mAdapter;
    /**
     * Start as empty strings but are overwritten in initView with the intent extras, which are
     * null when the launcher omitted them; OrderInfoActivity puts all three only after checking
     * that each is non-empty.
     */
    String mLogisticsName = "", mLogisticsCode = "", mLogisticsNo = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics;
    }

    @Override
    public void initView() {
        setTitle("物流信息");
        mLogisticsCode = getIntent().getStringExtra("logistics_code");
        mLogisticsName = getIntent().getStringExtra("logistics_name");
        mLogisticsNo = getIntent().getStringExtra("logistics_no");

        tvLogostocsName.setText("快递公司:" + mLogisticsName);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvRecylerView.setLayoutManager(manager);
        mAdapter = new LogisticsAdapter();
        rvRecylerView.setLayoutManager(manager);
        rvRecylerView.setAdapter(mAdapter);
        // Runs after the adapter is attached, so the reply fills the list that is already on
        // screen.
        httpWuliuInfo();
    }


    private void httpWuliuInfo() {
        RetrofitClient.getInstance().httpWuliuInfo(JsonString.getMap("company_code", mLogisticsCode, "logistic_no", mLogisticsNo), new ProgressSubscriber(LogisticsActivity.this, true,

                new OnNextListener<LogisticsEntity>() {
                    @Override
                    public void onNext(LogisticsEntity o) {
                        // A null reply, a message other than "ok", or a null or empty record list
                        // each show a failure toast and leave the list empty.
                        if (o == null || !o.getMessage().equals("ok") || o.getData() == null || o.getData().size() <= 0) {
                            ToastUitl.showShort("获取物流信息失败");
                            return;
                        }
                        // Reverses the record list in place, so the last record the server
                        // returned becomes the first row.
                        Collections.reverse(o.getData());
                        mAdapter.setNewData(o.getData());
                    }

                    @Override
                    public void onErro(Throwable e) {

                    }
                }));
    }
}
