/*
 * Shows a chat conversation in a list and keeps it current by polling the server. onCreateView
 * builds the view and starts a Handler loop that calls pull_massage at once and then every 5
 * seconds while flag is 1. onDestroyView sets flag to 0 and removes queued ticks, which ends the
 * loop. A send posts the typed text and, if the reply holds a non-empty array, appends a local
 * entry; each poll rebuilds the whole list from the server. Both paths write data_list, which
 * ChatAdapter reads directly, and one lazily created request queue carries every post until
 * onDestroy stops it.
 */
package com.elvera.yunlianshangjia.mrhuang.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.base.YunlianApp;
import com.elvera.yunlianshangjia.view.HomeActivity;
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

public class CenterChatFragment extends Fragment {
    View rootView;
    /**
     * Holds Maps keyed type, data and time, plus buyerName and storeName for entries from the
     * server; the adapter keeps this same list object, so edits appear after notifyDataSetChanged.
     */
    List data_list;
    ListView chat_list;
    Bundle bundle;
    HomeActivity homeActivity;
    Map map;
    EditText et;
    ChatAdapter myadapter;
    /**
     * 1 keeps the poll loop rescheduling itself; 0 stops it after the tick that is currently
     * running.
     */
    int flag = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_chat, container, false);
        homeActivity = (HomeActivity) getActivity();
        // The puts below go into whatever map getParaMap returns: goods_id is set empty, and each
        // send later adds chatting_content, so every send carries the activity's other parameters
        // as well.
        map = homeActivity.getParaMap();
        map.put("goods_id", "");
        et = (EditText) rootView.findViewById(R.id.chat_text);
        data_list = new ArrayList();
        chat_list = (ListView) rootView.findViewById(R.id.chat_list);
        rootView.findViewById(R.id.telphone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:02300000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        chat_list.setDivider(null);
        myadapter = new ChatAdapter(homeActivity, data_list);
        chat_list.setAdapter(myadapter);


        rootView.findViewById(R.id.chat_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String chatting_content = et.getText().toString();
                // Empty input sends nothing; the text is not trimmed, so text made only of spaces
                // is still sent.
                if (chatting_content == null || chatting_content.equals(""))
                    return;
                map.put("chatting_content", chatting_content);
                RequestQueue mRequestQueue = getRequestQueue();
                Request<JSONObject> request = new NormalPostRequest(homeActivity, homeActivity.getAddress() + "/app/buyer/chatting_logs_send.htm",
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject result) {
                                try {
                                    // getJSONArray throws if "datas" is missing; the empty catch
                                    // swallows that, so the input box keeps its text and nothing
                                    // is appended.
                                    JSONArray data = result.getJSONArray("datas");
                                    // Only a non-empty datas array counts as success; the box is
                                    // then cleared and a type "0" entry, drawn as the user's own
                                    // message, is added.
                                    if (data.length() > 0) {
                                        et.setText("");
                                        Map map = new HashMap();
                                        map.put("type", "0");
                                        map.put("data", chatting_content);
                                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                                        // The formatted string is date, space, time, so element 1
                                        // of the split keeps only the time; a send at 14:05:09
                                        // shows "14:05:09".
                                        map.put("time", formatter.format(curDate).split(" ")[1]);
                                        // This local entry lasts only until the next poll, because
                                        // pull_massage clears data_list and rebuilds it from the
                                        // server's reply.
                                        data_list.add(map);
                                        refresh();
                                    }

                                } catch (Exception e) {
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        homeActivity.hideProcessDialog(1);
                    }
                }, map
                );
                mRequestQueue.add(request);
            }
        });
        flag = 1;
        // A delay of 0 runs the first poll as soon as the main loop reaches the message.
        mHandler.sendEmptyMessageDelayed(1, 0);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // flag is cleared first so that a tick already inside handleMessage does not post again,
        // and removeMessages drops any tick still queued.
        flag = 0;
        mHandler.removeMessages(1);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The queue is stopped and nulled, so getRequestQueue would build a new one if it were
        // called later.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    private RequestQueue requestQueue;

    /**
     * Created on first use with YunlianApp.mApp rather than the activity, then reused for sends
     * and polls alike.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(YunlianApp.mApp);
        return requestQueue;
    }

    // 每5秒拉取一次消息，直到视图销毁
    private Handler mHandler = new Handler() {
        // Each tick posts a new request and reschedules itself 5000 ms later without waiting for
        // the reply, so replies to successive polls can overlap.
        public void handleMessage(Message msg) {
            pull_massage();
            if (flag == 1)
                this.sendEmptyMessageDelayed(1, 5000);
        }
    };

    private void pull_massage() {
        // Reads user_id from the "user" preferences; if none is stored, an empty string is sent.
        String user_id = homeActivity.getSharedPreferences("user", Context.MODE_PRIVATE).getString("user_id", "");
        Map pMap = new HashMap();
        pMap.put("user_id", user_id);
        RequestQueue mRequestQueue = getRequestQueue();
        Request<JSONObject> request = new NormalPostRequest(homeActivity, homeActivity.getAddress() + "/app/buyer/chatting_plat_logs_refresh.htm",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            JSONArray data = result.getJSONArray("datas");
                            // The list is cleared before parsing; getString throws on a missing
                            // field, which leaves only the entries parsed before it and skips
                            // refresh.
                            data_list.clear();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject olddata = data.getJSONObject(i);
                                Map map = new HashMap();
                                map.put("type", olddata.getString("type"));
                                map.put("data", olddata.getString("content"));
                                map.put("time", olddata.getString("time"));
                                map.put("buyerName", olddata.getString("buyerName"));
                                map.put("storeName", olddata.getString("storeName"));
                                data_list.add(map);
                            }
                            refresh();

                        } catch (Exception e) {
                        }
                        // Runs after the try block, so the dialog is hidden with 0 whether or not
                        // parsing succeeded.
                        homeActivity.hideProcessDialog(0);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                homeActivity.hideProcessDialog(1);
            }
        }, pMap
        );
        mRequestQueue.add(request);
    }

    private void refresh() {
        myadapter.notifyDataSetChanged();
       // Notifies first so the list knows the new count, then scrolls to the last row; the guard
       // avoids selecting position -1 when the list is empty.
       if (myadapter.getCount() > 0)
           chat_list.setSelection(myadapter.getCount() - 1);
    }

    /**
     * Draws each Map in the list it was given as either a user bubble or a store bubble, so its
     * rows follow data_list.
     */
    class ChatAdapter extends BaseAdapter {
        // 填充数据的list
        List<Map> mylist;
        // 上下文
        Context context;
        // 用来导入布局
        LayoutInflater inflater;

        public ChatAdapter(Context c, List<Map> list) {
            context = c;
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
            // A new row inflates chat_item and caches its views in a ViewHolder tag, and recycled
            // rows reuse that tag.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.chat_item, null);
                holder = new ViewHolder();

                holder.store_content = (TextView) convertView.findViewById(R.id.store_content);
                holder.user_content = (TextView) convertView.findViewById(R.id.user_content);
                holder.user = (View) convertView.findViewById(R.id.user);
                holder.store = (View) convertView.findViewById(R.id.store);
                holder.userInfo = (TextView) convertView.findViewById(R.id.tvUserInfo);
                holder.storeInfo = (TextView) convertView.findViewById(R.id.tvStoreInfo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Map map = mylist.get(position);
            // Type "0" needs only data and time; any other type also reads storeName, which only
            // entries from the server contain.
            if (map.get("type").equals("0")) {
                holder.store.setVisibility(View.GONE);
                holder.user.setVisibility(View.VISIBLE);
                holder.user_content.setText(map.get("data").toString());
                // The other side's texts are cleared because a recycled row still holds text left
                // from the position it last showed.
                holder.store_content.setText("");
                holder.userInfo.setText("我  " + map.get("time").toString());
                holder.storeInfo.setText("");
            } else {
                holder.store.setVisibility(View.VISIBLE);
                holder.user.setVisibility(View.GONE);
                holder.user_content.setText("");
                holder.userInfo.setText("");
                holder.storeInfo.setText(map.get("storeName").toString() + "  " + map.get("time").toString());
                holder.store_content.setText(map.get("data").toString());
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView store_content;
            public TextView user_content;
            public View user;
            public View store;
            public TextView userInfo;
            public TextView storeInfo;
        }

    }
}
