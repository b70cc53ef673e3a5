/*
 * Builds a screen with a two-column RecyclerView grid of video cards under a header that holds an
 * image banner, a horizontal icon menu and a "more" link. Building the view inflates the header
 * and wires its click handlers. It then fires one POST that fills both the banner and the video
 * list. A banner tap of type video makes a second POST to look that video up before opening the
 * player. Both requests go through one lazily created Volley queue that onDestroy stops and drops.
 */
package com.elvera.yunlianshangjia.mrhuang.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvevik.modle.banner.Banner;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.activity.VodActivity;
import com.elvera.yunlianshangjia.mrhuang.activity.VodMoreActivity;
import com.elvera.yunlianshangjia.mrhuang.activity.WebX5Activity;
import com.elvera.yunlianshangjia.mrhuang.adapter.VodAdapter;
import com.elvera.yunlianshangjia.mrhuang.entity.BannerEntity;
import com.elvera.yunlianshangjia.mrhuang.entity.MenuEntity;
import com.elvera.yunlianshangjia.mrhuang.entity.VodEntity;
import com.elvera.yunlianshangjia.mrhuang.view.HorizontalMenuView;
import com.elvera.yunlianshangjia.view.HomeActivity;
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

public class UnionFragemtn extends Fragment {
    Banner banner;
    TextView tvVodMore;
    RecyclerView unionView;
    UnionAdapter unionAdapter;
    HomeActivity homeActivity;
    HorizontalMenuView hvMenu;
    /**
     * Banner entries from the latest load, in the same order as the image URLs handed to the
     * banner; the banner click handler casts its model back to BannerEntity.
     */
    List<BannerEntity> entities = new ArrayList<BannerEntity>();
    VodAdapter vodAdapter;
    /**
     * Created on first use by getRequestQueue and cleared in onDestroy, so a request made after
     * that gets a new queue.
     */
    private RequestQueue requestQueue;

