/*
 * Copies each outgoing request, adds one Cookie header for every string stored under KEY_COOKIE in
 * Preferences, then proceeds with the copy.
 */
package com.elvera.yunlianshangjia.http;

import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.utils.Preferences;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each saved cookie back as a Cookie header on every request.
 */
public class AddCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Preferences is re-initialized with the application context on every request before it is
        // read.
        Preferences.newInstance(YunlianApp.mApp);
        // The empty HashSet default means that with no saved cookies, no header is added; the
        // stored value is cast to Set<String>.
        Set<String> cookies = (Set<String>) Preferences.getSharedPreferences(Constant.SpKey.KEY_COOKIE, new HashSet<String>());
        for (String cookie : cookies) {
            builder.addHeader("Cookie", cookie);
        }
        // addHeader, unlike header, keeps a separate Cookie line for each entry instead of
        // replacing the previous one.
        return chain.proceed(builder.build());
    }
}
