package com.elvera.yunlianshangjia.activity.createorder;

import static com.elvera.yunlianshangjia.Screens.call;
import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.started;
import static com.elvera.yunlianshangjia.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Screens;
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
import com.elvera.yunlianshangjia.utils.Preferences;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Steps the order tests share: log in, ask the server about orders, place and pay an order of one
 * bowl of noodles (sku 1001, 18.00, no freight), and act on the order screens.
 */
public final class Orders {
    private Orders() {
    }

    /** Logs in, as a test's first step, where MainActivity has located the phone (SubmitOrderActivity reads it). */
    public static void logIn(String name, String password) {
        assertTrue(Screens.logIn(name, password));
        LocationEntity here = new LocationEntity();
        here.setDistrict("朝阳区");
        Preferences.putSharedPreferences("location", new Gson().toJson(here));
    }

    /** The user's first address, the one SubmitOrderActivity starts with. */
    public static AddressEntity address() {
        List<AddressEntity> all = call(s -> RetrofitClient.getInstance().httpAddressList(JsonString.getMap("user_id", YunlianApp.getUser_Id()), s));
        return all.get(0);
    }

    /** The first page (up to 50) of a tab's orders; type as in R.array.OrderTitle. */
    public static List<UserOrderEntity.ListBean> list(String type) {
        String page = JsonString.getMap("pageNum", 1, "pageSize", 50, "order_status_Name", type);
        UserOrderEntity o = type.equals("refund")
                ? call(s -> RetrofitClient.getInstance().httpRefund(page, s))
                : call(s -> RetrofitClient.getInstance().httpOrderList(page, s));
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
        CommentEntity comments = call(s -> RetrofitClient.getInstance().httpComment(page, s));
        return comments.getList();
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
        return started(submit, OrderPayActivity.class);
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
        Screens.<GenerateOrderEntity>call(s -> RetrofitClient.getInstance().httpAddOrder(JsonString.getMap("listYzxOrderInfo", Collections.singletonList(order)), s));
        return list("unpaid").get(0).getOrder_no();
    }

    /** Pays one order as Alipay would once its SDK has paid. */
    public static void pay(String orderNo) {
        Screens.<PayKeyEntity>call(s -> RetrofitClient.getInstance().httpPayKey("alipay_app", orderNo, "0", "", s));
        PayBackEntity back = call(s -> RetrofitClient.getInstance().httpAliPayBack(orderNo, s));
        assertEquals("100", back.getCode());
    }

    /** In the pay dialog on screen: picks a way to pay and pays. */
    public static void payWith(String way) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.row(dialog.findViewById(R.id.rvPay), way).performClick();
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

    /** The texts of the order list's row that shows an order number (a row redrawn is a new view), or "". */
    public static String rowText(RecyclerView list, String orderNo) {
        View row = Screens.shownRow(list, orderNo);
        return row == null ? "" : texts(row);
    }

    /** The row of an order list that shows the order, the list scrolled to it once it holds it. */
    public static View row(RecyclerView list, String orderNo) {
        Wait.until(() -> {
            List<?> held = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            for (int i = 0; i < held.size(); i++) {
                if (((UserOrderEntity.ListBean) held.get(i)).getOrder_no().equals(orderNo)) {
                    list.scrollToPosition(i);
                }
            }
            return Screens.shownRow(list, orderNo) != null;
        });
        return Screens.shownRow(list, orderNo);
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
}
