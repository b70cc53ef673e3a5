package com.elvera.yunlianshangjia.activity.mine;

import static com.elvera.yunlianshangjia.fragment.MineFragmentTest.row;
import static com.elvera.yunlianshangjia.fragment.MineFragmentTest.texts;
import static org.junit.Assert.assertTrue;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.fragment.MineFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TecommendActivityTest {

    @Test
    public void theUsersIReferredAreListed() {
        MineFragmentTest.logIn();
        TecommendActivity referrals = Robolectric.buildActivity(TecommendActivity.class).setup().get();
        assertTrue(texts(row(referrals.findViewById(R.id.rvRecylerView), "用户名:buyer2")).contains("手机:13800000002"));
    }
}
