/*
 * Drives a phone-number registration screen in two steps: first request an SMS code, then submit
 * the invitation code, password, phone and code. A code request posts the phone to
 * send_register_code.htm. On success, a 60-second timer locks the button and the phone field, and
 * the phone is kept in mUserPhone. Submitting runs local checks in a fixed order and reports only
 * the first failure. It also requires the phone to still match mUserPhone, so a code must be
 * requested first. A successful register_finish.htm reply saves the user's identity and token to
 * the "user" preferences and closes the screen.
 */
package com.elvera.yunlianshangjia.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.activity.WebX5Activity;
import com.elvera.yunlianshangjia.mrhuang.base.BaseActivity;
import com.elvera.yunlianshangjia.mrhuang.retrofit.Uri;
import com.elvera.yunlianshangjia.mrhuang.utils.ToastUitl;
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

/**
 * 注册页.
 */

public class RegistActivity extends BaseActivity {
    /**
     * Created only when a submission starts, and dismissed by both the success and error callbacks
     * of that request.
     */
    private ProgressDialog pd;//进度框
    /**
     * Intent extra key; a non-empty value prefills the invitation field and locks it.
     */
    public static final String KEY_REGIST_CODE = "registCode";
    @BindView(R.id.evInvitationCode)
    EditText evInvitationCode;
    @BindView(R.id.evUserPhone)
    EditText evUserPhone;
    @BindView(R.id.evCode)
    EditText evCode;
    @BindView(R.id.tvGetcode)
    TextView tvGetcode;
    @BindView(R.id.evUserPwd)
    EditText evUserPwd;
    @BindView(R.id.evUserPwdAgain)
    EditText evUserPwdAgain;
    @BindView(R.id.bvRegister)
    TextView bvRegister;
    @BindView(R.id.nvRegishterFather)
    NestedScrollView nvRegishterFather;
    /**
     * Built in initView, started after a successful SMS reply, and cancelled in onDestroy.
     */
    CountDownTimer downTimer;
    String code;
    @BindView(R.id.check)
    CheckBox check;
    String type = "normal";
    /**
     * Phone that last received a successful SMS-send reply, empty until then; httpRegist compares
     * it with the phone field and sends it as userName.
     */
    String mUserPhone = "";
    /**
     * Message for the user; httpRegist resets it to empty before validating, and the response
     * handler shows it only when it is non-empty.
     */
    String msg = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public void initView() {
        setTitle("注册");
        code = getIntent().getStringExtra(KEY_REGIST_CODE);
        // Null and empty extras are both ignored, leaving the field editable.
        if (null != code && !code.isEmpty()) {
            evInvitationCode.setText(code);
            evInvitationCode.setFocusable(false);
            evInvitationCode.setEnabled(false);
        }
        // The label shows whole seconds left, e.g. 42500 ms remaining displays "42s重新获取".
        downTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetcode.setText(millisUntilFinished / 1000 + "s重新获取");
            }

