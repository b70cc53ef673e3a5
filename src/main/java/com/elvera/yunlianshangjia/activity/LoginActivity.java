/*
 * Login screen that can also act as a gate, when opened with "inLogin" and a "click_postion". It
 * checks that both fields are filled. It then hashes the password as MD5 of the trimmed text plus
 * "@" and hands the login off to LoginUtils, whose result comes back through onLoginBack. When
 * acting as a gate, success sends LoginEvent(true, position) on RxBus. Leaving by the back icon,
 * the title's left button or the back key sends LoginEvent(false, 0). A checkbox switches the
 * password field between masked and plain text.
 */
package com.elvera.yunlianshangjia.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.event.LoginEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.utils.LoginUtils;
import com.elvera.yunlianshangjia.utils.Util;
import com.elvera.yunlianshangjia.utils.ViewUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginUtils.LoginListener {

    @BindView(R.id.icBack)
    ImageView icBack;
    @BindView(R.id.rvLoginFather)
    RelativeLayout rvLoginFather;
    @BindView(R.id.evUserName)
    EditText evUserName;
    @BindView(R.id.evPassword)
    EditText evPassword;
    @BindView(R.id.check)
    CheckBox check;
    @BindView(R.id.bvLogin)
    TextView bvLogin;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.tvForgetPwd)
    TextView tvForgetPwd;
    /**
     * True when the opener asked for a login result, which controls every LoginEvent sent from
     * this screen.
     */
    private boolean mInLogin;
    /**
     * Stays -1 when the opener passed no position, and is echoed back in the success event.
     */
    private int mInLoginPosition;
    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        mInLogin = getIntent().getBooleanExtra("inLogin",false);
        mInLoginPosition = getIntent().getIntExtra("click_postion",-1);
        // The shared title bar is hidden; icBack in this layout takes over its back role.
        setVisibility(rvTitleFather, false);
        tvRegister.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        bvLogin.setOnClickListener(this);
        icBack.setOnClickListener(this);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    evPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    evPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Stays null for back and login, so only the forget-password and register cases start an
        // activity below.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.icBack:
                if (mInLogin) {
                    RxBus.getInstance().send(new LoginEvent(false,0));
                }
                finish();
                break;
            case R.id.tvForgetPwd:
                intent = new Intent(mContext, ForgetPwdActivity.class);
                break;
            case R.id.tvRegister:
                intent = new Intent(mContext, RegisterActivity.class);
                break;
            case R.id.bvLogin:
                if (ViewUtil.inputCleck(evUserName, evPassword)) {
                    showToast("用户名或密码不能为空");
                    return;
                }
                // The listener is this activity, so the outcome arrives in onLoginBack rather than
                // as a return value.
                new LoginUtils(mContext, evUserName.getText().toString().trim(), Util.getMD5(evPassword.getText().toString().trim() + "@"),
                        true, this);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        if (mInLogin) {
            RxBus.getInstance().send(new LoginEvent(false,0));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The event is sent first, then super handles the key, so the default back behaviour still
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mInLogin) {
                RxBus.getInstance().send(new LoginEvent(false,0));
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoginBack(boolean flag) {
        // A failed login does nothing here, leaving the screen open for another try.
        if(flag) {
            if (mInLogin) {
                RxBus.getInstance().send(new LoginEvent(true, mInLoginPosition));
            }
            finish();
        }
    }
}
