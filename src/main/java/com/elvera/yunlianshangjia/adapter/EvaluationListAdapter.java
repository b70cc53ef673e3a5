/*
 * Shows evaluation rows from three parallel string lists, where the same index gives one row's
 * user, add time and content. getCount uses the size of addTimeList and getItem returns the time
 * string. getView writes the three entries at that position into an evaluation_item row whose
 * views are cached in a ViewHolder.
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

public class EvaluationListAdapter extends BaseAdapter {
    private ArrayList<String> contentList;
    private ArrayList<String> addTimeList;
    private ArrayList<String> userList;
    Context context;
    LayoutInflater inflater;

    /**
     * The argument order is content, user, time, which differs from the field order; each list
     * reference is kept as given.
     */
    public EvaluationListAdapter(Context context,  ArrayList<String> contentList,ArrayList<String> userList,ArrayList<String> addTimeList) {
        super();
        this.context = context;


        this.addTimeList=addTimeList;
        this.userList=userList;
        this.contentList=contentList;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // userList and contentList must be at least as long as addTimeList, or getView throws
        // IndexOutOfBoundsException for the later rows.
        return this.addTimeList.size();
    }

    @Override
    public Object getItem(int position) {
        return addTimeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up once per inflated row and reused through the tag afterwards.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.evaluation_item, null);
            holder = new ViewHolder();


            holder.userView = (TextView) convertView.findViewById(R.id.user);
            holder.timeView = (TextView) convertView.findViewById(R.id.addTime);
            holder.contentView = (TextView) convertView.findViewById(R.id.eva);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

            holder.userView.setText(userList.get(position));
            holder.timeView.setText(addTimeList.get(position));
            holder.contentView.setText(contentList.get(position));



        return convertView;
    }

    public static class ViewHolder {
        public TextView userView;
        public TextView timeView;
        public TextView contentView;
    }
}
