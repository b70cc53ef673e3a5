/*
 * Logs a user in with a name and password as soon as the object is constructed, and reports
 * success or failure to a LoginListener. On success, the returned user gets the typed password
 * stored on it and becomes the app's current user, and the sign-in is reported to the Umeng
 * analytics agent. On failure, the stored user and cookie entries are removed.
 */
package com.elvera.yunlianshangjia.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.entity.UserEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;

public class LoginUtils {

    LoginListener listener;

    public LoginUtils(Context context, final String userName, final String password, boolean isShow, LoginListener listener) {
        this.listener = listener;
        // isShow is handed unchanged to the ProgressSubscriber.
        httpLogin(context, userName, password, isShow);

    }


    private void httpLogin(Context context, final String userName, final String password, boolean isShow) {
        RetrofitClient.getInstance().httpLogin(JsonString.getMap("user_name", userName, "user_pwd", password), new ProgressSubscriber<>(context, isShow, new OnNextListener<UserEntity>() {
            @Override
            public void onNext(UserEntity o) {
                o.setPassord(password);
                YunlianApp.setUser(o);
                MobclickAgent.onProfileSignIn(o.getUuid()+"".trim());
                if (listener != null) {
                    listener.onLoginBack(true);
                }
            }

            @Override
            public void onErro(Throwable e) {
                // The listener is told before the sp_user and cookie entries are removed, so its
                // handler still sees them. Preferences must already be constructed, since remove
                // works on its static editor.
                if (listener != null) {
                    listener.onLoginBack(false);
                }
                Preferences.remove("sp_user");
                Preferences.remove("cookie");
            }
        }));
    }


    public interface LoginListener {
        void onLoginBack(boolean isSuccess);
    }

}
