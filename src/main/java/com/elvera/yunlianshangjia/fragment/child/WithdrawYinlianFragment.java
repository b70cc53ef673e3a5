/*
 * Collects bank withdrawal details (card number, bank name, holder name and SMS code) and submits
 * them when a WithdrawEvent of type 1 arrives on RxBus. initView subscribes to that bus and builds
 * a 60-second countdown. Tapping tvGetcode starts the countdown, disables the button and requests
 * the SMS code. httpWithDraw sends the withdrawal and closes the host activity only when the reply
 * code is "200".
 */
package com.elvera.yunlianshangjia.fragment.child;

import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseFragment;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.event.WithdrawEvent;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import rx.functions.Action1;

/**
 * des:账户清算 银联
 */
public class WithdrawYinlianFragment extends BaseFragment {

    @BindView(R.id.evBankNumber)
    EditText evBankNumber;
    @BindView(R.id.evBankUserName)
    EditText evBankUserName;
    @BindView(R.id.evCode)
    EditText evCode;
    @BindView(R.id.tvGetcode)
    TextView tvGetcode;
    @BindView(R.id.evBankName)
    EditText evBankName;

    /**
     * Built in initView, started by onViewClicked and cancelled in onDestroy.
     */
    CountDownTimer downTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw_yinlian;
    }

    @Override
    protected void initView() {
        setVisibility(rvTitleFather, false);
        mSubscription = RxBus.getInstance().toObserverable(WithdrawEvent.class)
                .subscribe(new Action1<WithdrawEvent>() {
                    @Override
                    public void call(WithdrawEvent withdrawEvent) {
                        // Type 1 belongs to this form and WithdrawZhifubaoFragment handles type 0,
                        // so each event reaches only the matching form. When ViewUtil.inputCleck
                        // returns true, the prompt is shown and no request is made.
                        if (withdrawEvent.type == 1) {
                            if (ViewUtil.inputCleck(evBankName, evBankNumber, evCode, evBankUserName))
                                showToast("请完善资料");
                            else
                                httpWithDraw(withdrawEvent.withdrawMoney);
                        }
                    }
                });

        downTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division of the remaining milliseconds, so 45300 ms is shown as 45s.
                tvGetcode.setText(millisUntilFinished / 1000 + "s重新获取");
            }

            public void onFinish() {
                // The button is enabled again only here, so after any SMS request, failed or not,
                // it stays disabled for the full 60 seconds.
                tvGetcode.setEnabled(true);
                tvGetcode.setText("获取验证码");
            }
        };
    }


    @Override
    public void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep writing
        // to tvGetcode after the fragment is destroyed.
        if (downTimer != null)
            downTimer.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.tvGetcode)
    public void onViewClicked() {
        downTimer.start();
        tvGetcode.setEnabled(false);
        httpWitgdrawSMS();
    }

    private void httpWitgdrawSMS() {

        RetrofitClient.getInstance()
                .httpWithdrawSMS(new ProgressSubscriber<AbsObject>
                        (mContext, false, new OnNextListener<AbsObject>() {
                            @Override
                            public void onNext(AbsObject absObject) {
                                showToast("获取验证码成功");
                            }

                            @Override
                            public void onErro(Throwable e) {
                            }
                        }));
    }

    private void httpWithDraw(String money) {
        RetrofitClient.getInstance().httpWithdraw(
                money,
                evBankNumber.getText().toString().trim(),
                evBankName.getText().toString().trim(),
                evBankUserName.getText().toString().trim(),
                evCode.getText().toString().trim(),
                new ProgressSubscriber<AbsObject>(mContext, true, new OnNextListener<AbsObject>() {
                    @Override
                    public void onNext(AbsObject absObject) {
                        // Any other reply code leaves the form open with no message, and so does a
                        // failed request, because onErro is empty.
                        if (absObject.code.equals("200")) {
                            showToast("申请成功");
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onErro(Throwable e) {

                    }
                }));
    }
}
