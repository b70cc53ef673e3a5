/*
 * Robolectric tests that drive the order submission screen against the app's server and then read
 * the server's orders back through the Orders helpers. Each test logs in, builds
 * SubmitOrderActivity from an intent shaped like a buy-now tap or a cart checkout, and taps its
 * views through the Screens helpers. Wait.until polls for the screen's asynchronous loads. The
 * tests then check the started screens, the toasts, and the unpaid orders the server made.
 * pickFirst stands in for the address and invoice picker round trips by building the picker from
 * the intent the submit screen started.
 */
package com.elvera.yunlianshangjia.activity.createorder;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.started;
import static com.elvera.yunlianshangjia.Screens.text;
import static com.elvera.yunlianshangjia.Screens.texts;
import static com.elvera.yunlianshangjia.Screens.type;
import static com.elvera.yunlianshangjia.activity.createorder.Orders.buyNow;
import static com.elvera.yunlianshangjia.activity.createorder.Orders.noodles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Screens;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.activity.mine.InvoiceInfoActivity;
import com.elvera.yunlianshangjia.activity.mine.ReceiptInfoActivity;
import com.elvera.yunlianshangjia.entity.AddressEntity;
import com.elvera.yunlianshangjia.entity.OrderPayInfo;
import com.elvera.yunlianshangjia.entity.ShopCarEntity;
import com.elvera.yunlianshangjia.entity.UserOrderEntity;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.pay.PayBackEntity;
import com.elvera.yunlianshangjia.pay.PayKeyEntity;
import com.elvera.yunlianshangjia.utils.OrderMoneyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SubmitOrderActivityTest {

    /** Taps the first row of the list a picker screen shows, which sends the pick back and closes. */
    private static void pickFirst(Intent intent, Class<? extends android.app.Activity> screen) {
        // The picker is built from the exact intent the submit screen started, so it sees the same
        // extras, such as address_where_in.
        android.app.Activity picker = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rvRecylerView);
        // Both the attached rows and the adapter's item count must be non-zero, because the list
        // fills after a server reply. Clicking child 0 any earlier would find no row.
        Wait.until(() -> list.getChildCount() > 0 && list.getAdapter().getItemCount() > 0);
        list.getChildAt(0).performClick();
        // The picker finishing is the only check made here that the tap was taken as a pick.
        // Callers then look for the pick in the submit screen's rows.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void buyNowWithAnAddressAnInvoiceAndARemarkMakesTheServersOrder() {
        Orders.logIn("demo", "123456");
        // noodles(2) is a two-unit line, and buyNow wraps it in a buy-now intent.
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, buyNow(noodles(2))).setup().get();
        RecyclerView page = submit.findViewById(R.id.rvGoods);
        // The second test shows the noodles line as an 18.00 order with no freight, so two units
        // make 36.00.
        assertEquals("总价:￥36.00", text(submit.findViewById(R.id.tvMonry)));

        click(submit.findViewById(R.id.rvAddressSelect));
        Intent addresses = started(submit, ReceiptInfoActivity.class);
        // This checks the extra that tells the address list it was opened from order creation.
        assertEquals(Constant.AddressKey.TYPE_IN_CREAE_ORDER, addresses.getIntExtra("address_where_in", 0));
        pickFirst(addresses, ReceiptInfoActivity.class);
        AddressEntity to = Orders.address();
        // The address row renders the consignee and phone separated by a tab, with the address on
        // the next line.
        assertTrue(texts(page).contains(to.getConsignee() + "\t" + to.getConsignee_tel() + "\n" + to.getAddress()));

        click(submit.findViewById(R.id.rvInvoice));
        pickFirst(started(submit, InvoiceInfoActivity.class), InvoiceInfoActivity.class);
        // The invoice name is cut from the page text: whatever follows "普通发票" and a tab, up to the
        // line end. (?s) lets .* run across lines. If the label is missing, replaceFirst returns
        // the whole text and the later equality fails.
        String invoice = texts(page).replaceFirst("(?s).*\n普通发票\t([^\n]*)\n.*", "$1");

        submit.findViewById(R.id.rvRemarks).performClick();
        // The remarks popup is read as the latest popup window the application's shadow recorded.
        View popup = shadowOf(YunlianApp.mApp).getLatestPopupWindow().getContentView();
        // The trailing space is deliberate. The server's remark is checked below without it, so
        // the input must be trimmed before it is sent.
        type(popup.findViewById(R.id.evInput), "不要香菜 ");
        popup.findViewById(R.id.bvCompelete).performClick();

        click(submit.findViewById(R.id.tvSend));
        // The payment screen starting is the sign that the server accepted the order.
        started(submit, OrderPayActivity.class);

        // The newest unpaid order is taken to be the first in the list.
        UserOrderEntity.ListBean made = Orders.list("unpaid").get(0);
        assertEquals(to.getConsignee(), made.getConsignee());
        assertEquals(invoice, made.getInvoice_name());
        assertEquals("不要香菜", made.getRemark());
        assertEquals("36.00", made.getPayment_money());
        assertEquals(2, made.getListDetail().get(0).getGoods_num());
    }

    @Test
    public void theLinesOfTwoShopsMakeAnOrderEachPaidUnderOnePayNumber() {
        Orders.logIn("demo", "123456");
        // A noodles line is turned into a shirt by overwriting its goods, SKU, shop, price and
        // freight. This gives the cart lines from two shops, 1 and 2.
        ShopCarEntity shirt = noodles(1);
        shirt.setGoods_id(3);
        shirt.setGoods_name("纯棉T恤");
        shirt.setSnapshots("白色 M");
        shirt.setSku_id(3001);
        shirt.setShop_id(2);
        shirt.setShop_name("潮品服饰");
        shirt.setShop_tel("021-64440002");
        shirt.setGoods_price("59.00");
        shirt.setFreight_money("6.00");
        List<ShopCarEntity> cart = Arrays.asList(noodles(1), shirt);
        // what the cart hands over for its checked lines
        Intent checked = new Intent().putExtra("shop_car_data", new ArrayList<>(cart))
                .putExtra("shop_car_money", Double.parseDouble(OrderMoneyUtil.getOrderMoney(cart, false)))
                .putExtra("shop_car_maxnumber", 2);
        // The intent carries the cart lines, their sum from OrderMoneyUtil, and a count of 2, just
        // as the cart screen would send them.
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, checked).setup().get();
        String to = Orders.address().getAddress();
        // Sending is only tried once the server's default address shows. Without an address the
        // screen refuses to send, as the last test shows.
        Wait.until(() -> texts(submit.findViewById(R.id.rvGoods)).contains(to));
        click(submit.findViewById(R.id.tvSend));

        OrderPayActivity pay = next(submit, OrderPayActivity.class);
        // 83.00 is 18.00 for the noodles plus 59.00 for the shirt plus its 6.00 freight.
        assertTrue(texts(pay.findViewById(R.id.rvRecylerView)).contains("83.00元(运费:6.00元)"));
        List<UserOrderEntity.ListBean> made = Orders.list("unpaid").subList(0, 2);
        // One order is made per shop. Their order in the list isn't fixed, so the two payments go
        // into a TreeSet and are compared sorted: 18.00, and 65.00 (59.00 + 6.00).
        assertEquals("[18.00, 65.00]", new TreeSet<>(Arrays.asList(made.get(0).getPayment_money(), made.get(1).getPayment_money())).toString());

        // Both orders are paid under the single number the payment screen received in
        // order_payinfo.
        String payNo = ((OrderPayInfo) pay.getIntent().getSerializableExtra("order_payinfo")).getOrderNo();
        // Payment is completed by calling the server directly. It fetches an alipay_app pay key
        // for that number and then reports the payment back.
        Screens.<PayKeyEntity>call(s -> RetrofitClient.getInstance().httpPayKey("alipay_app", payNo, "1", "", s));
        Screens.<PayBackEntity>call(s -> RetrofitClient.getInstance().httpAliPayBack(payNo, s));
        for (UserOrderEntity.ListBean o : made) {
            // Status 1 on each order shows that the one pay number paid both orders.
            assertEquals(1, Orders.find("all", o.getOrder_no()).getOrder_status());
        }
    }

    @Test
    public void withNoAddressTheOrderIsNotSent() {
        // buyer2's address list comes back empty, so the no-address view appears once the server
        // answers.
        Orders.logIn("buyer2", "654321");
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, buyNow(noodles(1))).setup().get();
        View none = submit.findViewById(R.id.tvAddressNull);
        Wait.until(() -> none.getVisibility() == View.VISIBLE);

        click(submit.findViewById(R.id.tvSend));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // No next screen is started, so the order never went to the payment step.
        assertNull(shadowOf(submit).getNextStartedActivity());
    }
}
