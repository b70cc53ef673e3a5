package com.elvera.yunlianshangjia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.activity.MainActivity;
import com.elvera.yunlianshangjia.activity.WebX5Activity;
import com.elvera.yunlianshangjia.activity.createorder.GoodsCarActivity;
import com.elvera.yunlianshangjia.activity.mine.OrderAllActivity;
import com.elvera.yunlianshangjia.entity.UserInfoEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.LoginUtils;
import com.elvera.yunlianshangjia.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import rx.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /** Logs demo in as LoginActivity does; the other tests of the 我的 tab start from here. */
    public static void logIn() {
        AtomicReference<Boolean> back = new AtomicReference<>();
        new LoginUtils(YunlianApp.mApp, "demo", Util.getMD5("123456@"), false, back::set);
        Wait.until(() -> back.get() != null);
        assertTrue(back.get());
    }

    /** Makes one request through the app's RetrofitClient and returns its result (or its error). */
    public static <T> T call(Consumer<Subscriber<T>> request) {
        AtomicReference<Object> got = new AtomicReference<>();
        request.accept(new Subscriber<T>() {
            @Override
            public void onNext(T o) {
                got.set(o == null ? "null" : o);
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
        @SuppressWarnings("unchecked")
        T result = "null".equals(got.get()) ? null : (T) got.get();
        return result;
    }

    /** The logged-in user's account as the server holds it now. */
    public static UserInfoEntity account() {
        return call(s -> RetrofitClient.getInstance().httpUserInfo(JsonString.getMap(), s));
    }

    /** Logs in, starts the launcher and opens its 我的 tab once the balances are shown. */
    public static MineFragment mine() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.cvMainButton)).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("mine");
        Wait.until(() -> mine.userInfoEntity != null);
        return mine;
    }

    /** Clicks a view of the tab and returns the screen it starts (ButterKnife takes one click a frame). */
    public static Intent open(MineFragment mine, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(mine.getActivity()).clearNextStartedActivities();
        mine.getView().findViewById(id).performClick();
        return shadowOf(mine.getActivity()).getNextStartedActivity();
    }

    /** The texts of a view and its children, one a line. */
    public static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** Waits until the list shows a row with the text, and returns that row. */
    public static View row(RecyclerView list, String text) {
        AtomicReference<View> found = new AtomicReference<>();
        Wait.until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    found.set(list.getChildAt(i));
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    private static String text(MineFragment mine, int id) {
        return ((TextView) mine.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void theTabShowsTheUserAndTheServersBalances() {
        MineFragment mine = mine();
        UserInfoEntity account = account();
        assertEquals("demo", text(mine, R.id.tvUserName));
        assertEquals(String.format("￥%.2f", Double.parseDouble(account.getAcc_money())), text(mine, R.id.tvUserMoney));
        assertEquals(String.format("￥%.2f", Double.parseDouble(account.getAcc_brokerage())), text(mine, R.id.tvUserBrokerage));
        assertEquals(String.valueOf(account.getIntegral()), text(mine, R.id.tvUserIntegral));
    }

    @Test
    public void theShortcutsOpenTheirScreens() {
        MineFragment mine = mine();
        int[][] tabs = {{R.id.tvOrderFukuan, 1}, {R.id.tvOrderShiyong, 2}, {R.id.tvOrderTuihuo, 5}};
        for (int[] tab : tabs) {
            OrderAllActivity orders = Robolectric.buildActivity(OrderAllActivity.class, open(mine, tab[0])).setup().get();
            assertEquals(tab[1], ((ViewPager) orders.findViewById(R.id.viewpager)).getCurrentItem());
        }
        Intent all = open(mine, R.id.lvOrderAll);
        assertEquals(OrderAllActivity.class.getName(), all.getComponent().getClassName());

        assertEquals(GoodsCarActivity.class.getName(), open(mine, R.id.lvTitleRight).getComponent().getClassName());

        Intent help = open(mine, R.id.cvHelp);
        assertEquals(WebX5Activity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("web_url").endsWith("/chat/helpcenter"));
        Intent yunlian = open(mine, R.id.cvYunlian);
        assertEquals(WebX5Activity.class.getName(), yunlian.getComponent().getClassName());
        assertTrue(yunlian.getStringExtra("web_url").startsWith("http"));
    }
}
