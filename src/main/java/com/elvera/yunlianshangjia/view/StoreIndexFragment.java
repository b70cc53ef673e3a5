/*
 * Shows one store's header and its goods grid for the store_id passed in the fragment arguments.
 * onCreateView posts store_id to store_index.htm on a queue created for this view. The listener
 * fills the logo, name, goods count and three evaluation texts, then copies each goods_list item
 * into a map for StoreGridAdapter. The "all goods" view opens that store's goods list through
 * homeActivity. onDestroyView stops and drops the queue before the view is torn down.
 */
package com.elvera.yunlianshangjia.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.StoreGridAdapter;
import com.elvera.yunlianshangjia.layout.MyGridView;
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

public class StoreIndexFragment  extends Fragment {
    private HomeActivity homeActivity;
    private View rootView;

    /**
     * Read once from the arguments and used by both the request and the click handler.
     */
    private String store_id;

    /**
     * A new queue is made on every onCreateView and stopped and cleared in onDestroyView.
     */
    private RequestQueue mRequestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_store, container, false);
        homeActivity = (HomeActivity)this.getActivity();

        // The fragment must be created with arguments, because getArguments returns null otherwise
        // and this call would fail.
        store_id = getArguments().getString("store_id");


        Map para = new HashMap<String, String>();
        para.put("store_id", store_id);

        mRequestQueue = Volley.newRequestQueue(homeActivity);
        Request<JSONObject> request = new NormalPostRequest(homeActivity,homeActivity.getAddress()+"/app/store_index.htm",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject map) {
                        // getString and getJSONArray throw on a missing key. Views set before the
                        // failure keep their new text, but the grid is then not filled.
                        try {
                            ImageView img = (ImageView) rootView.findViewById(R.id.store_logo);
                            homeActivity.displayImage(map.getString("store_logo"), img);

                            TextView tv = (TextView) rootView.findViewById(R.id.store_name);
                            tv.setText(map.getString("store_name"));

                            TextView tv1 = (TextView) rootView.findViewById(R.id.store_allgoods_count);
                            tv1.setText(map.getString("store_goods_count"));

                            TextView tv2  = (TextView) rootView.findViewById(R.id.store_descriptionEvaluate);
                            tv2.setText(map.getString("description_evaluate"));
                            TextView tv3  = (TextView) rootView.findViewById(R.id.store_serviceEvaluate);
                            tv3.setText(map.getString("service_evaluate"));
                            TextView tv4  = (TextView) rootView.findViewById(R.id.store_shipEvaluate);
                            tv4.setText(map.getString("ship_evaluate"));

                            // Each item becomes a map with four keys holding the raw JSON values
                            // from get. An empty array gives an empty list and an empty grid.
                            JSONArray arr = map.getJSONArray("goods_list");
                            List<Map> list = new ArrayList<Map>();
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                Map map1 = new HashMap();
                                map1.put("id", obj.get("id"));
                                map1.put("goods_main_photo",obj.get("goods_main_photo"));
                                map1.put("goods_current_price",obj.get("goods_current_price"));
                                map1.put("goods_name",obj.get("goods_name"));
                                list.add(map1);
                            }
                            MyGridView gridView = (MyGridView) rootView.findViewById(R.id.store_list);
                            // A new adapter is built on each response rather than updating an
                            // existing one.
                            gridView.setAdapter(new StoreGridAdapter(homeActivity, list));
                        }catch (Exception e){
                            // After the toast, execution still falls through to
                            // hideProcessDialog(0) below.
                            Toast.makeText(homeActivity, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                        homeActivity.hideProcessDialog(0);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The network failure path passes 1 and shows no toast.
                        homeActivity.hideProcessDialog(1);
                    }
                }, para);
        mRequestQueue.add(request);

        rootView.findViewById(R.id.store_allgoods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is passed as an empty string.
                homeActivity.go_store_goodslist(store_id,"");
            }
        });
        return  rootView;
    }

    @Override
    public void onDestroyView() {
        // The queue is stopped before super.onDestroyView, so a pending response cannot reach
        // views being torn down through this queue.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroyView();
    }
}
