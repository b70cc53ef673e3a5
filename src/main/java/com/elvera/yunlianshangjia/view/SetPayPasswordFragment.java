/*
 * Loads the current pay password for the signed-in user and lets them set a new one from a
 * three-field form. onCreateView reads user_id and token from the "user" SharedPreferences and
 * posts them to pay_password.htm; the reply fills the now_pay_password text. The confirm button
 * runs a fixed chain of local checks, and the first failure becomes the toast text. If every check
 * passes, it posts both passwords to pay_password_setting.htm and, on code 100, passes the
 * fragment's arguments to homeActivity.go_balance. Both requests share one lazily built queue,
 * which onDestroyView stops and clears.
 */
package com.elvera.yunlianshangjia.view;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.Request;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPayPasswordFragment extends Fragment {
    private HomeActivity homeActivity;

    EditText login_password;
    EditText pay_password;
    EditText re_password;

    /**
     * Shared by the click handler and the submit listener: it is reset on each click, set by the
     * first failed check, and later overwritten by the server's reply.
     */
    String msg;

    /**
     * Created for each submission and dismissed in both the success and the error listener of that
     * request.
     */
    private ProgressDialog pd;
    private View rootView;
    /**
     * Built lazily by getRequestQueue and stopped and cleared in onDestroyView, so a recreated
     * view gets a fresh queue.
     */
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        // Final so the anonymous response listener can later look up now_pay_password inside this
        // inflated layout.
        final View view = inflater.inflate(R.layout.activity_pay_password_manage, container, false);
        homeActivity = (HomeActivity)this.getActivity();
        Button confirm_password = (Button)view.findViewById(R.id.confirm_password);

        login_password = (EditText)view.findViewById(R.id.login_password);
        pay_password = (EditText)view.findViewById(R.id.pay_password);
        re_password = (EditText)view.findViewById(R.id.repeatpassword);

        SharedPreferences userinfo = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        // Missing keys default to empty strings, and those values are still sent in both requests.
        final String user_id = userinfo.getString("user_id", "");
        final String token = userinfo.getString("token", "");

        //获取用户支付密码
        Map paraMap = new HashMap<String, String>();
        paraMap.put("user_id", user_id);
        paraMap.put("token",token);

        RequestQueue mRequestQueue = getRequestQueue();
        Request<JSONObject> request = new NormalPostRequest(homeActivity,homeActivity.getAddress()+"/app/buyer/pay_password.htm",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject map) {
                    // This placeholder stays in the view unless ret is "true" and code is "100",
                    // or if a key is missing and get throws JSONException.
                    String pay_password = "未设置";
                       try {
                           // Values are compared through toString, so both a JSON boolean true and
                           // the string "true" match.
                           if (map.get("ret").toString().equals("true")){
                               if(map.get("code").toString().equals("100")){
                                   pay_password = map.get("pay_password").toString();
                               }
                           }
                       } catch (JSONException e) {
                           e.printStackTrace();
                       }
                       TextView tv = (TextView)view.findViewById(R.id.now_pay_password);
                       tv.setText(pay_password);

                      // Runs after parsing whether or not it succeeded. The error listener below
                      // passes 1 instead of 0.
                      homeActivity.hideProcessDialog(0);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        homeActivity.hideProcessDialog(1);
                    }
                }, paraMap);
        mRequestQueue.add(request);

        confirm_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String login_psw = login_password.getText().toString().trim();
                String pay_psw = pay_password.getText().toString().trim();
                String re_psw = re_password.getText().toString().trim();

                // Each later check runs only while flag is still true, so msg holds the first
                // broken rule. An empty login password with a 3-character pay password reports
                // only the login message.
                boolean flag = true;
                msg = "";
                if(flag && login_psw.equals("")){
                    flag = false;
                    msg = "登录密码不能为空！";
                }
                if(flag && pay_psw.equals("")){
                    flag = false;
                    msg = "支付密码不能为空！";
                }
                // Length is counted after trimming, so "12345" fails and "123456" passes.
                if(flag && pay_psw.length()<6){
                    flag = false;
                    msg = "支付密码至少为6位字符！";
                }
                // Compared after trimming, so the same password typed with extra spaces is still
                // rejected.
                if (flag && login_psw.equals(pay_psw)){
                    flag = false;
                    msg = "支付密码不可与登录密码相同！";
                }

                // The login password is already known to be non-empty when flag is true, so in
                // practice this branch runs exactly when all earlier checks passed.
                if(!login_psw.equals("")&flag){
                    // A character class of ASCII and full-width punctuation. find() rejects the
                    // password if any single character anywhere matches, while letters, digits,
                    // '-' and '_' are not in the class.
                    String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(login_psw);
                    if (m.find()) {
                        //不允许特殊字符
                        flag = false;
                        msg = "登录密码不能包含特殊字符！";
                    }
                }

                if(!pay_psw.equals("")&flag){
                    String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(pay_psw);
                    if (m.find()) {
                        //不允许特殊字符
                        flag = false;
                        msg = "支付密码不能包含特殊字符！";
                    }
                }

                // The repeat match is checked last, so a mismatch is reported only once every
                // other rule holds.
                if(flag&&!pay_psw.equals(re_psw)){
                    flag = false;
                    msg="两次输入支付密码不一致！";
                }

                if(flag){
                    pd = ProgressDialog.show(getActivity(), null, "信息提交中…");

                    Map paraMap = new HashMap<String, String>();
                    paraMap.put("user_id", user_id);
                    paraMap.put("token",token);
                    // The trimmed values are sent, not the raw field text.
                    paraMap.put("pay_psw",pay_psw);
                    paraMap.put("login_psw",login_psw);

                    RequestQueue mRequestQueue = getRequestQueue();
                    Request<JSONObject> request = new NormalPostRequest(homeActivity,homeActivity.getAddress()+"/app/buyer/pay_password_setting.htm",
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject map) {
                                    try {
                                        // Dismissed before parsing, so the dialog closes even if a
                                        // later get throws.
                                        pd.dismiss();
                                        if (map != null) {
                                            // A code outside 100, -100, -200 and -300 with ret
                                            // "true" leaves msg as set by the click, and that text
                                            // is toasted.
                                            if (map.get("ret").toString().equals("true")){
                                                if(map.get("code").toString().equals("100")){
                                                    msg = "支付密码设置成功！";
                                                }
                                                if(map.get("code").toString().equals("-100")){
                                                    msg="请求参数错误！";
                                                }
                                                if(map.get("code").toString().equals("-200")){
                                                    msg="用户信息不正确！";
                                                }
                                                if(map.get("code").toString().equals("-300")){
                                                    msg="登录密码不正确！";
                                                }
                                            }else{
                                                msg="参数错误！";
                                            }

                                            Toast.makeText(getActivity(), msg,
                                                    Toast.LENGTH_SHORT).show();

                                            // Navigation happens only after the toast, and only on
                                            // ret "true" with code 100; the fragment's own
                                            // arguments are passed along unchanged.
                                            if (map.get("ret").toString().equals("true")) {
                                                if(map.get("code").toString().equals("100")){
                                                    homeActivity.go_balance(getArguments());
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Reached after both normal handling and a caught
                                    // JSONException.
                                    homeActivity.hideProcessDialog(0);
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    pd.dismiss();
                                    homeActivity.hideProcessDialog(1);
                                }
                            }, paraMap);
                    mRequestQueue.add(request);
                }else{
                    Toast.makeText(getActivity(), msg,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        return  view;
    }

    /**
     * Both requests in this fragment go through here, so they share one queue until onDestroyView
     * sets it back to null.
     */
    private RequestQueue getRequestQueue(){
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(homeActivity);
        }
        return requestQueue;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping halts the queue's dispatchers, and clearing the field makes the next
        // getRequestQueue call build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * Reads the http_url string resource. The requests above take their base address from
     * homeActivity.getAddress instead.
     */
    private String getAddress(){
        String address = getResources().getString(R.string.http_url);

        return address;
    }
}
