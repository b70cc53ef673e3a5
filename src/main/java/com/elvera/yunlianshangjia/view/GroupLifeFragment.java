/*
 * Shows one group-buy item, chosen by the "id" fragment argument, in a view created fresh each
 * time. onCreateView posts that id to /app/group_life.htm. When the JSON reply arrives, it fills
 * the image, name, prices, rebate, sold count and end time, and sets up the purchase button with a
 * Bundle for the activity's cart step. At the same time a WebView loads the item's introduction
 * page from the same server address. The request queue made for the view is stopped in
 * onDestroyView.
 */
package com.elvera.yunlianshangjia.view;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.layout.MyWebViewClient;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.Request;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.util.Map;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class GroupLifeFragment extends Fragment {
    View rootView;
    HomeActivity homeActivity;
    /**
     * Built only after every field of a reply has been read; the purchase click listener reads it.
     */
    Bundle cart_bundle;
    /**
     * One queue per created view; onDestroyView stops it.
     */
    RequestQueue mRequestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_group_life, container,
                false);
        homeActivity = (HomeActivity) getActivity();
        Bundle bundle = this.getArguments();
        // Arguments carrying an "id" string are required: with no arguments Bundle, this line
        // throws before anything is requested.
        final String id = bundle.getString("id");
        // Adds the id to the activity's parameter map, so it goes out as a POST parameter together
        // with the map's other entries.
        Map paraMap = homeActivity.getParaMap();
        paraMap.put("id", id);
        mRequestQueue = Volley.newRequestQueue(homeActivity);
        final Request<JSONObject> request = new NormalPostRequest(
                homeActivity,
                homeActivity.getAddress() + "/app/group_life.htm",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject result) {
                        try {
                            // The image box height is screen width × 292 / 440, so the box keeps a
                            // 440:292 shape. For a width of 1080 that is 315360 / 440 = 716 px
                            // after integer division. Multiplying first matters: 292 / 440 alone
                            // is 0 in int arithmetic.
                            rootView.findViewById(R.id.goods_img_container)
                                    .setLayoutParams(
                                            new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                                    homeActivity
                                                            .getScreenWidth()
                                                            * 292 / 440));
                            ImageView img = (ImageView) rootView
                                    .findViewById(R.id.ig_img);
                            homeActivity.displayImage(result.getString("gg_img"), img);
                            TextView textview = (TextView) rootView
                                    .findViewById(R.id.goods_name);
                            textview.setText(result.getString("gg_name"));
                            TextView textview1 = (TextView) rootView
                                    .findViewById(R.id.current_Price);
                            textview1.setText("￥" + result.getString("gg_price"));
                            TextView textview2 = (TextView) rootView
                                    .findViewById(R.id.goods_Price);
                            textview2.setText("￥" + result.getString("gg_store_price"));
                            // Strikes through the store price so it reads as the old price next to
                            // the current one.
                            textview2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            TextView textview3 = (TextView) rootView
                                    .findViewById(R.id.gg_rebate);
                            // Read as a double, so a reply of 8.5 shows "8.5折" and a whole 8 shows
                            // "8.0折".
                            textview3.setText( result.getDouble("gg_rebate")
                                    + "折");
                            TextView textview4 = (TextView) rootView
                                    .findViewById(R.id.sellcount);
                            textview4.setText(result.getString("gg_selled_count")
                                    + "件");
                            TextView textview5=(TextView)rootView
                                    .findViewById(R.id.endtime);
                            textview5.setText(result.getString("gg_endTime"));
                            // Reached only if every getString above succeeded. A missing key
                            // throws earlier, and the purchase button then never gets a listener.
                            cart_bundle = new Bundle();
                            cart_bundle.putString("id", id);
                            cart_bundle.putString("gg_name", result.getString("gg_name"));
                            cart_bundle.putString("gg_img", result.getString("gg_img"));
                            cart_bundle.putString("gg_price", result.getString("gg_price"));
                            rootView.findViewById(R.id.group_now)
                                    .setOnClickListener(
                                            new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    // Hands the id, name, image and price to the
                                                    // activity's first cart step.
                                                    homeActivity
                                                            .go_group_life_cart1(cart_bundle);
                                                }
                                            });

                        } catch (Exception e) {
                            // Any missing or mistyped key ends up here. Views filled before the
                            // failure keep their values, and the return skips the success call
                            // below.
                            homeActivity.hideProcessDialog(1);
                            return;
                        }
                        // Runs only when parsing succeeded; the error paths pass 1 instead
                        // of 0.
                        homeActivity.hideProcessDialog(0);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // A network or server error hides the dialog with the same code as a parse
                // failure.
                homeActivity.hideProcessDialog(1);
            }
        }, paraMap);
        // Adding the request to the queue sends it. The WebView set up below starts loading
        // without waiting for this reply.
        mRequestQueue.add(request);


        WebView webview = (WebView) rootView.findViewById(R.id.webDetail);
        webview.setWebViewClient(new MyWebViewClient());
        webview.getSettings().setSupportZoom(true);
        WebSettings webSettings = webview.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        // A later setBlockNetworkImage(false) call overrides this one, so network images do load.
        webSettings.setBlockNetworkImage(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        // The id is put into the query string exactly as received.
        webview.loadUrl(homeActivity.getAddress()
                + "/app/group_life_introduce.htm?id=" + id);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRequestQueue != null) {
            // Halts the queue's processing when the view goes away; the field keeps its reference.
            mRequestQueue.stop();
        }
    }

}
