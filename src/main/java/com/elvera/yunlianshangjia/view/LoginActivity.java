/*
 * Login screen: getLayoutId supplies the layout, and initView wires the forgot-password, register
 * and login controls. A login tap rejects empty fields, shows a progress dialog and calls
 * user_login, which posts the credentials and the stored device token to the login endpoint. On
 * code "100" the returned userName, user_id, token and verify are saved to the "user" preferences.
 * The user id is then passed to the push agent when one exists, and the activity finishes. The
 * codes "-100", "-200" and "-300" set toast messages instead. The request queue is created on the
 * first login attempt and stopped in onDestroy.
 */
package com.elvera.yunlianshangjia.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.message.UTrack;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.activity.ForgetPwdActivity;
import com.elvera.yunlianshangjia.mrhuang.base.BaseActivity;
import com.elvera.yunlianshangjia.mrhuang.base.YunlianApp;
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

public class LoginActivity extends BaseActivity {
    private TextView goRegist;
    private TextView goLogin;
    private TextView goforget;
    private EditText login_username;
    private EditText login_password;
    private ProgressDialog pd;
    /**
     * Created lazily in user_login and reused for later attempts; onDestroy stops it.
     */
    private RequestQueue mRequestQueue;
    /**
     * Fields rather than locals so the anonymous response listener can write them; each holds the
     * latest response's code and toast text.
     */
    String result_code = "";
    String result = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {

        setTitle(tvTitleCenter, "登录");

        // A caller can pass a "msg" extra to have it shown as a long toast when the screen opens.
        Intent intent = getIntent();
        if (intent.hasExtra("msg"))
            Toast.makeText(
                    LoginActivity.this,
                    intent.getStringExtra("msg"),
                    Toast.LENGTH_LONG).show();

        // 忘记密码
        this.goforget = (TextView) findViewById(R.id.goforget);
        this.goforget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class));
            }
        });

        // 未登录时才初始化登录和注册
        SharedPreferences preferences = getSharedPreferences("user",
                Context.MODE_PRIVATE);
        String user_id = preferences.getString("user_id", "");
        // The register and login listeners are attached only when no user_id is stored; otherwise
        // those controls get no handlers here.
        if (user_id.equals("")) {

            this.goRegist = (TextView) findViewById(R.id.goregist);
            this.goLogin = (TextView) findViewById(R.id.login);
            this.login_username = (EditText) findViewById(R.id.userName);
            this.login_password = (EditText) findViewById(R.id.password);

            this.goRegist.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this, RegistActivity.class);
                    startActivity(intent);
                    // Finishing here means backing out of registration does not return to this
                    // screen.
                    LoginActivity.this.finish();
                }
            });

            this.goLogin.setOnClickListener(new View.OnClickListener() {
                Intent intent = getIntent();
                String remark = intent.getStringExtra("remark");// 获取intent里的数据

                @Override
                public void onClick(View v) {
                    String userName = login_username.getText().toString().trim();
                    String password = login_password.getText().toString().trim();
                    boolean flag = true;
                    String markstr = "";
                    // Both checks run, and the username check comes second, so when both fields
                    // are empty the toast reads "用户名不能为空！" (username cannot be empty).
                    if (password.equals("")) {
                        flag = false;
                        markstr = "密码不能为空！";
                    }
                    if (userName.equals("")) {
                        flag = false;
                        markstr = "用户名不能为空！";
                    }
                    if (flag) {
                        // pd is assigned before the request is queued, because the success,
                        // parse-failure and error paths all dismiss it.
                        pd = ProgressDialog.show(
                                LoginActivity.this, null, "登录中…");
                        user_login(userName, password);
                    } else {
                        Toast.makeText(
                                LoginActivity.this,
                                markstr,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * 提交数据到用户登录页面
     */
    private String user_login(final String userName, final String password) {
        String address = this.getResources().getString(R.string.http_url);
        String url = address + "/app/iskyshop_user_login.htm";
        SharedPreferences deviceToken = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Read from the same "user" preferences file; it defaults to "" and is also used later for
        // the push alias.
        final String deviceToken_str = deviceToken.getString("deviceToken", "");
        Map paraMap = new HashMap();
        paraMap.put("userName", userName);
        paraMap.put("password", password);
        paraMap.put("device_token", deviceToken_str);
        // login_device is always sent as "android".
        paraMap.put("login_device", "android");
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        Request<JSONObject> request = new NormalPostRequest(
                this,
                url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject json_result) {
                        try {
                            // The code is read as a string and compared with "100", "-100", "-200"
                            // and "-300" in turn.
                            result_code = (String) json_result.get("code");
                            if (result_code.equals("100")) {
                                result = "登录成功！";
                                // 用户登录成功以后，将用户的信息存入本地缓存文件
                                SharedPreferences preferences = LoginActivity.this.getSharedPreferences("user", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("userName", (String) json_result.get("userName"));
                                editor.putString("user_id", (String) json_result.get("user_id"));
                                editor.putString("token", (String) json_result.get("token"));
                                editor.putString("verify", (String) json_result
                                        .get("verify"));// 获取会员的验证码
                                // commit writes synchronously, so the saved user_id and token are
                                // in place before the activity finishes.
                                editor.commit();


                                // The alias call takes the device token and the returned user_id.
                                // In each branch the activity finishes: inside the callback
                                // whatever its flag, at once when reading user_id throws, or at
                                // once when there is no push agent.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (YunlianApp.mPushAgent != null) {
                                            try {
                                                YunlianApp.mPushAgent.addAlias(deviceToken_str, (String) json_result.get("user_id"), new UTrack.ICallBack() {
                                                    @Override
                                                    public void onMessage(boolean b, String s) {
                                                        LoginActivity.this.finish();
                                                    }
                                                });
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                LoginActivity.this.finish();
                                            }
                                        } else {
                                            LoginActivity.this.finish();
                                        }
                                    }
                                });
                            }
                            ;
                            if (result_code.equals("-100")) {
                                result = "账号不存在！";
                            }
                            ;
                            if (result_code.equals("-200")) {
                                result = "密码不正确！";
                            }
                            ;
                            if (result_code.equals("-300")) {
                                result = "登录失败！";
                            }
                            ;
                            // result starts as "" and is only ever given strings, so this toast
                            // and dismiss run for each response whose code parses; an unlisted
                            // code shows whatever result held before.
                            if (result != null) {
                                Toast.makeText(
                                        LoginActivity.this,
                                        result,
                                        Toast.LENGTH_SHORT).show();
                                pd.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A JSON failure closes the dialog and shows the generic "登录失败！"
                            // (login failed).
                            pd.dismiss();
                            Toast.makeText(
                                    LoginActivity.this,
                                    "登录失败！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only closes the dialog; no toast is shown.
                pd.dismiss();
            }
        }, paraMap);
        mRequestQueue.add(request);
        return result_code;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue so that no queued login request is dispatched after the activity is
        // gone.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }
}
