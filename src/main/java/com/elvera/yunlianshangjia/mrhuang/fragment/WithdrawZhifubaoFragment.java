/*
 * Collects a payout account, account name and SMS code for a withdrawal, and calls the server both
 * for the code and for the withdrawal. Tapping tvGetcode starts a 60-second countdown on the label
 * and posts the stored phone number to request an SMS code. The host later calls onSelectWithdraw
 * with an amount. If ViewUtil.inputCleck passes the three inputs, httpWithDraw posts them together
 * with the stored phone and user_id. Both requests share one lazily built queue, which onDestroy
 * stops.
 */
package com.elvera.yunlianshangjia.mrhuang.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.base.BaseFragment;
import com.elvera.yunlianshangjia.mrhuang.interfaces.SelectWithdrawInterface;
import com.elvera.yunlianshangjia.mrhuang.utils.ViewUtil;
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

public class WithdrawZhifubaoFragment extends BaseFragment implements SelectWithdrawInterface {


    @BindView(R.id.evZhifubao)
    EditText evZhifubao;
    @BindView(R.id.evCode)
    EditText evCode;
    @BindView(R.id.tvGetcode)
    TextView tvGetcode;
    @BindView(R.id.evZhifubaoName)
    EditText evZhifubaoName;
    /**
     * Built in initView, so initView must run before the first tap; it runs for 60 s and ticks
     * every second.
     */
    CountDownTimer downTimer;
    /**
     * Made on first use by getQueue and shared by both requests; onDestroy stops and drops it.
     */
    private RequestQueue mQueue;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw_zhifubao;
    }

    @Override
    protected void initView() {

        setVisibility(rvTitleFather, false);

        downTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division floors the remaining milliseconds, e.g. l = 59400 shows 59s.
                tvGetcode.setText(l / 1000 + "s重新获取");
            }

            @Override
            public void onFinish() {
                // This is the only place the button is re-enabled, once the full 60 s have run
                // out.
                tvGetcode.setEnabled(true);
                tvGetcode.setText("获取验证码");
            }
        };
    }

    @Override
    public void onDestroy() {
        // Stops the queue and nulls it, so a later getQueue call would build a fresh queue.
        if (mQueue != null) {
            mQueue.stop();
            mQueue = null;
        }
        super.onDestroy();
    }

    private RequestQueue getQueue() {
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(mContext);
        }
        return mQueue;
    }


    @OnClick(R.id.tvGetcode)
    public void onViewClicked() {


        // The countdown starts and the button is disabled before the phone is checked, so repeated
        // taps are blocked for 60 s whatever the outcome.
        downTimer.start();
        tvGetcode.setEnabled(false);

        httpWitgdrawSMS();

    }

    private void httpWitgdrawSMS() {


        // The phone is the stored userName. A missing value gives an empty string, which fails the
        // pattern below.
        String phone = mContext.getSharedPreferences("user", Context.MODE_PRIVATE).getString("userName", "");

        // matches needs the whole string to fit: a 1, one character from the class, then nine
        // digits, 11 characters in all, e.g. 13812345678.
        if (phone.matches("1[3|4|5|7|8|][0-9]{9}")) {


            Map<String, String> paraMap = new HashMap<>();

            paraMap.put("mobile", phone);

            // 定义mRequestQueue队列,通过Volley获取.
            RequestQueue mRequestQueue = getQueue();

            // 使用自定义的NormalPostRequest，通过POST,传送json到服务器返回json.
            Request<JSONObject> request = new NormalPostRequest(mContext, getString(R.string.http_url) + "/app/send_tixian_code.htm", new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject result) {

                    try {
                        // ret picks the message: 100 means sent, 200 failed and 300 SMS service
                        // off. Any other value shows nothing, and a missing ret is caught below
                        // and only logged.
                        int code = result.getInt("ret");
                        if (code == 100) {

                            Toast.makeText(mContext, "短信发送成功", Toast.LENGTH_SHORT).show();
                            // Restarts the 60 s countdown from the moment the server confirms the
                            // send.
                            downTimer.start();

                            tvGetcode.setEnabled(false);

                        }
                        if (code == 200) {
                            Toast.makeText(mContext, "短信发送失败", Toast.LENGTH_SHORT).show();

                        }

                        if (code == 300) {
                            Toast.makeText(mContext, "商城未开启短信服务", Toast.LENGTH_SHORT).show();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    // Network or server errors only show a toast; the countdown keeps running.
                    Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            }, paraMap);
            mRequestQueue.add(request);
        } else {
            Toast.makeText(mContext, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();

        }
    }

    private void httpWithDraw(String money) {

        // Every callback path dismisses this dialog first, including a response whose ret cannot
        // be read.
        showDialog();
        SharedPreferences preferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        String phone = preferences.getString("userName", "");
        String user_id = preferences.getString("user_id", "");


        Map<String, String> paraMap = new HashMap<>();

        paraMap.put("mobile", phone);
        paraMap.put("user_id", user_id);
        // The payout method is fixed to alipay. The three text fields are trimmed, while the
        // amount is sent as the caller gave it.
        paraMap.put("cash_payment", "alipay");
        paraMap.put("cash_amount", money);
        paraMap.put("cash_userName", evZhifubaoName.getText().toString().trim());
        paraMap.put("cash_account", evZhifubao.getText().toString().trim());
        paraMap.put("verify_code", evCode.getText().toString().trim());
        // 定义mRequestQueue队列,通过Volley获取.
        RequestQueue mRequestQueue = getQueue();

        // 使用自定义的NormalPostRequest，通过POST,传送json到服务器返回json.
        Request<JSONObject> request = new NormalPostRequest(mContext, getString(R.string.http_url) + "/app/cash.htm", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {

                dialogDismiss();
                try {
                    int code = result.getInt("ret");
                    // 100 closes the host activity if the fragment is still attached. -100 means
                    // the balance is too low and 200 a wrong code; any other ret leaves the screen
                    // as it is with no message.
                    if (code == 100) {

                        Toast.makeText(mContext, "申请成功", Toast.LENGTH_SHORT).show();
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else if (code == -100) {
                        Toast.makeText(mContext, "余额不足", Toast.LENGTH_SHORT).show();

                    } else if (code == 200) {
                        Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                dialogDismiss();
                Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        }, paraMap);
        mRequestQueue.add(request);
    }


    @Override
    public void onSelectWithdraw(String withdrawMoney, int type) {

        // A true result from inputCleck on the three fields means something is missing, and no
        // request is sent; type is not read here.
        if (ViewUtil.inputCleck(evZhifubao,evZhifubaoName,evCode)) {
            showToast("请完善资料");
        } else {
            httpWithDraw(withdrawMoney);
        }
    }
}
