/*
 * Taps a menu category on the goods tab and checks that the sort screen titles itself with the
 * category and lists only its goods. Tapping a row must pass both the goods id and the shop id as
 * text.
 */
package com.elvera.yunlianshangjia.activity.goods;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.started;
import static com.elvera.yunlianshangjia.Screens.text;
import static com.elvera.yunlianshangjia.fragment.GoodsFragmentTest.goodsTab;
import static com.elvera.yunlianshangjia.fragment.GoodsFragmentTest.names;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivity;
import com.elvera.yunlianshangjia.fragment.GoodsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GoodsSortActivityTest {

    @Test
    public void aMenuCategoryListsItsGoods() {
        GoodsFragment goods = goodsTab();
        // The category menu is reached as the first child of the ViewPager in hvShopMenu, cast to
        // a RecyclerView. This ties the test to that layout.
        RecyclerView menu = (RecyclerView) ((android.support.v4.view.ViewPager) goods.getView().findViewById(R.id.hvShopMenu)).getChildAt(0);
        View clothes = null;
        for (int i = 0; i < menu.getChildCount(); i++) {
            // The loop keeps the last row whose label reads 服饰. If there is none, clothes stays
            // null and the click fails.
            clothes = "服饰".equals(text(menu.getChildAt(i).findViewById(R.id.tvMenu))) ? menu.getChildAt(i) : clothes;
        }
        click(clothes);
        GoodsSortActivity sort = next(goods.getActivity(), GoodsSortActivity.class);
        assertEquals("服饰", text(sort.findViewById(R.id.tvTitleCenter)));
        RecyclerView list = sort.findViewById(R.id.rvRecylerView);
        Wait.until(() -> list.getChildCount() > 0);
        assertEquals("[纯棉T恤]", names(list).toString());

        list.getChildAt(0).performClick();
        Intent info = started(sort, GoodsInfoActivity.class);
        assertEquals("3", info.getStringExtra("goods_uuid"));
        // The shirt belongs to shop 2, and both ids travel as strings.
        assertEquals("2", info.getStringExtra("shop_uuid"));
    }
}
