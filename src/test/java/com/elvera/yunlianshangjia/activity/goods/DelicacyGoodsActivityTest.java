package com.elvera.yunlianshangjia.activity.goods;

import static com.elvera.yunlianshangjia.fragment.GoodsFragmentTest.goodsTab;
import static com.elvera.yunlianshangjia.fragment.GoodsFragmentTest.names;
import static com.elvera.yunlianshangjia.fragment.GoodsFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.fragment.GoodsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DelicacyGoodsActivityTest {

    @Test
    public void theFoodPictureListsTheChosenGoods() {
        GoodsFragment goods = goodsTab();
        Intent next = tap(goods, goods.getView().findViewById(R.id.ivDelicaty));
        assertEquals(DelicacyGoodsActivity.class.getName(), next.getComponent().getClassName());

        DelicacyGoodsActivity delicacies = Robolectric.buildActivity(DelicacyGoodsActivity.class, next).setup().get();
        assertEquals("精致云品", ((TextView) delicacies.findViewById(R.id.tvTitleCenter)).getText().toString());
        RecyclerView list = delicacies.findViewById(R.id.rvRecylerView);
        Wait.until(() -> list.getChildCount() >= 4);
        assertEquals("[招牌牛肉面, 有机蔬菜礼盒, 轻便跑鞋, 蓝牙耳机]", names(list).toString());

        list.getChildAt(3).performClick();
        assertEquals("5", shadowOf(delicacies).getNextStartedActivity().getStringExtra("goods_uuid"));
    }
}
