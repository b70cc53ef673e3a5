/*
 * Lists messages from three parallel string lists (sender, time, content), one row per index,
 * using massage_list_item rows whose TextViews are cached in a ViewHolder. getCount and getItem
 * use the sender list, so its length sets the row count.
 */
package com.elvera.yunlianshangjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;

import java.util.ArrayList;

public class MessageListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;
    ArrayList<String> admin;
    ArrayList<String> time;
    ArrayList<String> content;

    public MessageListAdapter(Context context, ArrayList<String> fromuser_list, ArrayList<String> addtime_list, ArrayList<String> content_list) {
        // The three lists are stored only when fromuser_list is non-null; the inflater is fetched
        // in either case.
        if (fromuser_list != null) {
            this.context = context;
            admin=fromuser_list;
            time=addtime_list;
            content=content_list;
        }
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // time and content must have at least as many entries as admin, because getView reads all
        // three at each position.
        return this.admin.size();//信息的数量
    }

    @Override
    public Object getItem(int position) {
        return admin.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = this.layoutInflater.inflate(R.layout.massage_list_item, null);
            viewHolder = new ViewHolder();
            // Relies on the generic return type of findViewById to yield a TextView without a
            // cast.
            viewHolder.adm= convertView.findViewById(R.id.messageTitle);
            viewHolder.tim = convertView.findViewById(R.id.messageTime);
            viewHolder.con = convertView.findViewById(R.id.messageContent);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each bind rewrites all three texts, so a recycled row shows only the message at the
        // current position.
        viewHolder.adm.setText(admin.get(position));
        viewHolder.tim.setText(time.get(position));
        viewHolder.con.setText(content.get(position));
        return convertView;
    }

    public static class ViewHolder {
        public TextView adm;
        public TextView tim;
        public TextView con;
    }
    }
