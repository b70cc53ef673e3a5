/*
 * Shows the order number and total from the fragment's arguments, asks the server which online
 * payment methods exist and reveals the matching rows, lets the user pick one, then passes the
 * arguments to a HomeActivity payment method on submit. The lookup uses a request queue created
 * for this view, which either callback stops after hiding the activity's progress dialog. Row
 * clicks set payType. The submit button needs payType before order_submit can route by whether the
 * arguments carry type "integral".
 */
package com.elvera.yunlianshangjia.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.Request;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart3Fragment extends Fragment implements View.OnClickListener{

	View rootView;
	CheckBox checkBox_alipay, checkBox_weixinpay, checkBox_pay_balance;
	Bundle bundle;
	String payType;
	HomeActivity homeActivity;
	/**
	 * Remembers the checkbox ticked last, so the next row click can untick it and at most one
	 * stays checked.
	 */
	private CheckBox temp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_cart3, container, false);

		homeActivity = (HomeActivity) getActivity();

		// The fragment must be created with arguments holding order_num and totalPrice. The bundle
		// is read without a null check here and again in order_submit.
		bundle = getArguments();
		TextView tv = (TextView) rootView.findViewById(R.id.orderNumber); // 订单编号
		tv.setText(bundle.getString("order_num"));

		TextView tv1 = (TextView) rootView.findViewById(R.id.orderAmount); // 订单总额
		tv1.setText("￥" + bundle.getString("totalPrice"));

		checkBox_alipay = ((CheckBox) rootView
				.findViewById(R.id.checkBox_alipay));
		checkBox_weixinpay = ((CheckBox) rootView
				.findViewById(R.id.checkBox_weixinpay));
		checkBox_pay_balance = ((CheckBox) rootView
				.findViewById(R.id.checkBox_pay_balance));

		final RequestQueue mRequestQueue = Volley
				.newRequestQueue(homeActivity);

		Request<JSONObject> request = new NormalPostRequest(
				homeActivity,
				homeActivity.getAddress()
						+ "/app/query_all_payment_online.htm",
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject payment_result) {

						try {
							JSONArray payment_list = payment_result
									.getJSONArray("datas");

							int payment_length = payment_list
									.length();
							for (int i = 0; i < payment_length; i++) {
								JSONObject obj = payment_list
										.getJSONObject(i);

								// The pay_mark codes are the same strings onClick stores in
								// payType, so server marks and submit routing share one
								// vocabulary. Marks other than these three are ignored.
								if (obj.getString("pay_mark")
										.equals("alipay_app")) {
									rootView.findViewById(
                                            R.id.alipay)
											.setVisibility(
                                                    View.VISIBLE);
								} else if (obj.getString("pay_mark")
										.equals("balance")) {
									rootView.findViewById(
                                            R.id.pay_balance)
											.setVisibility(
                                                    View.VISIBLE);
								} else if (obj.getString("pay_mark")
										.equals("wx_app")) {
									rootView.findViewById(
                                            R.id.weixinpay)
											.setVisibility(
                                                    View.VISIBLE);
								}
							}

						} catch (Exception e) {
						}
						// A JSON failure inside the loop is swallowed, so this still runs. Rows
						// made visible before the failure stay visible.
						homeActivity.hideProcessDialog(0);
						// The queue serves this single request, so it is stopped once the request
						// has succeeded or failed.
						mRequestQueue.stop();
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				homeActivity.hideProcessDialog(1);
				mRequestQueue.stop();

			}
		}, homeActivity.getParaMap());
		mRequestQueue.add(request);

		rootView.findViewById(R.id.alipay).setOnClickListener(this);
		rootView.findViewById(R.id.weixinpay).setOnClickListener(this);
		rootView.findViewById(R.id.pay_balance).setOnClickListener(this);

		rootView.findViewById(R.id.order_submit).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// payType stays null until one of the three payment rows is clicked.
						if (payType == null || payType.equals("")) {
							Toast.makeText(homeActivity, "请选择支付方式",
									Toast.LENGTH_SHORT).show();
						}else {
							order_submit();
						}
					}

				});

		return rootView;
	}

	protected void order_submit() {
		// With type "integral", balance and Alipay go to the integral variants. wx_app goes to
		// go_weixinpay in both branches. The balance and Alipay checks also accept a display label
		// besides the mark code.
		if (bundle.containsKey("type")
				&& bundle.getString("type").equals("integral")) {
			if (payType.equals("balance") || payType.equals("预存款支付")) {
				homeActivity.go_integral_balance(bundle);
			}
			if (payType.equals("alipay_app") || payType.equals("支付宝支付")) {
				homeActivity.go_integral_alipay(bundle);
			}
			if (payType.equals("wx_app")) {
				homeActivity.go_weixinpay(bundle);
			}
		} else {
			if (payType.equals("balance") || payType.equals("预存款支付")) {
				homeActivity.go_balance(bundle);
			}
			if (payType.equals("alipay_app") || payType.equals("支付宝支付")) {
				homeActivity.go_alipay(bundle);
			}
			if (payType.equals("wx_app")) {
				homeActivity.go_weixinpay(bundle);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// For example, clicking the Alipay row and then the balance row unticks Alipay, ticks
		// balance and sets payType to "balance". Clicking the same row twice unticks it and then
		// ticks it again.
		if (temp != null) {
			temp.setChecked(false);
		}
		switch (v.getId()) {
		case R.id.alipay:
			checkBox_alipay.setChecked(true);
			temp = checkBox_alipay;
			payType = "alipay_app";
			break;
		case R.id.weixinpay:
			checkBox_weixinpay.setChecked(true);
			temp = checkBox_weixinpay;
			payType = "wx_app";
			break;
		case R.id.pay_balance:
			checkBox_pay_balance.setChecked(true);
			temp = checkBox_pay_balance;
			payType = "balance";
			break;
		default:
			break;
		}
	}

}
