/*
 * Shows the signed-in user's referrer and a paged list of users fetched from the server.
 * BaseListActivity drives the paging by calling getRequestdata, which posts the stored user_id and
 * the current PAGE. The response fills the top label and passes the user list to addingData, and
 * any failure goes to onErroCompile. In a row, only a tap on the mobile field does anything: it
 * opens the dialer with that row's user name as the number. The request queue is created on the
 * first request and stopped in onDestroy.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.adapter.TecommendAdapter;
import com.elvera.yunlianshangjia.mrhuang.base.BaseListActivity;
import com.elvera.yunlianshangjia.mrhuang.entity.TecommendEntity;
import com.elvera.yunlianshangjia.mrhuang.utils.ViewUtil;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.Request;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TecommendActivity extends BaseListActivity<TecommendEntity.UserListBean> implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Shows the referrer name from the response, or a fixed placeholder when the server sends
     * none.
     */
    @BindView(R.id.tvTopNumber)
    TextView tvTopNumber;
    /**
     * Created lazily on the first page request and reused for every later page, so all pages share
     * one queue until onDestroy stops it.
     */
    private RequestQueue mRequestQueue;
    @Override
    public int getLayoutId() {
        return R.layout.activity_tecommend;
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        TecommendAdapter adapter = new TecommendAdapter();
        // Without this registration, the child-view clicks the adapter exposes would never reach
        // onItemChildClick.
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void getRequestdata(boolean flag) {
        // When no user has been saved, user_id falls back to "", and that empty value is still
        // sent to the server.
        String user_id = mContext.getSharedPreferences("user", 0).getString("user_id", "");
        Map paraMap = new HashMap<>();
        paraMap.put("user_id", user_id);
        // PAGE is the page counter owned by BaseListActivity, so refresh and load-more both reuse
        // this one method.
        paraMap.put("pageNum", PAGE);
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        Request<JSONObject> request = new NormalPostRequest(
                mContext,
                getString(R.string.http_url) + "/app/recommendMenber.htm",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            TecommendEntity modle = ViewUtil.fromModel(result.toString(), TecommendEntity.class);
                            // A null model, a null name and an empty name all fall through to the
                            // placeholder branch.
                            if (modle!=null&&modle.getRecommendUser()!=null&&!modle.getRecommendUser().isEmpty()){
                                tvTopNumber.setText(modle.getRecommendUser());
                            }else {
                                tvTopNumber.setText("尚无推荐人");
                            }
                            // A null model still yields an empty list, so the base class is always
                            // told that the page finished.
                            addingData(modle!=null?modle.getUserList():new ArrayList<TecommendEntity.UserListBean>());
                        } catch (Exception e) {
                            e.printStackTrace();
                            onErroCompile();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onErroCompile();
                        Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                }, paraMap);
        mRequestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }

    @Override
    protected void initialize() {
        setTitle("我的推荐人");
        ifRefresh(true, true);
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (view.getId()) {
            case R.id.tvMobile:
                // ACTION_DIAL only pre-fills the dialer and places no call, so no call permission
                // is needed. Here the row's user name is used as the phone number.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mAdapter.getItem(i).getUserName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }

    }
}
