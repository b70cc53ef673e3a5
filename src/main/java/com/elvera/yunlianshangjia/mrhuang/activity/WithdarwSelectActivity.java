/*
 * Lists the user's saved withdrawal accounts and lets each row be deleted, edited or picked.
 * getRequestdata posts the stored user id to the account list endpoint and turns the returned
 * array into entities for the base list; onResume runs it again each time the screen comes back.
 * Picking a row broadcasts the entity under "withdarwData" and closes the screen, which is how
 * WithdrawActivity learns the choice. Deleting waits for the server before removing the row, and
 * broadcasts "widthdarwClear" once no rows remain. Both requests share one lazily built queue that
 * onDestroy stops.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.adapter.WidthdarwSelectAdapter;
import com.elvera.yunlianshangjia.mrhuang.base.BaseListActivity;
import com.elvera.yunlianshangjia.mrhuang.entity.WithdarwSelectEntity;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class WithdarwSelectActivity extends BaseListActivity<WithdarwSelectEntity> implements  BaseQuickAdapter.OnItemChildClickListener{
    /**
     * Shared by the list load and delete requests; onDestroy stops it and sets it to null, so any
     * later getQueue call builds a new one.
     */
    private RequestQueue mQueue;

    private RequestQueue getQueue() {
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(mContext);
        }
        return mQueue;
    }
    @Override
    public BaseQuickAdapter setAdapter() {
        // Registering this activity as the child-click listener routes taps on a row's delete,
        // edit and body views to onItemChildClick.
        WidthdarwSelectAdapter widthdarwSelectAdapter = new WidthdarwSelectAdapter();
        widthdarwSelectAdapter.setOnItemChildClickListener(this);
        return widthdarwSelectAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(WithdarwSelectActivity.this);
    }

    @Override
    public void getRequestdata(boolean loadMore) {
        // An absent id is sent as an empty string; no request is skipped for it.
        String user_id=mContext.getSharedPreferences("user",MODE_PRIVATE).getString("user_id","");

        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("userid", user_id);
        // The loadMore flag is not read; every call sends only the user id, so each fetch asks for
        // the whole account list.
        RequestQueue mRequestQueue = getQueue();
        Request<JSONObject> request = new NormalPostRequest(mContext,getString(R.string.http_url)+"/app/tixian_list.htm ", new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject result) {
                try {

                    // Only status_code 200 builds entities; any other code shows the server's
                    // message and hands nothing to the base list. A missing key throws into the
                    // catch below, which only prints it.
                    if(result.getInt("status_code")==200){
                        JSONArray vodarray=result.getJSONArray("data");
                        List<WithdarwSelectEntity> withdarwSelectEntityList=new ArrayList<>();
                        // Each array element becomes one entity with tid, account and trueName;
                        // for example, a two-element array gives one addingData call with two
                        // entities.
                        for (int i=0;i<vodarray.length();i++){
                            WithdarwSelectEntity entity=new WithdarwSelectEntity();
                            entity.setTid(vodarray.getJSONObject(i).getString("tid"));
                            entity.setAccount(vodarray.getJSONObject(i).getString("account"));
                            entity.setTrueName(vodarray.getJSONObject(i).getString("trueName"));
                            withdarwSelectEntityList.add(entity);
                        }
                        addingData(withdarwSelectEntityList);
                    }else {
                        showToast(result.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only shows a toast; the base list receives no data call.
                Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();

            }
        }, paraMap);
        mRequestQueue.add(request);

    }

    @Override
    protected void initialize() {
        ifRefresh(false, false);
        // The right title text works as the add button; onMoreClick opens the edit screen with no
        // "data" extra, while the edit path passes the row's entity.
        setTitle(tvTitleRight,"添加");
        setTitle("提现方式");
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        startActivity(new Intent(mContext, WidthdarwCompileActivity.class));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the edit screen starts a new fetch.
        getRequestdata(false);
    }

    @Override
    protected void onDestroy() {
        // The queue is stopped before super.onDestroy so no queued callback runs against this
        // finished screen.
        if (mQueue != null) {
            mQueue.stop();
            mQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped child's view id picks the action: delete, edit, or choose the whole row.
        if (view.getId() == R.id.tvDelete) {
            delete(mAdapter.getItem(position).getTid(), position);
        } else if (view.getId() == R.id.tvCompile) {
            Intent intent=new Intent(mContext,WidthdarwCompileActivity.class);
            intent.putExtra("data",mAdapter.getItem(position));
            startActivity(intent);
        }else if(view.getId()==R.id.lvFather){
            // WithdrawActivity registers a local receiver for this action and reads the
            // Serializable "data" extra; finish then returns the user to that screen.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("withdarwData").putExtra("data",mAdapter.getItem(position)));
            finish();
        }
    }

    /**
     * Sends the row's tid to the delete endpoint; postion is the adapter index captured when the
     * row was tapped.
     */
    private void delete(String tid, final int postion) {
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("tid", tid);
        RequestQueue mRequestQueue = getQueue();
        Request<JSONObject> request = new NormalPostRequest(mContext,getString(R.string.http_url)+"/app/tixian_del.htm", new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject result) {
                try {
                    if (result.getInt("status_code") == 200) {
                        // The row leaves the adapter only after the server answers 200; on any
                        // other code the list stays as it is.
                        mAdapter.remove(postion);
                        // Once the last account is removed, WithdrawActivity is told to drop its
                        // chosen account and show its select prompt again.
                        if (mAdapter.getData().size() == 0) {
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("widthdarwClear"));
                        }
                    }
                    // The server message is shown for success and for failure alike.
                    showToast(result.getString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure leaves the row in place and only shows a toast.
                Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        }, paraMap);
        mRequestQueue.add(request);




    }
}
