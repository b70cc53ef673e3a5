/*
 * Tests a return request with a photo on a seeded received order. It opens the order's detail
 * screen, confirms the return prompt, types a reason, adds a photo and sends. It then checks the
 * toast and that the order appears under refunds with the expected statuses.
 */
package com.elvera.yunlianshangjia.activity.createorder;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.type;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Screens;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.entity.UserOrderEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OrderReturnActivityTest {

    @Test
    public void aReturnWithAPhotoReachesTheServer() throws Exception {
        Orders.logIn("demo", "123456");
        // Picks the order whose status is 10 and whose is_refund is "1". If several match, the
        // last one wins; if none match, detail throws "no order null".
        String received = null;
        for (UserOrderEntity.ListBean o : Orders.list("all")) {
            if (o.getOrder_status() == 10 && "1".equals(o.getIs_refund())) {
                received = o.getOrder_no();
            }
        }
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, Orders.detail("all", received)).setup().get();
        click(info.findViewById(R.id.dvLeftView));
        // The detail screen's left button asks for confirmation before OrderReturnActivity opens.
        Orders.answer("确定");

        OrderReturnActivity ask = next(info, OrderReturnActivity.class);
        type(ask.findViewById(R.id.evContent), "尺码不合适");
        RecyclerView photos = ask.findViewById(R.id.rvRecylerView);
        // Tapping the first cell of the photo list opens the picker that Screens.pickPhoto
        // answers; the adapter reaching two items shows that the photo was added.
        click(photos.getChildAt(0));
        Screens.pickPhoto();
        Wait.until(() -> photos.getAdapter().getItemCount() == 2);
        click(ask.findViewById(R.id.tvSend));
        // The screen finishes only after the upload succeeds, so waiting on isFinishing orders the
        // toast check after the server's answer.
        Wait.until(ask::isFinishing);
        assertEquals("申请退货成功", ShadowToast.getTextOfLatestToast());

        UserOrderEntity.ListBean asking = Orders.find("refund", received);
        // Status 11 with return_status 1 is what the refund tab shows for the return just asked
        // for.
        assertEquals(11, asking.getOrder_status());
        assertEquals(1, asking.getReturn_status());
    }
}
