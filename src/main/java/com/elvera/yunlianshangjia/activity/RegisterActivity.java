/*
 * Registration screen: it checks the form locally, requests an SMS code with a 60-second resend
 * countdown, and posts the registration with an MD5-hashed password. initView must run before any
 * click, because it creates the downTimer that the get-code branch starts; onDestroy cancels it.
 * Both requests go through RetrofitClient with a ProgressSubscriber, and its onNext picks the
 * toast and, on success, finishes the screen.
 */
package com.elvera.yunlianshangjia.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.entity.RegisterEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.Util;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.Map;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.nvRegishterFather)
    NestedScrollView nvRegishterFather;
    @BindView(R.id.bvRegister)
    TextView bvRegister;
    @BindView(R.id.tvGetcode)
    TextView tvGetcode;
    @BindView(R.id.tvTiaokuan)
    TextView tvTiaokuan;
    @BindView(R.id.evUserName)
    EditText evUserName;
    @BindView(R.id.evUserPhone)
    EditText evUserPhone;
    @BindView(R.id.evCode)
    EditText evCode;
    @BindView(R.id.evUserPwd)
    EditText evUserPwd;
    @BindView(R.id.evUserPwdAgain)
    EditText evUserPwdAgain;
    @BindView(R.id.evYlhid)
    EditText evYlhid;
    @BindView(R.id.evYlhphone)
    EditText evYlhphone;


    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        setTitle(R.string.ac_register_title);
        bvRegister.setOnClickListener(this);
        tvGetcode.setOnClickListener(this);
        tvTiaokuan.setOnClickListener(this);
        String data = getString(R.string.register_tiaokuan);
        SpannableString spannable = new SpannableString(data);
        // Underlines only the text strictly between 《 and 》: the start is one past 《 and the end
        // stops at 》. For example, in "同意《条款》" the brackets sit at 2 and 5, so indices 3-4 are
        // underlined. The resource must contain both brackets in that order.
        spannable.setSpan(new UnderlineSpan(), data.indexOf("《") + 1, data.indexOf("》"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTiaokuan.setText(spannable);
        // 60000 ms with 1000 ms ticks; each tick shows whole seconds left, so 42350 ms reads
        // "42s重新获取". onFinish re-enables the button and makes the phone field editable again,
        // undoing the locks set in onClick.
        downTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetcode.setText(millisUntilFinished / 1000 + "s重新获取");
            }

            @Override
            public void onFinish() {
                tvGetcode.setEnabled(true);
                evUserPhone.setFocusableInTouchMode(true);
                tvGetcode.setText("获取验证码");
            }
        };
    }

    /**
     * Created in initView; null until then.
     */
    CountDownTimer downTimer;

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no tick or finish callback updates views after the
        // screen is gone.
        if (downTimer != null) {
            downTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGetcode:
                // Only the length is checked: exactly 11 characters, with no digit check.
                if (evUserPhone.getText().toString().length() != 11) {
                    showToast("手机号输入有误");
                } else {
                    // The countdown starts and the phone field is locked right after the request
                    // is sent, whatever the reply, so the number cannot change while the code is
                    // pending.
                    httpSMS();
                    downTimer.start();
                    tvGetcode.setEnabled(false);
                    evUserPhone.setFocusable(false);
                }
                break;
            case R.id.bvRegister:
                // Checks run in order and only the first failing one shows a toast. A true result
                // from either ViewUtil helper stops registration. Passwords are compared after
                // trimming, and the phone may not equal the user name. The two ylh fields are not
                // required.
                if (ViewUtil.inputCleck(evUserName, evUserPhone, evUserPwd, evUserPwdAgain, evCode)) {
                    showToast("*号为必填项");
                } else if (evUserPhone.getText().toString().length() != 11) {
                    showToast("手机号输入有误");
                } else if (ViewUtil.password(evUserPwd, evUserPwdAgain)) {
                    showToast("密码不规范");
                } else if (!evUserPwd.getText().toString().trim().equals(evUserPwdAgain.getText().toString().trim())) {
                    showToast("两次密码输入有误");
                } else if (evUserPhone.getText().toString().trim().equals(evUserName.getText().toString().trim())) {
                    showToast("手机号不能作为用户名");
                } else {
                    httpRegister();
                }
                break;
            case R.id.tvTiaokuan:
                startActivity(new Intent(mContext, WebX5Activity.class).putExtra("web_url", "http://app.merchant-portal.example/public/scheme/user.html").putExtra("web_title", "注册条款"));
                break;
        }
    }

    //获取短信
    private void httpSMS() {
        // The request body is a single string built by JsonString.getMap from alternating keys and
        // values.
        String map = JsonString.getMap(
                "user_phone", evUserPhone.getText().toString().trim());
        ProgressSubscriber<AbsObject> subscriber = new ProgressSubscriber<AbsObject>(mContext, false, new OnNextListener<AbsObject>() {
            @Override
            public void onNext(AbsObject o) {
                // Success is only the string code "200"; any other code gets the failure toast,
                // and the countdown keeps running either way.
                if (o.code.equals("200")) {
                    showToast("获取验证码成功");
                } else {
                    showToast("获取验证码失败");
                }
            }

            @Override
            public void onErro(Throwable e) {

            }
        });
        RetrofitClient.getInstance().httpSMS(map, subscriber);
    }

    /**
     * 注册
     */
    private void httpRegister() {
        // The trimmed password has "@" appended before MD5, so "abc123" is hashed as "abc123@".
        // Status and type are always sent as 0, and the ylh fields are sent even when empty.
        String map = JsonString.getMap(
                "user_name", evUserName.getText().toString().trim(),
                "user_phone", evUserPhone.getText().toString().trim(),
                "user_pwd", Util.getMD5(evUserPwd.getText().toString().trim() + "@"),
                "smsVeri", evCode.getText().toString().trim(),
                "user_status", 0,
                "user_type", 0,
                "ylh_id", evYlhid.getText().toString().trim(),
                "ylh_phone", evYlhphone.getText().toString().trim()
        );
        ProgressSubscriber<RegisterEntity> subscriber = new ProgressSubscriber<>(mContext, true, new OnNextListener<RegisterEntity>() {
            @Override
            public void onNext(RegisterEntity o) {
                // A null entity is treated as success and returns to the previous screen; any
                // non-null entity shows the failure toast.
                if (o == null) {
                    showToast("注册成功,返回登录");
                    finish();
                } else {
                    showToast("注册失败,");
                }
            }

            @Override
            public void onErro(Throwable e) {

            }
        });
        RetrofitClient.getInstance().httpRegister(map, subscriber);
    }


}
