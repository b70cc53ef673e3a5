/*
 * Shows one group-buy item. onCreateView takes the item id from the fragment arguments and posts
 * it to the group_goods endpoint through a Volley queue. When the JSON reply arrives, it fills in
 * the image, name, prices, rebate, sold count, end time and review figures. The same id is
 * appended to the introduction page URL that the WebView loads. The goods id from the reply is
 * captured for two click handlers: one opens the review list and one hands off to the host
 * activity. The queue is kept in a field so onDestroyView can stop it.
 */
package com.elvera.yunlianshangjia.view;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.layout.MyWebViewClient;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.Request;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class GroupGoodsFragment extends Fragment {
	View rootView;
	HomeActivity homeActivity;
	RequestQueue mRequestQueue;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_group_goods, container, false);
		homeActivity=(HomeActivity)getActivity();
		// The arguments must carry an "id" string; it is used both as the POST parameter and in
		// the WebView URL.
		String id=getArguments().getString("id");
		//请求团购商品详情
		Map paraMap = new HashMap();
		paraMap.put("id", id);
		mRequestQueue = Volley.newRequestQueue(homeActivity);
    	Request<JSONObject> request = new NormalPostRequest(homeActivity,homeActivity.getAddress()+"/app/group_goods.htm", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				try {
					//商品展示容器高度按屏幕宽度比例设置
					rootView.findViewById(R.id.goods_img_container).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, homeActivity.getScreenWidth()*292/440));
					//展示商品图片
					ImageView img=(ImageView)rootView.findViewById(R.id.ig_img);
					homeActivity.displayImage(result.getString("gg_img"), img);
					//商品名称
					TextView textview=(TextView) rootView.findViewById(R.id.goods_name);
					textview.setText(result.getString("gg_name"));
					//团购价格
					TextView textview1=(TextView) rootView.findViewById(R.id.current_Price);
					textview1.setText("￥"+result.getString("gg_price"));
					//商品原价
					TextView textview2=(TextView) rootView.findViewById(R.id.goods_Price);
					textview2.setText("￥"+result.getString("gg_store_price"));
					// Strike-through is added to the paint's existing flags.
					textview2.setPaintFlags(textview2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					//商品折扣率
					TextView textview3=(TextView) rootView.findViewById(R.id.gg_rebate);
					// getDouble requires a numeric rebate, and the double prints in Java form, so
					// a rebate of 8 shows as "8.0折".
					textview3.setText(result.getDouble("gg_rebate")+"折");
					//已抢数量
					TextView textview4=(TextView) rootView.findViewById(R.id.sellcount);
					textview4.setText(result.getString("gg_selled_count")+"件");
					//团购结束时间
					TextView textview5=(TextView) rootView.findViewById(R.id.endtime);
					textview5.setText(result.getString("gg_endTime"));
					//评价人数
					TextView textview6=(TextView) rootView.findViewById(R.id.evaluation_people);
					// get() accepts any JSON type, so the count prints as the server sent it,
					// inside the full-width brackets.
					textview6.setText("（"+result.get("evaluate_count")+"人评论）");
					//好评率
					TextView textview7=(TextView) rootView.findViewById(R.id.evaluation_rate);
					textview7.setText(result.get("goods_well_evaluate").toString());
					//对应商品id
					final String goods_id=result.getString("gg_goods_id");
					//点击进入评价页面
					rootView.findViewById(R.id.evaluation1_tag).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent();
							intent.putExtra("id", goods_id);
							intent.setClass(homeActivity, EvaluateListActivity.class);
							startActivity(intent);
						}
					});
					//立即团购跳转到商品详情
					rootView.findViewById(R.id.group_now).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							homeActivity.go_goods(goods_id);
						}
					});
				} catch (Exception e) {
				}
				// This sits outside the try block, so the progress dialog is dismissed with 0 even
				// when a missing field stopped the views from being filled; the error path passes
				// 1 instead.
				homeActivity.hideProcessDialog(0);
			}
    	}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				homeActivity.hideProcessDialog(1);
			}
		}, paraMap);
		mRequestQueue.add(request);
		//请求团购商品介绍页面
		WebView webview=(WebView)rootView.findViewById(R.id.webDetail);
		//重定向
		webview.setWebViewClient(new MyWebViewClient());
		webview.getSettings().setSupportZoom(true);
		//加载具体网页
		webview.loadUrl(homeActivity.getAddress()+"/app/group_goods_introduce.htm?id="+id);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		if (mRequestQueue != null) {
			// Stops the queue's dispatchers once the view is gone; clearing the field makes a
			// repeated call skip this block.
			mRequestQueue.stop();
			mRequestQueue = null;
		}
		super.onDestroyView();
	}
}
