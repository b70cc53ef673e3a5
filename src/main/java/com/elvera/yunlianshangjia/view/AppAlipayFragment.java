/*
 * Runs an Alipay app payment for the order passed in the fragment arguments. onCreateView asks the
 * server for a signed order string and hands it to AliPayHelper, which reports the outcome through
 * onAliPayCallBack. On success, payCallBack asks the server to confirm and then opens the success
 * or index screen. bundle and order_id are stored in onCreateView and read later by payCallBack,
 * so the arguments must be set before the view is created. The private helpers can also build an
 * order string locally from partner, seller and order details.
 */
package com.elvera.yunlianshangjia.view;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.pay.AliPayHelper;
import com.elvera.yunlianshangjia.pay.alipay.Keys;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.Request;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppAlipayFragment extends Fragment implements AliPayHelper.AliPaylistener {

	public static final String TAG = "alipay-sdk";

	private View rootView;

	private static final int RQF_PAY = 1;

	private static final int RQF_LOGIN = 2;

	Bundle bundle;

	String goods_name = "";

	String orderInfo = null;

	String verify_private = "";
	
	String order_id = "";

	Keys keys;

	private HomeActivity homeActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_pay_online, container, false);
		homeActivity = (HomeActivity) getActivity();
		// Arguments are required here; order_id and order_num are read straight from them.
		bundle = getArguments();
		bundle.getString("totalPrice");
		order_id = bundle.getString("order_id");
		String order_num = bundle.getString("order_num");
		goods_name = "订单号：" + order_num;
		
		keys = new Keys();
		Map params = new HashMap();
		params.put("mark", "alipay_app");
		// The query sends order_num under the key "order_id", while the confirmation in
		// payCallBack sends order_id under "order_no".
		params.put("order_id", order_num);
		RequestQueue mRequestQueue = Volley.newRequestQueue(homeActivity);
		Request<JSONObject> request = new NormalPostRequest(homeActivity, homeActivity.getAddress() + "/app/query_payment_online.htm", new Response.Listener<JSONObject>() {
			public void onResponse(JSONObject result) {
				try {
					String  order_info_sign;
					// The value is cast to String. If the key is missing, the JSONException is
					// only logged, no payment starts, and the dialog is still hidden below.
					order_info_sign = (String)result.get("order_info_sign");
					AliPayHelper.newInstance()
					.create(order_info_sign, getActivity(), AppAlipayFragment.this)
					.startAliPay();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs whether or not the payment was started, so the progress dialog never stays
				// open after a reply.
				homeActivity.hideProcessDialog(0);
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				homeActivity.hideProcessDialog(1);
			}
		}, params);
		mRequestQueue.add(request);

		return rootView;
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private String getOrderInfo( String order_id,String totalPrice, Keys keys) {
		// Builds key="value" pairs joined by &. Both subject and body are the goods_name text,
		// total_fee is the given price, and the notify and return URLs are URL-encoded because
		// they sit inside quoted values.
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"");
		sb.append(Keys.DEFAULT_PARTNER);
		sb.append("\"&out_trade_no=\"");
		sb.append(getOutTradeNo(order_id));
		sb.append("\"&subject=\"");
		sb.append(this.goods_name);
		sb.append("\"&body=\"");
		sb.append(this.goods_name);
		sb.append("\"&total_fee=\"");
		sb.append(totalPrice);
		sb.append("\"&notify_url=\"");
		// 网址需要做URL编码
		sb.append(URLEncoder.encode(getnotify_url()));
		sb.append("\"&service=\"mobile.securitypay.pay");
		sb.append("\"&_input_charset=\"UTF-8");
		sb.append("\"&return_url=\"");
		sb.append(URLEncoder.encode("http://m.alipay.com"));
		sb.append("\"&payment_type=\"1");
		sb.append("\"&seller_id=\"");
		sb.append(Keys.DEFAULT_SELLER);
		sb.append("\"&it_b_pay=\"1m");
		sb.append("\"");

		return new String(sb);
	}

	/**
	 * get the out_trade_no for an order. 获取外部订单号（必须唯一）
	 * 
	 */
	private String getOutTradeNo(String order_id) {
		// The timestamp has second resolution, so for order_id 88 the result looks like order-<14
		// digits>-88-goods; two calls in the same second with the same id give the same value.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date();
		String key = format.format(date);

		StringBuilder sb = new StringBuilder();
		
		sb.append("order-");
		sb.append(key);
		sb.append("-");
		sb.append(order_id);
		sb.append("-");
		sb.append("goods");

		String outTradeNo = sb.toString();
		Log.d(TAG, "outTradeNo: " + outTradeNo);
		return outTradeNo;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		// Returns a finished key="value" fragment to append to an order string.
		return "sign_type=\"RSA\"";
	}
	
	private String getnotify_url(){
		// Server endpoint built on the same string-resource base URL that getaddress reads.
		String notify_url = getaddress() + "/app/alipay_notify.htm";
		return notify_url;
	}
	
	private String getaddress() {
		String address = getResources().getString(R.string.http_url);
		return address;
	}

	@Override
	public void onAliPayCallBack(boolean aliPayFlag, String message) {
		// Only a successful payment is confirmed with the server; a failed or cancelled one goes
		// straight back to the index without any request.
		if(aliPayFlag){
			payCallBack();
		}else{
			homeActivity.go_index();
		}
		
	}

	private void payCallBack() {
		Map params = new HashMap();
		params.put("order_no", order_id);
		params.put("mark", "alipay_app");
		RequestQueue mRequestQueue = Volley.newRequestQueue(homeActivity);
		Request<JSONObject> request = new NormalPostRequest(homeActivity, homeActivity.getAddress() + "/payment/alipay_return.htm", new Response.Listener<JSONObject>() {
			public void onResponse(JSONObject result) {
				try {
					// Code 100 opens the success screen with the original arguments bundle; any
					// other code goes to the index.
					if ((int) result.get("code") == 100) {
						homeActivity.go_success(bundle);
					} else {
						homeActivity.go_index();
					}
				} catch (JSONException e) {
					// A reply without a code is only logged, so no navigation happens in that
					// case.
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				// A network error on confirmation also returns the user to the index.
				homeActivity.go_index();
			}
		}, params);

		mRequestQueue.add(request);
		
	}

}
