/*
 * Robolectric tests of the shopping cart screen, run against the server the app's client talks to.
 * Each test logs in as buyer2, adds two lines to the cart through the HTTP client, opens the cart
 * from a goods page, and waits for both rows. The tests then check the total of the checked lines,
 * what checkout is handed, clearing the cart, the quantity stepper, and the reload after an add
 * made on a goods page opened from the cart. The qualifiers pin the screen size, so layout does
 * not depend on the default device.
 */
package com.elvera.yunlianshangjia.activity.createorder;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.started;
import static com.elvera.yunlianshangjia.Screens.text;
import static com.elvera.yunlianshangjia.Screens.type;
import static com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivityTest.open;
import static com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivityTest.popup;
import static com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivityTest.serverCart;
import static com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivityTest.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Screens;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivity;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.entity.ShopCarEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GoodsCarActivityTest {

    /** buyer2's cart, filled through the app's client: 2 bowls at 18.00 (shop 1), a T-shirt at 59.00 (shop 2). */
    private static GoodsCarActivity openFilledCart() {
        assertTrue(Screens.logIn("buyer2", "654321"));
        // These two adds fix the amounts the tests later assert: two bowls give 2 × 18.00 = 36.00,
        // and the T-shirt at 59.00 brings the total to 95.00.
        add(3, 3001, 1);
        add(1, 1001, 2);
        GoodsInfoActivity goods = open("1", "1");
        click(goods.findViewById(R.id.fvShopCar));
        GoodsCarActivity cart = next(goods, GoodsCarActivity.class);
        RecyclerView list = cart.findViewById(R.id.rvRecylerView);
        // The cart loads its lines asynchronously, so the test polls until both rows exist as
        // child views before any row lookup.
        Wait.until(() -> list.getChildCount() == 2);
        return cart;
    }

    private static void add(int goods, int sku, int count) {
        // Screens.call yields the request's result; asserting that it is an AbsObject stops the
        // setup at once if the add did not come back as one.
        assertTrue(Screens.<AbsObject>call(s -> RetrofitClient.getInstance().httpAddShopCar(
                JsonString.getMap("goods_id", goods, "sku_id", sku, "goods_num", count, "share_no", 0), s)) instanceof AbsObject);
    }

    private static View row(GoodsCarActivity cart, int i) {
        // getChildAt indexes laid-out child views, not adapter positions, so i matches a cart line
        // only while every row is on screen.
        return ((RecyclerView) cart.findViewById(R.id.rvRecylerView)).getChildAt(i);
    }

    private static String total(GoodsCarActivity cart) {
        return text(cart.findViewById(R.id.tvAllMoney));
    }

    @Test
    public void theCartListsTheServersLinesTotalsTheCheckedOnesAndChecksOut() {
        GoodsCarActivity cart = openFilledCart();
        assertEquals("招牌牛肉面", text(row(cart, 0).findViewById(R.id.tvGoodsName)));
        assertEquals("纯棉T恤", text(row(cart, 1).findViewById(R.id.tvGoodsName)));
        // No line starts checked, so the total is 0.00 until a box is ticked. Ticking row 0 gives
        // 36.00, and select-all adds the shirt for 95.00.
        assertEquals("合计:￥0.00", total(cart));
        click(row(cart, 0).findViewById(R.id.check));
        assertEquals("合计:￥36.00", total(cart));
        click(cart.findViewById(R.id.cbAll));
        assertEquals("合计:￥95.00", total(cart));

        click(cart.findViewById(R.id.tvSettle));
        // started returns the Intent the cart launched toward SubmitOrderActivity, so its extras
        // can be read directly.
        Intent next = started(cart, SubmitOrderActivity.class);
        @SuppressWarnings("unchecked")
        List<ShopCarEntity> lines = (List<ShopCarEntity>) next.getSerializableExtra("shop_car_data");
        assertEquals(2, lines.size());
        assertEquals(1001, lines.get(0).getSku_id());
        assertEquals(95.0, next.getDoubleExtra("shop_car_money", 0), 0.001);
        // shop_car_maxnumber counts items, not lines: 2 bowls plus 1 shirt = 3.
        assertEquals(3, next.getIntExtra("shop_car_maxnumber", 0));

        // 清空, then the dialog's 立即清空
        click(cart.findViewById(R.id.lvTitleRight));
        // tvLeft of the confirmation dialog clears the cart. The adapter is awaited because the
        // list empties only after the server answers, and serverCart then confirms that the server
        // side is empty as well.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvLeft));
        Wait.until(() -> ((RecyclerView) cart.findViewById(R.id.rvRecylerView)).getAdapter().getItemCount() == 0);
        assertEquals("合计:￥0.00", total(cart));
        assertTrue(serverCart().isEmpty());
    }

    @Test
    public void theSteppersCountGoesIntoTheTotalAndNothingCheckedIsRefused() {
        GoodsCarActivity cart = openFilledCart();
        click(cart.findViewById(R.id.tvSettle));
        // With nothing checked, settle only shows the toast 请选择商品 and starts no activity.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());

        click(row(cart, 0).findViewById(R.id.check));
        // ivJia raises row 0 from 2 to 3 bowls, so the checked total becomes 3 × 18.00 = 54.00 and
        // checkout is handed 3 items.
        click(row(cart, 0).findViewById(R.id.ivJia));
        assertEquals("合计:￥54.00", total(cart));
        click(cart.findViewById(R.id.tvSettle));
        assertEquals(3, started(cart, SubmitOrderActivity.class).getIntExtra("shop_car_maxnumber", 0));

        // a count past what the field can hold stops at the stepper's 200
        type(row(cart, 0).findViewById(R.id.evNumber), "99999999999");
        assertEquals("200", text(row(cart, 0).findViewById(R.id.evNumber)));
    }

    @Test
    public void addingOnAGoodsPageOpenedFromTheCartReloadsIt() {
        GoodsCarActivity cart = openFilledCart();
        click(row(cart, 1));
        Intent next = started(cart, GoodsInfoActivity.class);
        // The shirt's goods page gets goods_uuid "3", the goods id it was added under.
        assertEquals("3", next.getStringExtra("goods_uuid"));
        GoodsInfoActivity goods = open(next).get();
        click(goods.findViewById(R.id.tvAddCar));
        // Picks one option in each of the popup's two spec groups; the new cart line later shows
        // these as 黑色 M.
        tag(0, 1);
        tag(1, 0);
        click(popup().findViewById(R.id.tvAddCar));
        // The toast text ends with a space, so the literal must keep it for equals to match.
        Wait.until(() -> "添加购物车成功 ".equals(ShadowToast.getTextOfLatestToast()));
        // The cart reloads on its own after the add and grows from 2 to 3 rows, with the new
        // variant at index 2.
        Wait.until(() -> ((RecyclerView) cart.findViewById(R.id.rvRecylerView)).getChildCount() == 3);
        assertEquals("黑色 M", text(row(cart, 2).findViewById(R.id.tvContent)));
    }
}
