/*
 * Drives a three-level product category browser. The first list is filled by one POST to the
 * category endpoint without an id. Choosing an entry posts that entry's id to the same endpoint to
 * fetch its children for the next list. Each fetched child list is cached in id_class_map, so
 * revisiting a category reuses it instead of requesting again. Filling the second list also loads
 * the third list for its first entry, so both right-hand lists change together. Third-level taps
 * leave the screen through the hosting activity, which also shows and hides the progress dialog
 * around requests.
 */
package com.elvera.yunlianshangjia.view;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.GoodsclassFirstAdapter;
import com.elvera.yunlianshangjia.adapter.GoodsclassSecondAdapter;
import com.elvera.yunlianshangjia.adapter.GoodsclassThirdAdapter;
import com.elvera.yunlianshangjia.layout.AnimationSildingLayout;
import com.elvera.yunlianshangjia.volley.AuthFailureError;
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

public class GoodsClassFragment extends Fragment {
    private View rootView;
    private ListView firstList,secondList,thirdList;
    /**
     * Second-level row currently drawn with the highlight background, or null when it is unknown,
     * such as after the second list has been replaced.
     */
    private View temp;
    /**
     * Adapter of the first-level list; it is created only when the top-level response arrives, so
     * it stays null until then.
     */
    private GoodsclassFirstAdapter first;
    // child class lists already loaded, keyed by parent class id
    private Map id_class_map;
    private View right_view;
    /**
     * Hosting activity, used for navigation, the progress dialog, the server address, shared
     * preferences and as the request context; the cast in onCreateView requires the fragment to
     * sit in a HomeActivity.
     */
    HomeActivity homeActivity;
    /**
     * Adapter of the second list, recreated by change_secondlistview each time that list changes;
     * the second-list click handler calls setFlag on it.
     */
    GoodsclassSecondAdapter second;
    /**
     * Id of the last category chosen or auto-loaded; it is overwritten both by first-level clicks
     * and by change_secondlistview, so callbacks that need a stable id copy it into a local first.
     */
    String tag;
    /**
     * One queue is created per view creation and shared by every category request of this
     * fragment.
     */
    private RequestQueue mRequestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_goodsclass, container, false);
        homeActivity = (HomeActivity) getActivity();
        // A fresh cache per created view, so every level is fetched again each time the view is
        // rebuilt.
        id_class_map=new HashMap();
        rootView.findViewById(R.id.scan_qr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeActivity.go_scan_code();
            }
        });

        rootView.findViewById(R.id.sort_top_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeActivity.go_search();
            }
        });

        firstList = (ListView) rootView.findViewById(R.id.list);
        right_view = rootView.findViewById(R.id.right_view);
        secondList=(ListView) rootView.findViewById(R.id.list1);
        thirdList=(ListView)rootView.findViewById(R.id.list2);

        final AnimationSildingLayout layout = (AnimationSildingLayout) rootView
                .findViewById(R.id.main_slayout);
        layout.initLayout(firstList, right_view);
        layout.setOnSildingFinishListener(new AnimationSildingLayout.OnSildingFinishListener() {

            @Override
            public void onSildingFinish() {
                // Restores the first list's divider, which each first-level click removes, once
                // the sliding animation ends.
                firstList.setDivider(getResources().getDrawable(R.drawable.mydivider2));
                firstList.setDividerHeight(1);
            }
        });

        mRequestQueue = Volley.newRequestQueue(homeActivity);

        // Top-level request with no parameters (null map) and no custom headers, unlike the child
        // requests below, which send an id and the stored verify header.
        Request<JSONObject> request1=new NormalPostRequest(homeActivity,homeActivity.getAddress()+"/app/goodsclass.htm", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                // Each entry becomes a map with id and className, plus icon_path and
                // recommend_children only when the server sends them; a parse error stops the loop
                // and keeps the entries already added.
                List first_list = new ArrayList();
                try {
                    JSONArray nameList = result.getJSONArray("goodsclass_list");
                    int length = nameList.length();
                    for (int i = 0; i < length; i++) {

                        JSONObject oj = nameList.getJSONObject(i);
                        Map map = new HashMap();

                        map.put("id", oj.getInt("id"));
                        map.put("className", oj.getString("className"));
                        if(oj.has("icon_path")){
                            map.put("icon_path", oj.getString("icon_path"));
                        }
                        if(oj.has("recommend_children")){
                            map.put("recommend_children", oj.getString("recommend_children"));
                        }

                        first_list.add(map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //实例化一级分类adapter
                first = new GoodsclassFirstAdapter(homeActivity, first_list);
                //将实例化的adapter传入到ListView
                firstList.setAdapter(first);

                // The click listener is attached only after the top-level data arrives, since it
                // uses the adapter created just above.
                firstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Marks the row as selected and invalidates the adapter so every visible
                        // row redraws with the new selection.
                        first.setSelectedPosition(position);
                        first.notifyDataSetInvalidated();
                        layout.startSildingInAnimation(position);
                        // The row's text view tag carries the category id used both as the request
                        // parameter and as the cache key.
                        tag=view.findViewById(R.id.textview).getTag().toString();
                        List list1=new ArrayList();
                        // Cache hit: the stored children are shown again with no request and no
                        // progress dialog.
                        if(id_class_map.containsKey(tag)){
                            list1=(List) id_class_map.get(tag);
                            change_secondlistview(list1);
                        }else{
                            // Copied into a final local because the field tag can be overwritten
                            // by a later click or by change_secondlistview before this response
                            // arrives; caching under the copy keeps the list filed under the
                            // category that was requested.
                            final String classId = tag;
                            Map paraMap = new HashMap();
                            paraMap.put("id", tag);
                            // Example: tapping a category tagged "12" posts id=12. A reply listing
                            // children 30 and 31 is cached under "12" and shown in the second
                            // list. change_secondlistview then fetches or reuses the children of
                            // "30" for the third list.
                            Request<JSONObject> request1= new NormalPostRequest(homeActivity,homeActivity.getAddress()+"/app/goodsclass.htm", new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject result) {
                                    try {

                                        List<Map> list = new ArrayList<Map>();
                                        JSONArray nameList = result.getJSONArray("goodsclass_list");

                                        int length = nameList.length();
                                        for (int i = 0; i < length; i++) {
                                            JSONObject oj = nameList.getJSONObject(i);
                                            Map map = new HashMap();
                                            map.put("id", oj.getInt("id"));
                                            map.put("className", oj.getString("className"));
                                            list.add(map);
                                        }
                                        // The list is cached only after the whole array has
                                        // parsed; on any failure nothing is cached, so the next
                                        // tap on this category requests again.
                                        id_class_map.put(classId,list);
                                        change_secondlistview(list);
                                    }catch (Exception e){
                                        change_secondlistview(new ArrayList());
                                        homeActivity.hideProcessDialog(1);
                                        return;
                                    }

                                    homeActivity.hideProcessDialog(0);

                                }
                            }, new Response.ErrorListener() {
                                // Network failure only closes the dialog; the lists keep their
                                // previous contents and nothing is cached.
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    homeActivity.hideProcessDialog(1);
                                }
                            },paraMap){
                                // Each child request sends the verify value saved in the "user"
                                // preferences, or an empty string when none is stored.
                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError {
                                    Map<String, String> map = new HashMap<String, String>();
                                    SharedPreferences preferences = homeActivity.getSharedPreferences("user", 0);
                                    String verify = preferences.getString("verify", "");
                                    map.put("verify", verify);
                                    return map;
                                }
                            };
                            // The dialog is shown only on a cache miss, and each listener of this
                            // request closes it.
                            homeActivity.showProcessDialog();
                            mRequestQueue.add(request1);
                        }
                        // The divider is removed while the slide runs; the finish listener set
                        // above puts it back.
                        firstList.setDivider(null);
                        firstList.setDividerHeight(1);
                        // The second list is about to be replaced, so the old highlighted row
                        // reference is dropped; the next second-level click then clears the
                        // backgrounds of all visible rows instead.
                        temp = null;

                    }
                });
                // Reached after both full and partial parses, so both close the dialog with 0.
                homeActivity.hideProcessDialog(0);
            }
        }, new Response.ErrorListener() {
            // A top-level failure leaves the first list with no adapter and no click listener, so
            // no category can be chosen until the view is created again.
            @Override
            public void onErrorResponse(VolleyError error) {
                homeActivity.hideProcessDialog(1);
            }
        },null);
        mRequestQueue.add(request1);

        secondList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A local final copy, unlike the first-level handler, so the field tag is left
                // untouched; the response caches the third-level list under this id.
                final String tag=view.findViewById(R.id.textview).getTag().toString();
                // This is the same cache as the first level, so the ids of both levels share one
                // map.
                if(id_class_map.containsKey(tag)){
                    List list1=(List) id_class_map.get(tag);
                    change_thirdlistview(list1);
                }else{
                    Map paraMap = new HashMap();
                    paraMap.put("id", tag);
                    Request<JSONObject> request= new NormalPostRequest(homeActivity,homeActivity.getAddress()+"/app/goodsclass.htm", new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject result) {
                            homeActivity.showProcessDialog();
                            try {

                                List<Map> list = new ArrayList<Map>();
                                JSONArray nameList = result.getJSONArray("goodsclass_list");

                                int length = nameList.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject oj = nameList.getJSONObject(i);
                                    Map map = new HashMap();
                                    map.put("id", oj.getInt("id"));
                                    map.put("className", oj.getString("className"));
                                    list.add(map);
                                }
                                id_class_map.put(tag,list);
                                change_thirdlistview(list);
                            }catch (Exception e){
                                change_thirdlistview(new ArrayList());
                                homeActivity.hideProcessDialog(1);
                                return;
                            }

                            homeActivity.hideProcessDialog(0);

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            homeActivity.hideProcessDialog(1);
                        }
                    },paraMap){
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> map = new HashMap<String, String>();
                            SharedPreferences preferences = homeActivity.getSharedPreferences("user", 0);
                            String verify = preferences.getString("verify", "");
                            map.put("verify", verify);
                            return map;
                        }
                    };
                    mRequestQueue.add(request);
                }
                // Clears the previous highlight. Only the remembered row is reset when it is
                // known; otherwise every visible child is reset, since after a first-level switch
                // the old row is unknown.
                if (temp != null) {
                    temp.setBackgroundColor(getResources().getColor(R.color.second_background));
                }else{
                    int count=secondList.getChildCount();
                    for(int i=0;i<count;i++){
                        secondList.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.second_background));
                    }
                }
                // Hands the selected position to the current second-level adapter; second exists
                // once change_secondlistview has filled this list.
                second.setFlag(position);
                view.setBackgroundColor(getResources().getColor(R.color.third_background));
                // Remembered so that the next second-level click resets only this row.
                temp=view;
            }
        });
        // A third-level tap opens the goods list filtered by "gc_id", passing the row's tag and
        // its displayed text.
        thirdList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv=(TextView)view.findViewById(R.id.textview);
                homeActivity.go_goodslist("gc_id",tv.getTag().toString(),tv.getText().toString());
            }
        });

        return rootView;
    }
    /**
     * Rebuilds the second list from the given children and keeps the third list in step. When
     * there are children, it shows the first child's own children, from the cache or by request.
     * When there are none, the third list is emptied too.
     */
    void change_secondlistview(List list){
        second=new GoodsclassSecondAdapter(homeActivity,list);
        secondList.setAdapter(second);
        if(list.size()>0) {
            // Also sets the field tag to the first child's id, overwriting the id stored by the
            // first-level click.
            tag=((Map)list.get(0)).get("id").toString();
            if(id_class_map.containsKey(tag)){
                List list1=(List) id_class_map.get(tag);
                change_thirdlistview(list1);
            }else {
                // Fixed copy for the response, since a later click can change the field tag before
                // the response arrives.
                final String childId = tag;
                Map paraMap = new HashMap();
                paraMap.put("id", tag);
                Request<JSONObject> request = new NormalPostRequest(homeActivity, homeActivity.getAddress() + "/app/goodsclass.htm", new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        homeActivity.showProcessDialog();
                        try {

                            List<Map> list = new ArrayList<Map>();
                            JSONArray nameList = result.getJSONArray("goodsclass_list");

                            int length = nameList.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject oj = nameList.getJSONObject(i);
                                Map map = new HashMap();
                                map.put("id", oj.getInt("id"));
                                map.put("className", oj.getString("className"));
                                list.add(map);
                            }
                            id_class_map.put(childId, list);
                            change_thirdlistview(list);
                        } catch (Exception e) {
                            change_thirdlistview(new ArrayList());
                            homeActivity.hideProcessDialog(1);
                            return;
                        }

                        homeActivity.hideProcessDialog(0);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        homeActivity.hideProcessDialog(1);
                    }
                }, paraMap) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> map = new HashMap<String, String>();
                        SharedPreferences preferences = homeActivity.getSharedPreferences("user", 0);
                        String verify = preferences.getString("verify", "");
                        map.put("verify", verify);
                        return map;
                    }
                };
                mRequestQueue.add(request);
            }
        }else{
            // The list is empty here, so this only clears the third list.
            change_thirdlistview(list);
        }
    }
    /**
     * Replaces the third list's adapter with a new one over the given list; no request or caching
     * happens here.
     */
    void change_thirdlistview(List list){
        GoodsclassThirdAdapter third=new GoodsclassThirdAdapter(homeActivity,list);
        thirdList.setAdapter(third);
    }

}
