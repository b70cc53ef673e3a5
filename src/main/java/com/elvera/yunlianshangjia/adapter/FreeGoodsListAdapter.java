/*
 * Binds free-trial goods maps to free_item rows for HomeActivity. Each row shows the name, an
 * apply count and an image loaded by homeActivity.displayImage, and a tap passes the item's
 * free_id to homeActivity.go_free_goods. Rows are recycled through a ViewHolder kept in the view
 * tag.
 */
package com.elvera.yunlianshangjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.view.HomeActivity;

import java.util.List;
import java.util.Map;

public class FreeGoodsListAdapter extends BaseAdapter {
    HomeActivity homeActivity;
    /**
     * Each element is cast to Map and must hold free_name, free_count, free_acc and free_id;
     * calling toString on a missing key throws NullPointerException.
     */
    private List list;
    LayoutInflater inflater;

    public FreeGoodsListAdapter(HomeActivity context, List list) {
        this.homeActivity = context;
        this.list = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.free_item, null);
            holder = new ViewHolder();
            holder.free_img = (ImageView) convertView.findViewById(R.id.free_img);
            holder.apply_num = (TextView) convertView.findViewById(R.id.apply_num);
            holder.free_name = (TextView) convertView.findViewById(R.id.free_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener can capture the map for this position.
        final Map map = (Map) list.get(position);

        holder.free_name.setText(map.get("free_name").toString());
        // apply_num shows the free_count value as it is, with no added text.
        holder.apply_num.setText(map.get("free_count").toString());
        homeActivity.displayImage(map.get("free_acc").toString(),holder.free_img);
        // Set again on each bind, so a reused row reports the free_id of the map it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeActivity.go_free_goods(map.get("free_id").toString());
            }
        });

        return convertView;
    }

    public static class ViewHolder {
        public ImageView free_img;
        public TextView free_name;
        public TextView apply_num;
    }

}
