/*
 * Shows the shop home page from the configured http_url in a pull-to-refresh WebView and connects
 * the page's JavaScript to native screens. The page calls methods on this fragment under the name
 * jsInterface. Most of these methods forward to navigation methods on the hosting HomeActivity.
 * advert_type instead posts an id to the server, and the returned advert's type decides whether a
 * goods page, a video (fetched by a second request) or an external web page opens.
 * IndexWebViewClient keeps same-host links inside this WebView, sends other http links to
 * WebX5Activity, hands other schemes to the system, and swaps in an offline message when a load
 * fails.
 */
package com.elvera.yunlianshangjia.view;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.activity.BoutiqueActivity;
import com.elvera.yunlianshangjia.mrhuang.activity.VodActivity;
import com.elvera.yunlianshangjia.mrhuang.activity.WebX5Activity;
import com.elvera.yunlianshangjia.mrhuang.entity.BannerEntity;
import com.elvera.yunlianshangjia.mrhuang.entity.VodEntity;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences lint for the bridge added with addJavascriptInterface and for enabling JavaScript in
 * onCreateView.
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class IndexFragment extends Fragment {
    // Set in onCreateView by casting getActivity(), so this fragment only works inside a
    // HomeActivity; every bridge method and request callback reads it.
    HomeActivity homeActivity;
    // The WebView inside mPullRefreshWebView; the refresh listener reloads through this field,
    // which is assigned right after the listener is registered and before any pull can happen.
    WebView webview;
    PullToRefreshWebView mPullRefreshWebView;
    private TextView textview;
    List<BannerEntity> entities=new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_index, container, false);
        homeActivity = (HomeActivity) getActivity();
        // Base server address from resources; the first load and each pull-to-refresh both use
        // http_url + /app/index.htm?type=android, while the advert and video requests use
        // homeActivity.getAddress() instead.
        final String http_url = getResources().getString(R.string.http_url);
        mPullRefreshWebView = (PullToRefreshWebView) rootView.findViewById(R.id.main_web);
        // Only pulling down from the top of the page triggers onRefresh.
        mPullRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // 设置刷新事件
        mPullRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            // Stamps the pull header with the current date and time in abbreviated form, then
            // reloads the home page URL from the start.
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                // 下拉刷新
                String label = DateUtils.formatDateTime(homeActivity.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 更新标签
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // 重新加载数据
                webview.loadUrl(http_url + "/app/index.htm?type=android");
            }
        });
        // 得到可刷新的WebView
        webview = mPullRefreshWebView.getRefreshableView();
        // Installed before the first loadUrl so load errors and link clicks on the initial page
        // already go through IndexWebViewClient.
        webview.setWebViewClient(new IndexWebViewClient());
        // 设置支持javascript脚本
        webview.getSettings().setJavaScriptEnabled(true);
        // 加载要显示的网页
        webview.loadUrl(http_url + "/app/index.htm?type=android");

        // 添加js调用的接口
        webview.addJavascriptInterface(this, "jsInterface");

        // The search box and the scan icon both delegate to HomeActivity, which opens those
        // screens.
        textview=(TextView)rootView.findViewById(R.id.main_top_search);
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeActivity.go_search();
            }
        });//搜索

        rootView.findViewById(R.id.scan_qr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeActivity.go_scan_code();
            }
        });//扫描

        // Closes the host's progress dialog once the views exist; the page itself keeps loading
        // asynchronously.
        homeActivity.hideProcessDialog(0);

        return rootView;
    }

    // Called from page script as jsInterface.gotoGoods(id); the id string is passed through
    // unchanged to open that goods page.
    @JavascriptInterface
    public void gotoGoods(String goods_id) {
        homeActivity.go_goods(goods_id);

    }

    // Opens the goods list with queryType as the value for the orderBy key and an empty third
    // argument.
    @JavascriptInterface
    public void gotoGoods_list(String queryType) {
        homeActivity.go_goodslist("orderBy", queryType, "");

    }
    @JavascriptInterface
    public void gotojingpin() {
//    	新进精品
        startActivity(new Intent(getActivity(), BoutiqueActivity.class));

    }

    @JavascriptInterface
    public void gotoActivity() {
//    	活动专区
        homeActivity.go_activity_index();
    }

    @JavascriptInterface
    public void gotoGroup() {
//    	团购专区
        homeActivity.go_group_index();
    }

    @JavascriptInterface
    public void go_group_goods(String id, String type) {
//    	团购商品
        homeActivity.go_group_goods(id, type);

    }


    @JavascriptInterface
    public void gotoIntegral() {
//    	积分专区
        homeActivity.go_integral_index();
    }
    @JavascriptInterface
    public void go_integral_goods(String id) {
//    	积分专区商品
        homeActivity.go_integral_goods(id);
    }

    @JavascriptInterface
    public void gotoFree() {
//    	免单专区
        homeActivity.go_free_index();
    }

    @JavascriptInterface
    public void go_free_goods(String id) {
//    	免单专区商品
        homeActivity.go_free_goods(id);
    }

    @JavascriptInterface
    public void gotoAdvert() {
        //专题专区
    }

    // Entry point for advert banners: the page passes only the advert id, and getAdverInfo works
    // out what to open. Like every bridge method it runs on the WebView's JavaScript thread, not
    // the main thread.
    @JavascriptInterface
    public void advert_type(int id){
        getAdverInfo(id);
    }

    // Posts the id to /app/getAdvertById.htm on a RequestQueue made just for this call; both
    // callbacks stop that queue and dismiss the host dialog. Only status_code 200 with a non-null
    // parsed data entity leads anywhere: goods opens the goods page with clickPath as its id,
    // video loads it via getVodInfo, outlink opens clickPath in WebX5Activity; any other type,
    // status or JSON error shows nothing.
    private void getAdverInfo(int i) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", i);
        final RequestQueue mRequestQueue = Volley.newRequestQueue(homeActivity);
        Request<JSONObject> request = new NormalPostRequest(homeActivity,
                homeActivity.getAddress() + "/app/getAdvertById.htm",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        // The queue served only this one request, so it is stopped as soon as the
                        // reply arrives.
                        mRequestQueue.stop();
                        homeActivity.dismissDialg();
                        try {
                            int status_code = result.getInt("status_code");
                            if (status_code == 200) {
                                BannerEntity entity = ViewUtil.fromModel(result.getString("data"), BannerEntity.class);
                                if (entity != null) {
                                    if (entity.getType().equals("goods")) {
                                        homeActivity.go_goods(entity.getClickPath());
                                    } else if (entity.getType().equals("video")) {
                                    getVodInfo(entity.getClickPath());
                                }else if (entity.getType().equals("outlink")){
                                        // Turns every '+' in clickPath into '&' before opening it,
                                        // e.g. a.htm?x=1+y=2 becomes a.htm?x=1&y=2.
                                        startActivity(new Intent(getActivity(), WebX5Activity.class).putExtra("web_title", "").putExtra("web_url", entity.getClickPath().replace("+", "&")));
                                    }
                            }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                mRequestQueue.stop();
                homeActivity.dismissDialg();

            }
        },params);
        mRequestQueue.add(request);
    }

    //获取视频
    private void getVodInfo(String vid) {
        // Shows the host dialog for this second request; both callbacks dismiss it.
        homeActivity.showDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("vid", vid);
        final RequestQueue mRequestQueue = Volley.newRequestQueue(homeActivity);
        Request<JSONObject> request = new NormalPostRequest(homeActivity,
                homeActivity.getAddress() + "/app/getVideoById.htm",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        mRequestQueue.stop();
                        homeActivity.dismissDialg();
                        try {
                            // Unlike the advert reply, id, title and videoPath are read from the
                            // top level of the reply, not from a data object; a missing field
                            // raises JSONException and no player opens.
                            VodEntity vodEntity=new VodEntity();
                            vodEntity.setVid(result.getString("id"));
                            vodEntity.setTitle(result.getString("title"));
                            vodEntity.setVideoPath(result.getString("videoPath"));
                            VodActivity.startIntent(homeActivity,vodEntity);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                mRequestQueue.stop();
                homeActivity.dismissDialg();
            }
        },params);
        mRequestQueue.add(request);
    }

    @JavascriptInterface
    public void gotoGoodsClass() {
//    	商品分类
        homeActivity.go_gc();
    }

    @JavascriptInterface
    public void gotoGoodsBrand() {
//    	商品品牌
        homeActivity.go_gb();
    }


    // Handles load failures and link navigation for the home page WebView.
    private class IndexWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // 设置编码
            view.getSettings().setDefaultTextEncodingName("UTF-8");
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On any load error the page is replaced with an inline HTML message, so a refresh
            // pull is the way back to the real page.
            String noNet = "<div style='padding-top:200px;text-align:center;color:#666;'>未打开无线网络</div>";
            view.loadDataWithBaseURL("", noNet, "text/html", "UTF-8", "");
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        /**
         * Decides every navigation itself and always returns true. Schemes other than http(s),
         * e.g. tel:123, go to an ACTION_VIEW intent, and a missing handler is caught and printed;
         * http(s) links on the same host as http_url load here; all other http(s) links open in
         * WebX5Activity with an empty title.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // 非http链接交给系统处理，本站http链接在本WebView中加载，其他http链接在新页面中打开
            if (!url.startsWith("http") && !url.startsWith("https")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (isSiteUrl(url)) {
                view.loadUrl(url);
            } else {
                startActivity(new Intent(getActivity(), WebX5Activity.class).putExtra("web_title", "").putExtra("web_url", url));
            }

            return true;
        }

        private boolean isSiteUrl(String url) {
            String host = Uri.parse(url).getHost();
            String siteHost = Uri.parse(getResources().getString(R.string.http_url)).getHost();
            return host != null && siteHost != null && host.equalsIgnoreCase(siteHost);
        }

    }

}
