/*
 * Shows a paged list of evaluations for the item whose id arrives in the intent extra "id".
 * getList posts the id, a type filter, an offset and a page size to the server; its response
 * listener appends rows to three parallel lists that the adapter reads, then advances the offset.
 * Choosing a radio button maps the button id to a type value, clears the lists and offset, and
 * reloads. Reaching the last row requests the next page through GetDataTask. The first successful
 * response also fills the rating summary labels.
 */
package com.elvera.yunlianshangjia.view;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.EvaluationListAdapter;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.Request;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateListActivity extends Activity {

	private PullToRefreshListView mPullRefreshListView;
	private EvaluationListAdapter mAdapter;
	private String good_id;
	/**
	 * Offset of the next page; reset to 0 on filter change and advanced by selectCount after each
	 * successful response.
	 */
	int beginCount=0;
	int selectCount = 16;
	/**
	 * Filter value sent as "type"; the empty string means all evaluations.
	 */
	String type = "";
	/**
	 * Parallel lists: index i in each belongs to the same evaluation, so they are cleared and
	 * appended together.
	 */
	ArrayList<String> contentList;
	ArrayList<String> userList;
	ArrayList<String> addTimeList;
	Map mymap;
	RadioGroup evaluation;
	/**
	 * 1 until the first response has filled the summary labels, then 0.
	 */
	int onetime = 1;
	private RequestQueue mRequestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate_list);
		
		good_id = getIntent().getStringExtra("id");
		contentList = new ArrayList<String>();
		userList = new ArrayList<String>();
		addTimeList = new ArrayList<String>();
		
		// Maps a radio button id to its filter value, e.g. checking the middle button sends type
		// "0".
		mymap = new HashMap<Integer, String>();
		mymap.put(R.id.all_evaluation, "");
		mymap.put(R.id.good_evaluation, "1");
		mymap.put(R.id.middle_evaluation, "0");
		mymap.put(R.id.bad_evaluation, "-1");

		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.evaluation_listview);
		// Pull gestures are off, so further pages come from the last-item callback.
		mPullRefreshListView.setMode(Mode.DISABLED);
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				new GetDataTask().execute();
			}
		});
		mPullRefreshListView
				.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// Each time the last row shows, another page is requested with the current
						// type and offset.
						new GetDataTask().execute();
					}
				});
		
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		registerForContextMenu(actualListView);
		// The adapter gets these same list instances, so appending and calling
		// notifyDataSetChanged shows new rows without rebuilding it.
		mAdapter = new EvaluationListAdapter(EvaluateListActivity.this, contentList,userList,addTimeList);
		actualListView.setAdapter(mAdapter);
		
		getList("");
		evaluation = (RadioGroup)findViewById(R.id.evaluation_group);
		evaluation.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				contentList.clear();
				userList.clear();
				addTimeList.clear();
				// After a filter change pages hold 10 rows instead of the initial 16, so offsets
				// run 0, 10, 20.
				beginCount = 0;
				selectCount = 10;
				type = mymap.get(checkedId).toString();
				// getList only queues the request, so the adapter count checked below is that of
				// the cleared lists; onResponse updates rows and the nodata view again later.
				getList(type);
				mAdapter.notifyDataSetChanged();
				if (mAdapter.getCount() == 0) {
					findViewById(R.id.nodata).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.nodata).setVisibility(View.GONE);
				}
				mPullRefreshListView.onRefreshComplete();
			}
		});
	}

	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			String[] str= new String[]{};
			getList(type);	
			return str;
		}
		@Override
		protected void onPostExecute(String[] result) {
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}
	private void getList(String type){
		Map paramap = new HashMap();
		paramap.put("id", good_id);
		paramap.put("type", type);
		paramap.put("beginCount", beginCount);
		paramap.put("selectCount", selectCount);	
		// The request queue is built on the first call and reused afterwards.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(this);
		}
		// The URL is the http_url resource followed by the evaluation path.
		final Request<JSONObject> request = new NormalPostRequest(EvaluateListActivity.this,getAddress()+"/app/goods_evaluate.htm",
		new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				try {
					// The rating summary is filled in from the first response only
					if(onetime==1){
						// Each summary field is split at the dash: the part before it is a count.
						// E.g. counts 12, 3 and 1 give an all-evaluations label of 16.
						int sum=0;
						String[] str = result.getString("well").split("-");
						TextView tv = (TextView)findViewById(R.id.good_evaluation);
						tv.setText("好评（"+str[0]+"）\n"+str[1]);
						sum+=Integer.parseInt(str[0]);
						TextView tv1 = (TextView)findViewById(R.id.praisePercent);
						tv1.setText(str[1]);
						str = result.getString("middle").split("-");
						TextView tv2 = (TextView)findViewById(R.id.middle_evaluation);
						tv2.setText("中评（"+str[0]+"）\n"+str[1]);
						sum+=Integer.parseInt(str[0]);
						str = result.getString("bad").split("-");
						TextView tv3 = (TextView)findViewById(R.id.bad_evaluation);
						tv3.setText("差评（"+str[0]+"）\n"+str[1]);
						sum+=Integer.parseInt(str[0]);
						TextView tv4 = (TextView)findViewById(R.id.all_evaluation);
						tv4.setText("全部评价\n（"+sum+"）");
						onetime=0;
					}
					// Every element needs content, user and addTime; a missing key throws, and
					// rows added before it stay.
					JSONArray jsonarr = result.getJSONArray("eva_list");
					int length = jsonarr.length();
					for (int i = 0; i < length; i++) {
						JSONObject eva = jsonarr.getJSONObject(i);
						contentList.add(eva.getString("content"));
						userList.add(eva.getString("user"));
						addTimeList.add(eva.getString("addTime"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs even after a parse failure, so rows added before the exception still show.
				mAdapter.notifyDataSetChanged();
				// The nodata view appears only for an empty first page; an empty later page keeps
				// the rows already shown.
				if (beginCount == 0 && mAdapter.getCount() == 0) {
					findViewById(R.id.nodata).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.nodata).setVisibility(View.GONE);
				}
				// Advanced after every successful response, even an empty one, e.g. 0, 16, 32 at
				// the initial size.
				beginCount+=selectCount;
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On error the offset is unchanged, so the next request asks for the same page
				// again.
				findViewById(R.id.nodata).setVisibility(View.GONE);
				Toast.makeText(EvaluateListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
			} 
		}, paramap);
		mRequestQueue.add(request);
	}
	
	private String getAddress() {
		String address = getResources().getString(R.string.http_url);
		return address;
	}

	@Override
	protected void onDestroy() {
		// Stops the queue that getList created; the null check covers the case where none was
		// made.
		if (mRequestQueue != null) {
			mRequestQueue.stop();
		}
		super.onDestroy();
	}
}
