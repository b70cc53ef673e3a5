/*
 * Shows the user's coupons as a paged pull-to-refresh list, fetched from coupon.htm in pages of
 * selectCount items starting at offset beginCount. getList posts the shared paramap and appends
 * each page to coupon_list, which backs the adapter. Reaching the last item fetches the next page,
 * while pulling down clears the list and restarts from offset 0; both triggers go through
 * GetDataTask, whose onPostExecute calls getList. A loading flag blocks overlapping page loads,
 * and requestSeq lets only the latest request's response change state.
 */
package com.elvera.yunlianshangjia.ucenter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.CouponsListAdapter;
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

public class CouponsActivity extends Activity {

	private PullToRefreshListView mPullRefreshListView;
	private CouponsListAdapter mAdapter;
	List<Map<String, String>> coupon_list = new ArrayList<Map<String, String>>();
	/**
	 * Shared by every request: user_id and token are set once, and beginCount is rewritten before
	 * each send.
	 */
	Map paramap = new HashMap();
	/**
	 * Offset of the next page, advanced by selectCount after each accepted response: 0, 10, 20,
	 * ...
	 */
	int beginCount=0;
	int selectCount=10;
	RequestQueue mRequestQueue;
	/**
	 * True from a send until the matching response or error arrives.
	 */
	boolean loading;
	int requestSeq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupons);

		SharedPreferences preferences5 = getSharedPreferences("user", 0);
		String user_id = preferences5.getString("user_id", "");
		String token = preferences5.getString("token", "");
		paramap.put("user_id", user_id);
		paramap.put("token", token);
		paramap.put("beginCount", beginCount);
		paramap.put("selectCount", selectCount);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.coupons_list);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Clearing and bumping requestSeq here makes any in-flight page response stale, so
				// it cannot append old rows to the emptied list.
				coupon_list.clear();
				requestSeq++;
				beginCount=0;
				paramap.put("beginCount", beginCount);
				new GetDataTask().execute();
			}
		});
		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// Prevents a second request for the same offset while one is still
						// pending.
						if (loading) {
							return;
						}
						loading = true;
						new GetDataTask().execute();
					}
				});
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		registerForContextMenu(actualListView);
		mAdapter = new CouponsListAdapter(this, coupon_list);
		actualListView.setAdapter(mAdapter);
		getList();
	}

	/**
	 * onPostExecute only queues the request, so it finishes before the page arrives, and the
	 * response listener refreshes the adapter itself.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			String[] str=new String[0];
			return str;
		}

		@Override
		protected void onPostExecute(String[] result) {
			getList();
			mAdapter.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	void getList() {
		paramap.put("beginCount", beginCount);
		loading = true;
		// Each request captures its own number; a later getList raises requestSeq, so older
		// responses are dropped by the checks below.
		final int seq = ++requestSeq;
		// Created lazily on the first call and reused for every page.
		if (mRequestQueue == null) {
			mRequestQueue = Volley
					.newRequestQueue(CouponsActivity.this);
		}
		Request<JSONObject> request = new NormalPostRequest(
				CouponsActivity.this, getAddress() + "/app/buyer/coupon.htm",
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject result) {
						if (seq != requestSeq) {
							return;
						}
						loading = false;

						try {
							JSONArray jsonlist = result
									.getJSONArray("coupon_list");
							int length = jsonlist.length();

							for (int i = 0; i < length; i++) {
								JSONObject oj = jsonlist.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("coupon_name", oj.getString("coupon_name"));
								// Begin and end times are stored together in one display string
								// joined by "至".
								map.put("coupon_date", oj.getString("coupon_beginTime")+"至"+oj.getString("coupon_endTime"));
								map.put("coupon_money", oj.getString("coupon_info"));
								map.put("coupon_money_need", oj.getString("coupon_order_amount"));
								map.put("coupon_status", oj.getString("coupon_status"));
								coupon_list.add(map);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						mAdapter.notifyDataSetChanged();

						// The empty-state view appears only when the first page has no rows; an
						// empty later page leaves the list visible.
						if (beginCount == 0 && mAdapter.getCount() == 0) {
							findViewById(R.id.nocoupons).setVisibility(
									View.VISIBLE);
							mPullRefreshListView.setVisibility(View.GONE);
						}
						// The offset moves on after every accepted response, e.g. from 0 to 10
						// after the first page.
						beginCount+=selectCount;
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (seq != requestSeq) {
							return;
						}
						// beginCount is left unchanged on error, so the next attempt asks for the
						// same page.
						loading = false;
						Toast.makeText(CouponsActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
					}
				}, paramap);

		mRequestQueue.add(request);
	}

	@Override
	protected void onDestroy() {
		// Stops the lazily created queue, if any, before the activity is torn down.
		if (mRequestQueue != null) {
			mRequestQueue.stop();
		}
		super.onDestroy();
	}

	private String getAddress() {
		String address = getResources().getString(R.string.http_url);
		return address;
	}
}
