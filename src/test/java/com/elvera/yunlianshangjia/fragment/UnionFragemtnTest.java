/*
 * Checks the 1 tab: its goods rows open the goods screen, its menu entries open titled web pages,
 * and its single ad opens the ad page. unionTab switches the launcher to tab 1, finds the fragment
 * by its "union" tag and waits until a known goods name is shown.
 */
package com.elvera.yunlianshangjia.fragment;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.started;
import static com.elvera.yunlianshangjia.Screens.tab;
import static com.elvera.yunlianshangjia.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.activity.MainActivity;
import com.elvera.yunlianshangjia.activity.WebX5Activity;
import com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class UnionFragemtnTest {

    private static View unionTab(MainActivity main) {
        tab(main, 1);
        View union = main.getSupportFragmentManager().findFragmentByTag("union").getView();
        // A goods name appearing marks the tab's list as loaded.
        Wait.until(() -> texts(union).contains("招牌牛肉面\n"));
        return union;
    }

    @Test
    public void theUnionTabListsTheGoodsWhichOpen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View union = unionTab(main);
        assertTrue(texts(union).contains("纯棉T恤\n"));
        // The row is found by its goods name, and the click passes goods 3 of shop 2.
        click(union, "纯棉T恤");
        Intent goods = started(main, GoodsInfoActivity.class);
        assertEquals("3", goods.getStringExtra("goods_uuid"));
        assertEquals("2", goods.getStringExtra("shop_uuid"));
    }

    @Test
    public void theMenuAndTheAdOpenTheirWebPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View union = unionTab(main);
        // A menu entry passes both its label, as the web title, and its own address.
        click(union, "话费充值");
        Intent menu = started(main, WebX5Activity.class);
        assertEquals("话费充值", menu.getStringExtra("web_title"));
        assertEquals("https://app.mall-backend.example/union/recharge", menu.getStringExtra("web_url"));

        // the union page's ad is of category 3, a web page
        ViewPager pages = (ViewPager) ((ViewGroup) union.findViewById(R.id.banner)).getChildAt(0);
        Wait.until(() -> pages.getChildCount() == 1);
        pages.getChildAt(0).performClick();
        // A web-page ad opens the ad page, which is given the ad's own address as a parameter.
        assertEquals("http://app.shop.example/ad/ad_annoucement?ad_url=union/spring",
                started(main, WebX5Activity.class).getStringExtra("web_url"));
    }
}
