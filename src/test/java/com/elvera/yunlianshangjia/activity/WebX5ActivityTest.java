/*
 * Checks that tapping the terms link on the registration screen opens the web screen under the
 * title 注册条款 and loads the terms page into its WebView.
 */
package com.elvera.yunlianshangjia.activity;

import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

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

        WebX5Activity web = next(register, WebX5Activity.class);

        assertEquals("注册条款", text(web.findViewById(R.id.tvTitleCenter)));
        // Robolectric's WebView shadow records the last URL handed to it instead of fetching it,
        // so the address is checked without a network request.
        assertEquals("http://app.merchant-portal.example/public/scheme/user.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
