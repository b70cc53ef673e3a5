/*
 * Lets the user create or edit a delivery address by picking three levels of area from chained
 * spinners and filling in a form that is posted to address_save.htm. onCreate loads the top-level
 * area list. Each selection in spinner1 or spinner2 posts the chosen id to the same area_load.htm
 * URL and fills the next spinner, and a selection in spinner3 fixes area_id and the combined area
 * text. In edit mode the launching intent's extras pre-fill the text fields, and its
 * comma-separated "area" extra pre-selects the spinners. Submitting validates the fields in a
 * fixed order, then posts them with the stored user_id and token.
 */
package com.elvera.yunlianshangjia.ucenter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.elvera.yunlianshangjia.R;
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

public class AddressEditActivity extends Activity {

	Spinner spinner1;
	Spinner spinner2;
	Spinner spinner3;

	/**
	 * A fresh adapter replaces each of these on every area response, so code that reads them, such
	 * as the restore in spinner3's handler, sees the latest list for that level.
	 */
	ArrayAdapter<String> adapter1;
	ArrayAdapter<String> adapter2;
	ArrayAdapter<String> adapter3;

	/**
	 * Each idlist holds server ids in the same order as the names in the matching adapter, so a
	 * spinner position maps straight to an id. idlist1 is filled once; idlist2 and idlist3 are
	 * cleared before each refill.
	 */
	private ArrayList<Integer> idlist1 = new ArrayList<Integer>();
	private ArrayList<Integer> idlist2 = new ArrayList<Integer>();
	private ArrayList<Integer> idlist3 = new ArrayList<Integer>();
	/**
	 * Names currently shown by spinners 1 to 3, joined into address1 when spinner3 reports a
	 * selection.
	 */
	String[] addressarr = new String[3];
	/**
	 * Set only in spinner3's handler: the id of the lowest-level area, sent as area_id on save.
	 */
	String area_id;
	String address1;
	/**
	 * Empty means a new address; it is filled from the "addr_id" extra and added to the save
	 * parameters only when non-empty.
	 */
	String addr_id="";
	/**
	 * Stays 1 while edit-mode selections from the "area" extra still need applying; spinner3's
	 * handler sets it to 0 after restoring them, so later user choices are not overwritten.
	 */
	int flag=1;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_edit);
		TextView tv = (TextView) findViewById(R.id.new_address_top_center);
		final Intent intent = getIntent();
		// Presence of "trueName" alone decides pre-filling and spinner restoring; the title and
		// addr_id depend separately on the "addr_id" extra.
		final boolean edit = intent.hasExtra("trueName");
		if (edit) {
			EditText et = (EditText) findViewById(R.id.receiver);
			et.setText(intent.getStringExtra("trueName"));

			EditText et1 = (EditText) findViewById(R.id.mobilePhone);
			et1.setText(intent.getStringExtra("mobile"));

			EditText et2 = (EditText) findViewById(R.id.address2);
			et2.setText(intent.getStringExtra("areaInfo"));

			EditText et3 = (EditText) findViewById(R.id.zipCode);
			et3.setText(intent.getStringExtra("zip"));

			
		}
		if (intent.hasExtra("addr_id")) {
			addr_id = intent.getStringExtra("addr_id");
			tv.setText("修改地址");
		}else{
		tv.setText("新建地址");
		}
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		spinner2 = (Spinner) findViewById(R.id.spinner2);
		spinner3 = (Spinner) findViewById(R.id.spinner3);
		// One URL serves all three levels: no parameters returns the top level, and an "id"
		// parameter returns the children of that area.
		String url = getAddress() + "/app/area_load.htm";
		requestQueue = Volley.newRequestQueue(this);
		RequestQueue mRequestQueue = requestQueue;
		Request<JSONObject> request = new NormalPostRequest(this, url,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject result) {

						ArrayList<String> namelist = new ArrayList<String>();
						try {
							JSONArray nameList = result
									.getJSONArray("area_list");
							int length = nameList.length();

							for (int i = 0; i < length; i++) {
								JSONObject oj = nameList.getJSONObject(i);
								namelist.add(oj.getString("name"));
								idlist1.add(oj.getInt("id"));
							}
							adapter1 = new ArrayAdapter<String>(
									AddressEditActivity.this,
									R.layout.spinner_item, namelist);

							spinner1.setAdapter(adapter1);
							if(flag==1&&edit){
								// "area" holds three names separated by commas, e.g. "A,B,C"; the
								// first is looked up by name in adapter1, and selecting it fires
								// spinner1's listener, which loads the next level.
								spinner1.setSelection(adapter1.getPosition(intent.getStringExtra("area").split(",")[0]));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}, null);
		mRequestQueue.add(request);

		spinner1.setPrompt("请选择省份");

		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int index, long arg3) {
				// The label is read from the selected row view, which is cast to TextView, so the
				// spinner_item layout's root must be a TextView.
				addressarr[0] = ((TextView) arg1).getText().toString();

				Map paraMap = new HashMap();
				// index is a position in adapter1, which lines up with idlist1 because both were
				// filled in the same loop.
				paraMap.put("id", idlist1.get(index));
				RequestQueue mRequestQueue = requestQueue;
				Request<JSONObject> request = new NormalPostRequest(
						AddressEditActivity.this, url,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject result) {

								ArrayList<String> namelist = new ArrayList<String>();
								// Clearing before refilling keeps idlist2 aligned with the new
								// adapter2 when the first-level choice changes.
								idlist2.clear();
								try {
									JSONArray nameList = result
											.getJSONArray("area_list");
									int length = nameList.length();

									for (int i = 0; i < length; i++) {
										JSONObject oj = nameList
												.getJSONObject(i);
										namelist.add(oj.getString("name"));
										idlist2.add(oj.getInt("id"));
									}
									adapter2 = new ArrayAdapter<String>(
											AddressEditActivity.this,
											R.layout.spinner_item, namelist);

									spinner2.setAdapter(adapter2);
									if(flag==1&&edit){
										spinner2.setSelection(adapter2.getPosition(intent.getStringExtra("area").split(",")[1]));
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {

							}
						}, paraMap);

				mRequestQueue.add(request);
					
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		spinner2.setPrompt("请选择城市");
		spinner2.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int index, long arg3) {
				addressarr[1] = ((TextView) arg1).getText().toString();

				Map paraMap = new HashMap();
				// The chosen city's id is sent to load the third-level list into spinner3.
				paraMap.put("id", idlist2.get(index));
				RequestQueue mRequestQueue = requestQueue;
				Request<JSONObject> request = new NormalPostRequest(
						AddressEditActivity.this, url,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject result) {

								ArrayList<String> namelist = new ArrayList<String>();
								idlist3.clear();
								try {
									JSONArray nameList = result
											.getJSONArray("area_list");
									int length = nameList.length();

									for (int i = 0; i < length; i++) {
										JSONObject oj = nameList
												.getJSONObject(i);
										namelist.add(oj.getString("name"));
										idlist3.add(oj.getInt("id"));
									}

									adapter3 = new ArrayAdapter<String>(
											AddressEditActivity.this,
											R.layout.spinner_item, namelist);

									spinner3.setAdapter(adapter3);
									if(flag==1&&edit){
										spinner3.setSelection(adapter3.getPosition(intent.getStringExtra("area").split(",")[2]));
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {

							}
						}, paraMap);

				mRequestQueue.add(request);
	
			
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		spinner3.setPrompt("请选择地区");
		spinner3.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int index, long arg3) {
				addressarr[2] = ((TextView) arg1).getText().toString();

				// Names are joined with no separator, e.g. "A", "B", "C" gives "ABC"; the
				// street-level text in address2 stays separate.
				address1 = addressarr[0] + addressarr[1] + addressarr[2];
				area_id = idlist3.get(index) + "";
				TextView address1tv = (TextView) findViewById(R.id.address1);
				address1tv.setText(address1);
				
				// When editing, restore the stored area selection once
				if(flag==1&&edit){
					// By this point all three adapters exist, so all three stored names are
					// applied again; setting flag to 0 also stops the per-response selection in
					// the other two handlers.
					String[] strarr = intent.getStringExtra("area").split(",");
					spinner1.setSelection(adapter1.getPosition(strarr[0]));
					spinner2.setSelection(adapter2.getPosition(strarr[1]));
					spinner3.setSelection(adapter3.getPosition(strarr[2]));
					flag=0;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Checks run in order (name, mobile, street address, zip); the first failure shows a toast
		// and nothing is sent.
		findViewById(R.id.address_submit).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						EditText et = (EditText) findViewById(R.id.receiver);
						String trueName = et.getText().toString();
						if ("".equals(trueName)) {
							Toast.makeText(AddressEditActivity.this, "请输入收货人姓名",
									Toast.LENGTH_SHORT).show();

						} else {
							EditText et4 = (EditText) findViewById(R.id.mobilePhone);
							String mobile = et4.getText().toString();
							if (!"".equals(mobile)
									&& mobile.matches("1[3-9][0-9]{9}")) {
								EditText et5 = (EditText) findViewById(R.id.address2);
								String address2 = et5.getText().toString();

								if ("".equals(address2)) {
									Toast.makeText(AddressEditActivity.this,
											"请输入详细地址，如街道，门牌号等", Toast.LENGTH_SHORT)
											.show();
								} else {
									EditText et6 = (EditText) findViewById(R.id.zipCode);
									String zip = et6.getText().toString();
									// The zip code must be exactly six digits.
									if (!"".equals(zip)
											&& zip.matches("[0-9]{6}")) {
										// Reads user_id and token from the "user" preferences;
										// missing keys are sent as empty strings.
										SharedPreferences preferences5 = getSharedPreferences(
												"user", 0);
										String user_id = preferences5.getString(
												"user_id", "");
										String token = preferences5.getString(
												"token", "");
										Map paramap = new HashMap();
										paramap.put("user_id", user_id);
										paramap.put("token", token);
										paramap.put("trueName", trueName);
										paramap.put("zip", zip);
										paramap.put("mobile", mobile);
										paramap.put("area_id", area_id);
										paramap.put("area_info", address2);
										if(addr_id.length()>0){
											paramap.put("addr_id", addr_id);
										}
										RequestQueue mRequestQueue = requestQueue;
										Request<JSONObject> request = new NormalPostRequest(
												AddressEditActivity.this,
												getAddress()
														+ "/app/buyer/address_save.htm",
												new Response.Listener<JSONObject>() {

													@Override
													public void onResponse(
															JSONObject result) {
														try {
															// "verify" decides success and "edit" picks which
															// success toast is shown; only success finishes the
															// activity. A missing key throws JSONException,
															// which is only printed, so the form stays open.
															if (result
																	.getBoolean("verify")) {
																if(result.getBoolean("edit")){
																	Toast.makeText(
																		AddressEditActivity.this,
																		"修改成功",
																		Toast.LENGTH_SHORT)
																		.show();}
																else{
																Toast.makeText(
																		AddressEditActivity.this,
																		"新建成功",
																		Toast.LENGTH_SHORT)
																		.show();
																}
																AddressEditActivity.this
																		.finish();
															} else {
																Toast.makeText(
																		AddressEditActivity.this,
																		"请重试",
																		Toast.LENGTH_SHORT)
																		.show();
															}
														} catch (JSONException e) {
															e.printStackTrace();
														}
													}
												}, new Response.ErrorListener() {

													@Override
													public void onErrorResponse(
															VolleyError error) {
														// Any request error shows a retry toast and leaves
														// the form as it is.
														Toast.makeText(
																AddressEditActivity.this,
																"请重试",
																Toast.LENGTH_SHORT)
																.show();
													}
												}, paramap);

										mRequestQueue.add(request);
									} else {
										Toast.makeText(AddressEditActivity.this,
												"您的邮编未输入或输入错误",
												Toast.LENGTH_SHORT).show();
									}
								}
							} else {
								Toast.makeText(AddressEditActivity.this,
										"请输入正确的手机号码", Toast.LENGTH_SHORT)
										.show();
							}

						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue created in onCreate once the activity is destroyed.
		if (requestQueue != null) {
			requestQueue.stop();
		}
	}

	/**
	 * Base URL from the http_url string resource; both endpoints append their path to it.
	 */
	private String getAddress() {
		String address = getResources().getString(R.string.http_url);
		return address;
	}
}
