/*
 * Drives the launcher's default goods tab and checks its paging, its rows and its banner. goodsTab
 * builds the launcher and waits for the first page of data. data reads the adapter's backing list,
 * names reads only the rows laid out on screen, and scrollToEnd pushes the list to its last
 * position. The paging test shrinks the page size and reloads, so the six seeded goods come in two
 * pages and then the end-of-list footer shows.
 */
package com.elvera.yunlianshangjia.fragment;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.activity.MainActivity;
import com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivity;
import com.elvera.yunlianshangjia.base.BaseListFragment;
import com.elvera.yunlianshangjia.entity.GoodsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GoodsFragmentTest {

    /** The launcher, on its default tab 云品购, with the first page of goods in. */
    public static GoodsFragment goodsTab() {
        // The default tab's fragment is the first one the manager holds, which the cast relies on.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoodsFragment goods = (GoodsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        Wait.until(() -> data(goods).size() > 0);
        return goods;
    }

    /**
     * Reads the adapter's data list rather than the screen, so it counts loaded goods, including
     * those scrolled out of view.
     */
    private static List<?> data(GoodsFragment goods) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) goods.getView().findViewById(R.id.rvRecylerView)).getAdapter()).getData();
    }

    /** The goods names the list shows, top to bottom. */
    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only children currently laid out are visited, so goods below the visible area are
        // missing from the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvGoodsName);
            // Rows without a goods name, such as a header or footer, are skipped, so list indices
            // and child indices can differ.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last adapter position reaches the load-more footer, which asks for the
        // next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Idling the main looper lets the layout and the scroll-triggered load run before the
        // caller waits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLast() throws Exception {
        GoodsFragment goods = goodsTab();
        // the seeded catalogue holds 6 goods, less than a page: pages of 4 make two
        java.lang.reflect.Field size = BaseListFragment.class.getDeclaredField("PAGE_SIZE");
        // The page size is a private field of the base list fragment, so reflection sets it on
        // this instance before onRefresh reloads page one.
        size.setAccessible(true);
        size.set(goods, 4);
        goods.onRefresh();
        Wait.until(() -> data(goods).size() == 4);

        RecyclerView list = goods.getView().findViewById(R.id.rvRecylerView);
        scrollToEnd(list);
        // 4 + 2 = 6: the second page holds the remaining two goods, appended after the first four.
        Wait.until(() -> data(goods).size() == 6);
        List<String> shown = new ArrayList<>();
        for (Object g : data(goods)) {
            shown.add(((GoodsEntity.ListBean) g).getGoods_name());
        }
        assertEquals("[招牌牛肉面, 有机蔬菜礼盒, 纯棉T恤, 轻便跑鞋, 蓝牙耳机, 智能台灯]", shown.toString());

        scrollToEnd(list);
        Wait.until(() -> {
            // Scrolling again on each poll lets the footer be laid out once it changes to the
            // no-more text.
            scrollToEnd(list);
            View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
            // The last laid-out view is the footer; it only reads 没有更多了 after a load returned no
            // further goods.
            return last instanceof TextView && "没有更多了".equals(((TextView) last).getText().toString());
        });
        // The extra scroll loaded nothing more, so the count stays at six.
        assertEquals(6, data(goods).size());
    }

    @Test
    public void aGoodsOpensItsPage() {
        GoodsFragment goods = goodsTab();
        RecyclerView list = goods.getView().findViewById(R.id.rvRecylerView);
        Wait.until(() -> names(list).contains("有机蔬菜礼盒"));
        // names skips children without a goods name, and the +1 accounts for one such child ahead
        // of the goods rows.
        View row = list.getChildAt(names(list).indexOf("有机蔬菜礼盒") + 1);
        click(row);
        Intent next = started(goods.getActivity(), GoodsInfoActivity.class);
        assertEquals("2", next.getStringExtra("goods_uuid"));
        assertEquals("1", next.getStringExtra("shop_uuid"));
    }

    @Test
    public void theBannersAdOpensItsGoods() {
        GoodsFragment goods = goodsTab();
        // The banner's first child is its ViewPager, and its pages are the ad views.
        ViewPager pages = (ViewPager) ((ViewGroup) goods.banner).getChildAt(0);
        Wait.until(() -> pages.getAdapter() != null && pages.getChildCount() == 1);
        click(pages.getChildAt(0));
        Intent next = started(goods.getActivity(), GoodsInfoActivity.class);
        // This ad points to goods 3 of shop 2, and those ids travel to the goods screen as extras.
        assertEquals("3", next.getStringExtra("goods_uuid"));
        assertEquals("2", next.getStringExtra("shop_uuid"));
    }
}
