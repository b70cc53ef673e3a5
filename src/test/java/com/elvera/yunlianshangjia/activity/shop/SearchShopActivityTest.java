/*
 * Tests the shop search screen against the demo server. `search` types the words and presses send,
 * and each test then waits for the list text to reflect the reply. One test enters from the shop
 * tab and opens a shop it found. The other covers a blank search and a search with no results.
 */
package com.elvera.yunlianshangjia.activity.shop;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.started;
import static com.elvera.yunlianshangjia.Screens.texts;
import static com.elvera.yunlianshangjia.Screens.type;
import static com.elvera.yunlianshangjia.fragment.HomeFragmentTest.shopTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchShopActivityTest {

    private static void search(Activity screen, String words) {
        type(screen.findViewById(R.id.evSearchInfo), words);
        click(screen.findViewById(R.id.tvSend));
    }

    @Test
    public void aKeywordFindsItsShopWhichOpens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shop tab's "搜索商家" entry opens the search screen.
        click(shopTab(main), "搜索商家");
        Activity screen = next(main, SearchShopActivity.class);
        View list = screen.findViewById(R.id.rvRecylerView);

        search(screen, "手机");
        Wait.until(() -> texts(list).contains("数码之家\n"));
        // The keyword narrows the list rather than only adding to it, so a non-matching shop is
        // absent.
        assertFalse(texts(list).contains("老街小馆"));
        click(list, "数码之家");
        // Opening a found row passes its id, here "3", as "shop_uuid".
        assertEquals("3", started(screen, ShopInfoActivity.class).getStringExtra("shop_uuid"));
    }

    @Test
    public void aBlankSearchAsksForWordsAndAFruitlessOneEmptiesTheList() {
        Activity screen = Robolectric.buildActivity(SearchShopActivity.class).setup().get();
        View list = screen.findViewById(R.id.rvRecylerView);
        // Whitespace alone counts as blank, so the screen toasts before any request.
        search(screen, "   ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        search(screen, "上海");
        // The results for 上海 are waited for first, so the emptying below can only come from the
        // second search.
        Wait.until(() -> texts(list).contains("潮品服饰\n"));
        search(screen, "火锅");
        // A search with no results clears the previous rows instead of leaving them.
        Wait.until(() -> texts(list).isEmpty());
    }
}
