/*
 * Changes the signed-in user's password. The click handler checks the three fields locally, then
 * httpChangePwd sends the MD5 of the old and new passwords, each with "@" appended. On a "200"
 * code the same new-password hash is written into the cached UserEntity through YunlianApp before
 * the screen closes, so the stored copy matches the value just sent.
 */
package com.elvera.yunlianshangjia.activity.seting;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.entity.UserEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.Util;
import com.elvera.yunlianshangjia.utils.ViewUtil;

public class ModifyPasswordActivity extends BaseActivity {
    @BindView(R.id.evAgainPassword)
    EditText evAgainPassword;
    @BindView(R.id.evOldPwd)
    EditText evOldPwd;
    @BindView(R.id.evPassword)
    EditText evPassword;
    @BindView(R.id.tvSend)
    TextView tvSend;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modifypwd;
    }

    @Override
    public void initView() {
        setTitle(R.string.ac_modify_password);
    }

    @OnClick(R.id.tvSend)
    public void onViewClicked() {
        // Checks run in order and stop at the first failure: empty fields, then the
        // ViewUtil.password check on the two new fields, then equality of the two new entries.
        if (ViewUtil.inputCleck(evAgainPassword, evOldPwd, evPassword)) {
            showToast("密码不能为空");
        } else if (ViewUtil.password(evPassword, evAgainPassword)) {
            showToast("密码不规范");
        } else if (!evAgainPassword.getText().toString().trim().equals(evPassword.getText().toString().trim())) {
            showToast("输入的新密码不一致");
        } else {
            httpChangePwd();
        }
    }

    /**
     * 修改密码
     */
    private void httpChangePwd() {
        RetrofitClient.getInstance().httpChangePwd(
                JsonString.getMap(
                        "user_pwd", Util.getMD5(evOldPwd.getText().toString().trim() + "@"),
                        "user_new_pwd", Util.getMD5(evAgainPassword.getText().toString().trim() + "@")),
                new ProgressSubscriber<>(mContext, true, new OnNextListener<AbsObject>() {

                    @Override
                    public void onNext(AbsObject o) {
                        // Any code other than "200" is shown as a wrong old password.
                        if (o.code.equals("200")) {
                            showToast("修改密码成功");
                            UserEntity userEntity=YunlianApp.getUser_2();
                            // The field is read again when the response arrives, so it must still
                            // hold the text that was sent for the cached hash to match the one
                            // sent.
                            userEntity.setPassord(Util.getMD5(evAgainPassword.getText().toString().trim() + "@"));
                            YunlianApp.setUser(userEntity);
                            finish();
                        } else {
                            showToast("修改失败,原密码不正确");
                        }
                    }

                    @Override
                    public void onErro(Throwable e) {

                    }
                }));
    }

}
