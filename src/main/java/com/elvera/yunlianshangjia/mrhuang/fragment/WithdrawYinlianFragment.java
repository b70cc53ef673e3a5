/*
 * Collects bank details and an SMS code for a withdrawal to a bank card, and submits them when the
 * host calls onSelectWithdraw with the amount. Tapping the code button starts a 60-second
 * countdown that blocks repeat taps. It then checks the stored user name as a mobile number and
 * asks the server to text a code. The withdrawal POST sends that code with the bank fields and the
 * stored user id, and on success finishes the host activity. Both requests use one static Volley
 * queue built on the application context.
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

public class WithdrawYinlianFragment extends BaseFragment implements SelectWithdrawInterface {
    @BindView(R.id.evBankName)
    EditText evBankName;
    @BindView(R.id.evBankNumber)
    EditText evBankNumber;
    @BindView(R.id.evBankUserName)
    EditText evBankUserName;
    @BindView(R.id.evCode)
    EditText evCode;
    @BindView(R.id.tvGetcode)
    TextView tvGetcode;
    CountDownTimer downTimer;
    /**
     * Static, so every instance of this fragment shares one queue; it is built on the application
     * context, so it holds no activity.
     */
    private static RequestQueue sRequestQueue;

    /**
     * synchronized so two callers can't both see null and build separate queues.
     */
    private synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }
        return sRequestQueue;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw_yinlian;
    }

    @Override
    protected void initView() {
        setVisibility(rvTitleFather, false);
        // Runs for 60000 ms and ticks every 1000 ms. Each tick shows whole seconds left, e.g.
        // 59400 ms gives 59 and "59s重新获取". Finishing re-enables the button and restores its label.
        downTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetcode.setText(millisUntilFinished / 1000 + "s重新获取");
            }

            @Override
            public void onFinish() {
                tvGetcode.setEnabled(true);
                tvGetcode.setText("获取验证码");
            }
        };
    }


    @OnClick(R.id.tvGetcode)
    public void onViewClicked() {
        // The timer starts and the button is disabled before the check and request, so repeat taps
        // are blocked while they run.
        downTimer.start();
        tvGetcode.setEnabled(false);
        httpWitgdrawSMS();
    }

    /**
     * 获取提现验证码
     */
    private void httpWitgdrawSMS() {
        SharedPreferences preferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        String phone = preferences.getString("userName", "");
        // The stored user name must be an 11-character string beginning with 1, so an empty or
        // missing value fails. On failure the countdown is cancelled and the button restored so
        // the user can retry.
        if (!phone.matches("1[3|4|5|7|8|][0-9]{9}")) {
            Toast.makeText(mContext, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            downTimer.cancel();
            tvGetcode.setEnabled(true);
            tvGetcode.setText("获取验证码");
        } else {
            Map paraMap = new HashMap<>();
            paraMap.put("mobile", phone);
            RequestQueue mRequestQueue = getRequestQueue();
            Request<JSONObject> request = new NormalPostRequest(mContext, getString(R.string.http_url) + "/app/send_tixian_code.htm",
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject result) {
                            try {
                                int code = result.getInt("ret");
                                // Only ret 100 calls start again and disables the button. 200 and
                                // 300 only show a toast while the first countdown runs on, and any
                                // other value shows nothing.
                                if (code == 100) {
                                    Toast.makeText(mContext, "短信发送成功", Toast.LENGTH_SHORT).show();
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
                public void onErrorResponse(VolleyError error) {
                    // A failed request leaves the countdown running, so the button stays disabled
                    // until it finishes.
                    Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            }, paraMap);
            mRequestQueue.add(request);

        }
    }

    /**
     * 提现
     */
    private void httpWithDraw(String money) {
        // Both callbacks dismiss the dialog first, so it closes whatever the outcome.
        showDialog();
        SharedPreferences preferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        String phone = preferences.getString("userName", "");
        // Missing preferences are sent as empty strings; they do not stop the request.
        String user_id = preferences.getString("user_id", "");
        Map paraMap = new HashMap<>();
        paraMap.put("mobile", phone);
        paraMap.put("user_id", user_id);
        // cash_payment is fixed to "bank". The bank name, holder name, account number and code
        // come trimmed from the form.
        paraMap.put("cash_payment", "bank");
        paraMap.put("cash_amount", money);//提现金额
        paraMap.put("cash_bank", evBankName.getText().toString().trim());
        paraMap.put("cash_userName", evBankUserName.getText().toString().trim());
        paraMap.put("cash_account", evBankNumber.getText().toString().trim());
        paraMap.put("verify_code", evCode.getText().toString().trim());
        RequestQueue mRequestQueue = getRequestQueue();
        Request<JSONObject> request = new NormalPostRequest(mContext, getString(R.string.http_url) + "/app/cash.htm",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        dialogDismiss();
                        try {
                            int code = result.getInt("ret");
                            // ret 100 closes the host activity. getActivity() is checked because
                            // the fragment may be detached before the response arrives. -100 and
                            // 200 show a toast, and any other code gives no feedback.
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
            public void onErrorResponse(VolleyError error) {
                dialogDismiss();
                Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        }, paraMap);
        mRequestQueue.add(request);
    }

    @Override
    public void onSelectWithdraw(String withdrawMoney, int payMode) {
        // When ViewUtil.inputCleck returns true for the four fields, a prompt to complete them is
        // shown and nothing is sent.
        if (ViewUtil.inputCleck(evBankName,evBankNumber,evCode,evBankUserName)){
            showToast("请完善资料");
        }else {
            httpWithDraw(withdrawMoney);
        }
    }
}
