/*
 * Checks that the 我的 tab shows the logged-in user's name and balances, and that its shortcuts open
 * the right screens. mine logs in first, then builds the launcher, switches to tab 4 and waits for
 * the user info to arrive. open clears Robolectric's queue of started intents before each click,
 * so started reads only the intent that this click produced.
 */
package com.elvera.yunlianshangjia.fragment;

import static com.elvera.yunlianshangjia.Screens.account;
import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.started;
import static com.elvera.yunlianshangjia.Screens.tab;
import static com.elvera.yunlianshangjia.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Screens;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.activity.MainActivity;
import com.elvera.yunlianshangjia.activity.WebX5Activity;
import com.elvera.yunlianshangjia.activity.createorder.GoodsCarActivity;
import com.elvera.yunlianshangjia.activity.mine.OrderAllActivity;
import com.elvera.yunlianshangjia.entity.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /** Logs demo in, starts the launcher and opens its 我的 tab once the balances are shown. */
    public static MineFragment mine() {
        // Logging in before the launcher is built lets the tab fetch this user's info when it
        // opens.
        Screens.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 4);
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("mine");
        // The user info field is filled from the server's answer, so a non-null value means the
        // balances are about to be shown.
        Wait.until(() -> mine.userInfoEntity != null);
        return mine;
    }

    /** Clicks a view of the tab; the screen it starts, which must be of that class. */
    public static Intent open(MineFragment mine, int id, Class<? extends Activity> screen) {
        // Without clearing the queue, started could pick up an intent from an earlier click in the
        // same test.
        shadowOf(mine.getActivity()).clearNextStartedActivities();
        click(mine.getView().findViewById(id));
        return started(mine.getActivity(), screen);
    }

    @Test
    public void theTabShowsTheUserAndTheServersBalances() {
        View mine = mine().getView();
        UserInfoEntity account = account();
        assertEquals("demo", text(mine.findViewById(R.id.tvUserName)));
        // Money balances arrive as strings and show with two decimals, so an acc_money of "500.00"
        // shows as ￥500.00; the points show as a plain integer.
        assertEquals(String.format("￥%.2f", Double.parseDouble(account.getAcc_money())), text(mine.findViewById(R.id.tvUserMoney)));
        assertEquals(String.format("￥%.2f", Double.parseDouble(account.getAcc_brokerage())), text(mine.findViewById(R.id.tvUserBrokerage)));
        assertEquals(String.valueOf(account.getIntegral()), text(mine.findViewById(R.id.tvUserIntegral)));
    }

    @Test
    public void theShortcutsOpenTheirScreens() {
        MineFragment mine = mine();
        // Each pair is a shortcut view and the order page it must open on, for example the unpaid
        // shortcut opens on page 1.
        int[][] tabs = {{R.id.tvOrderFukuan, 1}, {R.id.tvOrderShiyong, 2}, {R.id.tvOrderTuihuo, 5}};
        for (int[] tab : tabs) {
            // The order screen is built from the intent the click produced, so its ViewPager shows
            // which page that intent asked for.
            OrderAllActivity orders = Robolectric.buildActivity(OrderAllActivity.class, open(mine, tab[0], OrderAllActivity.class)).setup().get();
            assertEquals(tab[1], ((ViewPager) orders.findViewById(R.id.viewpager)).getCurrentItem());
        }
        open(mine, R.id.lvOrderAll, OrderAllActivity.class);
        open(mine, R.id.lvTitleRight, GoodsCarActivity.class);

        // The help entry's web address must end in the help-centre path; the other entry is only
        // checked for a web scheme.
        assertTrue(open(mine, R.id.cvHelp, WebX5Activity.class).getStringExtra("web_url").endsWith("/chat/helpcenter"));
        assertTrue(open(mine, R.id.cvYunlian, WebX5Activity.class).getStringExtra("web_url").startsWith("http"));
    }
}
