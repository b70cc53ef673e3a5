/*
 * Shows a store's orders as a paged, tab-filtered list with pull-down refresh and pull-up or
 * scroll-to-end loading. onCreateView builds the tabs and list listeners, then getList posts the
 * paging offset, page size and the selected tab's status to the server. Each response is parsed
 * into maps appended to orderList, which the adapter shares by reference, and beginCount then
 * moves forward by one page. Pull-down and tab changes reset beginCount to 1, so the next response
 * clears the list before filling it. OrderSearchListAdapter turns each map into a row with order
 * number, price, a status label and goods images.
 */
package com.elvera.yunlianshangjia.mrhuang.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

public class FactoryOrderFragment extends Fragment {



    CommonTabLayout commontablayout;

    /**
     * Built from the IntegralTitle array in initSelect; tab index i pairs with mTitleType[i].
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    ListView  actualListView;
    private PullToRefreshListView mPullRefreshListView;
    private OrderSearchListAdapter mAdapter;
    /**
     * The same list object is handed to the adapter, so getList's clear and add calls change what
     * the adapter shows once notifyDataSetChanged runs.
     */
    List<Map> orderList;
    HomeActivity homeActivity;
    View rootView;
    String[] mTitleType;
    /**
     * Server start offset for the next request; 1 means first page. After each successful response
     * it grows by selectCount, e.g. 1 → 11 → 21 with pages of 10.
     */
    int beginCount = 1;
    /**
     * Page size sent as selectCount and also the step added to beginCount.
     */
    int selectCount = 10;
    /**
     * onResume and onHiddenChanged reload page 1 only when this is above -1.
     */
    int current = -1;

