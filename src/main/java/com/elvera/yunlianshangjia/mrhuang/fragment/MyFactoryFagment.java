/*
 * Shows a store dashboard with monthly and daily revenue, order counts and counts per order state.
 * onCreateView finds the views, routes the five order tiles to onClick and calls qeryInfo once.
 * qeryInfo posts the user_id saved in the "user" preferences and fills the text views from the
 * response's data object. onClick opens order lists through homeActivity, passing a different
 * index for each tile.
 */
package com.elvera.yunlianshangjia.mrhuang.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.retrofit.Uri;
import com.elvera.yunlianshangjia.view.HomeActivity;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.Request;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyFactoryFagment extends Fragment implements View.OnClickListener{
    HomeActivity homeActivity;
    TextView tvYingyeYueMoney;
    TextView tvOrderYueNumber;
    TextView tvYingyeToadyMoney;
    TextView tvOrderTodayNumber;
    TextView tvAllOrder;
    TextView tvOrderDaifukuan;
    TextView tvOrderDaifahuo;
    TextView tvOrderDaishouhuo;
    TextView tvOrderYiwancheng;

    LinearLayout lvOrderDaifukuan;
    LinearLayout lvOrderDaifahuo;
    LinearLayout lvOrderDaishouhuo;
    LinearLayout lvOrderYiwancheng;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_factory, container, false);
        homeActivity = (HomeActivity)getActivity();

        tvYingyeYueMoney = (TextView) rootView.findViewById(R.id.tvYingyeYueMoney);
        tvOrderYueNumber = (TextView) rootView.findViewById(R.id.tvOrderYueNumber);
        tvYingyeToadyMoney = (TextView) rootView.findViewById(R.id.tvYingyeToadyMoney);
        tvOrderTodayNumber = (TextView) rootView.findViewById(R.id.tvOrderTodayNumber);
        tvAllOrder = (TextView) rootView.findViewById(R.id.tvAllOrder);
        tvOrderDaifukuan = (TextView) rootView.findViewById(R.id.tvOrderDaifukuan);
        tvOrderDaifahuo = (TextView) rootView.findViewById(R.id.tvOrderDaifahuo);
        tvOrderDaishouhuo = (TextView) rootView.findViewById(R.id.tvOrderDaishouhuo);
        tvOrderYiwancheng = (TextView) rootView.findViewById(R.id.tvOrderYiwancheng);
        lvOrderDaifukuan = (LinearLayout) rootView.findViewById(R.id.lvOrderDaifukuan);
        lvOrderDaifahuo = (LinearLayout) rootView.findViewById(R.id.lvOrderDaifahuo);
        lvOrderDaishouhuo = (LinearLayout) rootView.findViewById(R.id.lvOrderDaishouhuo);
        lvOrderYiwancheng = (LinearLayout) rootView.findViewById(R.id.lvOrderYiwancheng);

        // All five tiles share this fragment as listener, and onClick tells them apart by view id.
        tvAllOrder.setOnClickListener(this);
        lvOrderDaifukuan.setOnClickListener(this);
        lvOrderDaishouhuo.setOnClickListener(this);
        lvOrderYiwancheng.setOnClickListener(this);
        lvOrderDaifahuo.setOnClickListener(this);

        ButterKnife.bind(rootView);
        qeryInfo();
        return rootView;
    }

    /**
     * Shows the progress dialog and posts one stats request; the success and error listeners both
     * stop the queue and hide the dialog, so each call hides the dialog once it is done.
     */
    private void qeryInfo() {
        homeActivity.showProcessDialog();
        SharedPreferences shared = homeActivity.getSharedPreferences("user",Context.MODE_PRIVATE);
        // A missing user_id is sent as an empty string rather than skipping the request.
        String user_id = shared.getString("user_id","");
        Map paraMap = new HashMap();
        paraMap.put("userid",user_id);
        // Each call makes its own queue, which the listeners stop after this single request
        // completes.
        final RequestQueue mRequestQueue = Volley.newRequestQueue(homeActivity);
        Request<JSONObject> request = new NormalPostRequest(
                homeActivity,
                Uri.URI_HEAD+"/app/proxyInfo.htm",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            // Views are filled only when status_code is 200; other codes leave the
                            // previous text in place.
                            if (result.getInt("status_code") == 200) {
                                JSONObject data = result.getJSONObject("data");
                                // Revenue values get a currency sign prefix; the counts are shown
                                // as plain strings.
                                tvYingyeYueMoney.setText("￥" + data.getString("monthPrice"));
                                tvYingyeToadyMoney.setText("￥" + data.getString("dayPrice"));
                                tvOrderYueNumber.setText(data.getString("monthordercount"));
                                tvOrderTodayNumber.setText(data.getString("dayordercount"));
                                tvOrderDaifukuan.setText(data.getString("daifukuan"));
                                tvOrderDaifahuo.setText(data.getString("daifahuo"));
                                tvOrderDaishouhuo.setText(data.getString("daishouhuo"));
                                tvOrderYiwancheng.setText(data.getString("yiwancheng"));
                            }
                        } catch (Exception e) {
                            // A missing key or wrong type stops filling midway; views set before
                            // the failure keep their new values.
                            Log.e("MyFactoryFagment", "proxyInfo response could not be read", e);
                        }
                        // Placed after the try block so the queue stops and the dialog hides
                        // whether or not parsing succeeded.
                        mRequestQueue.stop();
                        homeActivity.hideProcessDialog(1);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mRequestQueue.stop();
                        homeActivity.hideProcessDialog(1);
                    }
                }
                , paraMap);
        mRequestQueue.add(request);
    }

    @Override
    public void onClick(View view) {
        // Passes index 4 for all orders and 0, 1, 2 for the awaiting-payment, awaiting-shipment
        // and awaiting-receipt tiles to go_factory_order; the completed tile calls
        // go_order_normal_list with 3 instead.
        switch (view.getId()){
            case R.id.tvAllOrder:
                homeActivity.go_factory_order(4);
                break;
            case R.id.lvOrderDaifukuan:
                homeActivity.go_factory_order(0);
                break;
            case R.id.lvOrderDaifahuo:
                homeActivity.go_factory_order(1);
                break;
            case R.id.lvOrderDaishouhuo:
                homeActivity.go_factory_order(2);
                break;
            case R.id.lvOrderYiwancheng:
                homeActivity.go_order_normal_list(3);
                break;
        }
    }
}
