/*
 * Shows the shop index page in a pull-to-refresh WebView, posting a form whose areaInfo comes from
 * the city label. The first load, each pull-down and each "citySelect" broadcast all rebuild that
 * form from the label and post it again. The page calls back through jsInterface to open goods or
 * to resolve an advert id. An advert id is looked up over a lazily created Volley queue and then
 * opens goods, a video or an external web page. The receiver lives from onCreateView to
 * onDestroyView, and the queue is stopped in onDestroy.
 */
package com.elvera.yunlianshangjia.mrhuang.fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.layout.MyWebViewClient;
import com.elvera.yunlianshangjia.mrhuang.activity.CitySelectActivity;
import com.elvera.yunlianshangjia.mrhuang.activity.VodActivity;
import com.elvera.yunlianshangjia.mrhuang.activity.WebX5Activity;
import com.elvera.yunlianshangjia.mrhuang.entity.BannerEntity;
import com.elvera.yunlianshangjia.mrhuang.entity.VodEntity;
import com.elvera.yunlianshangjia.mrhuang.utils.ViewUtil;
import com.elvera.yunlianshangjia.view.HomeActivity;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.Request;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopFragment extends Fragment {


    PullToRefreshWebView       mPullRefreshWebView;
    WebView                    webview;
    private TextView           textview;
    HomeActivity               homeActivity;
    TextView                   tvCity;
    ShopReceiver               receiver;
    /**
     * Created lazily by getSharedRequestQueue and stopped and cleared in onDestroy. Both take the
     * fragment's monitor, so creation and teardown never interleave.
     */
    private RequestQueue       requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shop, container, false);
        // One receiver instance is registered for both actions. onReceive tells the actions apart,
        // and the single unregisterReceiver in onDestroyView removes the registration for both.
        receiver = new ShopReceiver();
        getActivity().registerReceiver(receiver, new IntentFilter("cityCompile"));
        getActivity().registerReceiver(receiver, new IntentFilter("citySelect"));
        tvCity = (TextView) rootView.findViewById(R.id.tvCity);
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // homeActivity is assigned a few lines below, but this listener reads it only when
                // clicked, and by then it is set.
                startActivity(new Intent(homeActivity, CitySelectActivity.class));
            }
        });
        homeActivity = (HomeActivity) getActivity();
        String http_url = getResources().getString(R.string.http_url);

        mPullRefreshWebView = (PullToRefreshWebView) rootView.findViewById(R.id.main_web);
        mPullRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                String label = DateUtils.formatDateTime(homeActivity.getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Same area rule as the first load. A label of "全国" sends "type=android&areaInfo="
                // with an empty value, and any other label is trimmed and appended.
                String info = "type=android&areaInfo="
                        + (tvCity.getText().toString()
                                .equals("全国") ? "" : tvCity.getText().toString()
                                .trim());
                // Posting again instead of reloading rebuilds the body from the current label, so
                // a city chosen since the last load is used.
                webview.postUrl(http_url + "/app/shop_index.htm", EncodingUtils.getBytes(info, "BASE64"));
            }
        });
        webview = mPullRefreshWebView.getRefreshableView();
        webview.setWebViewClient(new MyWebViewClient(getActivity()));
        webview.getSettings().setJavaScriptEnabled(true);

        // The initial load, sent as a form POST body built from whatever text tvCity holds at this
        // point.
        String info = "type=android&areaInfo=" + (tvCity.getText().toString().equals("全国") ? "" : tvCity.getText().toString().trim());
        webview.postUrl(http_url + "/app/shop_index.htm", EncodingUtils.getBytes(info, "BASE64"));
        // Makes gotoGoods and advert_type callable from the page's JavaScript under the name
        // jsInterface. Only methods marked @JavascriptInterface are reachable this way.
        webview.addJavascriptInterface(this, "jsInterface");

        textview = (TextView) rootView.findViewById(R.id.main_top_search);
        textview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                homeActivity.go_shop_search();
            }
        });
        rootView.findViewById(R.id.tvSurrounding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeActivity.go_Surrounding();
            }
        });
        homeActivity.hideProcessDialog(0);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the two registrations in onCreateView, so broadcasts stop reaching tvCity and
        // webview once the view is gone.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue and drops it, so any later getSharedRequestQueue call builds a new one.
        synchronized (this) {
            if (requestQueue != null) {
                requestQueue.stop();
                requestQueue = null;
            }
        }
    }

    /**
     * Synchronized on the fragment, the same lock onDestroy takes, so at most one queue exists at
     * a time.
     */
    private synchronized RequestQueue getSharedRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(homeActivity);
        }
        return requestQueue;
    }

    /**
     * 网页调用此方法跳转商品.
     *
     * @param goods_id 商品id
     */
    @JavascriptInterface
    public void gotoGoods(String goods_id) {
        // Called by the page's JavaScript. The WebView runs interface calls on its own background
        // thread, not the main thread.
        homeActivity.go_goods(goods_id);
    }

    /**
     * 网页调用此方法查询广告并跳转.
     *
     * @param advert_id 广告ID
     */
    @JavascriptInterface
    public void advert_type(int advert_id) {
        // A page call such as jsInterface.advert_type(7) triggers a lookup of advert 7 on the
        // server.
        getAdverInfo(advert_id);
    }

    /**
     * 查询广告.
     *
     * @param number 广告ID
     */
    private void getAdverInfo(int number) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", number);

        RequestQueue mRequestQueue = getSharedRequestQueue();
        Request<JSONObject> request = new NormalPostRequest(
                homeActivity,
                (homeActivity.getAddress() + "/app/getAdvertById.htm"),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        homeActivity.dismissDialg();
                        try {
                            // Only a status_code of 200 is acted on. Any other status, a null
                            // parsed entity or an unrecognised type does nothing beyond closing
                            // the dialog.
                            if (result.getInt("status_code") == 200) {
                                BannerEntity entity = ViewUtil.fromModel(result.getString("data"), BannerEntity.class);
                                if (entity != null) {
                                    // The advert type picks the action. "goods" opens the goods
                                    // page with clickPath as its id, "video" looks up the video by
                                    // clickPath, and "outlink" opens clickPath in WebX5Activity
                                    // with an empty title.
                                    if (entity.getType().equals("goods")) {
                                        homeActivity.go_goods(entity.getClickPath());
                                    } else if (entity.getType().equals("video")) {
                                        getVodInfo(entity.getClickPath());
                                    } else if (entity.getType().equals("outlink")) {
                                        // Each "+" in the stored link becomes "&", so
                                        // "list.htm?a=1+b=2" opens as "list.htm?a=1&b=2".
                                        startActivity(new Intent(getActivity(), WebX5Activity.class).putExtra("web_title", "").putExtra("web_url", entity.getClickPath().replace("+", "&")));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A missing or mistyped field is only logged, and the user sees no
                            // message.
                            e.printStackTrace();
                        }   }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        homeActivity.dismissDialg();

                    }
                }, params
        );
        mRequestQueue.add(request);
    }

    /**
     * 查询视频.
     *
     * @param vid 视频id.
     */
    private void getVodInfo(final String vid) {
        // Shows the dialog before the request is queued; both the success and error listeners
        // dismiss it.
        homeActivity.showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("vid", vid);
        RequestQueue mRequestQueue;
        mRequestQueue = getSharedRequestQueue();
        Request<JSONObject> request = new NormalPostRequest(
                homeActivity,
                (homeActivity.getAddress() + "/app/getVideoById.htm"),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        homeActivity.dismissDialg();
                        try {
                            // Builds the entity from top-level fields of the reply (id, title,
                            // videoPath). If any of them is missing, the JSONException skips
                            // opening the player.
                            VodEntity vodEntity = new VodEntity();
                            vodEntity.setVid(result.getString("id"));
                            vodEntity.setTitle(result.getString("title"));
                            vodEntity.setVideoPath(result.getString("videoPath"));
                            VodActivity.startIntent(homeActivity, vodEntity);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        homeActivity.dismissDialg();
                    }
                }, params
        );
        mRequestQueue.add(request);
    }


    /**
     * Refreshes the page when a new city is chosen elsewhere in the app, using the city carried in
     * the broadcast's "city" extra.
     */
    private class ShopReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when the action is not "cityCompile". With the two filters registered, a
            // "citySelect" broadcast updates the label and reloads the page, while "cityCompile"
            // is ignored.
            if (!intent.getAction().equals("cityCompile")) {
                String city = intent.getStringExtra("city");
                tvCity.setText(city);
                String info = "type=android&areaInfo="
                        + (tvCity.getText().toString()
                        .equals("全国") ? "" : tvCity.getText().toString()
                        .trim());
                // The http_url local belongs to onCreateView, so the base address is read from
                // resources again here.
                webview.postUrl(getResources().getString(R.string.http_url) + "/app/shop_index.htm", EncodingUtils.getBytes(info, "BASE64"));
            }
        }
    }

}
