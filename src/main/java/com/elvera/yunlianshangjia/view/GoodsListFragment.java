/*
 * Shows one paged, sortable list of goods loaded from the goods-list endpoint, filtered by
 * category, brand, keyword, query type or store as given in the fragment arguments. init posts one
 * page request and moves beginCount forward at once. Scrolling to the last row calls init again
 * for the next page, which is appended to the goods list behind the adapter. A sort button tap
 * clears the list, bumps requestGeneration so answers to older requests are dropped, and restarts
 * from offset 0. setNowOrderBy turns the chosen sort button's text red and the previous one's back
 * to light.
 */
package com.elvera.yunlianshangjia.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.GoodsListAdapter;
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

public class GoodsListFragment extends Fragment implements View.OnClickListener {
    /**
     * Sort field sent as orderBy; it must equal the tag of one sort button, since the initial
     * highlight looks that button up by this value.
     */
    private String orderBy="goods_salenum";
    private String orderByType="desc";
    RelativeLayout temp;
    private String gc_id=null;
    private String gb_id=null;
    private String store_id;
    private TextView nodata;
    /**
     * Offset of the next page to request; it is advanced by selectCount as each request is queued
     * and rolled back by a failed one.
     */
    private int beginCount=0;
    private int selectCount=20;
    private RequestQueue requestQueue;
    /**
     * Counter bumped on every sort change; each request captures its value and ignores its answer
     * if the counter has changed meanwhile.
     */
    private int requestGeneration=0;
    /**
     * Rows shown by mAdapter; pages are appended in place, and a sort change clears the list.
     */
    private List goods;
    private PullToRefreshListView mPullRefreshListView;
    private GoodsListAdapter mAdapter;
    View rootView;
    HomeActivity homeActivity;
    ListView actualListView;
    ImageView orderbypriceimg;
    /**
     * Static, so shared by all instances of this class; each onCreateView overwrites it with its
     * own arguments.
     */
    static String keyword=null;
    static String queryType=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_goods_list, container, false);
        homeActivity = (HomeActivity) getActivity();

        // The arguments must be set, or the getString calls below fail on null.
        Bundle bundle=getArguments();
        gc_id=bundle.getString("gc_id");
        gb_id=bundle.getString("gb_id");
        bundle.getString("title");
        queryType = bundle.getString("queryType");
        keyword=bundle.getString("searchword");
        store_id=bundle.getString("store_id");
        String titleword=bundle.getString("titleword");

        TextView tv=(TextView) rootView.findViewById(R.id.search_text);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeActivity.go_search(store_id);
            }
        });
        // When both are present, the search keyword wins because it is set last.
        if(titleword!=null&&!titleword.equals("")){
            tv.setText(titleword);
        }
        if(keyword!=null&&!keyword.equals("")){
            tv.setText(keyword);
        }
        goods=new ArrayList();
        beginCount=0;

        orderbypriceimg=(ImageView) rootView.findViewById(R.id.orderbypriceimg);

        mPullRefreshListView=(PullToRefreshListView) rootView.findViewById(R.id.goods_listview);
        // Pull gestures are off; more rows come only from the last-item listener below.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        mPullRefreshListView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible()
                    {
                        // Reads the current field values, so after a sort change or a failed page
                        // the next scroll asks for the right offset.
                        init(orderBy, orderByType, beginCount, selectCount,gc_id,keyword,gb_id,queryType);

                    }
                });

        actualListView = mPullRefreshListView.getRefreshableView();
        registerForContextMenu(actualListView);
        init(orderBy, orderByType, beginCount, selectCount,gc_id,keyword,gb_id,queryType);
        mAdapter = new GoodsListAdapter(homeActivity, goods);
        actualListView.setAdapter(mAdapter);

        // Highlights the button whose tag equals the default sort field.
        setNowOrderBy(rootView.findViewWithTag(orderBy));

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title view's tag carries the goods id passed to go_goods.
                homeActivity.go_goods(view.findViewById(R.id.goodslist_title).getTag().toString());
            }
        });

        rootView.findViewById(R.id.orderbyprice).setOnClickListener(this);
        rootView.findViewById(R.id.orderbysale).setOnClickListener(this);
        rootView.findViewById(R.id.orderbypopularity).setOnClickListener(this);
        rootView.findViewById(R.id.orderbyaddtime).setOnClickListener(this);

        return rootView;
    }
    /**
     * An empty keyword or queryType is left out of the request, and so is an empty store_id, which
     * comes from the field rather than a parameter. gc_id and gb_id are sent whenever they are
     * non-null, even if empty. Example: with selectCount 20, the first call sends beginCount "0"
     * and sets the field to 20, and the next scroll sends "20" and sets it to 40.
     */
    public void init(String orderBy,String orderType,final int beginCount,int selectCount,String gc_id
            ,String keyword,String gb_id,String queryType) {

        String url="/app/goods_list.htm";
        Map paraMap = new HashMap();
        if (gc_id!=null){
            paraMap.put("gc_id", gc_id);
        }
        if (keyword!=null&&!keyword.equals("")){
            paraMap.put("keyword", keyword);
        }
        if (gb_id!=null){
            paraMap.put("gb_id", gb_id);
        }
        if (queryType!=null&&!queryType.equals("")){
            paraMap.put("queryType", queryType);
        }
        if (store_id!=null&&!store_id.equals("")){
            paraMap.put("store_id", store_id);
        }
        paraMap.put("orderBy",orderBy );
        paraMap.put("orderType",orderType );
        paraMap.put("beginCount",beginCount+"");
        paraMap.put("selectCount",selectCount+"");

        // Created on first use, and again if init runs after onDestroy has stopped and cleared the
        // queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(homeActivity);
        }
        final RequestQueue mRequestQueue = requestQueue;
        // Captured now so the callbacks can tell whether a sort change happened after this request
        // was queued.
        final int generation = requestGeneration;

        Request<JSONObject> request =new NormalPostRequest(homeActivity,homeActivity.getAddress()+url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                if (generation != requestGeneration) {
                    return;
                }
                try {
                    JSONArray nameList = result.getJSONArray("goods_list");
                    int length = nameList.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject oj = nameList.getJSONObject(i);
                        Map goods_map = new HashMap();

                        goods_map.put("id",oj.getInt("id"));
                        goods_map.put("goods_main_photo",oj.getString("goods_main_photo"));
                        goods_map.put("goods_name",oj.getString("goods_name"));
                        goods_map.put("goods_current_price",oj.getString("goods_current_price"));
                        goods_map.put("goods_salenum", oj.getString("goods_salenum"));
                        goods_map.put("status", oj.getString("status"));
                        goods_map.put("evaluate",oj.getString("evaluate"));
                        goods.add(goods_map);
                    }
                    // An empty page shows the no-data message only when no earlier page added
                    // rows; otherwise the list is left as it is.
                    if(length==0){
                        nodata();
                    }else{
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A parse error keeps the rows added before it and refreshes the list, but
                    // skips the scroll reset below.
                    e.printStackTrace();
                    mAdapter.notifyDataSetChanged();
                    homeActivity.hideProcessDialog(1);
                    return;
                }

                // Uses the captured parameter, so only a first-page response moves the selection
                // to position 1.
                if(beginCount==0){
                    actualListView.setSelection(1);
                }

                homeActivity.hideProcessDialog(0);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (generation != requestGeneration) {
                    return;
                }
                // Puts the offset back to this request's start so that the next scroll retries the
                // same page; for example, a failed request at 20 resets the field from 40 to 20.
                GoodsListFragment.this.beginCount = beginCount;
                homeActivity.hideProcessDialog(1);
            }
        },paraMap);

        mRequestQueue.add(request);
        // Advanced right after queuing, before any answer arrives, so a scroll that fires while
        // this page is loading asks for the following offset.
        this.beginCount+=selectCount;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue is stopped and dropped with the fragment; init creates a new one if it is
        // called later.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }
    void nodata(){
        // The list is hidden and the message shown only when no rows are shown at all, and no path
        // here reverses it.
        if(goods.size()==0){
            mPullRefreshListView.setVisibility(View.GONE);
            nodata=(TextView) rootView.findViewById(R.id.nodata);
            nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each sort button's tag is the sort field name it sends.
        String tag=v.getTag().toString();
        // Tapping the current sort button has an effect only for price, where it flips the order:
        // desc becomes asc with the up icon, then desc again with the down icon.
        if(orderBy.equals(tag)){
            if(tag.equals("goods_current_price")){
                if(orderByType.equals("asc")){
                    orderByType="desc";
                    orderbypriceimg.setImageDrawable(homeActivity.getResources().getDrawable(R.drawable.pricedown));
                }else{
                    orderByType="asc";
                    orderbypriceimg.setImageDrawable(homeActivity.getResources().getDrawable(R.drawable.priceup));
                }
                goods.clear();
                mAdapter.notifyDataSetChanged();
                // Invalidates answers still pending for the old order before page 0 is requested
                // again.
                requestGeneration++;
                beginCount=0;

                homeActivity.showProcessDialog();
                init(orderBy, orderByType, beginCount, selectCount, gc_id, keyword, gb_id, queryType);
                mPullRefreshListView.onRefreshComplete();
            }
        }else {
            // A newly chosen sort always starts descending; the price icon shows down for price
            // and the neutral icon for the other fields.
            if(tag.equals("goods_current_price")){
                orderbypriceimg.setImageDrawable(homeActivity.getResources().getDrawable(R.drawable.pricedown));
            }else{
                orderbypriceimg.setImageDrawable(homeActivity.getResources().getDrawable(R.drawable.priceno));
            }
            orderBy=tag;
            orderByType="desc";
            setNowOrderBy(v);
            goods.clear();
            mAdapter.notifyDataSetChanged();
            requestGeneration++;
            beginCount=0;

            homeActivity.showProcessDialog();
            init(orderBy, orderByType, beginCount, selectCount, gc_id, keyword, gb_id, queryType);
            mPullRefreshListView.onRefreshComplete();
        }
    }
    /**
     * The view must be a RelativeLayout. All its TextView children turn red, and those of the
     * previously chosen button turn back to the light color; temp is null only before the first
     * call.
     */
    private void setNowOrderBy(View v) {
        if (temp != null) {
            for (int i = 0; i < temp.getChildCount(); i++) {
                View tv = temp.getChildAt(i);
                if (tv instanceof TextView) {
                    ((TextView) tv).setTextColor(homeActivity.getResources().getColor(R.color.textlight));
                }
            }
        }
        RelativeLayout parent= (RelativeLayout) v;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View tv = parent.getChildAt(i);
            if (tv instanceof TextView) {
                ((TextView) tv).setTextColor(homeActivity.getResources().getColor(R.color.red));
            }
        }
        temp=parent;
    }
}
