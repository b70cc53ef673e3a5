/*
 * Drives the withdrawal screen in Robolectric against the demo server and judges each attempt by
 * the server's account balance as well as by the screen. A screen is built either through the 我的
 * balance row or from a hand-made Intent carrying "userMoney". `method` picks a payout page
 * through the selection dialog, `code` fetches a real SMS code, and `money` re-reads the balance.
 * Each test reads the balance before sending anything, so the later reading shows only what that
 * one request changed.
 */
package com.elvera.yunlianshangjia.activity.mine;

import static com.elvera.yunlianshangjia.Screens.account;
import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.row;
import static com.elvera.yunlianshangjia.Screens.text;
import static com.elvera.yunlianshangjia.Screens.texts;
import static com.elvera.yunlianshangjia.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Screens;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.fragment.MineFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WithdrawActivityTest {

    private static WithdrawActivity withdraw(Intent start) {
        // `setup()` runs the activity through create, start and resume, so its views and fragments
        // can be looked up as soon as this returns.
        return Robolectric.buildActivity(WithdrawActivity.class, start).setup().get();
    }

    /** The screen as the balance row of 我的 opens it. */
    private static WithdrawActivity fromMine() {
        return withdraw(MineFragmentTest.open(MineFragmentTest.mine(), R.id.lvUserMoney, WithdrawActivity.class));
    }

    /** Picks 支付宝 (0) or 银联 (1) in the dialog; returns that page. */
    private static View method(WithdrawActivity withdraw, int which) {
        click(withdraw.findViewById(R.id.cvSelect));
        // The selector opens a list dialog, which is the latest alert dialog at this point, and
        // `which` is the index of its item.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        // Idling the main looper lets the chosen page's fragment work run, so the page is attached
        // before its view is read below.
        shadowOf(Looper.getMainLooper()).idle();
        // Any index other than 0 returns the bank page, not only 1.
        return (which == 0 ? withdraw.zhifubaoFragment : withdraw.yinlianFragment).getView();
    }

    /** Asks the server for a code and reads it where the server prints it for demo. */
    private static String code(View page) {
        // The click is passed in as a callback, so `Screens.sms` triggers the request itself and
        // returns the code produced for this number.
        return Screens.sms("13800000001", () -> click(page.findViewById(R.id.tvGetcode)));
    }

    private static BigDecimal money() {
        // `BigDecimal` keeps the exact decimal string, and its `equals` also compares scale. For
        // example, 100.00 minus 12.50 gives 87.50, which matches a server value of "87.50" but
        // would not match "87.5".
        return new BigDecimal(account().getAcc_money());
    }

    @Test
    public void anAlipayWithdrawalWithTheSmsCodeLowersTheServersBalance() {
        WithdrawActivity withdraw = fromMine();
        BigDecimal before = money();
        View alipay = method(withdraw, 0);
        type(alipay.findViewById(R.id.evZhifubao), "demo@alipay.example");
        type(alipay.findViewById(R.id.evZhifubaoName), "张三");
        type(alipay.findViewById(R.id.evCode), code(alipay));
        type(withdraw.findViewById(R.id.evInputMoney), "12.50");
        click(withdraw.findViewById(R.id.tvSend));

        // Finishing the activity is taken as the sign of success, and the balance is re-read only
        // after it.
        Wait.until(withdraw::isFinishing);
        assertEquals(before.subtract(new BigDecimal("12.50")), money());
    }

    @Test
    public void aWrongSmsCodeIsRefusedByTheServer() {
        WithdrawActivity withdraw = fromMine();
        BigDecimal before = money();
        View bank = method(withdraw, 1);
        type(bank.findViewById(R.id.evBankNumber), "6222020000000000");
        type(bank.findViewById(R.id.evBankName), "工商银行");
        type(bank.findViewById(R.id.evBankUserName), "张三");
        String code = code(bank);
        // The typed code always differs from the real one: if the server sent 000000 the test
        // types 111111, otherwise it types 000000.
        type(bank.findViewById(R.id.evCode), code.equals("000000") ? "111111" : "000000");
        type(withdraw.findViewById(R.id.evInputMoney), "1");
        click(withdraw.findViewById(R.id.tvSend));

        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the screen open and the balance unchanged.
        assertFalse(withdraw.isFinishing());
        assertEquals(before, money());
    }

    @Test
    public void theScreenAsksForAnAmountWithinTheBalanceAndAMethod() {
        Screens.logIn();
        BigDecimal before = money();
        // The current balance is handed over as "userMoney", which is the limit the screen checks
        // the amount against.
        WithdrawActivity withdraw = withdraw(new Intent(YunlianApp.mApp, WithdrawActivity.class)
                .putExtra("userMoney", account().getAcc_money()));
        // With the amount empty, the first check fires.
        click(withdraw.findViewById(R.id.tvSend));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

        // The amount is one cent above the balance, for example 20.00 becomes 20.01, so the
        // balance check refuses it.
        type(withdraw.findViewById(R.id.evInputMoney), before.add(new BigDecimal("0.01")).toPlainString());
        click(withdraw.findViewById(R.id.tvSend));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        // A valid amount with no payout method chosen reaches the third check. None of the three
        // checks sends a request, so the balance stays equal.
        type(withdraw.findViewById(R.id.evInputMoney), "1");
        click(withdraw.findViewById(R.id.tvSend));
        assertEquals("请选择提现方式", ShadowToast.getTextOfLatestToast());
        assertEquals(before, money());
    }

    @Test
    public void theMoneyRowTappedBeforeTheAccountHasLoadedOpensTheScreenWithoutAnAmount() {
        Screens.logIn();
        // Without a "userMoney" extra, the balance label shows ￥0.00.
        WithdrawActivity withdraw = withdraw(new Intent(YunlianApp.mApp, WithdrawActivity.class));
        assertEquals("￥0.00", text(withdraw.findViewById(R.id.tvNowMoney)));
    }

    @Test
    public void theHistoryShowsTheServersWithdrawals() {
        Screens.logIn();
        WithdrawActivity withdraw = withdraw(new Intent(YunlianApp.mApp, WithdrawActivity.class).putExtra("userMoney", "500.00"));
        withdraw.findViewById(R.id.lvTitleRight).performClick();
        WithdrawAnnalActivity history = next(withdraw, WithdrawAnnalActivity.class);

        // `row` finds the history row containing 备注:已到账 and `texts` joins its lines. The trailing
        // "\n" in each expected text makes it match a whole line.
        String seeded = texts(row(history.findViewById(R.id.rvRecylerView), "备注:已到账"));
        assertTrue(seeded.contains("提现方式:支付宝\n") && seeded.contains("￥100.00\n") && seeded.contains("提现成功\n"));
    }
}
