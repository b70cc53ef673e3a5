/*
 * Lists group-buy offers in a paged grid that switches between a "goods" and a "life" type and can
 * be narrowed by area and by the gc_id/gpr_id pair. Every filter change follows the same pattern:
 * reset begincount to 0, clear the shared list, then call init. init posts the current offset,
 * page size and filters, and appends the returned rows to the list the adapter shows. Reaching the
 * last visible item calls init again for the next page, and a sequence counter drops replies from
 * superseded requests. getArea fetches the areas once and offers them in a dialog, and a
 * right-hand drawer hosts the one of two GroupScreenFragment instances that matches the current
 * type.
 */
package com.elvera.yunlianshangjia.view;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.GroupAdapter;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.Request;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupIndexFragment extends Fragment{
	View rootView;
	HomeActivity homeActivity;
	private PullToRefreshGridView mPullRefreshGridview;
	private GridView actualListView;
	private GroupAdapter mAdapter;
	/**
	 * Row maps shared with the adapter. The list is only cleared and appended to, never replaced,
	 * so the adapter keeps seeing the same list.
	 */
	List list;
	private List idlist;
	//分页加载标记
	private int begincount=0;
	/**
	 * Page size; after each handled reply begincount grows by this amount, giving offsets 0, 16,
	 * 32 and so on.
	 */
	private int selectcount=16;
	private RequestQueue mQueue;
	/**
	 * Incremented by every init call; a reply is applied only if the number it captured still
	 * equals this field.
	 */
	private int loadSeq=0;
	private String gpr_id="";
	private String gc_id="";
	/**
	 * Area filter; it stays empty until an area is picked, and choosing the "全国" entry sets it
	 * back to empty.
	 */
	private String ga_id="";
	String type;
	GroupScreenFragment goodsScreenFragment;
	GroupScreenFragment lifeScreenFragment;
	private DrawerLayout mDrawerLayout;
	private FrameLayout mRightLayout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.activity_group_index, container, false);
		homeActivity=(HomeActivity)getActivity();
		mDrawerLayout=(DrawerLayout)rootView.findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		mRightLayout=(FrameLayout)rootView.findViewById(R.id.right_drawer);
		// Locked closed so the drawer cannot be swiped open; only the screen button opens it.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		list=new ArrayList();
		type="goods";
		getArea();
		
		rootView.findViewById(R.id.goods).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only when switching away from life, so tapping the tab that is already
				// active does not reload. The category filters are cleared but ga_id is kept, so
				// the chosen area survives the switch.
				if(type.equals("life")){
					TextView tv=(TextView) rootView.findViewById(R.id.goods);
					tv.setTextColor(getResources().getColor(R.color.white));
					tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_red_left));
					TextView tv1=(TextView) rootView.findViewById(R.id.life);
					tv1.setTextColor(getResources().getColor(R.color.red));
					tv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_white_right));
					begincount=0;
					list.clear();
					type="goods";
					gc_id="";
					gpr_id="";
					init();
					// lifeScreenFragment is assigned later in onCreateView, but before any click
					// can arrive, so it is non-null here.
					if(lifeScreenFragment.isAdded()){
						lifeScreenFragment.change();
					}
				}
			}
		});
		rootView.findViewById(R.id.life).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(type.equals("goods")){
					TextView tv=(TextView) rootView.findViewById(R.id.goods);
					tv.setTextColor(getResources().getColor(R.color.red));
					tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_white_left));
					TextView tv1=(TextView) rootView.findViewById(R.id.life);
					tv1.setTextColor(getResources().getColor(R.color.white));
					tv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_red_right));
					begincount=0;
					list.clear();
					type="life";
					gc_id="";
					gpr_id="";
					init();
					if(goodsScreenFragment.isAdded()){
						goodsScreenFragment.change();
					}
				}
			}
		});
		
		
		mPullRefreshGridview = (PullToRefreshGridView)rootView.findViewById(R.id.grid);
		// Pull gestures are turned off; paging happens only through the last-item listener.
		mPullRefreshGridview.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullRefreshGridview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Requests the next page at the current begincount; the list is not cleared, so
				// rows accumulate.
				init();
			}
		});

		actualListView = mPullRefreshGridview.getRefreshableView();
		mAdapter=new GroupAdapter(homeActivity,list,type);
		actualListView.setAdapter(mAdapter);
		init();
		//重写OnItemClickListener接口
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// The item id comes from the tag on the row's goods_name view, so each row must
				// carry that tag; the current type is passed along with it.
				String id=arg1.findViewById(R.id.goods_name).getTag().toString();
				homeActivity.go_group_goods(id,type);
			}
		});
		goodsScreenFragment=new GroupScreenFragment();
		lifeScreenFragment=new GroupScreenFragment();
		Bundle bundle=new Bundle();
		bundle.putString("type", "goods");
		// Both screen fragments get this fragment's id under "id", plus their own type.
		bundle.putInt("id", getId());
		goodsScreenFragment.setArguments(bundle);
		Bundle bundle2=new Bundle();
		bundle2.putString("type", "life");
		bundle2.putInt("id", getId());
		lifeScreenFragment.setArguments(bundle2);
		rootView.findViewById(R.id.screen).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.openDrawer(GravityCompat.END);
				FragmentManager fragmentManager=getFragmentManager();
				FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
				// On first use, adds the fragment for the current type and hides the other one if
				// it is present. If both are already added, it swaps their visibility. If only the
				// wanted one is added, no transaction is committed.
				if(type.equals("goods")){
					//如果不是下面容器的子fragment
					if(!goodsScreenFragment.isAdded()){
						if(lifeScreenFragment.isAdded()){
							fragmentTransaction.hide(lifeScreenFragment);
						}
						fragmentTransaction.add(R.id.right_drawer, goodsScreenFragment).commit();
					}else if(lifeScreenFragment.isAdded()){
						fragmentTransaction.hide(lifeScreenFragment).show(goodsScreenFragment).commit();
					}
				}else if(!lifeScreenFragment.isAdded()){
					if(goodsScreenFragment.isAdded()){
						fragmentTransaction.hide(goodsScreenFragment);
					}
					fragmentTransaction.add(R.id.right_drawer, lifeScreenFragment).commit();
				}else if(goodsScreenFragment.isAdded()){
					fragmentTransaction.hide(goodsScreenFragment).show(lifeScreenFragment).commit();
				}
			}
		});
		return rootView;
	}
	//根据不同条件分类加载团购信息在界面上
	private void init(){
		homeActivity.showProcessDialog();
		Map paraMap = new HashMap();
		paraMap.put("begincount", begincount);
		paraMap.put("selectcount", selectcount);
		paraMap.put("type", type);
		paraMap.put("gc_id", gc_id);
		paraMap.put("gpr_id", gpr_id);
		paraMap.put("ga_id", ga_id);
		// Created on the first call and reused, so all later pages and reloads share one queue.
		if(mQueue==null){
			mQueue=Volley.newRequestQueue(homeActivity);
		}
		RequestQueue mRequestQueue = mQueue;
		// Example: page request 3 is in flight when the user switches type, which issues request
		// 4. When reply 3 arrives, seq is 3 and loadSeq is 4, so it returns before touching the
		// list or begincount.
		final int seq=++loadSeq;
    	Request<JSONObject> request = new NormalPostRequest(homeActivity,homeActivity.getAddress()+"/app/group_index.htm", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				// Only the most recently issued request may change the list and the offset.
				if(seq!=loadSeq){
					return;
				}
				try {
					JSONArray arr=result.getJSONArray("grouplist");
					for(int i=0;i<arr.length();i++){
						JSONObject obj=arr.getJSONObject(i);
						Map map1=new HashMap();
						map1.put("gg_img", obj.get("gg_img"));
						map1.put("gg_name", obj.get("gg_name"));
						map1.put("gg_price", obj.get("gg_price"));
						map1.put("gg_selled_count", obj.get("gg_selled_count"));
						map1.put("id", obj.get("id"));
						list.add(map1);
					}
					mAdapter.notifyDataSetChanged();
					// Because rows accumulate, the empty view appears only when the first page
					// after a reset comes back empty; an empty later page leaves the grid visible.
					if(list.size()==0){
						rootView.findViewById(R.id.nodata).setVisibility(View.VISIBLE);
						rootView.findViewById(R.id.grid).setVisibility(View.GONE);
					}
					else{
						rootView.findViewById(R.id.nodata).setVisibility(View.GONE);
						rootView.findViewById(R.id.grid).setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
				}
				// This sits outside the try block, so the offset moves forward one page even if
				// the reply could not be parsed.
				begincount+= + selectcount;
				homeActivity.hideProcessDialog(0);
			}
    	}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				homeActivity.hideProcessDialog(1);
			}
		}, paraMap);
		mRequestQueue.add(request);		
	}
	/**
	 * Replaces the category filters and reloads from offset 0; the type and area filters stay as
	 * they are.
	 */
	public void setclass(String gc_id,String gpr_id){
		this.gc_id=gc_id;
		this.gpr_id=gpr_id;
		begincount=0;
		list.clear();
		init();
	}
	private List<String> namelist;
	/**
	 * Fetches the area list on its own new queue with no POST parameters. The area TextView's
	 * click handler is bound only after the list arrives, so the picker dialog is not available
	 * before then.
	 */
	void getArea(){
		RequestQueue mRequestQueue = Volley.newRequestQueue(homeActivity);
    	Request<JSONObject> request = new NormalPostRequest(homeActivity,homeActivity.getAddress()+"/app/group_area.htm", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				try{
					JSONArray nameList =  result.getJSONArray("area_list");
					final int length = nameList.length();
					namelist=new ArrayList<String>();
					idlist = new ArrayList();
					// Index 0 is always the nationwide entry with an empty id, which keeps
					// namelist and idlist aligned so one dialog position indexes both.
					namelist.add("全国");
					idlist.add("");
					JSONObject oj;
					for(int i=0;i<length;i++){ // 把地区名称和id存入集合
						oj=nameList.getJSONObject(i);
						// Server entries named "全国" are skipped so the nationwide choice appears
						// only once.
						if(!oj.getString("name").equals("全国")){
							namelist.add(oj.getString("name"));
							idlist.add(oj.getInt("id"));
						}
					}
					final String delivername[]=new String[namelist.size()];
					for(int i=0;i<namelist.size();i++){
						// 把集合中的地点 转换成数组
						delivername[i]=(String)namelist.get(i);
					}
					final TextView area=(TextView)rootView.findViewById(R.id.area);
					area.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							new AlertDialog.Builder(homeActivity)
							.setItems(delivername, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int item) {
									// idlist mixes "" with Integer ids, so toString gives either
									// "" or the number as text; for example, id 12 becomes "12".
									ga_id = idlist.get(item).toString();
									area.setText(((String)namelist.get(item)).toString());
									begincount=0;
									list.clear();
									init();	
								}		
							}).show();
						}
					});
				}catch(JSONException e){
					e.printStackTrace();
				}	
				// Reached both on success and after a JSON parse failure, which is only logged.
				homeActivity.hideProcessDialog(0);
			}
    	}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				homeActivity.hideProcessDialog(1);
			}
		}, null);
		mRequestQueue.add(request);
	}
}
