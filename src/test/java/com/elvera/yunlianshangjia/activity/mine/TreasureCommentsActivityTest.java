/*
 * Writes a review for the first goods awaiting review and checks that the server then holds it.
 * The write screen gets the goods as the goods_info extra. The test types the text, sets three
 * ratings, adds one photo and submits. Afterwards it reads the goods' first comment through the
 * request that GoodsCommentFragment uses.
 */
package com.elvera.yunlianshangjia.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RatingBar;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Screens;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.activity.createorder.Orders;
import com.elvera.yunlianshangjia.entity.CommentEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TreasureCommentsActivityTest {

    @Test
    public void aReviewWithRatingsAndAPhotoIsHeldByTheServer() throws Exception {
        Orders.logIn("demo", "123456");
        // The goods come from Orders.reviews("0"), the same list the review screen shows, so the
        // extra matches what a tap on that screen passes.
        CommentEntity.ListBean bought = Orders.reviews("0").get(0);
        TreasureCommentsActivity write = Robolectric.buildActivity(TreasureCommentsActivity.class,
                new Intent().putExtra("goods_info", bought)).setup().get();
        Screens.type(write.findViewById(R.id.evContent), "味道正宗,分量足");
        ((RatingBar) write.findViewById(R.id.raGoods)).setRating(5);
        ((RatingBar) write.findViewById(R.id.raServer)).setRating(4);
        ((RatingBar) write.findViewById(R.id.raLogistics)).setRating(3);
        RecyclerView photos = write.findViewById(R.id.rvRecylerView);
        // The photo list starts with an add-photo cell at position 0; tapping it and picking a
        // photo takes the adapter to two items.
        Screens.click(photos.getChildAt(0));
        Screens.pickPhoto();
        Wait.until(() -> photos.getAdapter().getItemCount() == 2);

        Screens.click(write.findViewById(R.id.lvTitleRight));
        // The screen finishing is the sign that the submit returned; the success toast is checked
        // afterwards.
        Wait.until(write::isFinishing);
        assertEquals("提交评论成功", ShadowToast.getTextOfLatestToast());

        // what GoodsCommentFragment asks for and shows
        String page = JsonString.getMap("pageNum", 1, "pageSize", 10, "goods_id", bought.getGoods_id());
        CommentEntity comments = Screens.call(s -> RetrofitClient.getInstance().httpShopGoodsComment(page, s));
        CommentEntity.ListBean shown = comments.getList().get(0);
        assertEquals("味道正宗,分量足", shown.getScore_content());
        // The goods rating of 5 comes back as the string "5"; the service and logistics ratings
        // are not read back.
        assertEquals("5", shown.getGoods_score());
        // The uploaded photo must show up as a non-empty image field.
        assertFalse(shown.getComment_image().isEmpty());
    }
}
