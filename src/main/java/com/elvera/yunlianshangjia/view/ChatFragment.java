/*
 * Shows a chat thread about one goods item between the buyer and a store, with the item's name and
 * photo as a fixed list header. onCreateView reads the goods fields from the fragment arguments
 * and puts goods_id into the parameter map from the activity. It then starts a Handler loop that
 * posts that map to a refresh endpoint at once and every 5 seconds after, rebuilding the whole
 * list from each reply. The send button posts the same map plus the typed text and, on a non-empty
 * reply, appends the message locally. Both requests go through one lazily created RequestQueue,
 * which onDestroyView stops.
 */
package com.elvera.yunlianshangjia.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.Request;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatFragment extends Fragment {
    View rootView;
    ListView chat_list;
    List data_list;
    EditText et;
    ChatAdapter myadapter;
    Bundle bundle;
    Map map;
    HomeActivity homeActivity;
    /**
     * 1 while the poll loop should keep rescheduling itself; onDestroyView sets it to 0.
     */
    int flag = 1;
    /**
     * Built on first use by getRequestQueue and shared by send and poll; it is nulled after stop
     * so a later call builds a fresh queue.
     */
    RequestQueue requestQueue;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_chat, container, false);
        homeActivity = (HomeActivity) getActivity();
        bundle = getArguments();
        final String goods_id = bundle.getString("goods_id");
        String goods_name=bundle.getString("goods_name");
        String photo=bundle.getString("photo");
        // The map is held in a field and posted as the parameters of every request made here, so
        // keys written into it stay for later requests.
        map = homeActivity.getParaMap();
        map.put("goods_id", goods_id);
        et = (EditText) rootView.findViewById(R.id.chat_text);
        rootView.findViewById(R.id.telphone).setVisibility(View.GONE);
        data_list = new ArrayList();
        chat_list = (ListView) rootView.findViewById(R.id.chat_list);
        // The header is added before setAdapter and counts as a list row, which affects the index
        // used in refresh.
        View header=inflater.inflate(R.layout.order_normal_single_goods,null);
        header.setPadding(0,8,0,4);
        TextView name=(TextView) header.findViewById(R.id.name);
        name.setText(goods_name);
        ImageView img=(ImageView) header.findViewById(R.id.img);
        homeActivity.displayImage(photo,img);
        chat_list.addHeaderView(header);
        chat_list.setDivider(null);
        myadapter = new ChatAdapter(homeActivity,data_list);
        chat_list.setAdapter(myadapter);
        rootView.findViewById(R.id.chat_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                final String chatting_content = et.getText().toString();
                // Empty input sends nothing and leaves the map unchanged.
                if (chatting_content != null &&!chatting_content.equals("")) {
                    // The key stays in the shared map after this send, so later polls also post
                    // the last sent text until the next send replaces it.
                    map.put("chatting_content", chatting_content);
                    RequestQueue mRequestQueue = getRequestQueue();
                    Request<JSONObject> request = new NormalPostRequest(homeActivity,homeActivity.getAddress()+"/app/buyer/chatting_logs_send.htm", new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                JSONArray jsonArray=response.getJSONArray("datas");
                                // Only a non-empty datas array is taken as success; the input box
                                // is cleared then, otherwise the typed text stays. A reply without
                                // datas throws and is swallowed, with the same result.
                                if(jsonArray.length()>0){
                                    et.setText("");
                                    Map data=new HashMap();
                                    // Type "0" makes the adapter draw the row on the user side,
                                    // and that branch reads only data and time, so no storeName is
                                    // needed here.
                                    data.put("type","0");
                                    data.put("data", chatting_content);
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date curDate = new Date(System.currentTimeMillis());
                                    // The formatted value has the date and time joined by a space,
                                    // and index 1 keeps only the HH:mm:ss part, matching the time
                                    // shown for the user's own rows.
                                    String time=formatter.format(curDate).split(" ")[1];
                                    data.put("time",time);
                                    data_list.add(data);
                                    refresh();
                                }
                            } catch (Exception e) {
                            }

                        }

                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // On a network error only the activity's progress dialog is hidden;
                            // the text stays in the box and nothing is added to the list.
                            homeActivity.hideProcessDialog(1);
                        }
                    },map
                    );


                    mRequestQueue.add(request);
                }
            }

        });
        flag = 1;
        // With delay 0 the first poll is queued now but runs on a later pass of the main looper,
        // after this method has returned the view.
        mHandler.sendEmptyMessageDelayed(1,0);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // This stops rescheduling and removes any message already queued, so no poll runs after
        // the view is gone.
        flag=0;
        mHandler.removeMessages(1);
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroyView();
    }

    // Polls the chat log every 5 seconds until the view is destroyed.
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The poll is issued before the flag check. onDestroyView removes any queued message.
            pull_massage();
            if(flag==1)
                mHandler.sendEmptyMessageDelayed(1, 5000);
        }

    };
    private void pull_massage(){
        RequestQueue mRequestQueue = getRequestQueue();
        Request<JSONObject> request = new NormalPostRequest(homeActivity,homeActivity.getAddress()+"/app/buyer/chatting_logs_refresh.htm", new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {


                try {
                    JSONArray jsonArray = response.getJSONArray("datas");
                    // Each poll replaces the whole list, so a message appended locally after a
                    // send is replaced by whatever the server returns.
                    data_list.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Map data=new HashMap();
                        // Every entry must carry all five keys; a missing one makes getString
                        // throw, which skips refresh for this poll but leaves the list partly
                        // rebuilt.
                        data.put("type", (jsonObject.getString("type")));
                        data.put("data", jsonObject.getString("content"));
                        data.put("time", jsonObject.getString("time"));
                        data.put("buyerName", jsonObject.getString("buyerName"));
                        data.put("storeName", jsonObject.getString("storeName"));
                        data_list.add(data);
                    }
                    refresh();
                } catch (Exception e) {}
                // This call sits outside the try, so the dialog is hidden with argument 0 even
                // when parsing failed.
                homeActivity.hideProcessDialog(0);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                homeActivity.hideProcessDialog(1);
            }
        },map
        );


        mRequestQueue.add(request);
    }
    /**
     * Lazily creates the queue so send and poll share one instance until onDestroyView stops it.
     */
    private RequestQueue getRequestQueue(){
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(homeActivity);
        }
        return requestQueue;
    }
    private void refresh(){
        myadapter.notifyDataSetChanged();
        // getCount includes the header row, so count minus 1 is the last message. With no messages
        // it is 0, which selects the header.
        chat_list.setSelection(chat_list.getCount() - 1);
    }

    /**
     * Holds the same list object as data_list, so changes made by send and poll show once
     * notifyDataSetChanged is called.
     */
    class ChatAdapter extends BaseAdapter {
        List<Map> mylist;
        Context context;
        LayoutInflater inflater;

        public ChatAdapter(Context context, List<Map> list) {
            this.context = context;
            mylist = list;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mylist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Row views are recycled: a new row is inflated once and its child views cached in a
            // ViewHolder tag, and a reused row takes its holder back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.chat_item, null);
                holder = new ViewHolder();
                holder.store_content = (TextView) convertView.findViewById(R.id.store_content);
                holder.user_content = (TextView) convertView.findViewById(R.id.user_content);
                holder.user=convertView.findViewById(R.id.user);
                holder.store=convertView.findViewById(R.id.store);
                holder.userInfo=(TextView) convertView.findViewById(R.id.tvUserInfo);
                holder.storeInfo=(TextView) convertView.findViewById(R.id.tvStoreInfo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Map map = mylist.get(position);
            // Any type other than "0" is drawn as a store message and then needs storeName and
            // time; a missing type key throws here.
            if (map.get("type").equals("0")) {
                holder.store.setVisibility(View.GONE);
                holder.user.setVisibility(View.VISIBLE);
                holder.user_content.setText(map.get("data").toString());
                // Both sides are reset on each bind because a recycled row may still hold the
                // other side's text.
                holder.store_content.setText("");
                // The user's row label is a fixed prefix, two spaces and the time; the store's
                // label below uses the store name in the same place.
                holder.userInfo.setText("我  "+map.get("time").toString());
                holder.storeInfo.setText("");
            } else {
                holder.store.setVisibility(View.VISIBLE);
                holder.user.setVisibility(View.GONE);
                holder.user_content.setText("");
                holder.userInfo.setText("");
                // Store rows come only from polls, which fill storeName, so this branch relies on
                // every server entry having it.
                holder.storeInfo.setText(map.get("storeName").toString()+"  "+map.get("time").toString());
                holder.store_content.setText(map.get("data").toString());
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView store_content,user_content;
            public View user,store;
            public TextView userInfo,storeInfo;
        }

    }

}
