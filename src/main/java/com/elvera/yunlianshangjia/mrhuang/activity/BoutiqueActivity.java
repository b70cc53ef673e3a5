/*
 * Shows a two-column grid of items loaded from the server's /app/appmoreindex.htm endpoint, with
 * BaseListActivity holding the adapter, list and refresh handling. getRequestdata, the base
 * class's loading hook, posts an empty parameter map, parses the JSON reply into BoutiqueEntity
 * and passes its data list to addingData. Network failures go to onErroCompile and a toast
 * instead. Tapping an item closes this screen and broadcasts a goGoods intent carrying that item's
 * id.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.adapter.BoutiqueAdapter;
import com.elvera.yunlianshangjia.mrhuang.base.BaseListActivity;
import com.elvera.yunlianshangjia.mrhuang.entity.BoutiqueEntity;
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

public class BoutiqueActivity extends BaseListActivity<BoutiqueEntity.DataBean> {
    /**
     * Static, so every instance of this screen shares one request queue that outlives any single
     * activity. It is created on the first load and is not stopped anywhere in this class.
     */
    private static RequestQueue sRequestQueue;

    @Override
    public BaseQuickAdapter setAdapter() {
        return new BoutiqueAdapter();
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        return new GridLayoutManager(this,2);
    }

    @Override
    public void getRequestdata(boolean ifProgress) {
        Map<String, String> paraMap = new HashMap<String, String>();
        if (sRequestQueue == null) {
            // Uses the application context rather than the activity, so the shared static queue
            // does not keep a destroyed activity alive.
            sRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }
        final RequestQueue mRequestQueue = sRequestQueue;
        NormalPostRequest mNormalPostRequest = new NormalPostRequest(mContext,
                getString(R.string.http_url) + "/app/appmoreindex.htm",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            BoutiqueEntity modle = ViewUtil.fromModel(response.toString(), BoutiqueEntity.class);
                            // A null parse result becomes an empty list, so addingData always gets
                            // a list. Exceptions from parsing or adding are only printed, and
                            // onErroCompile is not called for them.
                            addingData(modle!=null?modle.getData(): new ArrayList<BoutiqueEntity.DataBean>());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onErroCompile();
                        Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                }, paraMap);
        mRequestQueue.add(mNormalPostRequest);
    }

    @Override
    protected void initialize() {
        // Passes false for both of the base class's ifRefresh flags, where BrokerageActivity
        // passes true for both.
        ifRefresh(false,false);
        setTitle("创业精品");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The activity finishes before the broadcast is sent; sendBroadcast still delivers because
        // it does not need this screen to stay open.
        finish();
        // Appending an empty string turns the numeric id into the String value of the goodsId
        // extra.
        sendBroadcast(new Intent("goGoods").putExtra("goodsId",mAdapter.getItem(position).getId() + "".trim()));
    }
}
