/*
 * Starts an Alipay payment for an order as soon as its view is created. It reads order_num from
 * the fragment arguments and posts it to /app/query_payment_online.htm with mark alipay_app. The
 * order_info_sign string from the reply goes to AliPayHelper, with this fragment registered as the
 * listener. The result comes back through onAliPayCallBack, which opens the success screen with
 * the original arguments on success and returns to the home page otherwise.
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

public class IntegralAlipayFragment extends Fragment implements AliPayHelper.AliPaylistener {
    String goods_name = "";
    public static final String TAG = "alipay-sdk";

    private static final int RQF_PAY = 1;
    private static final int RQF_LOGIN = 2;

    private HomeActivity homeActivity;

    /**
     * Kept from getArguments so onAliPayCallBack can hand the same arguments to go_success.
     */
    Bundle bundle;

    Keys keys;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_pay_online, container, false);
        homeActivity = (HomeActivity) getActivity();
        // Arguments are required and must hold order_num; without arguments the next lines throw.
        bundle = getArguments();
        bundle.getString("totalPrice");
        bundle.getString("order_id");
        final String order_num = bundle.getString("order_num");
        goods_name = "订单号：" + order_num;
        keys = new Keys();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mark", "alipay_app");
        // The server's order_id parameter receives order_num, not the order_id argument.
        params.put("order_id", order_num);
        final RequestQueue mRequestQueue = Volley.newRequestQueue(homeActivity);
        Request<JSONObject> request = new NormalPostRequest(homeActivity,
                homeActivity.getAddress() + "/app/query_payment_online.htm",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        mRequestQueue.stop();
                        try {
                            // get throws JSONException when order_info_sign is absent; that path
                            // reports failure through onAliPayCallBack, which sends the user home.
                            final String order_info_sign = (String) result.get("order_info_sign");
                            AliPayHelper.newInstance().create(order_info_sign, getActivity(), IntegralAlipayFragment.this).startAliPay();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onAliPayCallBack(false, e.getMessage());
                        }
                        // Runs after either branch of the try, so the dialog closes whether or not
                        // payment started.
                        homeActivity.hideProcessDialog(0);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // A network error only stops the queue and hides the dialog; no callback runs, so
                // the screen stays open.
                mRequestQueue.stop();
                homeActivity.hideProcessDialog(1);
            }
        }, params);
        mRequestQueue.add(request);

        return rootView;
    }

    @SuppressWarnings("unused")
    private String getOrderInfo(String order_id, String totalPrice, Keys keys) {
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"");
        sb.append(Keys.DEFAULT_PARTNER);
        sb.append("\"&out_trade_no=\"");
        sb.append(getOutTradeNo(order_id));
        sb.append("\"&subject=\"");
        sb.append(goods_name);
        sb.append("\"&body=\"");
        sb.append(goods_name);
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

    String orderInfo = null;
    String verify_private = "";
    private String getOutTradeNo(String order_id) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        String trade_no = format.format(date);
       String outTradeNo = "order-" + trade_no + "-" + order_id + "-goods";
        Log.d(TAG, "outTradeNo: " + outTradeNo);
        return outTradeNo;
    }

    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    private String getnotify_url() {
        String notify_url = getaddress() + "/app/integral_alipay_notify.htm";
        return notify_url;
    }

    private String getaddress() {
        String address = getResources().getString(R.string.http_url);
        return address;
    }


    /**
     * Receives the result from AliPayHelper, or the failure raised while parsing the server reply;
     * true opens the success screen with bundle, and false goes back to the home page.
     */
    @Override
    public void onAliPayCallBack(boolean aliPayFlag, String message) {
        if (aliPayFlag) {
            homeActivity.go_success(bundle);
        } else {
            homeActivity.go_index();
        }
    }
}
