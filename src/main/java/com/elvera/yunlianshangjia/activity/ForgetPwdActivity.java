/*
 * Password-reset screen built on a phone number, an SMS code and a new password entered twice.
 * Tapping get-code checks that the phone has 11 characters, requests the SMS, and locks the button
 * and phone field while a 60-second countdown runs. Tapping send validates the inputs in a fixed
 * order and posts the phone, the code and the hashed password. A response code of "200" counts as
 * success, and on reset that closes the screen.
 */
package com.elvera.yunlianshangjia.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.Util;
import com.elvera.yunlianshangjia.utils.ViewUtil;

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
     * Created in initView and cancelled in onDestroy, so it never outlives the screen.
     */
    CountDownTimer downTimer;
    @Override
    public int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    public void initView() {
        setTitle(R.string.ac_forgetpwd_title);
        // 60000 ms total with 1000 ms ticks gives about 60 updates. Each shows whole seconds left,
        // e.g. 59400/1000 = 59.
        downTimer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetcode.setText(millisUntilFinished/1000 + "s重新获取");
            }

            @Override
            public void onFinish() {
                // Undoes the locking done by the get-code click, so a new code can be requested
                // once the countdown ends.
                tvGetcode.setEnabled(true);
                evPhoneNumber.setFocusableInTouchMode(true);
                tvGetcode.setText("获取验证码");
            }
        };
        tvGetcode.setOnClickListener(this);
        tvSend.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (downTimer != null) {
            // Cancelling stops onTick/onFinish from touching views after the activity is gone.
            downTimer.cancel();
        }
        super.onDestroy();
    }

    private void httpForgetPwdMsm() {
        // Sends only the trimmed phone number under "user_phone". Any code other than "200" is
        // shown as a failure.
        RetrofitClient.getInstance().httpForgetPwdMsm(JsonString.getMap("user_phone",evPhoneNumber.getText().toString()
                .trim()), new ProgressSubscriber<AbsObject>(mContext, true, new OnNextListener<AbsObject>() {
            @Override
            public void onNext(AbsObject o) {
                if (o.code.equals("200")) {
                    showToast("获取验证码成功");
                } else {
                    showToast("获取验证码失败");
                }

            }

            @Override
            public void onErro(Throwable e) {

            }
        }));

    }
    private void httpForgetPwd() {
        // The password is trimmed and "@" is appended before MD5. For example, "abc123" is hashed
        // as "abc123@", the same scheme the login screen uses.
        RetrofitClient.getInstance().httpForgetPwd(JsonString.getMap(
                "user_phone",evPhoneNumber.getText().toString().trim(),
                "smsVeri",evCode.getText().toString().trim(),
                "user_new_pwd", Util.getMD5(evPassword.getText().toString().trim()+"@")), new ProgressSubscriber<AbsObject>(mContext, true, new OnNextListener<AbsObject>() {
            @Override
            public void onNext(AbsObject o) {
                if (o.code.equals("200")) {
                    showToast("重置密码成功,返回登录");
                    // On success the screen closes, returning the user to whatever opened it.
                    finish();
                } else {
                    showToast("验证码错误或当前手机号未注册");
                }


            }

            @Override
            public void onErro(Throwable e) {

            }
        }));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGetcode:
                // Only the length is checked, 11 characters after trimming; the digits themselves
                // are not validated here.
                if (evPhoneNumber.getText().toString().trim().length() != 11) {
                    showToast("手机号输入有误");
                    return;
                }
                httpForgetPwdMsm();
                // The countdown starts as soon as the request is issued, whatever its outcome.
                downTimer.start();
                tvGetcode.setEnabled(false);
                evPhoneNumber.setFocusable(false);
                break;
            case R.id.tvSend:
                // A true result from inputCleck is treated as a failed check, so the toast appears
                // and nothing is sent.
                if (ViewUtil.inputCleck(evCode, evPassword, evAgainPassword)) {
                    showToast("验证码或密码不能为空");
                    return;
                }
                // A true result here also means rejection. It is tested before the equality check,
                // so the format message wins when both fail.
                if (ViewUtil.password(evPassword, evAgainPassword)) {
                    showToast("密码不规范");
                    return;
                }
                if (!evPassword.getText().toString().trim().equals(evAgainPassword.getText().toString().trim())) {
                    showToast("两次输入的密码不一致");
                    return;
                }
                httpForgetPwd();
                break;
            default:
                break;

        }
    }
}
