/*
 * Runs the withdrawal form: balance shown, account chosen, SMS code requested, then the withdrawal
 * request sent. initView reads the balance from the intent, registers one receiver for two local
 * broadcasts, loads the default account from the server and builds a 60-second countdown for the
 * code button. The chosen account in withdarwSelectEntity is set by that load or by a
 * "withdarwData" broadcast from WithdarwSelectActivity, and is cleared by "widthdarwClear". The
 * code and send buttons run the same amount and account checks before their requests, and send
 * also needs a typed code. All three requests share one lazily built queue that onDestroy stops.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.base.BaseActivity;
import com.elvera.yunlianshangjia.mrhuang.entity.WithdarwSelectEntity;
import com.elvera.yunlianshangjia.mrhuang.utils.ViewUtil;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.Request;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends BaseActivity {


    /**
     * Null means no account is chosen; the send and code buttons refuse to proceed while it is
     * null, so send can read its tid.
     */
    WithdarwSelectEntity withdarwSelectEntity;
    /**
     * Registered for both actions in initView and unregistered once in onDestroy.
     */
    WidthdarwReceiver receiver;

    @Override
    public int getLayoutId() {
        // Set here, as the layout id is fetched; ADJUST_PAN pans the window so a focused field
        // stays in view when the keyboard opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_withdraw;
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        startActivity(new Intent(mContext, WithdrawAnnalActivity.class));
    }

    int type = -1;

    /**
     * Stays 0.0 when the extra is empty, so any positive amount then fails the balance check.
     */
    double userMoney;

    @Override
    public void initView() {
        setTitle("提现");
        setTitle(tvTitleRight, "明细");
        // Callers must pass a "userMoney" string extra; only an empty value skips the parse.
        if (!getIntent().getStringExtra("userMoney").isEmpty()) {
            userMoney = Double.parseDouble(getIntent().getStringExtra("userMoney"));
        }
        receiver = new WidthdarwReceiver();
        // Two filters on the same receiver; the single unregisterReceiver call in onDestroy
        // removes both.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter("withdarwData"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter("widthdarwClear"));
        tvNowMoney.setText(ViewUtil.noNullMoney(userMoney+"".trim()));
        getWidthdarw();

        // 60000 ms with 1000 ms ticks: a tick with 42000 ms left shows 42 seconds on the button,
        // and onFinish re-enables it. The timer is built once and reused by start and cancel.
        downTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setText(millisUntilFinished / 1000 + "s重新获取");
            }

            @Override
            public void onFinish() {
                tvCode.setEnabled(true);
                tvCode.setText("获取验证码");
            }
        };
    }

    CountDownTimer downTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep updating
        // tvCode after destroy.
        downTimer.cancel();
        if (withdrawQueue != null) {
            withdrawQueue.stop();
        }
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    @OnClick({R.id.tvSend, R.id.tvXiugai, R.id.tvSelect, R.id.tvCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSend:
                // The checks run in order: empty or not numeric, above the balance, below 10, no
                // account, no code. An input of "abc" stops at the first check, so the parseDouble
                // calls below only see text that already parsed.
                if (evInputMoney.getText().toString().trim().isEmpty()
                        || isInvalidMoney(evInputMoney.getText().toString().trim())) {
                    showToast("请输入提现金额");
                    return;
                }
                if (Double.parseDouble(evInputMoney.getText().toString().trim()) > userMoney) {
                    showToast("余额不足");
                    return;
                }

                // Below 10 is rejected; exactly 10 passes.
                if(Double.parseDouble(evInputMoney.getText().toString().trim())<10){
                    showToast("提现金额必须大于10");
                    return;
                }

                if (withdarwSelectEntity == null) {
                    showToast("请选择提现帐号");
                    return;
                }
                if (evCode.getText().toString().trim().isEmpty()) {
                    showToast("请输入验证码");
                    return;
                }
                // The amount goes to the server as the trimmed text the user typed, not a
                // reformatted number.
                send(evCode.getText().toString().trim(), evInputMoney.getText().toString().trim());

            break;
            case R.id.tvSelect:
                // The choice comes back through the "withdarwData" local broadcast, not an
                // activity result.
                startActivity(new Intent(mContext,WithdarwSelectActivity.class));
                break;
            case R.id.tvXiugai:
                startActivity(new Intent(mContext,WithdarwSelectActivity.class));

                break;

            case R.id.tvCode:

                // Same amount and account checks as send, without the code, so an SMS is only
                // requested for a valid amount and a chosen account.
                if (evInputMoney.getText().toString().trim().isEmpty()
                        || isInvalidMoney(evInputMoney.getText().toString().trim())) {
                    showToast("请输入提现金额");
                    return;
                }
                if (Double.parseDouble(evInputMoney.getText().toString().trim()) > userMoney) {
                    showToast("余额不足");
                    return;
                }

                if(Double.parseDouble(evInputMoney.getText().toString().trim())<10){
                    showToast("提现金额必须大于10");
                    return;
                }

                if (withdarwSelectEntity == null) {
                    showToast("请选择提现帐号");
                    return;
                }
                // The timer starts and the button is disabled before the request; httpWitgdrawSMS
                // resets both on each failure path.
                downTimer.start();
                tvCode.setEnabled(false);
                httpWitgdrawSMS();
                break;


        }
    }
    Double showxuMoney;

    /**
     * Loads the server's default account; status 200 fills the account row, while other codes and
     * network errors show the select prompt instead.
     */
    private void getWidthdarw() {
        String user_id=mContext.getSharedPreferences("user",
                MODE_PRIVATE).getString("user_id","");
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("userid", user_id);
        RequestQueue mRequestQueue = obtainWithdrawQueue();
        Request<JSONObject> request = new NormalPostRequest(mContext,getString(R.string.http_url)
                +"/app/tixianPage.htm"
                , new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject result) {
                try {
                    if (result.getInt("status_code") == 200) {
                        JSONObject data=result.getJSONObject("data");
                        // The whole data object is mapped into the entity by ViewUtil.fromModel; a
                        // throw here is caught below and leaves the views as they were.
                        withdarwSelectEntity= ViewUtil.fromModel(data.toString(),
                                WithdarwSelectEntity.class);
                        tvName.setText(withdarwSelectEntity.getTrueName());
                        tvNumber.setText(withdarwSelectEntity.getAccount());
                        tvSelect.setVisibility(View.GONE);
                        lvBankFather.setVisibility(View.VISIBLE);
                    }else {
                        tvSelect.setVisibility(View.VISIBLE);
                        lvBankFather.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                tvSelect.setVisibility(View.VISIBLE);
                lvBankFather.setVisibility(View.INVISIBLE);
            }
        }, paraMap);
        mRequestQueue.add(request);
    }

    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.tvSelect)
    TextView tvSelect;
    @BindView(R.id.tvNowMoney)
    TextView tvNowMoney;
    @BindView(R.id.tvShouxuMoney)
    TextView tvShouxuMoney;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvXiugai)
    TextView tvXiugai;

    @BindView(R.id.lvBankFather)
    LinearLayout lvBankFather;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.evInputMoney)
    EditText evInputMoney;
    @BindView(R.id.evCode)
    EditText evCode;

    /**
     * Shared by the account load, SMS and send requests, and stopped in onDestroy.
     */
    private RequestQueue withdrawQueue;

    private RequestQueue obtainWithdrawQueue() {
        if (withdrawQueue == null) {
            withdrawQueue = Volley.newRequestQueue(mContext);
        }
        return withdrawQueue;
    }

    /**
     * True only when Double.parseDouble throws: "12.5" gives false, "12a" gives true.
     */
    private boolean isInvalidMoney(String input) {
        try {
            Double.parseDouble(input);
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Undoes what the tvCode click set up: stops the countdown, re-enables the button and restores
     * its label.
     */
    private void resetCodeButton() {
        downTimer.cancel();
        tvCode.setEnabled(true);
        tvCode.setText("获取验证码");
    }

    private void httpWitgdrawSMS() {
        // The phone number is read from the "userName" key and must be 11 digits: a 1, then a
        // digit from 3 to 9, then nine more digits.
        String phone = mContext.getSharedPreferences("user", MODE_PRIVATE).getString("userName", "");
        if (phone.matches("1[3-9][0-9]{9}")) {
            Map<String, String> paraMap = new HashMap<>();
            paraMap.put("mobile", phone);
            RequestQueue mRequestQueue = obtainWithdrawQueue();
            Request<JSONObject> request = new NormalPostRequest(mContext,
                    getString(R.string.http_url)+"/app/send_tixian_code.htm"
                    , new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject result) {
                    try {
                        // This endpoint answers with "ret" rather than status_code: 100 means sent
                        // and 200 means failed. Any other value leaves the countdown running.
                        int code = result.getInt("ret");

                        if (code == 100) {

                            Toast.makeText(mContext, "短信发送成功", Toast.LENGTH_SHORT).show();
                            downTimer.start();
                            tvCode.setEnabled(false);
                        }
                        if (code == 200) {
                            Toast.makeText(mContext, "短信发送失败", Toast.LENGTH_SHORT).show();
                            // A failed send ends the countdown at once so the user can retry.
                            resetCodeButton();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
                    resetCodeButton();
                }
            }, paraMap);
            mRequestQueue.add(request);



        } else {
            // No request is made for a number that fails the pattern; the button is reset straight
            // away.
            Toast.makeText(mContext, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            resetCodeButton();
        }
    }

    /**
     * Posts user id, account tid, code and amount; the caller has already checked that an account
     * is chosen and that the code is not empty.
     */
    private void send(String code, String cash_amount) {
        String user_id=mContext.getSharedPreferences("user",
                MODE_PRIVATE).getString("user_id","");
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("userid", user_id);
        paraMap.put("tid", withdarwSelectEntity.getTid());
        paraMap.put("verfyCode", code);
        paraMap.put("cash_amount", cash_amount);
        RequestQueue mRequestQueue = obtainWithdrawQueue();
        Request<JSONObject> request = new NormalPostRequest(mContext,getString(R.string.http_url)+"/app/tixian.htm", new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject result) {
                try {
                    // Status 200 closes the form; the server message is shown either way.
                    if (result.getInt("status_code") == 200) {
                        finish();
                    }
                    showToast(result.getString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("服务器异常");
            }
        }, paraMap);
        mRequestQueue.add(request);


    }

    /**
     * Updates the chosen account from local broadcasts sent by WithdarwSelectActivity.
     */
    private class WidthdarwReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Sent when the last saved account is deleted: the selection is dropped, so send and
            // the code button refuse until a new account is picked.
            if (intent.getAction().equals("widthdarwClear")) {
                withdarwSelectEntity=null;
                tvName.setText("");
                tvNumber.setText("");
                tvSelect.setVisibility(View.VISIBLE);
                lvBankFather.setVisibility(View.INVISIBLE);
            } else if (intent.getAction().equals("withdarwData")) {
                // The picked row arrives as the Serializable "data" extra and replaces any earlier
                // choice.
                withdarwSelectEntity =  (WithdarwSelectEntity) intent.getSerializableExtra("data");
                tvName.setText(withdarwSelectEntity.getTrueName());
                tvNumber.setText(withdarwSelectEntity.getAccount());
                tvSelect.setVisibility(View.GONE);
                lvBankFather.setVisibility(View.VISIBLE);
            }

        }
    }
}
