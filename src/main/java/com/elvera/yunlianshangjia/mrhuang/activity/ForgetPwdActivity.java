/*
 * Runs a password reset in two steps: a tap on tvGetcode asks the server to text a code to the
 * phone number, then a tap on tvSend posts the number, the new password and the code. Both
 * requests go through one lazily created Volley queue that onDestroy stops. A 60-second
 * CountDownTimer built in initView keeps tvGetcode disabled and shows the seconds left,
 * re-enabling the button when it finishes. Server replies are read as JSON and mapped to toasts,
 * and a successful reset closes the activity.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.base.BaseActivity;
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

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.evPhoneNumber)
    EditText evPhoneNumber;
    @BindView(R.id.evCode)
    EditText evCode;
    @BindView(R.id.evPassword)
    EditText evPassword;
    @BindView(R.id.evAgainPassword)
    EditText evAgainPassword;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.tvGetcode)
    TextView tvGetcode;
    /**
     * Created in initView, so initView must run before any click can start it.
     */
    CountDownTimer downTimer;
    private RequestQueue mQueue;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void onDestroy() {
        // Only stops the queue if getQueue created one; when no request was ever sent, there is
        // nothing to stop.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Creates the queue on first use and returns the same one afterwards, so both requests share
     * it and onDestroy has a single queue to stop.
     */
    private RequestQueue getQueue() {
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(mContext);
        }
        return mQueue;
    }

    @Override
    public void initView() {
        setTitle("找回密码");
        downTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, truncated: at 59500 ms left the label reads 59s重新获取.
                tvGetcode.setText(millisUntilFinished / 1000 + "s重新获取");
            }

            @Override
            public void onFinish() {
                // Re-enables the button that the click handler or a successful send disabled.
                tvGetcode.setEnabled(true);
                tvGetcode.setText("获取验证码");
            }
        };
        tvGetcode.setOnClickListener(this);
        tvSend.setOnClickListener(this);
    }

    /**
     * Validates the trimmed number against an 11-digit pattern: a leading 1, a second digit from 3
     * to 9, then nine more digits. A match is posted as mobile. A number starting with 12 is
     * rejected with a toast, and no request is sent.
     */
    private void httpForgetPwdMsm() {
        SharedPreferences sharePrefernces = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        String phone = evPhoneNumber.getText().toString().trim();
        if (phone.matches("1[3-9][0-9]{9}")) {
            Map<String, String> paraMap = new HashMap<>();
            paraMap.put("mobile", phone);
            RequestQueue mRequestQueue = getQueue();
            Request<JSONObject> request = new NormalPostRequest(mContext, getString(R.string.http_url) + "/app/send_forget.htm",
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject result) {
                            try {
                                // The send endpoint reports its status under ret. A value of 100
                                // also starts the countdown, 200 and 300 only show a toast, and
                                // any other value shows nothing. A missing ret throws
                                // JSONException, which is only printed.
                                int code = result.getInt("ret");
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
                    // Any network or server error shows the same generic toast and does not touch
                    // the countdown or the button.
                    Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            }, paraMap);
            mRequestQueue.add(request);

        } else {
            Toast.makeText(mContext, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the phone number as typed (untrimmed) as userName, the password as typed, and the
     * trimmed code. This method does no validation of its own; onClick checks the fields first.
     */
    private void httpForgetPwd() {
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("userName", evPhoneNumber.getText().toString());
        paraMap.put("password", evPassword.getText().toString());
        paraMap.put("verify_code", evCode.getText().toString().trim());

        RequestQueue mRequestQueue = getQueue();
        Request<JSONObject> request = new NormalPostRequest(mContext, getString(R.string.http_url) + "/app/updatepassword.htm",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            // The reset endpoint reports under code, not ret as the send endpoint
                            // does. A value of 100 closes the activity, -100 and 200 show a toast,
                            // and any other value does nothing.
                            int code = result.getInt("code");
                            if (code == 100) {
                                Toast.makeText(mContext, "修改成功,返回登录", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                            if (code == -100) {
                                Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
                            }
                            if (code == 200) {
                                Toast.makeText(mContext, "用户不存在", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        }, paraMap);
        mRequestQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSend:
                // The checks run in order and stop at the first failure: empty fields, then the
                // password rule, then the match. The match compares the first password as typed
                // with the repeat after trimming, so a trailing space only in the first field
                // fails.
                if (ViewUtil.inputCleck(evCode, evPassword, evAgainPassword)) {
                    showToast("验证码或密码不能为空");
                } else if (ViewUtil.password(evPassword, evAgainPassword)) {
                    showToast("密码不规范");
                } else if (!evPassword.getText().toString().equals(evAgainPassword.getText().toString().trim())) {
                    showToast("两次输入的密码不一致");
                } else {
                    httpForgetPwd();
                }
                break;
            case R.id.tvGetcode:
                // Only the length is checked here; the stricter pattern check happens inside
                // httpForgetPwdMsm. When that pattern passes, the countdown starts and the button
                // is disabled at once, before any response arrives.
                if (evPhoneNumber.getText().toString().trim().length() != 11) {
                    showToast("手机号输入有误");
                } else {
                    httpForgetPwdMsm();
                    if (evPhoneNumber.getText().toString().trim().matches("1[3-9][0-9]{9}")) {
                        downTimer.start();
                        tvGetcode.setEnabled(false);
                    }
                }
                break;
        }
    }
}
