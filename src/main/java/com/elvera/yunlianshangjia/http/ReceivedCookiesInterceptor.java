package com.elvera.yunlianshangjia.http;

import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.utils.Preferences;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Saves the Set-Cookie values of a response, replacing the saved ones. A response without
 * Set-Cookie keeps what was saved before.
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.headers("Set-Cookie").isEmpty()) {
            HashSet<String> cookies = new HashSet<>(response.headers("Set-Cookie"));
            Preferences.newInstance(YunlianApp.mApp);
            Preferences.putSharedPreferences(Constant.SpKey.KEY_COOKIE, cookies);
        }
        return response;
    }
}
