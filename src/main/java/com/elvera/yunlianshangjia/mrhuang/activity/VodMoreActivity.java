/*
 * Lists videos in a two-column grid, one server page at a time, with paging run by
 * BaseListActivity. Each page is fetched by posting pageNum to the video list endpoint. The JSON
 * array is turned into VodEntity objects by hand, with img, title, videoPath and vid read from
 * each item. Tapping a cell opens VodActivity for that entity.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.adapter.VodAdapter;
import com.elvera.yunlianshangjia.mrhuang.base.BaseListActivity;
import com.elvera.yunlianshangjia.mrhuang.entity.VodEntity;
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
import org.json.JSONException;
import org.json.JSONObject;

public class VodMoreActivity extends BaseListActivity<VodEntity>{
    /**
     * Created on first use and kept across pages until onDestroy stops it.
     */
    private RequestQueue mRequestQueue;

    @Override
    public BaseQuickAdapter setAdapter() {
        return new VodAdapter();
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        // The 2 is the column count: items fill rows left to right, two per row.
        return new GridLayoutManager(mContext,2);
    }

    @Override
    public void getRequestdata(boolean flag) {
        // Every call fetches page PAGE, whatever the value of flag.
        getVodList();
    }

    @Override
    protected void initialize() {
        setTitle("视频");
        ifRefresh(true,true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            // Passes the tapped VodEntity as is; VodActivity reads its title, videoPath, img and
            // vid.
            VodActivity.startIntent(this,mAdapter.getItem(i));
    }

    //获取视频列表
    private void getVodList() {
        Map params = new HashMap<>();
        params.put("pageNum",PAGE);
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        Request<JSONObject> request = new NormalPostRequest(
                this,
                getResources().getString(R.string.http_url) + "/app/videolist.htm",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            // A missing "videoList" key throws JSONException and ends the page
                            // through onErroCompile.
                            JSONArray jsonArray = result.getJSONArray("videoList");
                            List<VodEntity> vodEntityList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                VodEntity entity = new VodEntity();
                                // getString throws when an item lacks any of the four keys, which
                                // drops the whole page rather than only that item.
                                entity.setImg(jsonArray.getJSONObject(i).getString("img"));
                                entity.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                entity.setVideoPath(jsonArray.getJSONObject(i).getString("videoPath"));
                                entity.setVid(jsonArray.getJSONObject(i).getString("vid"));
                                vodEntityList.add(entity);
                            }
                            // An empty array still reaches addingData as an empty list.
                            addingData(vodEntityList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onErroCompile();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onErroCompile();
                        Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                }, params);
        mRequestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) {
            // Stops the queue so no further requests are dispatched once the screen is gone.
            mRequestQueue.stop();
        }
    }



}