    /**
     * Builds the queue from homeActivity, so it relies on onCreateView having set that field
     * first.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(homeActivity);
        }
        return requestQueue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping halts the queue's dispatcher threads; nulling lets getRequestQueue build a
        // fresh queue if the fragment is used again.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_union, container, false);
        // Must be set before initView, because initView ends in getBannerInfo, which builds the
        // queue and the URL from homeActivity. The cast requires the host to be a HomeActivity.
        homeActivity = (HomeActivity) getActivity();
        initView(rootView);
        homeActivity.hideProcessDialog(0);
        return rootView;
    }

    /**
     * Sets a two-column grid and attaches the header before the adapter is put on the list. A card
     * tap opens VodActivity with that adapter item.
     */
    private void initView(View v) {
        unionView = (RecyclerView) v.findViewById(R.id.unionView);
        unionView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        vodAdapter = new VodAdapter();
        initHead(vodAdapter);
        vodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VodActivity.startIntent(homeActivity, vodAdapter.getItem(position));
            }
        });
        unionView.setAdapter(vodAdapter);
    }

    /**
     * The parameter shadows the unionAdapter field; it is the VodAdapter that receives the header.
     * The header is inflated with no parent and added to the adapter only after all its listeners
     * are set, and the banner load is started last.
     */
    private void initHead(VodAdapter unionAdapter) {
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.view_union_head, null);
        banner = (Banner) head.findViewById(R.id.banner);
        tvVodMore = (TextView) head.findViewById(R.id.tvVodMore);
        banner.setOnItemClickListener(new Banner.OnItemClickListener() {
            @Override
            public void onBannerItemClick(Banner banner, View view, Object model, int position) {
                // A null model does nothing and an unknown type is ignored. For video, the click
                // path is sent as the vid to getVodInfo. For outlink, each "+" in the click path
                // becomes "&", e.g. "p.htm?a=1+b=2" opens "p.htm?a=1&b=2".
                BannerEntity entity = (BannerEntity) model;
                if (entity != null) {
                    if (entity.getType().equals("goods")) {
                        homeActivity.go_goods(entity.getClickPath());
                    } else if (entity.getType().equals("video")) {
                        getVodInfo(entity.getClickPath());
                    } else if (entity.getType().equals("outlink")) {
                        startActivity(new Intent(getActivity(), WebX5Activity.class)
                                .putExtra("web_title", "")
                                .putExtra("web_url", entity.getClickPath().replace("+", "&")));
                    }
                }
            }
        });

        tvVodMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(homeActivity, VodMoreActivity.class));
            }
        });
        hvMenu = (HorizontalMenuView) head.findViewById(R.id.hvMenu);

        // The three arrays are read as parallel title, image and URL lists and handed to hvMenu,
        // which builds the MenuEntity list; each entry's type is used as its URL below.
        String[] titleArray = getResources().getStringArray(R.array.UnionMenuTitle);
        TypedArray imgArray = getResources().obtainTypedArray(R.array.UnionMenuBg);
        String[] typeArray = getResources().getStringArray(R.array.UnionMenuUrl);
        List<MenuEntity> list = hvMenu.compileList(hvMenu.compileArray(titleArray, imgArray, typeArray));
        hvMenu.initData(list, new HorizontalMenuView.OnItemClickMenu() {
            @Override
            public void onItemClick(MenuEntity data) {
                // "更多" and any other title open the type after "+" becomes "&". "吉闪付" also appends
                // the stored userName as mobile: type "p.htm?a=1+b=2" with userName "abc" gives
                // "p.htm?a=1&b=2&mobile=abc". A missing userName leaves "mobile=" with nothing
                // after it.
                if (data.getTitle().equals("更多")) {
                    startActivity(new Intent(getActivity(), WebX5Activity.class)
                            .putExtra("web_title", data.getTitle())
                            .putExtra("web_url", data.getType().replace("+", "&")));
                } else if (data.getTitle().equals("吉闪付")) {
                    String userId = homeActivity.getSharedPreferences("user", Context.MODE_PRIVATE).getString("userName", "");
                    startActivity(new Intent(getActivity(), WebX5Activity.class)
                            .putExtra("web_title", data.getTitle())
                            .putExtra("web_url", data.getType().replace("+", "&") + "&" + "mobile=" + userId));
                } else {
                    startActivity(new Intent(getActivity(), WebX5Activity.class)
                            .putExtra("web_title", data.getTitle())
                            .putExtra("web_url", data.getType().replace("+", "&")));
                }
            }
        });
        unionAdapter.addHeaderView(head);
        getBannerInfo();
    }

    /**
     * One POST with id 11 and pageNum "1" returns both the banner ads (adList) and the video cards
     * (videoList). entities is cleared when the request is sent, so a repeat load starts from an
     * empty list instead of appending.
     */
    private void getBannerInfo() {
        entities.clear();
        Map params = new HashMap<>();
        params.put("id", 11);
        params.put("pageNum", "1");
        RequestQueue mRequestQueue = getRequestQueue();
        Request<JSONObject> request = new NormalPostRequest(homeActivity, homeActivity.getAddress() + "/app_advert_invoke.htm", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                try {
                    JSONArray jsonArray = result.getJSONArray("adList");
                    // Holds just the image URLs, index for index with entities, so banner position
                    // i matches entities.get(i).
                    List<String> data = new ArrayList<String>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        BannerEntity entity = new BannerEntity();
                        entity.setImgPath(jsonArray.getJSONObject(i).getString("imgPath"));
                        entity.setClickPath(jsonArray.getJSONObject(i).getString("clickPath"));
                        entity.setType(jsonArray.getJSONObject(i).getString("type"));
                        entities.add(entity);
                        data.add(jsonArray.getJSONObject(i).getString("imgPath"));
                    }
                    banner.setData(getActivity(), data, entities, null);
                    // Read only after the banner is set. A JSONException in adList skips the video
                    // list entirely. One inside videoList leaves the cards unchanged, since
                    // setNewData is never reached.
                    JSONArray vodarray = result.getJSONArray("videoList");
                    List<VodEntity> vodEntityList = new ArrayList<VodEntity>();
                    for (int i = 0; i < vodarray.length(); i++) {
                        VodEntity entity = new VodEntity();
                        entity.setImg(vodarray.getJSONObject(i).getString("img"));
                        entity.setTitle(vodarray.getJSONObject(i).getString("title"));
                        entity.setVideoPath(vodarray.getJSONObject(i).getString("videoPath"));
                        entity.setVid(vodarray.getJSONObject(i).getString("vid"));
                        vodEntityList.add(entity);
                    }
                    // Replaces the adapter's items with the parsed list; the header added in
                    // initHead is not among them.
                    vodAdapter.setNewData(vodEntityList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or server error hands control to homeActivity.go_index.
                homeActivity.go_index();
            }
        }, params);
        mRequestQueue.add(request);
    }

    /**
     * Looks up one video by vid, showing the progress dialog until either callback runs. Only id
     * (stored as vid), title and videoPath are copied into the entry handed to VodActivity; no
     * image is set.
     */
    private void getVodInfo(String vid) {
        homeActivity.showDialog();
        Map params = new HashMap<>();
        params.put("vid", vid);
        RequestQueue mRequestQueue = getRequestQueue();
        Request<JSONObject> request = new NormalPostRequest(homeActivity, homeActivity.getAddress() + "/app/getVideoById.htm", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                homeActivity.dismissDialg();
                try {
                    VodEntity vodEntity = new VodEntity();
                    vodEntity.setVid(result.getString("id"));
                    vodEntity.setTitle(result.getString("title"));
                    vodEntity.setVideoPath(result.getString("videoPath"));
                    VodActivity.startIntent(homeActivity, vodEntity);
                } catch (JSONException e) {
                    // 打印错误消息
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissing here as well keeps the dialog from staying up when the lookup fails;
                // nothing else is shown.
                homeActivity.dismissDialg();
            }
        }, params);
        mRequestQueue.add(request);
    }

    private class UnionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public UnionAdapter() {
            super(R.layout.item_menu, new ArrayList<String>());
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

        }
    }
}
