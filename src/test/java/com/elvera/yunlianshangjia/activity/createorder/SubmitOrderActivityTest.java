package com.elvera.yunlianshangjia.activity.createorder;

import static com.elvera.yunlianshangjia.activity.createorder.Orders.buyNow;
import static com.elvera.yunlianshangjia.activity.createorder.Orders.next;
import static com.elvera.yunlianshangjia.activity.createorder.Orders.noodles;
import static com.elvera.yunlianshangjia.activity.createorder.Orders.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.activity.mine.InvoiceInfoActivity;
import com.elvera.yunlianshangjia.activity.mine.ReceiptInfoActivity;
import com.elvera.yunlianshangjia.entity.UserOrderEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SubmitOrderActivityTest {

    /** Taps the first row of the list a picker screen shows, which sends the pick back and closes. */
    private static void pickFirst(Intent intent, Class<? extends android.app.Activity> screen) {
        android.app.Activity picker = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rvRecylerView);
        Wait.until(() -> list.getChildCount() > 0 && list.getAdapter().getItemCount() > 0);
        list.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void buyNowWithAnAddressAnInvoiceAndARemarkMakesTheServersOrder() {
        Orders.logIn("demo", "123456");
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, buyNow(noodles(2))).setup().get();
        RecyclerView page = submit.findViewById(R.id.rvGoods);
        assertEquals("总价:￥36.00", ((TextView) submit.findViewById(R.id.tvMonry)).getText().toString());

        submit.findViewById(R.id.rvAddressSelect).performClick();
        Intent addresses = shadowOf(submit).getNextStartedActivity();
        assertEquals(11141138, addresses.getIntExtra("address_where_in", 0));
        pickFirst(addresses, ReceiptInfoActivity.class);
        assertTrue(texts(page).contains("张三\t13800000001\n北京市北京市朝阳区建国路88号1单元101"));

        submit.findViewById(R.id.rvInvoice).performClick();
        pickFirst(shadowOf(submit).getNextStartedActivity(), InvoiceInfoActivity.class);
        assertTrue(texts(page).contains("普通发票\t个人"));

        submit.findViewById(R.id.rvRemarks).performClick();
        View popup = shadowOf(YunlianApp.mApp).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.evInput)).setText("不要香菜 ");
        popup.findViewById(R.id.bvCompelete).performClick();

        Orders.click(submit.findViewById(R.id.tvSend));
        Intent pay = next(submit);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());

        UserOrderEntity.ListBean made = Orders.list("unpaid").get(0);
        assertEquals("张三", made.getConsignee());
        assertEquals("个人", made.getInvoice_name());
        assertEquals("不要香菜", made.getRemark());
        assertEquals("36.00", made.getPayment_money());
        assertEquals(2, made.getListDetail().get(0).getGoods_num());
    }

    @Test
    public void withNoAddressTheOrderIsNotSent() {
        Orders.logIn("buyer2", "654321");
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, buyNow(noodles(1))).setup().get();
        View none = submit.findViewById(R.id.tvAddressNull);
        Wait.until(() -> none.getVisibility() == View.VISIBLE);

        Orders.click(submit.findViewById(R.id.tvSend));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(submit).getNextStartedActivity());
    }
}