            @Override
            public void onFinish() {
                // Undoes what the SMS success handler locked, so the user can change the phone and
                // request again.
                tvGetcode.setEnabled(true);
                evUserPhone.setFocusable(true);
                evUserPhone.setFocusableInTouchMode(true);
                tvGetcode.setText("获取验证码");
            }
        };
    }

    @OnClick({R.id.tvGetcode, R.id.tvLookXieyi, R.id.bvRegister,R.id.ivTelBoss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGetcode:
                // The raw field text is passed untrimmed; httpRegist trims its own copy.
                httpPhoneCode(evUserPhone.getText().toString());
                break;
            case R.id.tvLookXieyi:
                startActivity(new Intent(mContext, WebX5Activity.class).putExtra("web_title", "注册协议").putExtra("web_url", Uri.URI_HEAD + "/app/register_doc.htm".replace("+","&")));
                break;
            case R.id.bvRegister:
                httpRegist();
                break;
            case R.id.ivTelBoss:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(
                        Intent.ACTION_DIAL,
                        android.net.Uri.parse("tel:" + "13800000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //获取手机验证码
    private void httpPhoneCode(final String phone) {
        // The invitation code is required before a code can be sent; it is checked untrimmed here.
        if (evInvitationCode.getText().toString().isEmpty()) {
            ToastUitl.showShort("邀请码不能为空");
        } else {
            // Accepts 11 digits where the second is 3, 4, 5, 7 or 8, e.g. 15912345678 passes and
            // 16912345678 fails.
            if (phone.matches("1[34578][0-9]{9}")) {
                Map<String, String> paraMap = new HashMap<String, String>();
                paraMap.put("mobile", phone);
                // A new request queue is created for each request.
                RequestQueue mRequestQueue = Volley.newRequestQueue(this);
                Request<JSONObject> request = new NormalPostRequest(this, getAddress() + "/app/send_register_code.htm", new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            // This local code shadows the invitation-code field; any ret other
                            // than 100, 200 or 300 shows nothing.
                            int code = result.getInt("ret");
                            if (code == 100) {
                                Toast.makeText(RegistActivity.this, "短信发送成功", Toast.LENGTH_SHORT).show();
                                // Only a 100 reply starts the countdown and records the phone, so
                                // after a failure mUserPhone keeps its earlier value.
                                downTimer.start();
                                tvGetcode.setEnabled(false);
                                evUserPhone.setFocusable(false);
                                mUserPhone = phone;
                            }
                            if (code == 200) {
                                Toast.makeText(RegistActivity.this, "短信发送失败", Toast.LENGTH_SHORT).show();
                            }
                            if (code == 300) {
                                Toast.makeText(RegistActivity.this, "商城未开启短信服务", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a transport or server error the timer is not started, so the button
                        // stays usable.
                        Toast.makeText(RegistActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                }, paraMap);
                mRequestQueue.add(request);
            } else {
                Toast.makeText(RegistActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //提交注册
    private void httpRegist() {
        String invitationCode = evInvitationCode.getText().toString().trim();
        String password = evUserPwd.getText().toString().trim();
        String repassword = evUserPwdAgain.getText().toString().trim();
        String v_phone = evUserPhone.getText().toString().trim();
        String v_code = evCode.getText().toString().trim();
        Map<String, String> paraMap = new HashMap<String, String>();
        // Each later check runs only while flag is true, so msg ends up holding the first failing
        // check's text.
        boolean flag = true;
        msg = "";
        if (invitationCode.equals("") & flag) {
            flag = false;
            msg = "邀请码不能为空！";
        }
        if (password.equals("") & flag) {
            flag = false;
            msg = "密码不能为空！";
        }
        if (repassword.equals("") & flag) {
            flag = false;
            msg = "确认密码不能为空！";
        }
        // Both values are trimmed first, so "abc " and "abc" count as equal.
        if (!repassword.equals(password) & flag) {
            flag = false;
            msg = "两次输入的密码不一致！";
        }
        if (flag && v_phone.equals("")) {
            flag = false;
            msg = "手机号不能为空！";
        }
        if (flag && !v_phone.matches("1[3|4|5|7|8|][0-9]{9}")) {
            flag = false;
            msg = "请输入正确的手机号码！";
        }
        // An empty mUserPhone means no SMS send has succeeded on this screen yet.
        if (flag && mUserPhone.equals("")) {
            flag = false;
            msg = "请发送验证码！";
        }
        if (flag && v_code.equals("")) {
            flag = false;
            msg = "验证码不能为空！";
        }
        // If a code was sent to one number and the field was then edited to another, the submit is
        // refused.
        if (flag && !mUserPhone.equals(v_phone)) {
            flag = false;
            msg = "验证码发送后请勿修改手机！";
        }
        if (flag && !check.isChecked()) {
            flag = false;
            msg = "请仔细阅读并同意注册协议!";
        }
        if (flag) {
            // The dialog blocks the screen until a callback dismisses it.
            pd = ProgressDialog.show(this, null, "用户信息提交中…");
            paraMap.clear();
            paraMap.put("invite_code", invitationCode);
            paraMap.put("password", password);
            // The server receives the SMS-verified phone as the user name.
            paraMap.put("userName", mUserPhone);
            paraMap.put("mobile", v_phone);
            paraMap.put("verify_code", v_code);
            paraMap.put("type", "mobile");
            RequestQueue mRequestQueue = Volley.newRequestQueue(this);
            Request<JSONObject> request = new NormalPostRequest(this, getAddress() + "/app/register_finish.htm", new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject result) {
                    try {
                        pd.dismiss();
                        // The reply's status key is "code", not the "ret" used by the SMS
                        // endpoint; toString lets a numeric or string 100 match alike.
                        if (result.get("code").toString().equals("100")) {
                            // commit writes synchronously, so the values are stored before
                            // finish() runs.
                            SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("userName", (String) result.get("userName"));
                            editor.putString("user_id", (String) result.get("user_id"));
                            editor.putString("token", (String) result.get("token"));
                            editor.putString("verify", (String) result.get("verify"));
                            editor.commit();
                            // msg is set before finish so the toast below still appears as the
                            // screen closes.
                            msg = "注册成功！";
                            finish();

                        } else if (result.get("code").toString().equals("-100")) {
                            msg = "验证码错误";
                        } else if (result.get("code").toString().equals("-200")) {
                            msg = "手机号已被注册";
                        } else if (result.get("code").toString().equals("-300")) {
                            msg = "邀请码不正确!";
                        }
                    } catch (Exception e) {
                    }
                    // Unknown codes, or an exception from a missing or non-string field, leave msg
                    // as the empty string it had after validation, so no toast is shown.
                    if (!msg.equals("")) {
                        Toast.makeText(RegistActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request only dismisses the dialog; no message is shown.
                    pd.dismiss();
                }
            }, paraMap);
            mRequestQueue.add(request);
        } else {
            // Shows the first validation failure.
            Toast.makeText(RegistActivity.this, msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks from updating views after the activity is destroyed.
        downTimer.cancel();
        super.onDestroy();
    }

    //获取服务器地址
    private String getAddress() {
        // Base address from the http_url string resource, used by both API calls; the agreement
        // page is built from Uri.URI_HEAD instead.
        String address = this.getResources().getString(R.string.http_url);
        return address;
    }
}
