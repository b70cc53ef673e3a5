/*
 * Balance-payment screen for one order. It shows the order number and amount from the fragment
 * arguments, then on submit posts the entered payment password to pay_balance_verify.htm. Only a
 * response whose verify is true leads to call_bakc, which posts order_id to pay_balance.htm and
 * turns the integer code into navigation or a toast. Both requests start from
 * homeActivity.getParaMap() and go through the one lazily created RequestQueue, which onDestroy
 * stops and clears.
 */
package com.elvera.yunlianshangjia.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.Request;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额支付 输入支付密码
 */
public class PayBalanceFragment extends Fragment {

	private HomeActivity homeActivity;
	private View rootView;
	/**
	 * Kept from onCreateView for call_bakc; bundle is also handed to go_success.
	 */
	String order_id;
	Bundle bundle;
	private RequestQueue requestQueue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.activity_pay_balance, container, false);

		homeActivity = (HomeActivity) getActivity();

		// The arguments must be set and carry totalPrice, order_id and order_num, which are read
		// directly.
		bundle = this.getArguments();
		String totalPrice = bundle.getString("totalPrice");
		order_id = bundle.getString("order_id");
		String order_num = bundle.getString("order_num");

		TextView tv = (TextView) view.findViewById(R.id.textView1);
		tv.setText("订单号：" + order_num);

		TextView tv1 = (TextView) view.findViewById(R.id.textView2);
		tv1.setText("应付金额：￥" + totalPrice);

		view.findViewById(R.id.submit).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						homeActivity.showProcessDialog();

						Map paramap = homeActivity.getParaMap();
						// Unlike the other password screens, the text is sent without trimming.
						String password = ((EditText) view
								.findViewById(R.id.password)).getText()
								.toString();
						paramap.put("password", password);

						RequestQueue mRequestQueue = getRequestQueue();
						Request<JSONObject> request = new NormalPostRequest(
								homeActivity,
								homeActivity.getAddress()
										+ "/app/buyer/pay_balance_verify.htm",
								new Response.Listener<JSONObject>() {
									@Override
									public void onResponse(JSONObject result) {

										try {

											// If verify is missing or not a boolean, the exception
											// is swallowed and no toast appears; the dialog is
											// still hidden below.
											if (result.getBoolean("verify")) {
												// call_bakc shows its dialog and queues the payment
												// request before the hideProcessDialog call below
												// runs.
												call_bakc();
											} else {
												Toast.makeText(homeActivity, "支付密码错误",
														Toast.LENGTH_SHORT).show();
											}
										} catch (Exception e) {

										}

										homeActivity.hideProcessDialog(0);
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										homeActivity.hideProcessDialog(1);
									}
								}, paramap);
						mRequestQueue.add(request);
					}
				});

		return view;
	}

	void call_bakc() {
		homeActivity.showProcessDialog();

		Map map = homeActivity.getParaMap();
		map.put("order_id", order_id);

		RequestQueue mRequestQueue = getRequestQueue();
		Request<JSONObject> request = new NormalPostRequest(
				homeActivity
				, homeActivity.getAddress()
				+ "/app/buyer/pay_balance.htm",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {

						// Stays 0 if code cannot be read, so no branch matches and only the dialog
						// is hidden.
						int code = 0;
						try {
							code = result.getInt("code");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						if (code == 100) {
							homeActivity.go_success(bundle);
						}

						if (code == -100) {
							Toast.makeText(homeActivity, "用户信息错误",
									Toast.LENGTH_SHORT).show();
						}

						if (code == -200) {
							Toast.makeText(homeActivity, "订单信息错误",
									Toast.LENGTH_SHORT).show();
						}

						if (code == -300) {
							Toast.makeText(homeActivity, "订单支付方式信息错误",
									Toast.LENGTH_SHORT).show();
						}

						if (code == -400) {
							Toast.makeText(homeActivity, "预存款余额不足",
									Toast.LENGTH_SHORT).show();
						}

						// -500 leads to the same success screen as 100.
						if (code == -500) {
							homeActivity.go_success(bundle);
						}

						homeActivity.hideProcessDialog(0);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				homeActivity.hideProcessDialog(1);
			}
		}, map);
		mRequestQueue.add(request);

	}

	/**
	 * Lazily creates one queue, then reuses it for both the verify and the payment requests.
	 */
	private RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(homeActivity);
		}
		return requestQueue;
	}

	@Override
	public void onDestroy() {
		if (requestQueue != null) {
			requestQueue.stop();
			// Cleared so that a later getRequestQueue call would build a new queue instead of
			// reusing the stopped one.
			requestQueue = null;
		}
		super.onDestroy();
	}

	private String getAddress() {
		String address = this.getResources().getString(R.string.http_url);
		return address;
	}

}
