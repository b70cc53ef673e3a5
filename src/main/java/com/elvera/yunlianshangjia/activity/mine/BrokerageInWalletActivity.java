/*
 * Moves part of the commission balance into the wallet while keeping 100 of it back. initView
 * parses the balance passed from BrokerageActivity, or uses 0.0 if none is passed, and shows the
 * amount above 100 as available. onViewClicked rejects empty or non-numeric input and any amount
 * above balance − 100, then posts the typed text. The returned BrokergeInWalletEntity is sent on
 * RxBus, where BrokerageActivity picks up the new balance, and the screen closes.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.entity.BrokergeInWalletEntity;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.ViewUtil;

/**
 * @用途: 佣金转入钱包
 */

public class BrokerageInWalletActivity extends BaseActivity {
    @BindView(R.id.evInputMoney)
    EditText evInputMoney;
    @BindView(R.id.tvNowMoney)
    TextView tvNowMoney;
    @BindView(R.id.tvSend)
    TextView tvSend;
    /**
     * Stays 0.0 when no balance is passed, so the available amount is below zero and any positive
     * input fails the check in onViewClicked.
     */
    Double brokerage = 0.0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_brokerageinwallet;
    }

    @Override
    public void initView() {
        setTitle("佣金转出");

        // 我的 hands no balance while its account has not loaded, and BrokerageActivity passes that on.
        if (!ViewUtil.noNullString(getIntent().getStringExtra("userBrokerage")).isEmpty()) {
            brokerage = Double.parseDouble(getIntent().getStringExtra("userBrokerage"));
        }
        // Shows only the part above 100: a balance of 250 shows 150, while a balance of 100 or
        // less passes an empty string to ViewUtil.noNullMoney.
        tvNowMoney.setText(brokerage > 100 ? ViewUtil.noNullMoney((brokerage - 100) + "".trim()) : ViewUtil.noNullMoney(""));
    }

    @OnClick(R.id.tvSend)
    public void onViewClicked() {
        if (evInputMoney.getText().toString().trim().isEmpty()) {
            showToast("请输入提现金额");
        } else {
            double amount;
            try {
                amount = Double.parseDouble(evInputMoney.getText().toString().trim());
            } catch (NumberFormatException e) {
                showToast("请输入提现金额");
                return;
            }
            // Same 100 reserve as the label: with a balance of 250, an input of 150 is sent and
            // 160 gets 余额不足.
            if (amount > brokerage - 100) {
                showToast("余额不足");
            } else {
                httpBrokergeInWallet();
            }
        }
    }

    private void httpBrokergeInWallet() {
        // Sends the trimmed text as typed, not the parsed double.
        RetrofitClient.getInstance().httpBrokergeInWallet(JsonString.getMap("acc_brokerage",evInputMoney.getText().toString().trim()
        ), new ProgressSubscriber<BrokergeInWalletEntity>(mContext, true, new OnNextListener<BrokergeInWalletEntity>() {
            @Override
            public void onNext(BrokergeInWalletEntity o) {
                RxBus.getInstance().send(o);
                finish();
                showToast("佣金转余额成功");
            }

            @Override
            public void onErro(Throwable e) {

            }
        }));
    }
}
