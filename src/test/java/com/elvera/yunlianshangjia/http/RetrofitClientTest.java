package com.elvera.yunlianshangjia.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.entity.UserInfoEntity;
import com.elvera.yunlianshangjia.utils.LoginUtils;
import com.elvera.yunlianshangjia.utils.Preferences;
import com.elvera.yunlianshangjia.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    private static Object account() {
        AtomicReference<Object> got = new AtomicReference<>();
        RetrofitClient.getInstance().httpUserInfo(JsonString.getMap(), new Subscriber<UserInfoEntity>() {
            @Override
            public void onNext(UserInfoEntity o) {
                got.set(o);
            }

            @Override
            public void onError(Throwable e) {
                got.set(e);
            }

            @Override
            public void onCompleted() {
            }
        });
        Wait.until(() -> got.get() != null);
        return got.get();
    }

    private static Boolean logIn(String password) {
        AtomicReference<Boolean> back = new AtomicReference<>();
        new LoginUtils(YunlianApp.mApp, "demo", Util.getMD5(password + "@"), false, back::set);
        Wait.until(() -> back.get() != null);
        return back.get();
    }

    @Test
    public void theSessionCookieIsKeptAndSentBack() {
        assertTrue(logIn("123456"));
        assertTrue(YunlianApp.isLogin());
        Set<?> cookies = (Set<?>) Preferences.getSharedPreferences(Constant.SpKey.KEY_COOKIE, new HashSet<String>());
        assertFalse(cookies.isEmpty());

        Object account = account();
        assertEquals("500.00", ((UserInfoEntity) account).getAcc_money());

        Preferences.remove(Constant.SpKey.KEY_COOKIE);
        Object without = account();
        assertTrue(without instanceof HttpOnError);
        assertEquals("请先登录", ((HttpOnError) without).getMessage());
    }

    @Test
    public void aRefusedLogInComesBackAsTheServersErrorAndForgetsTheUser() {
        assertTrue(logIn("123456"));
        assertFalse(logIn("wrong"));
        assertFalse(YunlianApp.isLogin());
    }
}
