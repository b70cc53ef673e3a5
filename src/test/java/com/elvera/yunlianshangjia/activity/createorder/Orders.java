package com.elvera.yunlianshangjia.activity.createorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.activity.mine.OrderAllActivity;
import com.elvera.yunlianshangjia.entity.AddressEntity;
import com.elvera.yunlianshangjia.entity.CommentEntity;
import com.elvera.yunlianshangjia.entity.GenerateOrderEntity;
import com.elvera.yunlianshangjia.entity.HttpOrderEntity;
import com.elvera.yunlianshangjia.entity.LocationEntity;
import com.elvera.yunlianshangjia.entity.ShopCarEntity;
import com.elvera.yunlianshangjia.entity.UserOrderEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.pay.PayBackEntity;
import com.elvera.yunlianshangjia.pay.PayKeyEntity;
import com.elvera.yunlianshangjia.utils.LoginUtils;
import com.elvera.yunlianshangjia.utils.Preferences;
import com.elvera.yunlianshangjia.utils.Util;
import com.google.gson.Gson;

import cn.finalteam.galleryfinal.GalleryPickActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import rx.Subscriber;

/**
 * Steps the order tests share: log in, ask the server through the app's RetrofitClient, place and
 * pay an order of one bowl of noodles (sku 1001, 18.00, no freight), and act on what the screens show.
 */
public final class Orders {
    private Orders() {
    }

    /**
     * Logs in, as a test's first step.
     */
    public static void logIn(String name, String password) {
        AtomicReference<Boolean> back = new AtomicReference<>();
        new LoginUtils(YunlianApp.mApp, name, Util.getMD5(password + "@"), false, back::set);
        Wait.until(() -> back.get() != null);
        assertTrue(back.get());
        // what MainActivity stores once it has located the phone; SubmitOrderActivity reads it
        LocationEntity here = new LocationEntity();
        here.setDistrict("朝阳区");
        Preferences.putSharedPreferences("location", new Gson().toJson(here));
    }

    /** The answer of one request, or the error it ended with. */
    public static <T> Object ask(Consumer<Subscriber<T>> request) {
        AtomicReference<Object> got = new AtomicReference<>();
        request.accept(new Subscriber<T>() {
            @Override
            public void onNext(T o) {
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

    /** The user's first address, the one SubmitOrderActivity starts with. */
    @SuppressWarnings("unchecked")
    public static AddressEntity address() {
        String user = JsonString.getMap("user_id", YunlianApp.getUser_Id());
        return ((List<AddressEntity>) Orders.<List<AddressEntity>>ask(s -> RetrofitClient.getInstance().httpAddressList(user, s))).get(0);
    }

    /** The first page (up to 50) of a tab's orders; type as in R.array.OrderTitle. */
    public static List<UserOrderEntity.ListBean> list(String type) {
        String page = JsonString.getMap("pageNum", 1, "pageSize", 50, "order_status_Name", type);
        UserOrderEntity o = (UserOrderEntity) (type.equals("refund")
                ? Orders.<UserOrderEntity>ask(s -> RetrofitClient.getInstance().httpRefund(page, s))
                : Orders.<UserOrderEntity>ask(s -> RetrofitClient.getInstance().httpOrderList(page, s)));
        return o.getList();
    }

    public static UserOrderEntity.ListBean find(String type, String orderNo) {
        for (UserOrderEntity.ListBean o : list(type)) {
            if (o.getOrder_no().equals(orderNo)) {
                return o;
            }
        }
        return null;
    }

    /** The ordered goods the server holds for reviewing: comment_status "0" to do, "1" done. */
    public static List<CommentEntity.ListBean> reviews(String status) {
        String page = JsonString.getMap("pageNum", 1, "pageSize", 50, "comment_status", status);
        return ((CommentEntity) Orders.<CommentEntity>ask(s -> RetrofitClient.getInstance().httpComment(page, s))).getList();
    }

    /** The OrderInfoActivity intent the order list makes for a row of a tab. */
    public static Intent detail(String type, String orderNo) {
        List<UserOrderEntity.ListBean> rows = list(type);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getOrder_no().equals(orderNo)) {
                rows.get(i).setPostion(i);
                rows.get(i).setOrderType(type);
                return new Intent(YunlianApp.mApp, OrderInfoActivity.class).putExtra("order_info", rows.get(i));
            }
        }
        throw new AssertionError("no order " + orderNo);
    }

    /** What "buy now" puts in the cart list: count bowls of noodles. */
    public static ShopCarEntity noodles(int count) {
        ShopCarEntity line = new ShopCarEntity();
        line.setGoods_id(1);
        line.setGoods_name("招牌牛肉面");
        line.setShop_id(1);
        line.setShop_name("老街小馆");
        line.setShop_tel("010-65550001");
        line.setSku_id(1001);
        line.setSnapshots("小碗");
        line.setGoods_price("18.00");
        line.setFreight_money("0");
        line.setGoods_num(count);
        return line;
    }

    /** The extras GoodsInfoFragment's "buy now" hands SubmitOrderActivity. */
    public static Intent buyNow(ShopCarEntity line) {
        return new Intent(YunlianApp.mApp, SubmitOrderActivity.class)
                .putExtra("shop_car_data", (Serializable) new ArrayList<>(Collections.singletonList(line)))
                .putExtra("shop_car_money", Double.parseDouble(line.getGoods_price()) * line.getGoods_num())
                .putExtra("shop_car_maxnumber", line.getGoods_num());
    }

    /** Submits a bowl of noodles to the first address; the OrderPayActivity intent it starts. */
    public static Intent submit() {
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, buyNow(noodles(1))).setup().get();
        String to = address().getAddress();
        Wait.until(() -> texts(submit.findViewById(R.id.rvGoods)).contains(to));
        click(submit.findViewById(R.id.tvSend));
        return next(submit);
    }

    /** Places an order of a bowl of noodles behind the screens' backs; its order number. */
    public static String place() {
        HttpOrderEntity order = new HttpOrderEntity();
        order.setAddress_id(address().getUuid());
        order.setShop_id(1);
        HttpOrderEntity.ListBean line = new HttpOrderEntity.ListBean();
        line.setGoods_id(1);
        line.setSku_id(1001);
        line.setGoods_num(1);
        order.setList(Collections.singletonList(line));
        Orders.<GenerateOrderEntity>ask(s -> RetrofitClient.getInstance().httpAddOrder(JsonString.getMap("listYzxOrderInfo", Collections.singletonList(order)), s));
        return list("unpaid").get(0).getOrder_no();
    }

    /** Pays one order as Alipay would once its SDK has paid. */
    public static void pay(String orderNo) {
        Orders.<PayKeyEntity>ask(s -> RetrofitClient.getInstance().httpPayKey("alipay_app", orderNo, "0", "", s));
        PayBackEntity back = (PayBackEntity) Orders.<PayBackEntity>ask(s -> RetrofitClient.getInstance().httpAliPayBack(orderNo, s));
        assertEquals("100", back.getCode());
    }

    /** In the pay dialog on screen: picks a way to pay and pays. */
    public static void payWith(String way) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        row(dialog.findViewById(R.id.rvPay), way).performClick();
        click(dialog.findViewById(R.id.tvPayMoney));
    }

