/*
 * Tests of the goods page's spec popup on Robolectric at a 360x640dp screen. An incomplete choice
 * or a count above the stock is refused with a toast, and the popup stays open. The count is held
 * between 1 and 200. After a successful add, the next popup opens on the earlier choice with the
 * added count taken off its stock. A page opened anew shows the full stock again, and the server's
 * refusal is the only check left.
 */
package com.elvera.yunlianshangjia.popuwindow;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.text;
import static com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivityTest.open;
import static com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivityTest.popup;
import static com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivityTest.serverCart;
import static com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivityTest.setCount;
import static com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivityTest.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Screens;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShowGoodsSkuPopuTest {

    /**
     * Looks the id up inside the popup, not the activity: both the page and the popup have a
     * tvAddCar, so activity.findViewById would find the wrong one.
     */
    private static View view(int id) {
        return popup().findViewById(id);
    }

    @Test
    public void aChoiceMustNameEverySpecAndStayWithinTheStock() {
        GoodsInfoActivity activity = open("3", "2");
        click(activity.findViewById(R.id.tvAddCar));
        // Only the first spec is chosen before adding, so the popup answers with the
        // incomplete-choice toast and stays shown.
        tag(0, 1);
        click(view(R.id.tvAddCar));
        assertEquals("请完善商品参数", ShadowToast.getTextOfLatestToast());
        assertTrue(popup().isShown());

        // 黑色 L is sold out
        tag(1, 1);
        // A sold-out choice shows 库存0件, and adding is refused at once, whatever the count.
        assertEquals("库存0件", text(view(R.id.tvNumber)));
        click(view(R.id.tvAddCar));
        assertEquals("哎呀,库存不足了!", ShadowToast.getTextOfLatestToast());

        // 黑色 M has 30
        tag(1, 0);
        // 31 is one past the 30 this choice has; the refusal keeps the popup open so the count can
        // be corrected.
        setCount("31");
        click(view(R.id.tvAddCar));
        assertEquals("哎呀,库存不足了!", ShadowToast.getTextOfLatestToast());
        assertTrue(popup().isShown());
    }

    @Test
    public void theCountStaysBetweenOneAndTwoHundred() {
        GoodsInfoActivity activity = open("3", "2");
        click(activity.findViewById(R.id.lvGoodsSku));
        tag(0, 0);
        tag(1, 0);
        // The count starts at 1, and minus leaves it at 1, so one is the floor.
        click(view(R.id.ivJian));
        assertEquals("1", text(view(R.id.evNumber)));
        click(view(R.id.ivJia));
        // Plus takes the count to 2, and the total follows it: ￥118.00 for two puts this choice at
        // ￥59.00 each.
        assertEquals("￥118.00", text(view(R.id.tvGoodsSkuMoney)));
        // A typed 250 is cut to the ceiling of 200, and plus at 200 changes nothing.
        setCount("250");
        assertEquals("200", text(view(R.id.evNumber)));
        click(view(R.id.ivJia));
        assertEquals("200", text(view(R.id.evNumber)));
    }

    @Test
    public void theNextPopupOpensOnTheLastChoiceWithTheStockLeftAndTheServerHoldsTheLimit() {
        assertTrue(Screens.logIn("buyer2", "654321"));
        GoodsInfoActivity activity = open("2", "1");
        click(activity.findViewById(R.id.tvAddCar));
        tag(0, 1);
        // 10 in stock; after 6 are added, the next popup shows 4 left (10 − 6) and reopens on the
        // same 5kg choice.
        assertEquals("库存10件", text(view(R.id.tvNumber)));
        setCount("6");
        click(view(R.id.tvAddCar));
        // The success toast comes later, so the test waits for it instead of asserting at once;
        // the trailing space is part of the expected text.
        Wait.until(() -> "添加购物车成功 ".equals(ShadowToast.getTextOfLatestToast()));

        click(activity.findViewById(R.id.tvAddCar));
        assertEquals("5kg", text(view(R.id.tvGoodsSkuinfo)));
        assertEquals("库存4件", text(view(R.id.tvNumber)));
        setCount("6");
        click(view(R.id.tvAddCar));
        // 6 is more than the 4 shown, so the popup refuses on its own toast, not with the server's
        // 库存不足.
        assertEquals("哎呀,库存不足了!", ShadowToast.getTextOfLatestToast());

        // a page opened anew knows nothing of the cart: the server refuses
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        activity = open("2", "1");
        click(activity.findViewById(R.id.tvAddCar));
        tag(0, 1);
        // The fresh page shows the full 10 again, so 6 passes the popup's own check and goes out;
        // the server refuses it, and its cart still holds only the first 6.
        setCount("6");
        click(view(R.id.tvAddCar));
        Wait.until(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, serverCart().get(0).getGoods_num());
    }
}
