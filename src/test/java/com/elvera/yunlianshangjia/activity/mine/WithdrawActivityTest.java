package com.elvera.yunlianshangjia.activity.mine;

import static com.elvera.yunlianshangjia.fragment.MineFragmentTest.account;
import static com.elvera.yunlianshangjia.fragment.MineFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.entity.BrokergeInWalletEntity;
import com.elvera.yunlianshangjia.fragment.MineFragmentTest;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.RetrofitClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WithdrawActivityTest {
    private ActivityController<WithdrawActivity> screen;

    /** Ends the screen as leaving it does: its pages must not hear the next test's withdrawals. */
    @After
    public void leave() {
        if (screen != null) {
            screen.destroy();
        }
    }

    private WithdrawActivity withdraw(Intent start) {
        screen = Robolectric.buildActivity(WithdrawActivity.class, start).setup();
        return screen.get();
    }

    /** The screen as the balance row of 我的 opens it. */
    private WithdrawActivity fromMine() {
        return withdraw(MineFragmentTest.open(MineFragmentTest.mine(), R.id.lvUserMoney));
    }

    /** Picks 支付宝 (0) or 银联 (1) in the dialog; returns that page. */
    private static View method(WithdrawActivity withdraw, int which) {
        click(withdraw.findViewById(R.id.cvSelect));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        shadowOf(Looper.getMainLooper()).idle();
        return (which == 0 ? withdraw.zhifubaoFragment : withdraw.yinlianFragment).getView();
    }

    /** ButterKnife takes one click a frame. */
    private static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    private static void type(View v, int id, String text) {
        ((TextView) v.findViewById(id)).setText(text);
    }

    private static void amount(WithdrawActivity withdraw, String text) {
        ((TextView) withdraw.findViewById(R.id.evInputMoney)).setText(text);
    }

    /** Asks the server for a code and reads it where the server prints it. */
    private static String code(View page) {
        return sms(() -> click(page.findViewById(R.id.tvGetcode)));
    }

    /** Runs the ask for a withdrawal code and returns the code the server prints for demo. */
    static String sms(Runnable ask) {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        Pattern sms = Pattern.compile("SMS to 13800000001 \\(withdraw\\): (\\d+)");
        try {
            ask.run();
            Wait.until(() -> sms.matcher(log.toString()).find());
        } finally {
            System.setOut(out);
        }
        Matcher m = sms.matcher(log.toString());
        m.find();
        return m.group(1);
    }

    private static BigDecimal money() {
        return new BigDecimal(account().getAcc_money());
    }

    @Test
    public void anAlipayWithdrawalWithTheSmsCodeLowersTheServersBalance() {
        WithdrawActivity withdraw = fromMine();
        BigDecimal before = money();
        View alipay = method(withdraw, 0);
        type(alipay, R.id.evZhifubao, "demo@alipay.example");
        type(alipay, R.id.evZhifubaoName, "张三");
        type(alipay, R.id.evCode, code(alipay));
        amount(withdraw, "12.50");
        click(withdraw.findViewById(R.id.tvSend));

        Wait.until(withdraw::isFinishing);
        assertEquals(before.subtract(new BigDecimal("12.50")), money());
        // the balance back as seeded, from the brokerage, for the tests that read it
        MineFragmentTest.<BrokergeInWalletEntity>call(s -> RetrofitClient.getInstance().httpBrokergeInWallet(
                JsonString.getMap("acc_brokerage", "12.50"), s));
    }

    @Test
    public void aWrongSmsCodeIsRefusedByTheServer() {
        WithdrawActivity withdraw = fromMine();
        BigDecimal before = money();
        View bank = method(withdraw, 1);
        type(bank, R.id.evBankNumber, "6222020000000000");
        type(bank, R.id.evBankName, "工商银行");
        type(bank, R.id.evBankUserName, "张三");
        String code = code(bank);
        type(bank, R.id.evCode, code.equals("000000") ? "111111" : "000000");
        amount(withdraw, "1");
        click(withdraw.findViewById(R.id.tvSend));

        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdraw.isFinishing());
        assertEquals(before, money());
    }

    @Test
    public void theScreenAsksForAnAmountWithinTheBalanceAndAMethod() {
        MineFragmentTest.logIn();
        BigDecimal before = money();
        WithdrawActivity withdraw = withdraw(new Intent(YunlianApp.mApp, WithdrawActivity.class)
                .putExtra("userMoney", account().getAcc_money()));
        click(withdraw.findViewById(R.id.tvSend));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

        amount(withdraw, before.add(new BigDecimal("0.01")).toPlainString());
        click(withdraw.findViewById(R.id.tvSend));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        amount(withdraw, "1");
        click(withdraw.findViewById(R.id.tvSend));
        assertEquals("请选择提现方式", ShadowToast.getTextOfLatestToast());
        assertEquals(before, money());
    }

    @Test
    public void theMoneyRowTappedBeforeTheAccountHasLoadedOpensTheScreenWithoutAnAmount() {
        MineFragmentTest.logIn();
        WithdrawActivity withdraw = withdraw(new Intent(YunlianApp.mApp, WithdrawActivity.class));
        assertEquals("￥0.00", ((TextView) withdraw.findViewById(R.id.tvNowMoney)).getText().toString());
    }

    @Test
    public void theHistoryShowsTheServersWithdrawals() {
        MineFragmentTest.logIn();
        WithdrawActivity withdraw = withdraw(new Intent(YunlianApp.mApp, WithdrawActivity.class).putExtra("userMoney", "500.00"));
        withdraw.findViewById(R.id.lvTitleRight).performClick();
        WithdrawAnnalActivity history = Robolectric.buildActivity(WithdrawAnnalActivity.class,
                shadowOf(withdraw).getNextStartedActivity()).setup().get();

        String seeded = MineFragmentTest.texts(row(history.findViewById(R.id.rvRecylerView), "备注:已到账"));
        assertTrue(seeded.contains("提现方式:支付宝\n") && seeded.contains("￥100.00\n") && seeded.contains("提现成功\n"));
    }
}
