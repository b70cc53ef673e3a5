/*
 * Runs the checkout confirmation step for the cart items named in the fragment's arguments. It
 * loads the order price and goods list, then the default receiver address with each store's
 * delivery options, and keeps a running total of goods price plus freight minus coupon. The
 * goods_cart2 response has to arrive before initAddress runs, because the address request sends
 * the cart and store ids that response returns. Screens for coupons, payment and delivery,
 * invoices and the goods list are opened with the same arguments Bundle. Cart2InvoiceFragment
 * reports back by writing the invoice fields and calling setInvoice. orderSubmit posts the
 * collected choices to goods_cart3 and moves on to payment.
 */
package com.elvera.yunlianshangjia.view;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.ucenter.AddressListActivity;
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

public class Cart2Fragment extends Fragment {
    Bundle bundle;
    View rootView;
    HomeActivity homeActivity;
    LayoutInflater inflater;
    TextView button;
    /**
     * Maps a delivery method key to its freight value, merged over every store in the last address
     * response. A later store overwrites an earlier one that has the same key, so freightOf uses
     * this map only as a fallback.
     */
    Map<String, String> transValueMap = new HashMap<String, String>();
    /**
     * Store id mapped to the delivery method key chosen for that store. calculatePrice and
     * orderSubmit resolve each value through that store's own freights, else transValueMap.
     */
    Map<String, String> transStore_idValueMap = new HashMap<String, String>();
    /**
     * An empty string means no receiver address is known. While it is empty, the pay/delivery
     * button and orderSubmit both refuse with a toast. initAddress compares the new addr_id
     * against it to detect a changed address.
     */
    String order_addr_id="";
    String trans_json="";
    /**
     * orderSubmit maps only these two exact labels to invoice codes. Cart2InvoiceFragment writes a
     * radio button's text here, so those labels have to match.
     */
    String invoiceType="普通发票";
    String invoiceTitle="个人";
    String cart_ids_temp="";
    String store_id_temp="";
    String payName="";
    /**
     * Starts as "0" so that calculatePrice can parse it before the goods_cart2 response has
     * arrived. The same holds for coupon_amount, which must stay a numeric string.
     */
    String order_goods_price_temp="0";
    String coupons_id="";
    String freight="0";
    String coupon_amount="0";
    /**
     * Holds the total computed by the last calculatePrice call; orderSubmit passes it on as
     * totalPrice.
     */
    String priceSubmit="0";
    String firstGoodsName="";
    double mYunfeiMoney = 0;
    AddressCompileReceiver receiver;
    /**
     * Maps a store id to that store's own delivery key to freight value table. It is filled from
     * trans_list in initAddress, and freightOf checks it first.
     */
    private Map<String, Map<String, String>> storeTransValueMap = new HashMap<String, Map<String, String>>();
    private RequestQueue requestQueue;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so each created view holds exactly one
        // registered receiver.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the queue is stopped and cleared, a later getRequestQueue call would build a fresh
        // queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        receiver = new AddressCompileReceiver();
        // Address edits elsewhere are broadcast under this action; the receiver reloads the
        // default address.
        getActivity().registerReceiver(receiver, new IntentFilter("addressCompile"));

        rootView = inflater.inflate(R.layout.activity_cart2, container, false);
        homeActivity = (HomeActivity) getActivity();
        bundle = getArguments();
        // The fragment must be created with an arguments Bundle that holds cart_ids; a missing
        // Bundle throws here.
        String cart_ids = bundle.getString("cart_ids");

