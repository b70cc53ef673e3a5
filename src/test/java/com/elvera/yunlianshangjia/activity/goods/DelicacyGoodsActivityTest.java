/*
 * Opens the goods tab, taps its food picture, and checks that the delicacy screen lists the chosen
 * goods in order. A row tap must start the goods page with that goods' id as text.
 */
package com.elvera.yunlianshangjia.activity.goods;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.started;
import static com.elvera.yunlianshangjia.Screens.text;
import static com.elvera.yunlianshangjia.fragment.GoodsFragmentTest.goodsTab;
import static com.elvera.yunlianshangjia.fragment.GoodsFragmentTest.names;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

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
public class DelicacyGoodsActivityTest {

    @Test
    public void theFoodPictureListsTheChosenGoods() {
        GoodsFragment goods = goodsTab();
        click(goods.getView().findViewById(R.id.ivDelicaty));
        DelicacyGoodsActivity delicacies = next(goods.getActivity(), DelicacyGoodsActivity.class);
        assertEquals("精致云品", text(delicacies.findViewById(R.id.tvTitleCenter)));
        RecyclerView list = delicacies.findViewById(R.id.rvRecylerView);
        // The rows arrive after a server reply, so the test waits until at least four exist before
        // reading names.
        Wait.until(() -> list.getChildCount() >= 4);
        assertEquals("[招牌牛肉面, 有机蔬菜礼盒, 轻便跑鞋, 蓝牙耳机]", names(list).toString());

        list.getChildAt(3).performClick();
        // Row 3, the fourth, is the earphones, whose goods id is "5".
        assertEquals("5", started(delicacies, GoodsInfoActivity.class).getStringExtra("goods_uuid"));
    }
}
