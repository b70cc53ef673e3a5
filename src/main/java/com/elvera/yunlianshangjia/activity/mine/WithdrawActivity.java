/*
 * Shows the user's balance and lets them enter a withdrawal amount and pick a channel, 支付宝 or 银联,
 * each backed by a fragment in a non-swiping pager. The balance arrives as a string intent extra
 * read in initView. Picking a channel in the dialog sets type and also switches the pager to the
 * matching page, so the order of fragments must match the type values. Pressing send checks the
 * amount against the balance and the chosen type, then posts a WithdrawEvent on RxBus; no network
 * call is made here.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.MyFragmentPagerAdapter;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.customview.ClickableListItem;
import com.elvera.yunlianshangjia.customview.NoSlideoViewpager;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.event.WithdrawEvent;
import com.elvera.yunlianshangjia.fragment.child.WithdrawYinlianFragment;
import com.elvera.yunlianshangjia.fragment.child.WithdrawZhifubaoFragment;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class WithdrawActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    NoSlideoViewpager viewpager;
    @BindView(R.id.tvNowMoney)
    TextView tvNowMoney;
    @BindView(R.id.evInputMoney)
    EditText evInputMoney;
    @BindView(R.id.cvSelect)
    ClickableListItem cvSelect;
    @BindView(R.id.tvSend)
    TextView tvSend;
    List<Fragment> fragments = new ArrayList<>();
    WithdrawZhifubaoFragment zhifubaoFragment;
    WithdrawYinlianFragment yinlianFragment;
    /**
     * Stays 0.0 when the extra is missing or empty, so any positive input then fails the balance
     * check, e.g. entering 5 gives 余额不足.
     */
    double userMoney;
    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        // Opens the withdrawal history list.
        startActivity(new Intent(mContext,WithdrawAnnalActivity.class));
    }

    /**
     * 0 支付宝1 银行卡
     */
    int type = -1;

    @Override
    public void initView() {
        setTitle("提现");
        setTitle(tvTitleRight,"明细");
        // 我的 hands no amount while its account has not loaded.
        if (!ViewUtil.noNullString(getIntent().getStringExtra("userMoney")).isEmpty())
            userMoney = Double.parseDouble(getIntent().getStringExtra("userMoney"));
        zhifubaoFragment = new WithdrawZhifubaoFragment();
        yinlianFragment = new WithdrawYinlianFragment();
        fragments.add(zhifubaoFragment);
        fragments.add(yinlianFragment);
        // The order of the adds fixes the pager index: page 0 is zhifubaoFragment and page 1 is
        // yinlianFragment, matching the dialog's which values and type.
        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        tvNowMoney.setText(ViewUtil.noNullMoney(userMoney + "".trim()));
    }


    @OnClick({R.id.tvSend, R.id.cvSelect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSend:
                // Empty and non-numeric input both give the same prompt; the try below catches
                // text such as "." or "1.2.3" that parseDouble rejects.
                if (evInputMoney.getText().toString().trim().isEmpty()){
                    showToast("请输入提现金额");
                    break;
                }
                double inputMoney;
                try {
                    inputMoney = Double.parseDouble(evInputMoney.getText().toString().trim());
                } catch (NumberFormatException e) {
                    showToast("请输入提现金额");
                    break;
                }
                // Equality passes: with a balance of 100.0, entering 100 is allowed and 100.01 is
                // refused.
                if(inputMoney>userMoney){
                    showToast("余额不足");
                    break;
                }
                // The channel is checked last, so a missing choice is reported only after the
                // amount has passed.
                if(type==-1){
                    showToast("请选择提现方式");
                    break;
                }
                // The event carries the trimmed text rather than the parsed double, so "50.00"
                // goes out exactly as typed, together with type 0 or 1.
                RxBus.getInstance().send(new WithdrawEvent(evInputMoney.getText().toString().trim(),type));
                break;
            case R.id.cvSelect:
                // Pre-selects the current channel, or the first entry while none is chosen, but
                // type changes only when an item is tapped; 取消 keeps the old value.
                new AlertDialog.Builder(this).setSingleChoiceItems(new String[]{"支付宝提现", "银联提现"}, type == -1
                                ? 0 : type,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                viewpager.setCurrentItem(which);
                                // Makes the pager visible if it is not already, so the chosen
                                // channel's fragment shows after the first selection.
                                if(viewpager.getVisibility()!=View.VISIBLE)
                                    viewpager.setVisibility(View.VISIBLE);
                                type = which;
                                cvSelect.setTextView(which == 0 ? "支付宝" : "银联");
                                cvSelect.setDrawable(which == 0 ? R.drawable.ic_pay_zhifubao
                                        : R.drawable.ic_pay_yinlian);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", null).show();
                break;
        }
    }

}
