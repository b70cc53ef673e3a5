package com.elvera.yunlianshangjia.popuwindow;

import static com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivityTest.fetch;
import static com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivityTest.logIn;
import static com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivityTest.open;
import static com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivityTest.serverCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShowGoodsSkuPopuTest {

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View view(int id) {
        return popup().getContentView().findViewById(id);
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tag(int row, int child) {
        RecyclerView rows = (RecyclerView) view(R.id.rvSkuFather);
        click(((ViewGroup) rows.getChildAt(row).findViewById(R.id.tagview)).getChildAt(child));
    }

    private static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void aChoiceMustNameEverySpecAndStayWithinTheStock() {
        GoodsInfoActivity activity = open("3", "2");
        click(activity.findViewById(R.id.tvAddCar));
        tag(0, 1);
        click(view(R.id.tvAddCar));
        assertEquals("请完善商品参数", ShadowToast.getTextOfLatestToast());
        assertTrue(popup().isShowing());

        // 黑色 L is sold out
        tag(1, 1);
        assertEquals("库存0件", text(R.id.tvNumber));
        click(view(R.id.tvAddCar));
        assertEquals("哎呀,库存不足了!", ShadowToast.getTextOfLatestToast());

        // 黑色 M has 30
        tag(1, 0);
        ((EditText) view(R.id.evNumber)).setText("31");
        click(view(R.id.tvAddCar));
        assertEquals("哎呀,库存不足了!", ShadowToast.getTextOfLatestToast());
        assertTrue(popup().isShowing());
    }

    @Test
    public void theCountStaysBetweenOneAndTwoHundred() {
        GoodsInfoActivity activity = open("3", "2");
        click(activity.findViewById(R.id.lvGoodsSku));
        tag(0, 0);
        tag(1, 0);
        click(view(R.id.ivJian));
        assertEquals("1", text(R.id.evNumber));
        click(view(R.id.ivJia));
        assertEquals("￥118.00", text(R.id.tvGoodsSkuMoney));
        ((EditText) view(R.id.evNumber)).setText("250");
        assertEquals("200", text(R.id.evNumber));
        click(view(R.id.ivJia));
        assertEquals("200", text(R.id.evNumber));
    }

    @Test
    public void theNextPopupOpensOnTheLastChoiceWithTheStockLeftAfterAdding() {
        logIn("buyer2", "654321");
        fetch(RetrofitClient.getInstance()::httpClearShopCar, JsonString.getMap());
        GoodsInfoActivity activity = open("2", "1");
        click(activity.findViewById(R.id.tvAddCar));
        tag(0, 1);
        assertEquals("库存10件", text(R.id.tvNumber));
        ((EditText) view(R.id.evNumber)).setText("6");
        click(view(R.id.tvAddCar));
        Wait.until(() -> "添加购物车成功 ".equals(ShadowToast.getTextOfLatestToast()));

        click(activity.findViewById(R.id.tvAddCar));
        assertEquals("5kg", text(R.id.tvGoodsSkuinfo));
        assertEquals("库存4件", text(R.id.tvNumber));
        ((EditText) view(R.id.evNumber)).setText("6");
        click(view(R.id.tvAddCar));
        assertEquals("哎呀,库存不足了!", ShadowToast.getTextOfLatestToast());
        assertEquals(6, serverCart().get(0).getGoods_num());
        fetch(RetrofitClient.getInstance()::httpClearShopCar, JsonString.getMap());
    }
}
