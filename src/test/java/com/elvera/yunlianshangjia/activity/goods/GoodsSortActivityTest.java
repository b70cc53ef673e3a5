package com.elvera.yunlianshangjia.activity.goods;

import static com.elvera.yunlianshangjia.fragment.GoodsFragmentTest.goodsTab;
import static com.elvera.yunlianshangjia.fragment.GoodsFragmentTest.names;
import static com.elvera.yunlianshangjia.fragment.GoodsFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivity;
import com.elvera.yunlianshangjia.fragment.GoodsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GoodsSortActivityTest {

    @Test
    public void aMenuCategoryListsItsGoods() {
        GoodsFragment goods = goodsTab();
        RecyclerView menu = (RecyclerView) ((android.support.v4.view.ViewPager) goods.getView().findViewById(R.id.hvShopMenu)).getChildAt(0);
        View clothes = null;
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView title = menu.getChildAt(i).findViewById(R.id.tvMenu);
            clothes = "服饰".equals(title.getText().toString()) ? menu.getChildAt(i) : clothes;
        }
        Intent next = tap(goods, clothes);
        assertEquals(GoodsSortActivity.class.getName(), next.getComponent().getClassName());

        GoodsSortActivity sort = Robolectric.buildActivity(GoodsSortActivity.class, next).setup().get();
        assertEquals("服饰", ((TextView) sort.findViewById(R.id.tvTitleCenter)).getText().toString());
        RecyclerView list = sort.findViewById(R.id.rvRecylerView);
        Wait.until(() -> list.getChildCount() > 0);
        assertEquals("[纯棉T恤]", names(list).toString());

        list.getChildAt(0).performClick();
        Intent info = shadowOf(sort).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("3", info.getStringExtra("goods_uuid"));
        assertEquals("2", info.getStringExtra("shop_uuid"));
    }
}
