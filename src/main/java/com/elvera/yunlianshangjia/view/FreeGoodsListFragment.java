/*
 * Shows a paged list of free goods that can be filtered by class, inside a HomeActivity. On
 * creation it builds a row of class labels: a fixed "全部" label, plus one label for each entry
 * fetched from freeclass.htm. Tapping a different label clears the shared list, resets the page
 * offset, moves the red highlight and loads again. init posts class_id, begincount and selectcount
 * to free_index.htm, appends each returned item to list and advances begincount. The adapter
 * renders that same list. When the last row becomes visible, GetDataTask calls init to load the
 * next page.
 */
package com.elvera.yunlianshangjia.view;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.FreeGoodsListAdapter;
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

public class FreeGoodsListFragment extends Fragment {
	private PullToRefreshListView mPullRefreshListView;
	private FreeGoodsListAdapter mAdapter;
	private ListView actualListView;
	/**
	 * Same instance the adapter reads: init's responses append to it and label clicks clear it.
	 */
	private List list;
	private View rootView;
	/**
	 * Offset of the next page to request; with selectcount 8 it goes 0, 8, 16 as responses arrive.
	 */
	private int begincount = 0;
	private int selectcount = 8;
	/**
	 * Empty string is the "全部" filter; the click handlers compare against it to decide whether the
	 * selection changed.
	 */
	private String class_id = "";
	/**
	 * The label currently drawn in red; it is recoloured to textdark when another label is chosen.
	 */
	private TextView temp;
	private TextView tv;
	private HomeActivity homeActivity;
	/**
	 * Created lazily by init and reused for every page request; initclass uses its own local queue
	 * instead.
	 */
	private RequestQueue mRequestQueue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.activity_free_list, container, false);
		// The host must be a HomeActivity, since getAddress and hideProcessDialog are called on
		// it.
		homeActivity = (HomeActivity) getActivity();
		// Runs after inflation because it looks up free_class in rootView; its click handlers
		// touch list only once they fire.
		initclass();
		list = new ArrayList();
		mPullRefreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.goods_listview);
		// Pull gestures are off, so paging is driven only by the last-item listener below.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// A new task starts each time the end is reached; each task triggers
						// another page request.
						new FreeGoodsListFragment.GetDataTask().execute();
					}
				});
		actualListView = mPullRefreshListView.getRefreshableView();
		// The adapter shares this list, so items added by init appear after notifyDataSetChanged.
		mAdapter = new FreeGoodsListAdapter(homeActivity, list);
		actualListView.setAdapter(mAdapter);
		// First page, sent with begincount 0 and the empty class_id.
		init();
		return rootView;
	}

	// Requests the next page when the end of the list is reached.
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		protected String[] doInBackground(Void... params) {
			String[] str = {};
			// init only enqueues a request, so this returns at once with an empty array; the data
			// arrives later through init's listener.
			init();

			return str;
		}

		protected void onPostExecute(String[] result) {
			// This can run before the response arrives; init's listener notifies the adapter again
			// when the items are added.
			mAdapter.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	private void initclass() {
		LinearLayout line = (LinearLayout) rootView
				.findViewById(R.id.free_class);
		tv = new TextView(homeActivity);
		tv.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tv.setPadding(16, 8, 16, 8);
		tv.setText("全部");
		tv.setTextSize(17);
		tv.setTextColor(getResources().getColor(R.color.red));
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (class_id != "") {
					class_id = "";
					list.clear();
					// The new filter starts from the first page.
					begincount = 0;
					temp.setTextColor(getResources().getColor(R.color.textdark));
					((TextView) v).setTextColor(getResources().getColor(R.color.red));
					temp = (TextView) v;
					init();
					mAdapter.notifyDataSetChanged();
					// This check runs right after the list was cleared, so it sees an empty list;
					// init's response handler sets the nodata view again once data arrives.
					if (list.size() == 0) {
						rootView.findViewById(R.id.nodata).setVisibility(
								View.VISIBLE);
					} else {
						rootView.findViewById(R.id.nodata).setVisibility(
								View.GONE);
					}
				}
			}
		});
		line.addView(tv);

		// "全部" starts as the highlighted label.
		temp = tv;
		RequestQueue mRequestQueue = Volley.newRequestQueue(homeActivity);
		// Posts with null parameters, only to fetch the class labels.
		Request<JSONObject> request = new NormalPostRequest(homeActivity,
				homeActivity.getAddress() + "/app/" + "freeclass.htm",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						try {
							JSONArray arr = result
									.getJSONArray("freeclass_list");
							for (int i = 0; i < arr.length(); i++) {
								JSONObject obj = arr.getJSONObject(i);
								tv = new TextView(homeActivity);
								tv.setLayoutParams(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
								tv.setPadding(16, 4, 16, 4);
								tv.setText(obj.get("class_name").toString());
								tv.setTextSize(16);
								tv.setTextColor(getResources().getColor(
										R.color.textdark));
								// Each label captures its own class_id for its click handler.
								final String str = obj.get("class_id")
										.toString();
								tv.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// Acts only when the tapped label's id differs from the
										// current filter.
										if (class_id != str) {
											class_id = str;
											list.clear();
											begincount = 0;
											temp.setTextColor(getResources()
													.getColor(R.color.textdark));
											((TextView) v)
													.setTextColor(getResources()
															.getColor(R.color.red));
											temp = (TextView) v;
											init();
											mAdapter.notifyDataSetChanged();
											if (list.size() == 0) {
												rootView.findViewById(
														R.id.nodata)
														.setVisibility(
																View.VISIBLE);
											} else {
												rootView.findViewById(
														R.id.nodata)
														.setVisibility(
																View.GONE);
											}
										}
									}
								});
								line.addView(tv);
							}
						} catch (Exception e) {
						}
						// Called with 0 on this path even if parsing threw; the error listener
						// passes 1.
						homeActivity.hideProcessDialog(0);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						homeActivity.hideProcessDialog(1);
					}
				}, null);

		mRequestQueue.add(request);
	}

	// Loads the next page of free goods for the selected class.
	private void init() {
		Map<String, Object> paraMap = new HashMap<String, Object>();
		paraMap.put("class_id", class_id);
		paraMap.put("begincount", begincount);
		paraMap.put("selectcount", selectcount);
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(homeActivity);
		}
		Request<JSONObject> request = new NormalPostRequest(homeActivity,
				homeActivity.getAddress() + "/app/" + "free_index.htm",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						try {
							JSONArray arr = result.getJSONArray("free_list");
							for (int i = 0; i < arr.length(); i++) {
								JSONObject obj = arr.getJSONObject(i);
								// Each item becomes a map of these five fields, appended in server
								// order.
								Map map = new HashMap();
								map.put("free_count", obj.get("free_count"));
								map.put("free_name", obj.get("free_name"));
								map.put("free_price", obj.get("free_price"));
								map.put("free_acc", obj.get("free_acc"));
								map.put("free_id", obj.get("free_id"));
								list.add(map);
							}
						} catch (Exception e) {
						}
						// Advances even when fewer than selectcount items, or none, were parsed.
						// For example, 8 becomes 16.
						begincount += selectcount;
						homeActivity.hideProcessDialog(0);
						mAdapter.notifyDataSetChanged();
						// The nodata view shows only if nothing has been loaded for the current
						// filter.
						rootView.findViewById(R.id.nodata).setVisibility(
								list.size() == 0 ? View.VISIBLE : View.GONE);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						homeActivity.hideProcessDialog(1);
					}
				}, paraMap);

		mRequestQueue.add(request);
	}

}
