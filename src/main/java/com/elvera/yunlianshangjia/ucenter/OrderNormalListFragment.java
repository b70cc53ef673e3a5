/*
 * Shows the buyer's normal orders in a pull-to-refresh list, filtered by status tabs and loaded
 * page by page from the goods_order endpoint. Tab changes, pull-down, pull-up, last-item
 * scrolling, resume and re-show all set or keep beginCount and then call getList. getList posts
 * the paging and status fields, turns each returned order into a Map appended to the shared
 * orderList, and then advances beginCount. The inner adapter renders those maps, picks a status
 * label and action button from order_status, and sends clicks to details, payment, receipt
 * confirmation, rating or tracking through homeActivity. Row, payment and rating clicks store the
 * row index in current, which makes later resumes and re-shows reload from the first page.
 */
package com.elvera.yunlianshangjia.ucenter;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.entity.TabEntity;
import com.elvera.yunlianshangjia.view.HomeActivity;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.Request;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderNormalListFragment extends Fragment {
    HomeActivity homeActivity;
    /**
     * The adapter is built with this same list object, so rows added or cleared by getList appear
     * once notifyDataSetChanged is called.
     */
    List<Map> orderList;
    private PullToRefreshListView mPullRefreshListView;//下拉刷新
    private OrderSearchListAdapter mAdapter;
    ListView actualListView;
    View rootView;
    CommonTabLayout commontablayout;

    /**
     * Holds one tab entry per title string. Entries are appended and never cleared.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Server status codes that line up with the tab titles: tab index i sends mTitleType[i] as
     * orderStatus.
     */
    String[] mTitleType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_order_list, container, false);

        homeActivity = (HomeActivity) getActivity();

        orderList = new ArrayList<>();

        mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.order_search_list);

        commontablayout = (CommonTabLayout) rootView.findViewById(R.id.commontablayout);

        // Must run after commontablayout is found and before the first getList, so that a starting
        // tab passed in the arguments already sets orderStatus for the first request.
        initSelect();

        // BOTH enables pull-down, which reloads the first page, and pull-up, which appends the
        // next page.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);//可以下拉 也可上拉

        ILoadingLayout startLabelse = mPullRefreshListView.getLoadingLayoutProxy(true, false);
        startLabelse.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabelse.setRefreshingLabel("正在刷新");// 刷新时
        startLabelse.setReleaseLabel("松开后刷新");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabelsr = mPullRefreshListView.getLoadingLayoutProxy(false, true);
        endLabelsr.setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
        endLabelsr.setLastUpdatedLabel("正在加载");
        endLabelsr.setReleaseLabel("松开后加载");// 上拉达到一定距离时，显示的提示

        // Reaching the last visible row starts GetDataTask, whose background step calls getList
        // with the current beginCount, so the next page is requested as on a pull-up.
        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                new GetDataTask().execute();
            }
        });

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes the response handler clear orderList before adding the new
                // rows.
                beginCount = 1;
                getList();
            }

            // 上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Any beginCount above 1 leaves the current rows in place, and the response is
                // appended to them. The last successful load already moved beginCount to the next
                // page.
                getList();
            }
        });
        actualListView = mPullRefreshListView.getRefreshableView();
        registerForContextMenu(actualListView);

        // The adapter exists before getList is called, and the reply arrives later through the
        // queue, so the response handler always finds mAdapter set.
        mAdapter = new OrderSearchListAdapter(homeActivity, orderList);
        getList();
        actualListView.setAdapter(mAdapter);

        return rootView;
    }

    private void initSelect() {
        // Both arrays are indexed by the same tab position, so IntegralType needs at least as many
        // entries as IntegralTitle.
        String[] mTitles = getResources().getStringArray(R.array.IntegralTitle);
        mTitleType = getResources().getStringArray(R.array.IntegralType);

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        commontablayout.setTabData(mTabEntities);

        // With no arguments, orderStatus keeps its "0" default and the first tab stays selected.
        // If the bundle lacks "postion", getInt returns 0, which also picks the first tab.
        Bundle bundle = getArguments();
        if (bundle != null) {
            postion = bundle.getInt("postion");
            orderStatus = mTitleType[postion];
            commontablayout.setCurrentTab(postion);
        }

        commontablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A new tab restarts at page 1. The progress dialog shown here is hidden by
                // getList's success or error handler.
                orderStatus = mTitleType[position];
                beginCount = 1;
                homeActivity.showProcessDialog();
                getList();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * The returned array is always empty. The rows come from getList's own response handler, and
     * onPostExecute only redraws the list and ends the refresh indicator.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            String[] str = {};

            getList();
            return str;
        }

        @Override
        protected void onPostExecute(String[] result) {

            mAdapter.notifyDataSetChanged();
            mPullRefreshListView.onRefreshComplete();

            super.onPostExecute(result);

        }
    }

    /**
     * Start value sent to the server. A value of 1 marks the first page and makes the reply
     * replace the rows. Each successful load adds selectCount, so with selectCount 10 it goes 1,
     * 11, 21.
     */
    int beginCount = 1;
    int selectCount = 10;
    /**
     * Stays -1 until a row, its goods area, the pay button or the rate button is clicked. It is
     * never set back to -1, so from then on every resume or re-show reloads page 1.
     */
    int current = -1;
    String orderStatus = "0";
    private int postion;
    /**
     * Incremented for each getList call. Each reply compares it with the id captured when its
     * request was sent, so only the newest list request is applied. For example, if a tab switch
     * sends request 4 while request 3 is still pending, the reply to 3 is ignored.
     */
    int listRequestId = 0;
    private com.elvera.yunlianshangjia.volley.RequestQueue mQueue;

    /**
     * Creates the queue lazily on first use. After onDestroy clears it, the next request would
     * build a new one.
     */
    private com.elvera.yunlianshangjia.volley.RequestQueue getQueue() {
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(homeActivity);
        }
        return mQueue;
    }

    @Override
    public void onDestroy() {
        if (mQueue != null) {
            mQueue.stop();
            mQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // On the first resume current is still -1, so nothing is requested here; onCreateView has
        // already called getList.
        if(current > -1){
            beginCount = 1;
            getList();
        }
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs when the fragment is shown again after a hide, such as the one togoPay performs.
        if (!hidden) {
            if(current > -1){
                beginCount = 1;
                getList();
            }
        }
        super.onHiddenChanged(hidden);
    }

    // 重新加载指定位置的单个订单
    private void refresh(int refresh) {
        // Asks for one order, using selectCount 1 and the row index as beginCount, then overwrites
        // that row's existing map in place. train_order_id is not among the fields replaced, so
        // the row keeps its earlier value.
        Map paramap = homeActivity.getParaMap();
        paramap.put("order_cat", 0);
        paramap.put("beginCount", refresh);
        paramap.put("selectCount", 1);
        paramap.put("orderStatus", orderStatus);
        com.elvera.yunlianshangjia.volley.RequestQueue mRequestQueue = getQueue();
        Request<JSONObject> request = new NormalPostRequest(homeActivity,
                homeActivity.getAddress() + "/app/buyer/goods_order.htm",
                new com.elvera.yunlianshangjia.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            // Uses only the first returned order. If order_list is empty or a key
                            // is missing, the JSONException leaves the row unchanged, but the list
                            // is still redrawn.
                            JSONObject oj = result.getJSONArray("order_list").getJSONObject(0);
                            Map map = orderList.get(refresh);
                            map.put("order_num", oj.getString("order_num"));
                            map.put("order_status", oj.getInt("order_status"));
                            map.put("order_id", oj.getString("order_id"));
                            map.put("addTime", oj.getString("addTime"));
                            map.put("order_total_price", oj.getDouble("order_total_price"));
                            JSONArray imgarr = oj.getJSONArray("photo_list");
                            int imglength = imgarr.length();
                            List imglist = new ArrayList();
                            for (int j = 0; j < imglength; j++) {
                                imglist.add(imgarr.getString(j));
                            }
                            map.put("photo_list", imglist);
                            JSONArray name_list = oj.getJSONArray("name_list");
                            List namelist = new ArrayList();
                            for (int j = 0; j < name_list.length(); j++) {
                                namelist.add(name_list.getString(j));
                            }
                            map.put("name_list", namelist);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }, new com.elvera.yunlianshangjia.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                homeActivity.hideProcessDialog(1);
            }
        }, paramap);
        mRequestQueue.add(request);
    }

    void getList() {
        // The id is captured before the request is built, so this request's callbacks compare
        // against their own number.
        final int requestId = ++listRequestId;
        Map paramap = homeActivity.getParaMap();
        paramap.put("order_cat", 0);
        paramap.put("beginCount", beginCount);
        paramap.put("selectCount", selectCount);
        paramap.put("orderStatus", orderStatus);
        com.elvera.yunlianshangjia.volley.RequestQueue mRequestQueue = getQueue();
        Request<JSONObject> request = new NormalPostRequest(homeActivity,
                homeActivity.getAddress() + "/app/buyer/goods_order.htm",
                new com.elvera.yunlianshangjia.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        // A reply from a superseded request is dropped, so it cannot clear, append
                        // to or re-page the current list.
                        if (requestId != listRequestId) {
                            return;
                        }
                        try {
                            // Rows are cleared only when the new reply arrives, so the old rows
                            // stay visible while page 1 is loading.
                            if (beginCount == 1) {
                                orderList.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            // A missing key throws partway through the loop. Orders parsed before
                            // the failure stay in the list, and the code after the catch still
                            // runs, including the beginCount advance.
                            JSONArray arr = result.getJSONArray("order_list");
                            int length = arr.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject oj = arr.getJSONObject(i);
                                Map map = new HashMap();
                                map.put("order_num", oj.getString("order_num"));
                                map.put("order_status", oj.getInt("order_status"));
                                map.put("order_id", oj.getString("order_id"));
                                map.put("addTime", oj.getString("addTime"));
                                map.put("order_total_price", oj.getDouble("order_total_price"));
                                // Kept for the tracking button, which passes it to TransActivity.
                                map.put("train_order_id", oj.getString("train_order_id"));
                                JSONArray imgarr = oj.getJSONArray("photo_list");
                                int imglength = imgarr.length();
                                List imglist = new ArrayList();
                                for (int j = 0; j < imglength; j++) {
                                    imglist.add(imgarr.getString(j));
                                }
                                map.put("photo_list", imglist);
                                JSONArray name_list = oj.getJSONArray("name_list");
                                List namelist = new ArrayList();
                                for (int j = 0; j < name_list.length(); j++) {
                                    namelist.add(name_list.getString(j));
                                }
                                map.put("name_list", namelist);
                                orderList.add(map);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mAdapter.notifyDataSetChanged();
                        // The no-data view appears only when the first page is empty. An empty
                        // later page leaves the existing list visible.
                        if (beginCount == 1 && mAdapter.getCount() == 0) {
                            rootView.findViewById(R.id.nodata).setVisibility(View.VISIBLE);
                            mPullRefreshListView.setVisibility(View.GONE);
                        } else {
                            rootView.findViewById(R.id.nodata).setVisibility(View.GONE);
                            mPullRefreshListView.setVisibility(View.VISIBLE);
                        }
                        // Advances by the full page size even when fewer rows arrived. For
                        // example, 10 rows on page 1 give beginCount 11, so the next pull-up asks
                        // from 11.
                        beginCount += selectCount;
                        homeActivity.hideProcessDialog(0);
                        mPullRefreshListView.onRefreshComplete();
                    }
                }, new com.elvera.yunlianshangjia.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A stale failure is ignored so that it cannot end the refresh indicator of a
                // newer request.
                if (requestId != listRequestId) {
                    return;
                }
                homeActivity.hideProcessDialog(1);
                // beginCount stays as it is, since only a successful load advances it.
                mPullRefreshListView.onRefreshComplete();
            }
        }, paramap);
        mRequestQueue.add(request);
    }


    private String getAddress() {
        String address = getResources().getString(R.string.http_url);
        return address;
    }

    /**
     * Reads orderList by reference through mylist, so it only reflects changes after
     * notifyDataSetChanged.
     */
    class OrderSearchListAdapter extends BaseAdapter {
        Context context;
        List<Map> mylist;
        LayoutInflater inflater;
        String str_payment = "";

        public OrderSearchListAdapter(Context context, List<Map> list) {
            this.context = context;
            this.mylist = list;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mylist.size();
        }

        @Override
        public Object getItem(int position) {
            return mylist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches the row's child views on the recycled convertView so that later binds skip
         * findViewById.
         */
        public class ViewHolder {
            public TextView orderNumber;
            public TextView orderPrice;
            public TextView orderStatus;
            public Button button;
            public LinearLayout order_goods;
            public Button wuliuButton;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.order_normal_list_item, null);
                holder = new ViewHolder();
                holder.orderNumber = (TextView) convertView.findViewById(R.id.order_sn);
                holder.orderPrice = (TextView) convertView.findViewById(R.id.order_price);
                holder.orderStatus = (TextView) convertView.findViewById(R.id.order_status);
                holder.button = (Button) convertView.findViewById(R.id.order_button);
                holder.order_goods = (LinearLayout) convertView.findViewById(R.id.order_goods);
                holder.wuliuButton = (Button) convertView.findViewById(R.id.wuliu_button);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final int index = position;
            // Relies on every map carrying the keys that getList puts in: order_num,
            // order_total_price, order_status, photo_list, name_list, order_id and train_order_id.
            final Map map = mylist.get(position);

            holder.orderNumber.setText("订单号:" + map.get("order_num").toString());
            holder.orderPrice.setText("订单金额:￥" + map.get("order_total_price").toString());

            // order_status is stored as an Integer and is read back through its string form.
            final int status = Integer.parseInt(map.get("order_status").toString());

            List<String> imglist = (List<String>) map.get("photo_list");

            // Recycled rows still hold the previous order's goods views, so the container is
            // emptied on every bind.
            holder.order_goods.removeAllViews();
            // A single photo gets the full-width layout with its image and the first product name.
            // Several photos give a row of thumbnails only, the first with a 16dp left margin and
            // the others 8dp. No photos leaves the container empty.
            if (imglist.size() == 1) {
                View view = inflater.inflate(R.layout.order_normal_single_goods, null).findViewById(R.id.order_search_item);
                view.setLayoutParams(new LinearLayout.LayoutParams(homeActivity.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageView img = (ImageView) view.findViewById(R.id.img);
                homeActivity.displayImage(imglist.get(0).toString(), img);
                List<String> name_list = (List<String>) map.get("name_list");
                TextView name = (TextView) view.findViewById(R.id.name);
                name.setText(name_list.get(0));
                holder.order_goods.addView(view);
            } else if (imglist.size() > 1) {
                for (int i = 0; i < imglist.size(); i++) {
                    String string = imglist.get(i);
                    ImageView img = (ImageView) inflater.inflate(R.layout.order_img, null).findViewById(R.id.order_img);
                    homeActivity.displayImage(string, img);
                    holder.order_goods.addView(img);
                    LinearLayout.LayoutParams img_lp;
                    if (i == 0) {
                        img_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        img_lp.setMargins(HomeActivity.dp2px(context, 16), 0, 0, 0);
                        img.setLayoutParams(img_lp);
                    } else {
                        img_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        img_lp.setMargins(HomeActivity.dp2px(context, 8), 0, 0, 0);
                        img.setLayoutParams(img_lp);
                    }
                }
            }

            final String order_id = map.get("order_id").toString();
            // 订单详情
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    current = index;
                    homeActivity.go_order_normal(order_id);
                }

            });
            holder.order_goods.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    current = index;
                    homeActivity.go_order_normal(order_id);
                }

            });

            holder.wuliuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // train_order_id is read from the row map at click time and passed to
                    // TransActivity.
                    startActivity(new Intent(homeActivity, TransActivity.class).putExtra("train_order_id", map.get("train_order_id").toString()));
                }
            });

            // Both start empty. A status that matches none of the branches below shows no label
            // and hides the action button.
            String buttonText = "";
            String str = "";
            final String order_total_price = map.get("order_total_price").toString();
            final String order_num = map.get("order_num").toString();
            final Map paramap = homeActivity.getParaMap();
            paramap.put("order_id", order_id);
            // The status checks are separate ifs and each matches one code. 0 is cancelled; 10 is
            // awaiting payment, with a pay button; 16 and 20 are awaiting shipment; 30 is shipped,
            // with confirm and tracking buttons; 40 is awaiting review, with rate and tracking
            // buttons; 50 is complete; 65 cannot be reviewed.
            if (status == 0) {
                holder.wuliuButton.setVisibility(View.GONE);
                str = "已取消";
            }
            if (status == 10) {
                holder.wuliuButton.setVisibility(View.GONE);
                str = "待付款";
                buttonText = "立即支付";
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        current = index;
                        togoPay(order_id, order_total_price, order_num);
                    }
                });
            }
            if (status == 16
                    || status == 20) {
                holder.wuliuButton.setVisibility(View.GONE);
                str = "待发货";
            }
            if (status == 30) {
                str = "已发货";
                buttonText = "确认收货";
                holder.wuliuButton.setVisibility(View.VISIBLE);

                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The negative button has no listener, so it only dismisses the dialog.
                        new AlertDialog.Builder(homeActivity)
                                .setTitle("您是否确定已经收货？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Puts this row's order_id into the map just before
                                        // sending, whatever the map has held since binding.
                                        paramap.put("order_id", order_id);
                                        com.elvera.yunlianshangjia.volley.RequestQueue mRequestQueue = getQueue();
                                        Request<JSONObject> request = new NormalPostRequest(
                                                homeActivity,
                                                homeActivity.getAddress()
                                                        + "/app/buyer/goods_order_cofirm.htm",
                                                new com.elvera.yunlianshangjia.volley.Response.Listener<JSONObject>() {
                                                    @Override
                                                    public void onResponse(JSONObject result) {
                                                        try {
                                                            int code = result.getInt("code");
                                                            // Code 100 reloads the list from the first
                                                            // page, and -100 shows a message. Other
                                                            // codes do nothing.
                                                            if (code == 100) {
                                                                Toast.makeText(homeActivity, "确认收货成功", Toast.LENGTH_SHORT).show();
                                                                beginCount = 1;
                                                                getList();
                                                            }
                                                            if (code == -100) {
                                                                Toast.makeText(homeActivity, "用户信息不正确", Toast.LENGTH_SHORT).show();
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                },
                                                new com.elvera.yunlianshangjia.volley.Response.ErrorListener() {
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                        // A failed confirm only hides the progress dialog
                                                        // and leaves the list as it is.
                                                        homeActivity.hideProcessDialog(1);
                                                    }
                                                }, paramap);
                                        mRequestQueue.add(request);
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                });
            }
            if (status == 40) {
                str = "待评价";
                buttonText = "立即评价";
                holder.wuliuButton.setVisibility(View.VISIBLE);
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        current = index;
                        Intent intent = new Intent();
                        intent.setClass(homeActivity, RatingActivity.class);
                        intent.putExtra("order_id", order_id);
                        startActivity(intent);
                    }
                });
            }
            if (status == 50) {
                holder.wuliuButton.setVisibility(View.GONE);
                str = "交易完毕";
            }
            if (status == 65) {
                holder.wuliuButton.setVisibility(View.GONE);
                str = "不可评价";
            }
            // The button is visible only for the three statuses that set its click listener above.
            if (status == 40 || status == 30 || status == 10) {
                holder.button.setVisibility(View.VISIBLE);
            } else {
                holder.button.setVisibility(View.GONE);
            }
            holder.button.setText(buttonText);
            holder.orderStatus.setText(str);
            return convertView;
        }

        private void togoPay(String order_id, String priceSubmit, String order_num) {
            // Hiding rather than removing keeps this fragment, so onHiddenChanged runs when it is
            // shown again. It reloads because the pay button sets current before calling here.
            getFragmentManager().beginTransaction().hide(OrderNormalListFragment.this).commit();
            // Passes the price, order id, order number and the fixed type "goods" to go_cart3,
            // which opens the payment step.
            Bundle pay_bundle = new Bundle();
            pay_bundle.putString("totalPrice", priceSubmit);
            pay_bundle.putString("order_id", order_id);
            pay_bundle.putString("order_num", order_num);
            pay_bundle.putString("type", "goods");
            homeActivity.go_cart3(pay_bundle);
        }
    }

}
