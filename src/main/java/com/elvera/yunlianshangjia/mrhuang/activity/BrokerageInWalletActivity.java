/*
 * Lets the user move part of the amount passed in as userBrokerage to their balance by posting
 * acc_brokerage and user_id to /app/commission_to_balance.htm. initView parses the amount, shows
 * the movable part (the amount minus 100) and keeps a live ￥ figure equal to 3 percent of whatever
 * is typed. onViewClicked checks the input against the same limit before httpBrokergeInWallet
 * sends it. The server's ret code decides which toast appears and whether the screen closes.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.base.BaseActivity;
import com.elvera.yunlianshangjia.mrhuang.utils.ViewUtil;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BrokerageInWalletActivity extends BaseActivity {
    @BindView(R.id.tvFuwuMoney)
    TextView tvFuwuMoney;
    @BindView(R.id.tvSend)
    TextView tvSend;
    /**
     * Stays 0.0 when the extra is empty. The limit is then 0.0 - 100 = -100, so any input, even 0,
     * fails the check in onViewClicked.
     */
    Double brokerage = 0.0;
    @BindView(R.id.tvNowMoney)
    TextView tvNowMoney;
    @BindView(R.id.evInputMoney)
    EditText evInputMoney;
    private RequestQueue mRequestQueue;

    @Override
    public int getLayoutId() {
        return R.layout.activity_brokerageinwallet;
    }

    @Override
    public void initView() {
        setTitle("云豆转出");
        // An empty extra keeps the 0.0 default.
        if (!getIntent().getStringExtra("userBrokerage").isEmpty()) {
            brokerage = Double.parseDouble(getIntent().getStringExtra("userBrokerage"));
        }

        // Example: an amount of 250 shows 150. An amount of 100 or less shows whatever noNullMoney
        // returns for an empty string.
        tvNowMoney.setText(brokerage > 100 ? ViewUtil.noNullMoney((brokerage - 100)+"".trim()) : ViewUtil.noNullMoney(""));
        evInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field changes nothing, so the previous figure stays on screen.
                if (!s.toString().isEmpty()) {
                    float i;
                    try {
                        // Divides by 100 and multiplies by 3; for example, 200 becomes 6.0. Text
                        // that cannot be parsed, such as a lone ".", returns early and keeps the
                        // old figure.
                        i = (float) (Float.parseFloat(s.toString()) / 100 * 3);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // DecimalFormat rounds half-even by default, so exactly 0.125 is shown as
                    // 0.12.
                    DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
                    String a = df.format(i);//返回的是String类型的
                    tvFuwuMoney.setText("￥" + a);
                }
            }
        });
    }

    @OnClick(R.id.tvSend)
    public void onViewClicked() {
        // An empty field and unparseable text both get the same prompt.
        if (evInputMoney.getText().toString().trim().isEmpty()) {
            showToast("请输入提现金额");
            return;
        }
        double inputMoney;
        try {
            inputMoney = Double.parseDouble(evInputMoney.getText().toString().trim());
        } catch (NumberFormatException e) {
            showToast("请输入提现金额");
            return;
        }
        // This is the same limit as the displayed amount. With brokerage 250, 150 passes and
        // 150.01 is refused locally; the server can still answer with ret 300.
        if (inputMoney > (brokerage - 100)) {
            showToast("余额不足");
        } else {
            httpBrokergeInWallet();
        }
    }

    @Override
    protected void onDestroy() {
        // Only stops the queue if a request was ever sent, since it is created on first use.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    private void httpBrokergeInWallet() {
        // Both listeners dismiss this dialog. A JSONException raised after the dismissal is only
        // printed.
        showDialog();
        SharedPreferences user_id = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        String user_id1 = user_id.getString("user_id", "");
        Map<String, String> paramMap = new HashMap<>();
        // Sends the trimmed text as typed, not the parsed double, so "050" goes out as "050".
        paramMap.put("acc_brokerage", evInputMoney.getText().toString().trim());
        paramMap.put("user_id", user_id1);
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        NormalPostRequest mNormalPostRequest = new NormalPostRequest(mContext,
                getString(R.string.http_url) + "/app/commission_to_balance.htm",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissDialg();
                        try {
                            int ret = response.getInt("ret");
                            // Only ret 100 closes the screen. A 300 or 200 shows a toast and keeps
                            // the screen open, and any other code shows nothing.
                            if (ret == 100) {
                                Toast.makeText(mContext, "申请成功", Toast.LENGTH_SHORT).show();
                              finish();
                            } else if (ret == 300) {
                                Toast.makeText(mContext, "余额不足", Toast.LENGTH_SHORT).show();

                            } else if (ret == 200) {
                                Toast.makeText(mContext, "缺少参数", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialg();
                        Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                }, paramMap);
        mRequestQueue.add(mNormalPostRequest);
    }

}