        rootView.findViewById(R.id.manageRecieverInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(homeActivity, AddressListActivity.class).putExtra("fromcart", 1));
            }
        });

        // The activity's parameter map, with cart_ids added, is sent with both the goods_cart2 and
        // goods_cart2_goodsInfo requests.
        Map paramap = homeActivity.getParaMap();
        paramap.put("cart_ids", cart_ids);

        RequestQueue mRequestQueue = getRequestQueue();
        Request<JSONObject> request = new NormalPostRequest(homeActivity,homeActivity.getAddress() + "/app/goods_cart2.htm"
                        , new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject order_result) {
                        try {
                            // The server returns the cart ids, store ids and goods price;
                            // initAddress sends the first two, so it is started only after they
                            // are stored.
                            cart_ids_temp = order_result.getString("cart_ids");
                            store_id_temp=order_result.getString("store_ids");
                            order_goods_price_temp=order_result.getString("order_goods_price");
                            initAddress();
                            TextView order_price=(TextView)rootView.findViewById(R.id.order_price);
                            order_price.setText("¥"+order_goods_price_temp);
                            TextView goods_price=(TextView)rootView.findViewById(R.id.goods_price);
                            goods_price.setText("¥"+order_goods_price_temp);
                            // With a reduction, order_price shows the reduced price and
                            // goods_price is overwritten with the "before" price; without one, the
                            // reduction rows are hidden. calculatePrice later overwrites
                            // order_price with goods price plus freight minus coupon.
                            if(order_result.has("reduce"))
                            {
                                TextView reduce=(TextView)rootView.findViewById(R.id.reduce);
                                reduce.setText("-¥"+order_result.getString("reduce"));
                                goods_price.setText("¥"+order_result.getString("before"));
                            }
                            else
                            {
                                rootView.findViewById(R.id.reduce).setVisibility(View.GONE);
                                rootView.findViewById(R.id.reduce_tag).setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This runs after the catch, so the dialog is hidden even when parsing
                        // failed.
                        homeActivity.hideProcessDialog(0);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        homeActivity.hideProcessDialog(1);
                    }
                }
                , paramap);
        mRequestQueue.add(request);


        Request<JSONObject> request2 = new NormalPostRequest(homeActivity,
                homeActivity.getAddress() + "/app/goods_cart2_goodsInfo.htm", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                try {
                    // Joins the goods ids with a trailing comma, for example ids 3 and 7 give
                    // "3,7,". The result is stored in the shared Bundle for later screens. Only
                    // the error path hides the dialog here.
                    JSONArray arr = result.getJSONArray("goods_list");
                    int length = arr.length();
                    String goods_ids = "";
                    for (int i = 0; i < length; i++) {
                        JSONObject jo = arr.getJSONObject(i);
                        goods_ids += jo.getString("goods_id") + ",";
                    }
                    bundle.putString("goods_ids", goods_ids);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                homeActivity.hideProcessDialog(1);
            }
        }, paramap);
        mRequestQueue.add(request2);

        SharedPreferences preferences = homeActivity.getSharedPreferences("user", 0);
        String user_id = preferences.getString("user_id", "");
        String token = preferences.getString("token", "");
        // The arguments Bundle is mutated and reused as the payload for every sub-screen, so keys
        // put for one screen stay visible to the others. store_ids and order_goods_price hold
        // whatever the fields contain when this line runs.
        bundle.putString("user_id",user_id);
        bundle.putString("token",token);
        bundle.putString("store_ids", store_id_temp);
        bundle.putString("order_goods_price", order_goods_price_temp);

        rootView.findViewById(R.id.coupons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are put again at click time so the coupon screen gets the values set by
                // the goods_cart2 response.
                bundle.putString("store_ids", store_id_temp);
                bundle.putString("order_goods_price", order_goods_price_temp);
                homeActivity.go_cart_coupon(bundle);
            }
        });
        rootView.findViewById(R.id.payAndDeliverMethod).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delivery options come from the address response, so this screen stays blocked
                // until order_addr_id is set.
                if("".equals(order_addr_id))
                {
                    Toast.makeText(homeActivity, "请先填写收货人信息", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    bundle.putString("cart_ids_temp", cart_ids_temp);
                    bundle.putString("order_addr_id", order_addr_id);
                    bundle.putString("store_id_temp", store_id_temp);
                    homeActivity.go_cart_trans_pay(bundle);
                }
            }
        });

        rootView.findViewById(R.id.order_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderSubmit();
            }
        });

        rootView.findViewById(R.id.addInvoiceInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("invoiceType",invoiceType);
                bundle.putString("invoiceTitle",invoiceTitle);
                homeActivity.go_cart_invoice(bundle);
            }
        });
        rootView.findViewById(R.id.cartlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("cart_ids_temp", cart_ids_temp);
                homeActivity.go_cart_goods_list(bundle);
            }
        });
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }


    /**
     * Shows the current payName and the given delivery label, then recomputes the total, since the
     * chosen delivery keys decide the freight.
     */
    void settrans_pay(String tv_str)
    {
        TextView tv=(TextView)rootView.findViewById(R.id.paymentMethods);
        tv.setText(payName);
        TextView tv1=(TextView)rootView.findViewById(R.id.deliveryMethods);
        tv1.setText(tv_str);
        calculatePrice();
    }

    /**
     * Called by Cart2InvoiceFragment after it has written invoiceType and invoiceTitle.
     */
    void setInvoice()
    {
        TextView tv=(TextView)rootView.findViewById(R.id.invoiceType);
        tv.setText(invoiceType);
        TextView tv1=(TextView)rootView.findViewById(R.id.invoiceTitle);
        tv1.setText(invoiceTitle);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Returns false on every path. The order result is handled asynchronously in the response
     * listener, and the no-address case only shows a toast.
     */
    protected boolean orderSubmit() {
        Map paramap = new HashMap();
        if (order_addr_id.length() == 0) {
            Toast.makeText(homeActivity, "请填写收货人信息", Toast.LENGTH_SHORT).show();
        } else {
            paramap.put("addr_id", order_addr_id);
            SharedPreferences preferences = homeActivity.getSharedPreferences("user", 0);
            String user_id = preferences.getString("user_id", "");
            String token = preferences.getString("token", "");
            paramap.put("user_id", user_id);
            paramap.put("token", token);
            paramap.put("order_type", "android");
            paramap.put("cart_ids", cart_ids_temp);
            paramap.put("store_id", store_id_temp);
            paramap.put("coupon_id", coupons_id);
            paramap.put("payType", "");
            // For each store it sends trans_<id> as the chosen delivery key and ship_price_<id> as
            // that key's freight resolved by freightOf. For example, store 5 whose key maps to 10
            // sends trans_5 set to that key and ship_price_5 set to 10.
            if(transStore_idValueMap.keySet().size()!=0)
            {
                for (String str : transStore_idValueMap.keySet()) {
                    paramap.put("trans_"+str, transStore_idValueMap.get(str));
                    paramap.put("ship_price_"+str, freightOf(str));
                }
            }
            // Any other invoiceType value sends no invoiceType parameter at all.
            if(invoiceType.equals("普通发票"))
            paramap.put("invoiceType", 0);
            if(invoiceType.equals("增值税发票"))
            paramap.put("invoiceType", 1);
            paramap.put("invoice", invoiceTitle);
            RequestQueue mRequestQueue = getRequestQueue();
            Request<JSONObject> request = new NormalPostRequest(homeActivity,
                    homeActivity.getAddress() + "/app/goods_cart3.htm", new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject result) {
                    try {
                        boolean verify = result.getBoolean("verify");
                        // When verify is false the user sees a failure toast. A JSONException is
                        // only printed, so the screen stays unchanged.
                        if(verify)
                        {
                            String payType=result.getString("payType");
                            String order_id=result.getString("order_id");
                            String order_num=result.getString("order_num");

                            Bundle pay_bundle=new Bundle();
                            pay_bundle.putString("totalPrice",priceSubmit);
                            pay_bundle.putString("order_id",order_id);
                            pay_bundle.putString("order_num",order_num);
                            pay_bundle.putString("type","goods");
                            homeActivity.go_index();
                            // The cash-on-delivery page is used only when the server answers
                            // payafter and the chosen payment name is the cash-on-delivery label.
                            // Every other combination goes to the normal payment page.
                            if(payType.equals("payafter")&&payName.equals("货到付款"))
                            {
                                homeActivity.go_payafter(pay_bundle);
                            }
                            else
                            {
                                homeActivity.go_cart3(pay_bundle);
                            }
                        }
                        else
                        {
                            Toast.makeText(homeActivity, "订单提交失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    homeActivity.hideProcessDialog(1);
                }
            }, paramap);
            mRequestQueue.add(request);
        }
        return false;
    }

    /**
     * Sends cart_ids_temp and store_id_temp, so it is called from the goods_cart2 response and,
     * later, from the address broadcast.
     */
    private void initAddress() {
        SharedPreferences preferences = homeActivity.getSharedPreferences("user", 0);
        String user_id = preferences.getString("user_id", "");
        String token = preferences.getString("token", "");

        Map paramap = new HashMap();
        paramap.put("user_id", user_id);
        paramap.put("token", token);
        paramap.put("cart_ids",cart_ids_temp);
        paramap.put("store_ids", store_id_temp);
        RequestQueue mRequestQueue = getRequestQueue();
        Request<JSONObject> request = new NormalPostRequest(homeActivity,
                homeActivity.getAddress() + "/app/buyer/address_default.htm", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                try {
                    // A response without trueName means there is no default address. The address
                    // id, per-store delivery choices and payment name are reset, and
                    // calculatePrice then shows zero freight.
                    if(!result.has("trueName"))
                    {
                        rootView.findViewById(R.id.norecieverInfo).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.recieverInfo).setVisibility(View.GONE);
                        order_addr_id = "";
                        transStore_idValueMap.clear();
                        payName="";
                        TextView tv=(TextView)rootView.findViewById(R.id.paymentMethods);
                        tv.setText("请选择");
                        TextView tv1=(TextView)rootView.findViewById(R.id.deliveryMethods);
                        tv1.setText("请选择");
                        calculatePrice();
                    }
                    else
                    {
                        rootView.findViewById(R.id.norecieverInfo).setVisibility(View.GONE);
                        rootView.findViewById(R.id.recieverInfo).setVisibility(View.VISIBLE);
                        TextView tx = (TextView) rootView.findViewById(R.id.receiver);
                        tx.setText(result.getString("trueName"));
                        TextView tx1 = (TextView) rootView.findViewById(R.id.mobilePhone);
                        tx1.setText(result.getString("mobile"));
                        TextView tx2 = (TextView) rootView.findViewById(R.id.address);
                        tx2.setText(result.getString("area") + result.getString("areaInfo"));
                        // Labels and per-store maps are rebuilt only when the address id changes.
                        // If the broadcast reports the same default address, the delivery choices
                        // already made are kept.
                        if (!order_addr_id.equals("" + result.getInt("addr_id"))) {
                            order_addr_id = "" + result.getInt("addr_id");
                            TextView tv=(TextView)rootView.findViewById(R.id.paymentMethods);
                            tv.setText("请选择");
                            TextView tv1=(TextView)rootView.findViewById(R.id.deliveryMethods);
                            tv1.setText("请选择");
                            mYunfeiMoney = Double.parseDouble(result.getString("shipprice"));
                            JSONArray trans_list = result.getJSONArray("trans_list");
                            int trans_length = trans_list.length();
                            // Each entry of trans_list is one store with its own transInfo_list of
                            // key/value pairs. The pairs go into that store's map and also into
                            // the merged transValueMap.
                            for (int i = 0; i < trans_length; i++) {
                                JSONObject oj = trans_list.getJSONObject(i);
                                JSONArray transInfo_list = oj.getJSONArray("transInfo_list");
                                int transInfo_length = transInfo_list.length();
                                List<String> deliverthods = new ArrayList<String>();
                                List<String> delivervalues = new ArrayList<String>();
                                Map<String, String> storeValues = new HashMap<String, String>();
                                for (int j = 0; j < transInfo_length; j++) {
                                    JSONObject jo = transInfo_list.getJSONObject(j);
                                    transValueMap.put(jo.getString("key"), jo.getString("value"));
                                    storeValues.put(jo.getString("key"), jo.getString("value"));
                                    deliverthods.add(jo.getString("key"));
                                    delivervalues.add(jo.getString("value"));
                                }
                                String store_id = oj.getString("store_id");
                                storeTransValueMap.put(store_id, storeValues);
                                // Each store defaults to its first delivery method
                                if (deliverthods != null && deliverthods.size() > 0)
                                    transStore_idValueMap.put(store_id, deliverthods.get(0));
                            }
                            // Recomputes the total with each store's default (first) delivery
                            // method.
                            calculatePrice();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                homeActivity.hideProcessDialog(1);
            }
        }, paramap);
        mRequestQueue.add(request);
    }

    private String getAddress() {
        String address = getResources().getString(R.string.http_url);
        return address;
    }

    /**
     * Creates one queue lazily and reuses it for every request this fragment sends.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(homeActivity);
        return requestQueue;
    }

    /**
     * Resolves a store's chosen delivery key to a freight value, checking the store's own table
     * before the merged one. For example, if store A has {k:"10"} and store B has {k:"12"}, the
     * merged map holds "12" but store A still resolves to "10". If neither map has the key, the
     * result is null.
     */
    private String freightOf(String store_id) {
        String key = transStore_idValueMap.get(store_id);
        Map<String, String> values = storeTransValueMap.get(store_id);
        if (values != null && values.containsKey(key))
            return values.get(key);
        return transValueMap.get(key);
    }

    /**
     * The local freight hides the String field of the same name, which this method leaves
     * unchanged.
     */
    void calculatePrice()
    {
        double freight=0;
        // For example, goods price "100", store freights "10" and "12", and coupon_amount "5" give
        // 100 + 22 − 5 = 117.0. That is shown as "¥117.0" and stored in priceSubmit as "117.0".
        for (String str : transStore_idValueMap.keySet()) {
            freight=freight+Double.parseDouble(freightOf(str));
        }
        TextView tv=(TextView)rootView.findViewById(R.id.freight);
        tv.setText("+￥"+freight);

        TextView tv1=(TextView)rootView.findViewById(R.id.coupons_amount);
        tv1.setText("-￥"+coupon_amount);

        double coupon=Double.parseDouble(coupon_amount);
        double allprice=Double.parseDouble(order_goods_price_temp)+freight-coupon;

        TextView goods_price=(TextView)rootView.findViewById(R.id.order_price);
        goods_price.setText("¥"+allprice);
        priceSubmit=""+allprice;
    }


    // Reloads the default address when the address list reports a change
    private class AddressCompileReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // After the reload, a changed default address resets the delivery choices and an
            // unchanged one keeps them (see initAddress).
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initAddress();
                }
            });
        }
    }
    
}
