/*
 * Collects withdrawal details for the 支付宝 form (account, account name and SMS code) and submits
 * them when a WithdrawEvent of type 0 arrives on RxBus. initView subscribes to the bus and builds
 * a 60-second countdown. Tapping tvGetcode starts the countdown, disables the button and requests
 * the code. httpWithDraw closes the host activity only when the reply code is "200".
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
 * des:账户清算 支付宝
 */
public class WithdrawZhifubaoFragment extends BaseFragment {
    @BindView(R.id.evZhifubao)
    EditText evZhifubao;
    @BindView(R.id.evCode)
    EditText evCode;
    @BindView(R.id.tvGetcode)
    TextView tvGetcode;
    @BindView(R.id.evZhifubaoName)
    EditText evZhifubaoName;
    /**
     * Created in initView, started on each tap of tvGetcode and cancelled in onDestroy.
     */
    CountDownTimer downTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw_zhifubao;
    }

    @Override
    protected void initView() {
        setVisibility(rvTitleFather, false);
        mSubscription = RxBus.getInstance().toObserverable(WithdrawEvent.class)
                .subscribe(new Action1<WithdrawEvent>() {
                    @Override
                    public void call(WithdrawEvent withdrawEvent) {
                        // Type 0 selects this form, and type 1 goes to WithdrawYinlianFragment. If
                        // ViewUtil.inputCleck returns true for the three inputs, a prompt replaces
                        // the request.
                        if (withdrawEvent.type == 0) {
                            if (ViewUtil.inputCleck(evZhifubao, evZhifubaoName, evCode))
                                showToast("请完善资料");
                            else
                                httpWithDraw(withdrawEvent.withdrawMoney);
                        }
                    }
                });

        downTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                // For example, 12800 ms remaining is shown as 12s because the division truncates.
                tvGetcode.setText(millisUntilFinished / 1000 + "s重新获取");
            }

            public void onFinish() {
                // The button is enabled again only when the countdown ends, even if the SMS
                // request failed.
                tvGetcode.setEnabled(true);
                tvGetcode.setText("获取验证码");

            }
        };
    }


    @Override
    public void onDestroy() {
        // This stops timer callbacks from touching tvGetcode after the fragment is destroyed.
        if (downTimer != null) {
            downTimer.cancel();
        }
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
                .httpWithdrawSMS(new ProgressSubscriber<AbsObject>(mContext, false, new OnNextListener<AbsObject>() {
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
                evZhifubao.getText().toString().trim(),
                "支付宝",
                evZhifubaoName.getText().toString().trim(),
                evCode.getText().toString().trim(),
                new ProgressSubscriber<AbsObject>(mContext, true, new OnNextListener<AbsObject>() {
                    @Override
                    public void onNext(AbsObject absObject) {
                        // Any other code, or a failed request, leaves the form open without a
                        // message.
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
