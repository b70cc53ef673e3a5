/*
 * Shows a paged list of activity goods under a header line of text, loading the next page whenever
 * the last row becomes visible. init posts the current begin_count and parses the datas array into
 * maps. It appends them to list, which the adapter also shows, and then moves the offset forward
 * by selectcount. The loading flag allows only one request at a time. Pull-to-refresh is turned
 * off, so scrolling to the end is the only way to get more data.
 */
package com.elvera.yunlianshangjia.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.ActivityGoodsListAdapter;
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

public class ActivityFragment extends Fragment{
	View rootView;
	private PullToRefreshListView mPullRefreshListView;
	private ListView actualListView;
	private List list;
	private ActivityGoodsListAdapter mAdapter;
	HomeActivity homeActivity;
	/**
	 * Offset of the next page: 0 for the first request, then 10, 20 and so on after each page that
	 * parses.
	 */
	private int begincount = 0;
	private int selectcount = 10;
	/**
	 * Blocks repeat requests while one is pending, because the last-item event can fire again
	 * before the reply arrives. Every outcome clears it: success, parse failure and network error.
	 */
	private boolean loading;
	private RequestQueue mRequestQueue;
	String content;
	TextView header_text;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_activity_list, container, false);
		homeActivity = (HomeActivity) getActivity();
		list = new ArrayList();
		// The first page is requested here; its handler uses mAdapter and header_text, which are
		// set further down in this method.
		init();
		mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.activity_listview);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				init();				
			}
		});
		actualListView = mPullRefreshListView.getRefreshableView();
		mAdapter = new ActivityGoodsListAdapter(homeActivity,list);
		actualListView.setAdapter(mAdapter);
		View v = inflater.inflate(R.layout.activity_activity_list_header, null);
		header_text = (TextView)v.findViewById(R.id.header_text);
		actualListView.addHeaderView(v);
		return rootView;
	}

	private void init() {
		if (loading) return;
		loading = true;
		Map paraMap = new HashMap();
		paraMap.put("begin_count", begincount);
		// Created once, on the first call, and reused for every later page; onDestroy stops it.
		if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(homeActivity);
		Request<JSONObject> request = new NormalPostRequest(homeActivity, homeActivity.getAddress() + "/app/activity_index.htm", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				// Items are gathered in a separate list first, so a parse failure part way through
				// adds nothing to list.
				List page = new ArrayList();
				try {
					// The header text is replaced with the content value from each page's reply.
					content = result.getString("content");
					header_text.setText(content);
					JSONArray arr = result.getJSONArray("datas");
					for(int i=0;i<arr.length();i++){
						JSONObject obj = arr.getJSONObject(i);
						Map map = new HashMap();
						// obj.get throws if any of the nine fields is missing, which drops the
						// whole page through the catch below.
						map.put("id", obj.get("id"));
						map.put("low_price", obj.get("low_price"));
						map.put("salenum", obj.get("salenum"));
						map.put("name", obj.get("name"));
						map.put("goods_id", obj.get("goods_id"));
						map.put("img", obj.get("img"));
						map.put("price3", obj.get("price3"));
						map.put("price2", obj.get("price2"));
						map.put("price1", obj.get("price1"));
						page.add(map);
					}	
					list.addAll(page);
			    }catch(Exception e){
					// The offset does not move on failure, so the next last-item event asks for
					// the same begin_count again. This path passes 1 to hideProcessDialog, and
					// success passes 0.
					loading = false;
					homeActivity.hideProcessDialog(1);
					return;
				}
				// This runs only when the whole page parsed, so the offset advances once per
				// delivered page.
				mAdapter.notifyDataSetChanged();
				begincount = begincount + selectcount;
				loading = false;
				homeActivity.hideProcessDialog(0);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				loading = false;
				homeActivity.hideProcessDialog(1);
			}
		}, paraMap);
		mRequestQueue.add(request);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the queue so no further replies reach this fragment after it is destroyed.
		if (mRequestQueue != null) mRequestQueue.stop();
	}
}
