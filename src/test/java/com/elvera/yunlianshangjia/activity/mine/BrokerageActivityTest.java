/*
 * Robolectric tests of moving brokerage into the account balance. brokerage() opens the brokerage
 * screen with the balance from the server account, as 我的 passes it. transfer() opens the transfer
 * screen from its title button. The checks compare the server account before and after, using
 * BigDecimal so that no double rounding creeps in.
 */
package com.elvera.yunlianshangjia.activity.mine;

import static com.elvera.yunlianshangjia.Screens.account;
import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.row;
import static com.elvera.yunlianshangjia.Screens.text;
import static com.elvera.yunlianshangjia.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Screens;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.entity.UserInfoEntity;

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
        Screens.logIn();
        // The balance comes from the account the server returns for the logged-in user.
        Intent start = new Intent(YunlianApp.mApp, BrokerageActivity.class).putExtra("userBrokerage", account().getAcc_brokerage());
        return Robolectric.buildActivity(BrokerageActivity.class, start).setup().get();
    }

    static BrokerageInWalletActivity transfer(BrokerageActivity brokerage) {
        click(brokerage.findViewById(R.id.lvTitleRight));
        return next(brokerage, BrokerageInWalletActivity.class);
    }

    @Test
    public void brokerageMovedToTheBalanceIsMovedOnTheServerAndLogged() {
        BrokerageActivity brokerage = brokerage();
        // The referral row must be in the list before the account is read.
        row(brokerage.findViewById(R.id.rvRecylerView), "推荐用户 buyer2");
        UserInfoEntity before = account();
        BrokerageInWalletActivity transfer = transfer(brokerage);
        type(transfer.findViewById(R.id.evInputMoney), "10");
        transfer.findViewById(R.id.tvSend).performClick();

        // The transfer screen finishing marks the server's reply.
        Wait.until(transfer::isFinishing);
        UserInfoEntity after = account();
        // BigDecimal.equals also compares scale, so the server's strings must keep the same number
        // of decimals. 10 moves out of the brokerage and into the money.
        assertEquals(new BigDecimal(before.getAcc_brokerage()).subtract(BigDecimal.TEN), new BigDecimal(after.getAcc_brokerage()));
        assertEquals(new BigDecimal(before.getAcc_money()).add(BigDecimal.TEN), new BigDecimal(after.getAcc_money()));
        // The transfer also appears as a log row on the brokerage screen.
        row(brokerage.findViewById(R.id.rvRecylerView), "佣金来源:佣金转余");
    }

    @Test
    public void theBrokerageRowTappedBeforeTheAccountHasLoadedStillOpensTheTransfer() {
        Screens.logIn();
        BrokerageActivity brokerage = Robolectric.buildActivity(BrokerageActivity.class).setup().get();
        // Without the userBrokerage extra the transfer screen still opens, and its amount shows
        // blank.
        assertEquals("", text(transfer(brokerage).findViewById(R.id.tvNowMoney)));
    }

    @Test
    public void oneHundredStaysBehind() {
        BrokerageInWalletActivity transfer = transfer(brokerage());
        String have = account().getAcc_brokerage();
        // Only the part above 100 can be moved. For example, a balance of 250.00 allows 150.00.
        String movable = new BigDecimal(have).subtract(new BigDecimal(100)).toPlainString();
        assertEquals("￥" + movable, text(transfer.findViewById(R.id.tvNowMoney)));
        // One cent more than the movable amount is refused, and the server balance is left as it
        // was.
        type(transfer.findViewById(R.id.evInputMoney), new BigDecimal(movable).add(new BigDecimal("0.01")).toPlainString());
        click(transfer.findViewById(R.id.tvSend));

        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(transfer.isFinishing());
        assertEquals(have, account().getAcc_brokerage());

        // A lone "." counts as no amount entered.
        type(transfer.findViewById(R.id.evInputMoney), ".");
        click(transfer.findViewById(R.id.tvSend));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        assertFalse(transfer.isFinishing());
    }
}
