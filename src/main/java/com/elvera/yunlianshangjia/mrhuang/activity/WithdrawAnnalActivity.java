/*
 * Shows the user's balance change history as a paged list. getRequestdata posts the user id and
 * the inherited PAGE value to the log endpoint, parses the whole response into WithdrawAnnalEntity
 * and hands its log list to the base list through addingData. Parse exceptions and network errors
 * both call onErroCompile, so the base list hears back on every path.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.adapter.WithDrawAnnalAdapter;
import com.elvera.yunlianshangjia.mrhuang.base.BaseListActivity;
import com.elvera.yunlianshangjia.mrhuang.entity.WithdrawAnnalEntity;
import com.elvera.yunlianshangjia.mrhuang.utils.ViewUtil;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.Request;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WithdrawAnnalActivity extends BaseListActivity<WithdrawAnnalEntity.LogListBean> {
    @Override
    public BaseQuickAdapter setAdapter() {
        // No item-click listener is set on this adapter; onItemClick below has an empty body.
        return new WithDrawAnnalAdapter();
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void getRequestdata(boolean loadMore) {
        String user_id=mContext.getSharedPreferences("user",
                MODE_PRIVATE).getString("user_id","");

        // A raw Map lets PAGE be stored next to the string id whatever its type; the id key here
        // is "user_id", while the other withdrawal screens send "userid".
        Map paraMap = new HashMap<>();
        paraMap.put("user_id", user_id);
        // loadMore is not read; the page sent is whatever the inherited PAGE holds when the call
        // runs.
        paraMap.put("pageNum", PAGE);
        // A new queue is created on every call instead of one cached in a field as in the other
        // withdrawal screens.
        RequestQueue mRequestQueue = Volley.newRequestQueue(mContext);
        Request<JSONObject> request = new NormalPostRequest(mContext,getString(R.string.http_url)
                +"/app/yuelog.htm"
                , new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject result) {
                try {
                    // The response is parsed as a whole with no status_code check.
                    WithdrawAnnalEntity model = ViewUtil.fromModel(result.toString(),
                            WithdrawAnnalEntity.class);
                    // A null parse result still delivers an empty list, so the base list gets a
                    // response. A thrown parse error is reported to the base list as a failure.
                    List<WithdrawAnnalEntity.LogListBean> data = model != null ? model.getLogList() : new ArrayList<WithdrawAnnalEntity.LogListBean>();
                    addingData(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    onErroCompile();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The base list is told about the failure before the toast is shown.
                onErroCompile();

                Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();

            }
        }, paraMap);
        mRequestQueue.add(request);

    }

    @Override
    protected void initialize() {
        // Divider lines are added once here, below each row in this vertical list.
        setTitle("余额明细");
        ifRefresh(true, true);
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
