/*
 * Lets the user rate every goods item in one order and submit all the ratings in a single request.
 * onCreate reads order_id from the launching intent and user_id and token from the "user"
 * preferences, then posts them to the evaluate-query endpoint. The response builds one rating row
 * per goods item inside ratinglist. Each row's listeners write into the shared map under keys that
 * end in that item's goods_id. The submit button posts the whole map to the evaluate endpoint and
 * closes the screen when the reply code is 100.
 */
package com.elvera.yunlianshangjia.ucenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.utils.ToastUitl;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.Request;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RatingActivity extends Activity {
	EditText et;
	RequestQueue queue;
	/**
	 * Payload for the final submit, shared by every row listener. It holds user_id, token and
	 * order_id, plus per-item keys made by joining the field name and goods_id: goods_id 12 gives
	 * "description_evaluate12", while the comment text goes under "evaluate_info_12", with an
	 * underscore before the id.
	 */
	Map map  = new HashMap();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Image options for the goods photos: a stub image while loading, a separate image for an
	 * empty URI or a failed load, and results cached in memory and on disk.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub) // resource
																											// or
																											// drawable
			.showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
			.showImageOnFail(R.drawable.ic_error) // resource or drawable
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.build();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rating);
		Intent it = getIntent();
		String order_id = it.getStringExtra("order_id");
		SharedPreferences pref = getSharedPreferences("user", Context.MODE_PRIVATE);
		String user_id = pref.getString("user_id", "");
		String token = pref.getString("token", "");
		// Parameters for the query request only; the same three values also go into map because
		// map is posted again later on submit.
		Map paramap = new HashMap();
		paramap.put("user_id", user_id);
		paramap.put("token", token);
		paramap.put("order_id", order_id);
		
		map.put("user_id", user_id);
		map.put("token", token);
		map.put("order_id", order_id);
		
		// The queue is kept in the field so the submit handler sends its request through the same
		// queue.
		RequestQueue mRequestQueue = queue = Volley.newRequestQueue(this);
		Request<JSONObject> request = new NormalPostRequest(this, getAddress() + "/app/buyer/goods_order_evaluate_query.htm", new Response.Listener<JSONObject>() {
			public void onResponse(JSONObject result) {
				try {
					// If goods_list is missing, a JSONException is thrown and caught below, so the
					// user sees the load-failure toast and the list stays empty.
					JSONArray jsonarr = result.getJSONArray("goods_list");
					int length = jsonarr.length();
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					LinearLayout mylayout = (LinearLayout) findViewById(R.id.ratinglist);
					for (int i = 0; i < length; i++) {
						JSONObject jo = jsonarr.getJSONObject(i);
						View view = inflater.inflate(R.layout.rating_item, null);
						LinearLayout layout = (LinearLayout) view.findViewById(R.id.ratingItem);
						TextView textview = (TextView) layout.findViewById(R.id.goods_name);
						textview.setText(jo.getString("goods_name"));
						String imgurl = jo.getString("goods_mainphoto_path");
						ImageView img = (ImageView) layout.findViewById(R.id.img);
						imageLoader.displayImage(imgurl, img, options);
						// Declared final so every listener in this row keeps writing to keys for
						// this item's id.
						final int goods_id = jo.getInt("goods_id");
						//初始化评价载荷
						map.put("description_evaluate" + goods_id,5);
						map.put("service_evaluate" + goods_id, 5);	
						map.put("ship_evaluate" + goods_id,5);
						map.put("evaluate_buyer_val" + goods_id,1);
						RatingBar ratingbar = (RatingBar) layout.findViewById(R.id.ratingbar1);
						ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
							public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
								// RatingBar gives a float, so a changed rating replaces the seeded
								// Integer 5 with a Float such as 4.0.
								map.put("description_evaluate" + goods_id,rating);
							}
						});
						RatingBar ratingbar1 = (RatingBar) layout.findViewById(R.id.ratingbar2);
						ratingbar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
							public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
								map.put("service_evaluate" + goods_id, rating);
							}
						});						
						RatingBar ratingbar2 = (RatingBar) layout.findViewById(R.id.ratingbar3);
						ratingbar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
							public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
								map.put("ship_evaluate" + goods_id,rating);
							}
						});
						RadioGroup radiogroup = (RadioGroup) layout.findViewById(R.id.evaluationRating);
						radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							public void onCheckedChanged(RadioGroup group, int checkedId) {
								// Maps the checked button's label to a number: 好评 (positive) gives
								// 1, 中评 (neutral) gives 0 and 差评 (negative) gives -1. Any other
								// label leaves the stored value as it was.
								RadioButton rb = (RadioButton) group.findViewById(checkedId);
								String str = rb.getText().toString();
								if ("好评".equals(str)) {
									map.put("evaluate_buyer_val" + goods_id,1);
								}
								if ("中评".equals(str)) {
									map.put("evaluate_buyer_val" + goods_id,0);
								}
								if ("差评".equals(str)) {
									map.put("evaluate_buyer_val" + goods_id,-1);
								}
							}
						});
						// The field is reassigned for each row, so after the loop et refers to the
						// last row's comment box, and that is the box the submit check reads.
						et = (EditText) layout.findViewById(R.id.commentString);
					    et.addTextChangedListener(new TextWatcher(){
							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {
							}
							@Override
							public void beforeTextChanged(CharSequence s, int start, int count, int after) {
							}
							@Override
							public void afterTextChanged(Editable s) {
								// Stores the full current text after every edit, so the map always
								// holds the latest content of that box.
								map.put("evaluate_info_" + goods_id,s.toString());	
							}
					    });
						mylayout.addView(layout);
					}
				} catch (Exception e) {
					// Any parse or view lookup failure in any row ends the loop at that point;
					// rows already added stay on screen.
					Toast.makeText(RatingActivity.this,"加载失败，请稍后重试!",Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(RatingActivity.this,"加载失败，请稍后重试!",Toast.LENGTH_SHORT).show();
			}
		}, paramap);
		mRequestQueue.add(request);
		
		Button btn = (Button)findViewById(R.id.submit);
		btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// no comment field exists until the goods list has loaded
				if(et == null || et.getText().toString().isEmpty()){
					ToastUitl.showShort("请输入评语");
				}else{
					RequestQueue mRequestQueue = queue;
					Request<JSONObject> request = new NormalPostRequest(RatingActivity.this, getAddress() + "/app/buyer/goods_order_evaluate.htm", new Response.Listener<JSONObject>() {
						public void onResponse(JSONObject result) {
							try {
								int res = result.getInt("code");
								// Only code 100 counts as success, and finish closes the screen.
								// Any other code shows a failure toast and keeps the screen open,
								// so the user can submit again.
								if(res == 100){
									Toast.makeText(RatingActivity.this,"评价成功",Toast.LENGTH_SHORT).show();
									finish();
								}else{
									Toast.makeText(RatingActivity.this,"评价失败，请稍后重试!",Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								// A reply without a code is only logged; the user gets no toast.
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(RatingActivity.this,"评价失败，请稍后重试!",Toast.LENGTH_SHORT).show();
						}
					}, map);
					mRequestQueue.add(request);
				}
				
			}
		});
     }
	 /**
	  * Base server URL from a string resource; each endpoint path is appended to it.
	  */
	 private String getAddress() {
		 String address = getResources().getString(R.string.http_url);
		 return address;
	 }
}
