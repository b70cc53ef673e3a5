/*
 * Lists the signed-in user's log entries from /app/yongjinlog.htm in a vertical list with
 * dividers, and offers a title-bar action that opens BrokerageInWalletActivity. Each load reads
 * user_id from the "user" shared preferences and sends it together with the inherited PAGE
 * counter. The userBrokerage amount from the launching intent is not used here; it is only held
 * and forwarded to the transfer screen. The request queue belongs to this instance and is stopped
 * in onDestroy.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.adapter.BrokerageAdapter;
import com.elvera.yunlianshangjia.mrhuang.base.BaseListActivity;
import com.elvera.yunlianshangjia.mrhuang.entity.BrokerageEntity;
import com.elvera.yunlianshangjia.mrhuang.utils.ViewUtil;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BrokerageActivity extends BaseListActivity<BrokerageEntity.LogListBean> {
    BrokerageAdapter mAdapter;
    /**
     * These two fields are filled by BrokerageActivity_ViewBinding from views in
     * activity_brokerage.
     */
    @BindView(R.id.rvRecylerView)
    RecyclerView rvRecylerView;
    @BindView(R.id.svRefreshLayout)
    SwipeRefreshLayout svRefreshLayout;
    /**
     * Raw string from the launching intent's userBrokerage extra, forwarded unchanged and never
     * parsed here; it is null if the extra was not supplied.
     */
    String brokerage;

    @Override
    public void onMoreClick() {
        // The base handling runs first. This screen then opens the transfer screen and finishes,
        // so pressing back there does not return to this list.
        super.onMoreClick();
        Intent intent = new Intent(mContext, BrokerageInWalletActivity.class);
        intent.putExtra("userBrokerage", brokerage);
        startActivity(intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brokerage;
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new BrokerageAdapter();
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(this);
    }

    private int page;
    private RequestQueue mRequestQueue;
    @Override
    public void getRequestdata(boolean ifProgress) {
        // A missing user id is sent as an empty string; the request goes out regardless.
        SharedPreferences user = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        String user_id = user.getString("user_id", "");
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("user_id", user_id);
        // PAGE is inherited from the base list class and is sent as text.
        paraMap.put("pageNum", PAGE + "");
        if (mRequestQueue == null) {
            // Created on the first load and reused for later pages. It uses the activity context
            // and is stopped in onDestroy.
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        NormalPostRequest mNormalPostRequest = new NormalPostRequest(mContext,
                getString(R.string.http_url) + "/app/yongjinlog.htm",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            BrokerageEntity modle = ViewUtil.fromModel(response.toString(), BrokerageEntity.class);
                            // A null parse result gives addingData an empty list. Parse exceptions
                            // are only printed and never reach onErroCompile.
                            addingData(modle!=null?modle.getLogList(): new ArrayList<BrokerageEntity.LogListBean>());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Reports the failure to the base list first, then shows the server-error
                        // toast.
                        onErroCompile();
                        Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                }, paraMap);
        mRequestQueue.add(mNormalPostRequest);
    }


    @Override
    protected void initialize() {
        brokerage = getIntent().getStringExtra("userBrokerage");
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        this.setTitle("我的云豆");
        // Puts the transfer label on the right-hand title view provided by the base class.
        setTitle(tvTitleRight, "转余额");
        // Both flags are true here, unlike BoutiqueActivity, which passes false for both.
        ifRefresh(true, true);
    }

    /**
     * Rows do nothing when tapped.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is still null if no load was ever started.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }
}
