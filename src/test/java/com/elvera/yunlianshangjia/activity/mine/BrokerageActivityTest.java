package com.elvera.yunlianshangjia.activity.mine;

import static com.elvera.yunlianshangjia.fragment.MineFragmentTest.account;
import static com.elvera.yunlianshangjia.fragment.MineFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.entity.UserInfoEntity;
import com.elvera.yunlianshangjia.fragment.MineFragmentTest;
import com.elvera.yunlianshangjia.http.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BrokerageActivityTest {

    /** The brokerage screen with the balance 我的 hands it. */
    static BrokerageActivity brokerage() {
        MineFragmentTest.logIn();
        Intent start = new Intent(YunlianApp.mApp, BrokerageActivity.class).putExtra("userBrokerage", account().getAcc_brokerage());
        return Robolectric.buildActivity(BrokerageActivity.class, start).setup().get();
    }

    static BrokerageInWalletActivity transfer(BrokerageActivity brokerage) {
        brokerage.findViewById(R.id.lvTitleRight).performClick();
        return Robolectric.buildActivity(BrokerageInWalletActivity.class, shadowOf(brokerage).getNextStartedActivity()).setup().get();
    }

    @Test
    public void brokerageMovedToTheBalanceIsMovedOnTheServerAndLogged() {
        BrokerageActivity brokerage = brokerage();
        row(brokerage.findViewById(R.id.rvRecylerView), "推荐用户 buyer2");
        UserInfoEntity before = account();
        BrokerageInWalletActivity transfer = transfer(brokerage);
        ((TextView) transfer.findViewById(R.id.evInputMoney)).setText("10");
        transfer.findViewById(R.id.tvSend).performClick();

        Wait.until(transfer::isFinishing);
        UserInfoEntity after = account();
        assertEquals(new BigDecimal(before.getAcc_brokerage()).subtract(BigDecimal.TEN), new BigDecimal(after.getAcc_brokerage()));
        assertEquals(new BigDecimal(before.getAcc_money()).add(BigDecimal.TEN), new BigDecimal(after.getAcc_money()));
        row(brokerage.findViewById(R.id.rvRecylerView), "佣金来源:佣金转余");
        // the balance back as seeded, by a withdrawal, for the tests that read it
        String code = WithdrawActivityTest.sms(() -> MineFragmentTest.<AbsObject>call(s -> RetrofitClient.getInstance().httpWithdrawSMS(s)));
        MineFragmentTest.<AbsObject>call(s -> RetrofitClient.getInstance().httpWithdraw("10", "demo@alipay.example", "支付宝", "张三", code, s));
    }

    @Test
    public void theBrokerageRowTappedBeforeTheAccountHasLoadedStillOpensTheTransfer() {
        MineFragmentTest.logIn();
        BrokerageActivity brokerage = Robolectric.buildActivity(BrokerageActivity.class).setup().get();
        assertEquals("", ((TextView) transfer(brokerage).findViewById(R.id.tvNowMoney)).getText().toString());
    }

    @Test
    public void oneHundredStaysBehind() {
        BrokerageInWalletActivity transfer = transfer(brokerage());
        String have = account().getAcc_brokerage();
        String movable = new BigDecimal(have).subtract(new BigDecimal(100)).toPlainString();
        assertEquals("￥" + movable, ((TextView) transfer.findViewById(R.id.tvNowMoney)).getText().toString());
        ((TextView) transfer.findViewById(R.id.evInputMoney)).setText(new BigDecimal(movable).add(new BigDecimal("0.01")).toPlainString());
        transfer.findViewById(R.id.tvSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(transfer.isFinishing());
        assertEquals(have, account().getAcc_brokerage());
    }
}
