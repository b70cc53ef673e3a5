/*
 * Starts a WeChat Pay payment for the order given in the fragment arguments. It posts to the same
 * payment-query endpoint as the Alipay flow, with the mark wx_app. From the reply it reads six
 * signing fields and packs them, together with order details from the arguments, into a
 * PayKeyEntity for WeixinPayHelper. This fragment does nothing after handing off the payment.
 */
package com.elvera.yunlianshangjia.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.pay.PayKeyEntity;
import com.elvera.yunlianshangjia.mrhuang.pay.WeixinPayHelper;
import com.elvera.yunlianshangjia.pay.alipay.Keys;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.Request;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppWeixinPayFragment extends Fragment {

	/**
	 * 微信支付
	 */
	public static final String KEY_WEIXIN_PAY = "weixinPay";
	public static final String KEY_WEIXIN_PAY_DATA = "weixinPayData";
	public static final String KEY_WEIXIN_PAY_BACK = "weixinPayBack";
	Bundle bundle;
	
	String order_id = "";

	Keys keys;

	private HomeActivity homeActivity;
	private View rootView;
	String goods_name = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_pay_online, container, false);
		homeActivity = (HomeActivity) getActivity();
		bundle = getArguments();
		bundle.getString("totalPrice");
		order_id = bundle.getString("order_id");
		String order_num = bundle.getString("order_num");
		goods_name = "订单号：" + order_num;
		keys = new Keys();
		Map params = new HashMap();
		params.put("mark", "wx_app");
		// As in the Alipay flow, order_num is sent under the key "order_id".
		params.put("order_id", order_num);
		RequestQueue mRequestQueue = Volley.newRequestQueue(homeActivity);
		Request<JSONObject> request = new NormalPostRequest(homeActivity, homeActivity.getAddress() + "/app/query_payment_online.htm", new Response.Listener<JSONObject>() {
			public void onResponse(JSONObject result) {
				try {
					String  appId;
					String  partnerId;
					String  nonceStr;
					String  timeStamp;
					String  sign;
					String  prepayId;
					// Each field is cast to String. Any missing key throws a JSONException, which
					// is logged, so no payment starts, but the dialog is still hidden below.
					appId = (String)result.get("appId");
					partnerId = (String)result.get("partnerId");
					nonceStr = (String)result.get("nonceStr");
					timeStamp = (String)result.get("timeStamp");
					sign = (String)result.get("sign");
					prepayId = (String)result.get("prepayId");
					PayKeyEntity entity = new PayKeyEntity();
					entity.setAppId(appId);
					entity.setPartnerId(partnerId);
					entity.setNonceStr(nonceStr);
					entity.setTimeStamp(timeStamp);
					entity.setSign(sign);
					entity.setPrepayId(prepayId);
					// order_id fills both order_no and order_id. totalPrice, type and order_num
					// are copied from the arguments, so the helper receives the order details
					// along with the signing data.
					entity.setOrder_no(order_id);
					entity.setTotalPrice(bundle.getString("totalPrice"));
					entity.setType(bundle.getString("type"));
					entity.setOrder_id(order_id);
					entity.setOrder_num(bundle.getString("order_num"));
					WeixinPayHelper.newInstance().toWeixinPay(getActivity(), entity);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Hidden whether or not parsing succeeded; a network error hides it with 1 instead
				// of 0.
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
}