    /**
     * Status filter sent to the server, copied from mTitleType at the chosen tab index; stays "0"
     * until a tab or the arguments set it.
     */
    String orderStatus = "0";
    private int postion;
    /**
     * Created lazily by getList and reused; onDestroy stops it and sets it back to null, so a
     * later getList would build a new one.
     */
    private RequestQueue mRequestQueue;
    /**
     * Set before a scroll-to-end load starts and cleared by both getList listeners, so only one
     * such load is in flight at a time.
     */
    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_order_list, container, false);
        homeActivity = (HomeActivity) getActivity();


        orderList = new ArrayList<Map>();

        mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.order_search_list);
        commontablayout     = (CommonTabLayout) rootView.findViewById(R.id.commontablayout);

        // Needs commontablayout from the line above, and must run before the getList call below so
        // orderStatus already holds the tab from the arguments.
        initSelect();
        // BOTH enables pull-down (reset to page 1) and pull-up (next page); the two proxies below
        // set labels for the header and the footer separately.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabelse = mPullRefreshListView.getLoadingLayoutProxy(true, false);
        startLabelse.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabelse.setRefreshingLabel("正在刷新");// 刷新时
        startLabelse.setReleaseLabel("松开后刷新");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabelsr = mPullRefreshListView.getLoadingLayoutProxy(false, true);
        endLabelsr.setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
        endLabelsr.setLastUpdatedLabel("正在加载");
        endLabelsr.setReleaseLabel("松开后加载");// 上拉达到一定距离时，显示的提示

        // Load more when the last item becomes visible.
        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Repeated last-item events while a page is still loading are ignored here instead
                // of each queuing another request.
                if (loading) {
                    return;
                }
                loading = true;
                // GetDataTask only queues the request; its onPostExecute can run before the
                // response arrives, and the response listener refreshes the list itself.
                new GetDataTask().execute();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Back to the first page, so the response clears old rows before adding new ones.
                beginCount = 1;
                getList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // beginCount keeps the value left by the last successful load, so this fetches the
                // following page.
                getList();
            }
        });
        actualListView = mPullRefreshListView.getRefreshableView();
        registerForContextMenu(actualListView);
        // Adapter and fragment share orderList; getList fills it and notifies this adapter.
        mAdapter = new OrderSearchListAdapter(homeActivity, orderList);

        // This only queues the request, and the response is handled later, after setAdapter has
        // run.
        getList();
        actualListView.setAdapter(mAdapter);
        return rootView;
    }

    private void initSelect() {
        // Titles and type codes are read as parallel arrays; a tab index is used directly as an
        // index into mTitleType.
        String[] mTitles = getResources().getStringArray(R.array.IntegralTitle);
        mTitleType = getResources().getStringArray(R.array.IntegralType);
        for (int i = 0; i < mTitles.length; i++) {
             mTabEntities.add(new TabEntity(mTitles[i]));
        }
        commontablayout.setTabData(mTabEntities);
        Bundle bundle = getArguments();
        // Without arguments no tab is selected from here and orderStatus stays "0".
        if (null != bundle) {
            // Bundle.getInt returns 0 when the key is absent, which picks the first type.
            postion = bundle.getInt("postion");
            orderStatus = mTitleType[postion];
            commontablayout.setCurrentTab(postion);
        }

        commontablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs restarts at page 1 and shows the progress dialog; if a response
                // for the previous tab arrives later, getList drops it by comparing statuses.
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

    @Override
    public void onResume() {
        // Reload the first page each time the fragment resumes, when current allows it.
        if (current > -1) {
            beginCount = 1;
            getList();
        }
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Same reload as onResume, but for a fragment that is shown again after being hidden.
        if (!hidden) {
            if (current > -1) {
                beginCount = 1;
                getList();
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        // Stopping the shared queue at destroy keeps queued requests from being dispatched later.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Runs getList from a background thread and then finishes the pull indicator on the UI thread;
     * the empty array it returns is not read.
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
            // Call onRefreshComplete when the list has been refreshed.
            mAdapter.notifyDataSetChanged();
            // Resets the pull-to-refresh header or footer to its idle state.
            mPullRefreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
    /**
     * Re-fetches one order: asks the server for a single order at offset refresh and writes it
     * into the orderList entry at that same index. Example: refresh(3) posts beginCount=3,
     * selectCount=1 and updates orderList.get(3). It uses its own new request queue rather than
     * mRequestQueue.
     */
    private void refresh(final int refresh) {
        Map paramap = homeActivity.getParaMap();
        paramap.put("order_cat", 0);
        paramap.put("beginCount", refresh);
        paramap.put("selectCount", 1);
        paramap.put("orderStatus", orderStatus);
        RequestQueue mRequestQueue = Volley.newRequestQueue(homeActivity);
        Request<JSONObject> request = new NormalPostRequest(
                homeActivity,
                homeActivity.getAddress()+"/app/proxyOrderList.htm",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            // Only the first element is used; an empty or missing order_list
                            // throws JSONException, which is caught, leaving the stored map
                            // unchanged.
                            JSONObject oj = result.getJSONArray("order_list").getJSONObject(0);

                            // The existing map is updated in place, so keys this response does not
                            // carry, such as train_order_id, keep their old values.
                            Map map = orderList.get(refresh);
                            map.put("order_num", oj.getString("order_num"));
                            map.put("order_status", oj.getInt("order_status"));
                            map.put("order_id", oj.getString("order_id"));
                            map.put("addTime", oj.getString("addTime"));
                            map.put("order_total_price", oj.getDouble("order_total_price"));

                            JSONArray imgarr = oj.getJSONArray("photo_list");
                            int imglength = imgarr.length();
                            List imglist = new ArrayList();
                            for(int j = 0;j<imglength;j++){
                                imglist.add(imgarr.getString(j));
                            }
                            map.put("photo_list",imglist);
                            JSONArray name_list = oj.getJSONArray("name_list");
                            List namelist = new ArrayList();
                            for(int j = 0;j<name_list.length();j++){
                                namelist.add(name_list.getString(j));
                            }
                            map.put("name_list",namelist);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                       // Runs after the try block, whether or not parsing succeeded.
                       mAdapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        homeActivity.hideProcessDialog(1);
                    }
                }
                , paramap);
        mRequestQueue.add(request);
    }

    /**
     * Loads one page of orders for the current status and appends it to orderList, or replaces the
     * list when beginCount is 1.
     */
    void getList() {
        Map paramap = homeActivity.getParaMap();
        paramap.put("order_cat", 0);
        paramap.put("beginCount", beginCount);
        paramap.put("selectCount", selectCount);
        paramap.put("orderStatus", orderStatus);
        // The request queue is built once and reused.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(homeActivity);
        }
        // Records the status this request was sent for, e.g. "10"; if the user switches to another
        // tab before the response comes back, the response is discarded.
        final String requestStatus = orderStatus;
        Request<JSONObject> request = new NormalPostRequest(
                homeActivity,
                homeActivity.getAddress()+"/app/buyer/goods_order.htm",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        // Cleared before the status check so that even a discarded response lets
                        // scroll-to-end loading start again.
                        loading = false;
                        if (!requestStatus.equals(orderStatus)) {
                            return;
                        }
                        try {
                            // A first-page response replaces the whole list rather than appending.
                            if (beginCount == 1){
                                orderList.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            JSONArray arr = result.getJSONArray("order_list");
                            int length = arr.length();

                            // Each order becomes a HashMap with the keys the adapter reads. A
                            // missing field throws and is caught below, so orders parsed before
                            // the failure stay in the list and the rest of that page is skipped.
                            for (int i = 0; i < length; i++) {
                                JSONObject oj = arr.getJSONObject(i);
                                Map map = new HashMap();
                                map.put("order_num", oj.getString("order_num"));
                                map.put("order_status", oj.getInt("order_status"));
                                map.put("order_id", oj.getString("order_id"));
                                map.put("addTime", oj.getString("addTime"));
                                map.put("order_total_price", oj.getDouble("order_total_price"));
                                map.put("train_order_id",oj.getString("train_order_id"));
                                JSONArray imgarr = oj.getJSONArray("photo_list");
                                int imglength = imgarr.length();
                                List imglist = new ArrayList();
                                for(int j = 0;j<imglength;j++){
                                    imglist.add(imgarr.getString(j));
                                }
                                map.put("photo_list",imglist);
                                JSONArray name_list = oj.getJSONArray("name_list");
                                List namelist = new ArrayList();
                                for(int j = 0;j<name_list.length();j++){
                                    namelist.add(name_list.getString(j));
                                }
                                map.put("name_list",namelist);
                                orderList.add(map);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mAdapter.notifyDataSetChanged();
                        // The empty-state view is shown only when the first page has no rows; an
                        // empty later page leaves the list visible.
                        if (beginCount == 1 && mAdapter.getCount() == 0) {
                            rootView.findViewById(R.id.nodata).setVisibility(View.VISIBLE);
                            mPullRefreshListView.setVisibility(View.GONE);
                        } else {
                            rootView.findViewById(R.id.nodata).setVisibility(View.GONE);
                            mPullRefreshListView.setVisibility(View.VISIBLE);
                        }
                        // Advances after any successful HTTP response, including an empty or
                        // partly parsed page; the error listener leaves it unchanged.
                        beginCount += selectCount;
                        homeActivity.hideProcessDialog(0);
                        mPullRefreshListView.onRefreshComplete();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failure path: hides the dialog, lets scroll-to-end loading run again and
                        // finishes the pull indicator.
                        homeActivity.hideProcessDialog(1);
                        loading = false;
                        mPullRefreshListView.onRefreshComplete();
                        // beginCount stays as it is, since only a successful load advances it.
                    }
                }
                , paramap);
        mRequestQueue.add(request);
    }

    /**
     * Reads the http_url string resource; getList and refresh build their URLs from
     * homeActivity.getAddress() instead.
     */
    private String getAddress() {
        String address = getResources().getString(R.string.http_url);
        return address;
    }



    /**
     * Renders the order maps built by getList and refresh; mylist is the fragment's orderList
     * itself, so getCount follows its clears and appends.
     */
    class OrderSearchListAdapter extends BaseAdapter {
        LayoutInflater inflater;
        List<Map> mylist;
        String str_payment = "";
        Context context;

        public OrderSearchListAdapter(Context context, List<Map> list) {
            this.context = context;
            this.mylist = list;
            // 初始化布局填充器
            this.inflater = (LayoutInflater) context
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
            // The row position serves as the item id.
            return position;
        }

        /**
         * Caches a row's child views so recycled rows skip findViewById.
         */
        public class ViewHolder {
            public TextView orderNumber;
            public TextView orderPrice;
            public TextView orderStatus;
            public LinearLayout order_goods;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            OrderSearchListAdapter.ViewHolder holder;
            // A new row is inflated only when there is no recycled view; otherwise the holder is
            // taken from its tag.
            if (convertView == null) {
                // 获得View及ViewHolder对象
                convertView = inflater.inflate(R.layout.factory_order_normal_list_item, null);
                holder = new OrderSearchListAdapter.ViewHolder();
                // 实例化View中的各个组件
                holder.orderNumber = (TextView) convertView.findViewById(R.id.order_sn);
                holder.orderPrice = (TextView) convertView.findViewById(R.id.order_price);
                holder.orderStatus = (TextView) convertView.findViewById(R.id.order_status);
                holder.order_goods = (LinearLayout) convertView.findViewById(R.id.order_goods);

                // 缓存数据
                convertView.setTag(holder);
            } else {
                // 从缓存中获取View对象,并显示数据
                holder = (OrderSearchListAdapter.ViewHolder) convertView.getTag();
            }
            // Reads order_num, order_total_price, order_status, photo_list and order_id, all of
            // which getList stores for every order.
            Map map = mylist.get(position);
            holder.orderNumber.setText("订单号:"+map.get("order_num").toString());
            holder.orderPrice.setText("订单金额:￥"+map.get("order_total_price").toString());
            // order_status was stored as an Integer; it is turned into a string and parsed back to
            // an int.
            int status = Integer.parseInt(map.get("order_status").toString());
            List<String> imglist = (List) map.get("photo_list");
            // A recycled row still holds the previous order's goods views, so they are removed
            // before new ones are added.
            holder.order_goods.removeAllViews();
            // One image gives a full-width row with the picture and the first name from name_list;
            // more than one gives a strip of images only; none leaves the goods area empty.
            if (imglist.size()==1) {
                View view = inflater.inflate(R.layout.order_normal_single_goods, null).findViewById(R.id.order_search_item);
                view.setLayoutParams(new LinearLayout.LayoutParams(
                        homeActivity.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
                ImageView img = (ImageView) view.findViewById(R.id.img);
                homeActivity.displayImage(imglist.get(0).toString(), img);
                List<String> name_list = (List) map.get("name_list");
                TextView name = (TextView) view.findViewById(R.id.name);
                name.setText(name_list.get(0));
                holder.order_goods.addView(view);
            }else if(imglist.size()>1){

                    for(int i=0;i<imglist.size();i++){
                        String string = (String) imglist.get(i);
                        ImageView img = (ImageView) inflater.inflate(R.layout.order_img,null).findViewById(R.id.order_img);
                        homeActivity.displayImage(string,img);
                        holder.order_goods.addView(img);
                        // The first image gets a 16dp left margin and the others 8dp; three images
                        // give margins 16, 8 and 8.
                        if (i==0){
                            LinearLayout.LayoutParams img_lp = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
                            img_lp.setMargins(HomeActivity.dp2px(context,16),0,0,0);
                            img.setLayoutParams(img_lp);
                        }else{
                            LinearLayout.LayoutParams img_lp = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
                            img_lp.setMargins(HomeActivity.dp2px(context,8),0,0,0);
                            img.setLayoutParams(img_lp);
                        }
                    }

            }
            final String order_id = map.get("order_id").toString();
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            holder.order_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });




            final String priceSubmit = map.get("order_total_price").toString();
            final String order_num = map.get("order_num").toString();
            String str = "";
            final Map paramap = homeActivity.getParaMap();
            paramap.put("order_id", order_id);
            // Maps the status code to its label: 0 cancelled, 10 awaiting payment, 16 or 20
            // awaiting shipment, 30 shipped, 40 awaiting review, 50 completed, 65 not reviewable.
            // Any other code leaves the label empty.
            if (status==0){
                str = "已取消";
            }
            if (status == 10) {
                str = "待付款";
            }
            if (status == 16|| status ==20) {
                str = "待发货";
            }
            if (status == 30) {
                str = "已发货";
            }
            if (status == 40) {
                str = "待评价";
            }
            if (status == 50) {
                str = "交易完毕";
            }
            if (status == 65) {
                str = "不可评价";

            }
            holder.orderStatus.setText(str);

            return convertView;
        }

        /**
         * Hides this fragment in a fragment transaction, then passes price, order id, order number
         * and type "goods" to homeActivity.go_cart3.
         */
        private void togoPay(String order_id, String priceSubmit, String order_num) {
            getFragmentManager().beginTransaction()
                    .hide(FactoryOrderFragment.this).commit();
            Bundle pay_bundle = new Bundle();
            pay_bundle.putString("totalPrice", priceSubmit);
            pay_bundle.putString("order_id", order_id);
            pay_bundle.putString("order_num", order_num);
            pay_bundle.putString("type", "goods");
            homeActivity.go_cart3(pay_bundle);
        }


    }
}
