/*
 * A form that creates or edits a withdrawal entry made of a real name and an account number. When
 * an existing entry arrives as the "data" extra, its tid, name and account prefill the form.
 * Saving first checks the fields and the phone-number format, then posts user id, account, name
 * and tid to the server. The server's message is shown after every parsed reply, and the screen
 * closes when status_code is 200.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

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

import org.json.JSONObject;

public class WidthdarwCompileActivity extends BaseActivity {
    @BindView(R.id.evName)
    EditText evName;
    @BindView(R.id.evNumber)
    EditText evNumber;
    /**
     * Stays "" for a new entry and holds the passed entry's tid when editing; it is sent in both
     * cases.
     */
    String tid = "";
    WithdarwSelectEntity withdarwSelectEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_widthdarw_compile;
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        // When inputCleck returns true, the fill-in toast is shown and nothing is sent.
        if (ViewUtil.inputCleck(evName, evNumber)) {
            showToast("请完善信息");
        } else if (!evNumber.getText().toString().trim().matches("1[3-9][0-9]{9}")) {
            showToast("请输入正确的手机号");
        } else {
            addWidthdarw(evName.getText().toString().trim(), evNumber.getText().toString().trim(), tid);
        }
    }

    @Override
    public void initView() {
        setTitle("填写信息");
        setTitle(tvTitleRight,"保存");
        withdarwSelectEntity = (WithdarwSelectEntity)getIntent().getSerializableExtra("data");
        if (withdarwSelectEntity!=null){
            tid = withdarwSelectEntity.getTid();
            evName.setText(withdarwSelectEntity.getTrueName());
            evNumber.setText(withdarwSelectEntity.getAccount());
        }
    }

    private void addWidthdarw(String name, String number, String tid) {
        String user_id = mContext.getSharedPreferences("user", 0).getString("user_id", "");
        Map paraMap = new HashMap<>();
        paraMap.put("userid", user_id);
        paraMap.put("account", number);
        paraMap.put("trueName", name);
        paraMap.put("tid", tid);
        // Each save builds its own queue, and both callbacks stop it after a single reply.
        final RequestQueue mRequestQueue = Volley.newRequestQueue(mContext);
        Request<JSONObject> request = new NormalPostRequest(
                mContext,
                getString(R.string.http_url) + "/app/tixian_add.htm ",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        mRequestQueue.stop();
                        try {
                            // A missing status_code or message throws and is only logged, so no
                            // toast appears in that case.
                            if (result.getInt("status_code")==200){
                                finish();
                            }
                            showToast(result.getString("message"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mRequestQueue.stop();
                        Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                }, paraMap);
        mRequestQueue.add(request);
    }
}
