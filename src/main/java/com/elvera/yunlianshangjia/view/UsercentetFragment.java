/*
 * Shows the signed-in buyer's account summary and sends taps on it to other screens. onCreateView
 * inflates the layout, binds the count, balance and coupon views, registers this fragment as their
 * click handler, then sets isInitView so onHiddenChanged knows the views exist. On every onResume,
 * and each time the fragment is shown again, init checks the host HomeActivity's login state. When
 * signed in, it posts the stored user_id and token to the buyer index endpoint and fills the views
 * from the JSON reply; otherwise it shows the login panel with zeroed order counts. The reply also
 * sets identity, balance and coupon, which onClick and queryUser read later to choose which screen
 * to open.
 */
package com.elvera.yunlianshangjia.view;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.activity.BrokerageActivity;
import com.elvera.yunlianshangjia.mrhuang.activity.CertifiedActivity;
import com.elvera.yunlianshangjia.mrhuang.activity.QRcodeActivity;
import com.elvera.yunlianshangjia.mrhuang.activity.StoreCertifiedActivity;
import com.elvera.yunlianshangjia.mrhuang.activity.TecommendActivity;
import com.elvera.yunlianshangjia.mrhuang.activity.WithdrawActivity;
import com.elvera.yunlianshangjia.mrhuang.base.YunlianApp;
import com.elvera.yunlianshangjia.mrhuang.retrofit.RxRetrofitCallback;
import com.elvera.yunlianshangjia.mrhuang.retrofit.RxRetrofitCaller;
import com.elvera.yunlianshangjia.mrhuang.utils.ToastUitl;
import com.elvera.yunlianshangjia.ucenter.AddressListActivity;
import com.elvera.yunlianshangjia.ucenter.MessageActivity;
import com.elvera.yunlianshangjia.ucenter.MoreActivity;
import com.elvera.yunlianshangjia.ucenter.PasswordManageActivity;
import com.elvera.yunlianshangjia.ucenter.PayPasswordManageActivity;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.Request;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UsercentetFragment extends Fragment implements OnClickListener {
    View rootView;
    HomeActivity homeActivity;
    /**
     * Copied from the stored userName on each signed-in refresh and passed to QRcodeActivity; it
     * stays null until init has taken the signed-in branch once.
     */
    String phone;
    TextView balance_n,coupon_n;
    TextView tvOrderDaifukuan;
    TextView tvOrderDaifahuo;
    TextView tvOrderDaishouhuo;
    TextView tvOrderYiwancheng;
    LinearLayout lvOrderDaifukuan;
    LinearLayout lvOrderDaifahuo;
    LinearLayout lvOrderDaishouhuo;
    LinearLayout lvOrderYiwancheng;

    /**
     * Keep "0" until a successful reply replaces them. They are sent as extras, so tapping the
     * balance before any reply hands WithdrawActivity "0".
     */
    String balance = "0";
    String coupon = "0";

    TextView tvSendShop;
    TextView tvToQuyudaili;

    private TextView user_info;
    private ImageView user_photo;
    /**
     * Empty until a reply arrives. An empty value falls to the last branch of the tvSendShop case
     * in onClick, the same as any value other than "N" or "Y".
     */
    private String identity = "";

    /** Shared by every refresh of this fragment and stopped in onDestroy. */
    private RequestQueue mRequestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.activity_usercenter, container, false);
        // The cast requires the host to be HomeActivity; any other host throws ClassCastException
        // here. Every navigation helper and login check below goes through this reference.
        homeActivity = (HomeActivity) getActivity();

        balance_n = (TextView) rootView.findViewById(R.id.balance_n);
        tvOrderDaifukuan = (TextView) rootView.findViewById(R.id.tvOrderDaifukuan);
        tvOrderDaifahuo = (TextView) rootView.findViewById(R.id.tvOrderDaifahuo);
        tvOrderDaishouhuo = (TextView) rootView.findViewById(R.id.tvOrderDaishouhuo);
        tvOrderYiwancheng = (TextView) rootView.findViewById(R.id.tvOrderYiwancheng);
        lvOrderDaifukuan = (LinearLayout) rootView.findViewById(R.id.lvOrderDaifukuan);
        lvOrderDaifahuo = (LinearLayout) rootView.findViewById(R.id.lvOrderDaifahuo);
        lvOrderDaishouhuo = (LinearLayout) rootView.findViewById(R.id.lvOrderDaishouhuo);
        lvOrderYiwancheng = (LinearLayout) rootView.findViewById(R.id.lvOrderYiwancheng);
        // The four order panels and the other views below all share onClick, which tells them
        // apart by view id.
        lvOrderDaifukuan.setOnClickListener(this);
        lvOrderDaifahuo.setOnClickListener(this);
        lvOrderDaishouhuo.setOnClickListener(this);
        lvOrderYiwancheng.setOnClickListener(this);

        balance_n.setOnClickListener(this);

        coupon_n = (TextView) rootView.findViewById(R.id.coupon_n);
        tvSendShop = (TextView) rootView.findViewById(R.id.tvSendShop);
        tvToQuyudaili = (TextView) rootView.findViewById(R.id.tvToQuyudaili);
        tvToQuyudaili.setOnClickListener(this);
        coupon_n.setOnClickListener(this);
        // The "more" button bypasses onClick, so it opens MoreActivity even when signed out.
        rootView.findViewById(R.id.usercenter_top_more).setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(homeActivity, MoreActivity.class);
                startActivity(intent);
            }
        });
        rootView.findViewById(R.id.usercenter_massage).setOnClickListener(this);
        rootView.findViewById(R.id.coupons).setOnClickListener(this);
        rootView.findViewById(R.id.tvAllOrder).setOnClickListener(this);
        rootView.findViewById(R.id.tvSendShop).setOnClickListener(this);
        rootView.findViewById(R.id.myConcern).setOnClickListener(this);
        rootView.findViewById(R.id.addressManage).setOnClickListener(this);
        rootView.findViewById(R.id.passwordManage).setOnClickListener(this);
        rootView.findViewById(R.id.paypasswordManage).setOnClickListener(this);
        rootView.findViewById(R.id.myFriend).setOnClickListener(this);
        rootView.findViewById(R.id.contact).setOnClickListener(this);
        // Set last so onHiddenChanged never calls init before every view above has been bound.
        isInitView = true;
        return rootView;
    }

    /**
     * Shared by onResume and onHiddenChanged. It re-reads login state and stored credentials on
     * each call, so a login or logout made on another screen shows up when the user returns.
     */
    void init(){
        // The host is looked up again in case it was not attached when onCreateView stored it.
        if (homeActivity == null) {
            homeActivity = (HomeActivity) getActivity();
        }
        if(homeActivity != null && homeActivity.islogin()){
            rootView.findViewById(R.id.islogin).setVisibility(View.GONE);
            rootView.findViewById(R.id.user_info).setVisibility(View.VISIBLE);
            user_photo = (ImageView)rootView.findViewById(R.id.user_img);
            SharedPreferences preferences = homeActivity.getSharedPreferences("user", Application.MODE_PRIVATE);
            String user_id = preferences.getString("user_id", "");
            String userName = preferences.getString("userName", "");
            phone = userName;
            String token = preferences.getString("token","");
            // With an empty user_id or token, no request is sent, so neither listener runs and
            // neither hideProcessDialog call is made.
            if( !user_id.equals("") && !token.equals("") ){
                Map paraMap = new HashMap();
                paraMap.put("user_id",user_id);
                paraMap.put("token",token);
                // The queue is created on the first refresh and reused by every later resume or show.
                if (mRequestQueue == null) {
                    mRequestQueue = Volley.newRequestQueue(homeActivity);
                }
                Request<JSONObject> request = new NormalPostRequest(homeActivity,
                        homeActivity.getAddress()+"/app/buyer/index.htm",
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject pResult) {
                                try {
                                    // ret goes through toString before the comparison, so a JSON
                                    // boolean true and the string "true" both pass.
                                    if(pResult.get("ret").toString().equals("true")) {
                                        identity = pResult.get("identify").toString();
                                        // Only makes tvSendShop visible, for any identify value
                                        // other than "NF"; this method never hides it again.
                                        if (!identity.equals("NF")) {
                                            tvSendShop.setVisibility(View.VISIBLE);
                                        }

                                        tvOrderDaifukuan.setText(pResult.getString("daifukuan"));
                                        tvOrderDaifahuo.setText(pResult.getString("daifahuo"));
                                        tvOrderDaishouhuo.setText(pResult.getString("daishouhuo"));
                                        tvOrderYiwancheng.setText(pResult.getString("yiwancheng"));

                                        // The label resource and the value are joined with no
                                        // separator, so any spacing must be part of the label
                                        // string.
                                        String n = getResources().getString(R.string.balance_n);
                                        balance = pResult.getString("balance");
                                        balance_n.setText(n + balance);

                                        // Only the exact string "Y" shows the regional-agent
                                        // entry; "N", any other value or a missing key (which
                                        // throws) leaves it hidden.
                                        tvToQuyudaili.setVisibility("Y".equals(pResult.getString("isareashop")) ? View.VISIBLE : View.GONE);

                                        n = getResources().getString(R.string.coupon_n);
                                        coupon = pResult.getString("coupon");
                                        coupon_n.setText(n + coupon);

                                        n = getResources().getString(R.string.integral_n);
                                        user_info = (TextView)rootView.findViewById(R.id.integral_n);
                                        String val = pResult.getString("integral");
                                        user_info.setText(n + val);

                                        // The avatar view is looked up again here because the
                                        // callback may run after another refresh has reassigned
                                        // user_photo.
                                        user_photo = (ImageView)rootView.findViewById(R.id.user_img);
                                        // A photo_url that is not a String throws
                                        // ClassCastException, which the catch below absorbs like
                                        // any other parse error.
                                        String url = (String) pResult.get("photo_url");
                                        homeActivity.displayImage(url,user_photo);

                                        user_info = (TextView)rootView.findViewById(R.id.user_name);
                                        // userName is the value read from preferences when this
                                        // request was built, not when the reply arrives.
                                        user_info.setText(userName);
                                        user_info = (TextView)rootView.findViewById(R.id.user_grade);
                                        user_info.setText((String)pResult.get("level_name"));
                                    }
                                } catch (Exception e) {
                                }

                                // Runs for a successful reply, for ret not true, and after a
                                // caught exception. The error listener instead passes 1.
                                homeActivity.hideProcessDialog(0);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError pError) {
                                homeActivity.hideProcessDialog(1);
                            }
                        },
                        paraMap);
                mRequestQueue.add(request);
            }

        }else{
            // Signed-out branch: the login panel replaces the profile panel and the four order
            // counts go back to "0". The balance and coupon text are left as they were.
            homeActivity.hideProcessDialog(0);
            rootView.findViewById(R.id.islogin).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.user_info).setVisibility(View.GONE);
            tvToQuyudaili.setVisibility(View.GONE);

            tvOrderDaifahuo.setText("0");
            tvOrderDaifukuan.setText("0");
            tvOrderDaishouhuo.setText("0");
            tvOrderYiwancheng.setText("0");

            // setOnClickListener replaces any earlier listener, so repeated refreshes while signed
            // out do not stack handlers.
            rootView.findViewById(R.id.login).setOnClickListener(new OnClickListener(){
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(homeActivity, LoginActivity.class);
                    startActivity(intent);
                }
            });
            rootView.findViewById(R.id.regist).setOnClickListener(new OnClickListener(){
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(homeActivity, RegistActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing in onResume updates the counts every time the user comes back from another
        // activity.
        init();
    }

    @Override
    public void onDestroy() {
        if (mRequestQueue != null) {
            // Stopping the queue and clearing the reference ties its life to this fragment; a
            // later init would build a new one.
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroy();
    }

    boolean isInitView = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if(isInitView) {
                init();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Login is checked at tap time, not at the last refresh, so any tap while signed out opens
        // LoginActivity instead of the target.
        if (homeActivity.islogin()) {
            switch (v.getId()) {
                case R.id.coupons:  //我的优惠券
                    homeActivity.go_favourite();
                    break;
                case R.id.tvAllOrder://全部订单
                    // The index picks the order list tab: 0 to 3 match the four status panels
                    // below and 4 opens all orders.
                    homeActivity.go_order_normal_list(4);
                    break;
                case R.id.lvOrderDaifukuan://订单待付款的点击
                    homeActivity.go_order_normal_list(0);
                    break;
                case R.id.lvOrderDaifahuo://订单待发货的点击
                    homeActivity.go_order_normal_list(1);
                    break;
                case R.id.lvOrderDaishouhuo://订单待收货的点击
                    homeActivity.go_order_normal_list(2);
                    break;
                case R.id.lvOrderYiwancheng://订单已完的点击
                    homeActivity.go_order_normal_list(3);
                    break;
                case R.id.tvToQuyudaili://进入区域代理
                    homeActivity.go_factory();
                    break;
                case R.id.tvSendShop://商家认证
                    // Uses identity from the last successful reply: "N" opens store certification,
                    // "Y" shows a toast, and anything else, including the initial empty value,
                    // shows the under-review toast.
                    if (identity.equals("N")) {
                        intent = new Intent(homeActivity, StoreCertifiedActivity.class);
                        startActivity(intent);
                    } else if (identity.equals("Y")) {
                        ToastUitl.showShort("认证成功");
                    } else {
                        ToastUitl.showShort("资质资料正在审核");
                    }

                    break;
                case R.id.balance_n:
                    // The balance view does not open a screen directly; queryUser first asks the
                    // server for certification status.
                    queryUser();
                    break;
                case R.id.coupon_n:
                    intent = new Intent(homeActivity, BrokerageActivity.class);
                    // Passes the coupon value from the last reply, or "0" before any reply.
                    intent.putExtra("userBrokerage", coupon);
                    startActivity(intent);
                    break;
                case R.id.contact://联系客服
                    homeActivity.go_center_chat();
                    break;
                case R.id.myConcern://我的关注
                    intent.setClass(homeActivity, QRcodeActivity.class);
                    // phone is null here if no signed-in refresh has run yet.
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                    break;
                case R.id.myFriend://推荐好友
                    intent = new Intent(homeActivity, TecommendActivity.class);
                    startActivity(intent);
                    break;
                case R.id.usercenter_massage:
                    intent.setClass(homeActivity, MessageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.addressManage: //地址管理
                    intent.setClass(homeActivity, AddressListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.passwordManage: //密码管理
                    intent.setClass(homeActivity, PasswordManageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.paypasswordManage: //支付密码管理
                    intent.setClass(homeActivity, PayPasswordManageActivity.class);
                    startActivity(intent);
                    break;
            }
        } else {
            intent.setClass(homeActivity, LoginActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Reads user_id straight from preferences, so an empty string is sent as is when none is
     * stored. The request starts only when subscription() is called at the end of the builder
     * chain.
     */
    private void queryUser() {
        String user_id = homeActivity.getSharedPreferences("user", Application.MODE_PRIVATE).getString("user_id", "");
        RxRetrofitCaller.Builder<String> rb = new RxRetrofitCaller.Builder<>(homeActivity);
        rb.setObservable(YunlianApp.getApiService().queryUser(user_id));
        rb.setLoadingEnabled(true);
        rb.setRxRetrofitCallback(new RxRetrofitCallback<String>() {
            @Override
            public void onSuccess(String model, Object cookie) {
                Intent intent = new Intent();
                // "Y" opens WithdrawActivity with the cached balance, "N" opens CertifiedActivity,
                // and any other status only shows a toast. model must be non-null for these equals
                // calls.
                if (model.equals("Y")) { //认证成功
                    intent.setClass(homeActivity, WithdrawActivity.class);
                    intent.putExtra("userMoney", balance);
                    startActivity(intent);
                } else if (model.equals("N")) {
                    intent.setClass(homeActivity, CertifiedActivity.class);
                    startActivity(intent);
                } else {
                    ToastUitl.showShort("正在审核");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure message from the caller is shown unchanged, and no screen is opened.
                ToastUitl.showShort(msg);
            }
        }).subscription();
    }
}
