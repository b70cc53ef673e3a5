package com.elvera.yunlianshangjia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebX5ActivityTest {

    @Test
    public void theTermsLinkShowsItsPageUnderItsTitle() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tvTiaokuan).performClick();

        WebX5Activity web = Robolectric.buildActivity(WebX5Activity.class, shadowOf(register).getNextStartedActivity()).setup().get();

        assertEquals("注册条款", ((TextView) web.findViewById(R.id.tvTitleCenter)).getText());
        assertEquals("http://app.merchant-portal.example/public/scheme/user.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