    /** In the prompt on screen: taps the button with that label. */
    public static void answer(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.tvLeft, R.id.tvRight}) {
            TextView button = dialog.findViewById(id);
            if (button.getText().toString().equals(label)) {
                click(button);
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** OrderAllActivity opened on a tab (R.array.OrderTitle's index), as MineFragment's shortcuts open it. */
    public static OrderAllActivity orders(int tab) {
        return Robolectric.buildActivity(OrderAllActivity.class,
                new Intent().putExtra("inOrder", tab).putExtra("where_in", true)).setup().get();
    }

    /** The list of the tab on screen. */
    public static RecyclerView shownList(OrderAllActivity orders) {
        ViewPager pages = orders.findViewById(R.id.viewpager);
        Fragment page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
        return page.getView().findViewById(R.id.rvRecylerView);
    }

    /** In the gallery GalleryFinal has opened, the user picks one picture. */
    public static void pickPhoto() throws IOException {
        File png = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        Intent gallery = shadowOf(YunlianApp.mApp).getNextStartedActivity();
        GalleryPickActivity pick = Robolectric.buildActivity(GalleryPickActivity.class, gallery).setup().get();
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
    }

    /** The activity a screen started, waiting for the network reply that starts it. */
    public static Intent next(Activity from) {
        AtomicReference<Intent> started = new AtomicReference<>();
        Wait.until(() -> started.updateAndGet(i -> i != null ? i : shadowOf(from).getNextStartedActivity()) != null);
        return started.get();
    }

    /** The texts a view shows, one a line; hidden views are left out. */
    public static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return s.toString();
    }

    /** The texts of the list row that shows an order number (a row redrawn is a new view), or "". */
    public static String rowText(RecyclerView list, String orderNo) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(orderNo)) {
                return texts(list.getChildAt(i));
            }
        }
        return "";
    }

    /** The row of a list that shows a text (an order list is scrolled to the order that has it). */
    public static View row(RecyclerView list, String text) {
        AtomicReference<View> row = new AtomicReference<>();
        Wait.until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    row.set(list.getChildAt(i));
                }
            }
            List<?> held = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            for (int i = 0; i < held.size(); i++) {
                if (held.get(i) instanceof UserOrderEntity.ListBean && ((UserOrderEntity.ListBean) held.get(i)).getOrder_no().equals(text)) {
                    list.scrollToPosition(i);
                }
            }
            return row.get() != null;
        });
        return row.get();
    }

    /** A finger's tap on a view, for lists that watch touches rather than clicks. */
    public static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click, and the main looper run after it: ButterKnife's listeners ignore clicks until a task they post has run. */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
