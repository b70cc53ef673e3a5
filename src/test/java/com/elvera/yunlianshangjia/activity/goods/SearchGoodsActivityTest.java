/*
 * Drives the search screen: typing a keyword and tapping send fills the list from the server.
 * Paging loads further pages as the end of the list shows. waitForEnd waits until the list shows
 * exactly the expected names followed by the "no more" footer row, which marks that paging
 * stopped.
 */
package com.elvera.yunlianshangjia.activity.goods;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.started;
import static com.elvera.yunlianshangjia.Screens.type;
import static com.elvera.yunlianshangjia.fragment.GoodsFragmentTest.goodsTab;
import static com.elvera.yunlianshangjia.fragment.GoodsFragmentTest.names;
import static org.junit.Assert.assertEquals;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SearchGoodsActivityTest {

    private static void search(SearchGoodsActivity activity, String key) {
        type(activity.findViewById(R.id.evSearchInfo), key);
        click(activity.findViewById(R.id.tvSend));
    }

    /** The list shows these goods and, under them, that there are no more. */
    private static void waitForEnd(RecyclerView list, String names) {
        Wait.until(() -> {
            // In an empty list getChildAt(-1) gives null, instanceof is then false, and the wait
            // goes on.
            View last = list.getChildAt(list.getChildCount() - 1);
            // Requiring the footer as well as the names makes sure no further page is still on its
            // way when the check passes.
            return names(list).toString().equals(names) && last instanceof TextView
                    && "没有更多了".equals(((TextView) last).getText().toString());
        });
    }

    @Test
    public void aKeywordFindsItsGoods() {
        GoodsFragment goods = goodsTab();
        click(goods.getView().findViewById(R.id.lvSearch));
        SearchGoodsActivity activity = next(goods.getActivity(), SearchGoodsActivity.class);
        search(activity, "耳机");
        RecyclerView list = activity.findViewById(R.id.rvRecylerView);
        Wait.until(() -> list.getChildCount() > 0);
        assertEquals("[蓝牙耳机]", names(list).toString());

        list.getChildAt(0).performClick();
        Intent info = started(activity, GoodsInfoActivity.class);
        assertEquals("5", info.getStringExtra("goods_uuid"));
        assertEquals("3", info.getStringExtra("shop_uuid"));
    }

    @Test
    public void anEmptyKeywordIsRefusedAndANewSearchStartsAtItsFirstPage() {
        SearchGoodsActivity activity = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvRecylerView);
        // A single space counts as an empty keyword, so the input is trimmed before it is checked.
        search(activity, " ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        // one goods a page: the next pages come in as the list's end shows
        activity.PAGE_SIZE = 1;
        // With one goods per page, both "面" matches show only after the second page has loaded.
        search(activity, "面");
        waitForEnd(list, "[招牌牛肉面, 轻便跑鞋]");
        search(activity, "手");
        // The new keyword's results start again from its first page rather than being added after
        // the previous search's rows.
        waitForEnd(list, "[招牌牛肉面, 智能台灯]");
    }
}
