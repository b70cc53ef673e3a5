/*
 * Follows the review path. Tab 4 of the order list starts the review screen instead of switching
 * pages, and the first page of that screen lists goods awaiting a review. Tapping a row starts the
 * write-review screen with those goods passed as an extra. The expected row is the first entry of
 * Orders.reviews("0"), so the server's list and the screen's list must start with the same item.
 */
package com.elvera.yunlianshangjia.activity.mine;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.started;
import static com.elvera.yunlianshangjia.Screens.texts;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.activity.createorder.Orders;
import com.elvera.yunlianshangjia.entity.CommentEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OrderCommentActivityTest {

    @Test
    public void theOrderListsTabOpensTheGoodsToReviewAndARowOpensItsReview() {
        Orders.logIn("demo", "123456");
        OrderAllActivity orders = Orders.orders(0);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) orders.findViewById(R.id.svOrderStore)).getChildAt(0);
        click(tabs.getChildAt(4));
        // a screen of its own: the order list stays on its tab
        assertEquals(0, ((ViewPager) orders.findViewById(R.id.viewpager)).getCurrentItem());

        OrderCommentActivity comments = next(orders, OrderCommentActivity.class);
        ViewPager pages = comments.findViewById(R.id.viewpager);
        // The first page's list is reached through item 0 of the pager adapter.
        RecyclerView list = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.rvRecylerView);
        CommentEntity.ListBean first = Orders.reviews("0").get(0);
        // The test waits until at least one row exists before reading it.
        Wait.until(() -> list.getChildCount() > 0);
        // The row text is the goods name, then the snapshot, then x with the quantity, then the
        // 去评价 button, each on its own line; a quantity of 2 shows as x2.
        assertEquals(first.getGoods_name() + "\n" + first.getSnapshots() + "\nx" + first.getGoods_num() + "\n去评价\n",
                texts(list.getChildAt(0)));

        click(list.getChildAt(0));
        // The intent for the review screen carries the goods under goods_info, and a matching
        // order_detail_id shows that the tapped row's item was the one sent.
        Intent review = started(comments, TreasureCommentsActivity.class);
        assertEquals(first.getOrder_detail_id(),
                ((CommentEntity.ListBean) review.getSerializableExtra("goods_info")).getOrder_detail_id());
    }
}
