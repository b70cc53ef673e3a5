/*
 * Checks the launcher's shop tab: its shop rows, its headline ticker with the web page the ticker
 * opens, its banner ads, and its category menu. shopTab switches to tab 0, finds the fragment by
 * its "mHome" tag and waits until a priced shop row has bound. The other tests in this file and
 * the map test build on that helper.
 */
package com.elvera.yunlianshangjia.fragment;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.started;
import static com.elvera.yunlianshangjia.Screens.tab;
import static com.elvera.yunlianshangjia.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.activity.MainActivity;
import com.elvera.yunlianshangjia.activity.WebX5Activity;
import com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivity;
import com.elvera.yunlianshangjia.activity.shop.ShopInfoActivity;
import com.elvera.yunlianshangjia.activity.shop.ShopSortActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The 店铺 tab. Its header is taller than a phone's screen, so the screen here is a tall one, to
 * show shop rows under it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeFragmentTest {

    /** Opens tab 0 of the launcher the way a user does and waits for its first shops. */
    public static View shopTab(MainActivity main) {
        tab(main, 0);
        View home = main.getSupportFragmentManager().findFragmentByTag("mHome").getView();
        // The ￥ sign appears only once rows with prices are bound, which marks the first shops as
        // loaded.
        Wait.until(() -> texts(home.findViewById(R.id.rvRecylerView)).contains("￥"));
        return home;
    }

    @Test
    public void theShopTabListsTheServersShopsUnderTheHeadlines() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = shopTab(main);
        assertTrue(texts(home).contains("老街小馆\n"));
        assertTrue(texts(home).contains("数码之家\n"));
        TextView ticker = home.findViewById(R.id.autoTextView);
        // The ticker is empty until the headlines arrive, so the check waits for its first text.
        Wait.until(() -> ticker.getText().length() > 0);
        assertEquals("本地商家入驻火热进行中", ticker.getText().toString());
        // Advancing the looper clock by 3 seconds lets the ticker roll on to the second headline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("积分加现金支付上线", ticker.getText().toString());

        // Clicking the ticker opens the headlines page in the web screen, titled 商城头条, at the news
        // list address.
        ticker.performClick();
        Activity web = next(main, WebX5Activity.class);
        assertTrue(texts(web.getWindow().getDecorView()).contains("商城头条\n"));
        assertEquals("http://app.mall-portal.example/news/list", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aBannerAdOpensItsShopOrItsGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pages = (ViewPager) ((ViewGroup) shopTab(main).findViewById(R.id.banner)).getChildAt(0);
        // Two pages means both home ads have loaded, in the server's order.
        Wait.until(() -> pages.getChildCount() == 2);

        // the server's first home ad is of category 2 (a shop), the second of category 1 (goods)
        pages.getChildAt(0).performClick();
        // A shop ad passes only the shop uuid.
        assertEquals("1", started(main, ShopInfoActivity.class).getStringExtra("shop_uuid"));
        pages.getChildAt(1).performClick();
        Intent goods = started(main, GoodsInfoActivity.class);
        assertEquals("5", goods.getStringExtra("goods_uuid"));
        // A goods ad passes both the goods uuid and the uuid of its shop.
        assertEquals("3", goods.getStringExtra("shop_uuid"));
    }

    @Test
    public void aCategoryOfTheMenuListsTheShopsOfThatCategory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu entry is found by its label text, and the click opens the list for that
        // category.
        click(shopTab(main), "服饰");
        Activity shops = next(main, ShopSortActivity.class);
        View list = shops.findViewById(R.id.rvRecylerView);
        Wait.until(() -> texts(list).contains("￥"));
        // The category screen's title repeats the category that was clicked.
        assertTrue(texts(shops.getWindow().getDecorView()).contains("服饰\n"));
        assertTrue(texts(list).contains("潮品服饰\n"));
        // A shop from another category is absent, so the list is filtered and not the full shop
        // list.
        assertFalse(texts(list).contains("老街小馆"));
    }
}
