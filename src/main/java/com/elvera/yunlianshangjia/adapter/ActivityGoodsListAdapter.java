/*
 * Binds goods maps to activity_list_item rows for a HomeActivity: getView inflates or reuses a
 * row, fills it from the map at that position and sets a click. Images load through
 * homeActivity.displayImage, and a tap passes goods_id to homeActivity.go_goods, so the adapter
 * depends on that activity for both.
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

public class ActivityGoodsListAdapter extends BaseAdapter {
    HomeActivity homeActivity;
    /**
     * Raw list whose elements getView casts to Map; each map must hold img, low_price, price1,
     * price2, price3, name, salenum and goods_id, because toString is called on every value and a
     * missing key throws NullPointerException.
     */
    private List list;
    LayoutInflater inflater;

    public ActivityGoodsListAdapter(HomeActivity context, List list) {
        this.homeActivity = context;
        this.list = list;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // A row is inflated only when no recycled view is given, and its holder is stored as the
        // tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.activity_list_item, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.userlevel_3 = (TextView) convertView.findViewById(R.id.userlevel_3);
            holder.userlevel_2 = (TextView) convertView.findViewById(R.id.userlevel_2);
            holder.userlevel_1 = (TextView) convertView.findViewById(R.id.userlevel_1);
            holder.userlevel_0 = (TextView) convertView.findViewById(R.id.userlevel_0);

            holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            holder.lowest_price = (TextView) convertView.findViewById(R.id.lowest_price);

            holder.sale_count = (TextView) convertView.findViewById(R.id.sale_count);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final because the click listener below captures it.
        final Map map = (Map) list.get(position);
        this.homeActivity.displayImage(map.get("img").toString(),holder.img);

        // The four level labels take low_price, price3, price2 and price1 in that order, each
        // followed by 元; for example, low_price 19.9 shows 19.9元 here and ￥19.9 in lowest_price.
        holder.userlevel_3.setText(map.get("low_price").toString() + "元");
        holder.userlevel_2.setText(map.get("price3").toString() + "元");
        holder.userlevel_1.setText(map.get("price2").toString() + "元");
        holder.userlevel_0.setText(map.get("price1").toString() + "元");

        holder.goods_name.setText(map.get("name").toString());
        holder.lowest_price.setText("￥"+map.get("low_price").toString());
        holder.sale_count.setText("销量："+map.get("salenum").toString());
        // The listener is replaced on every bind, so a recycled row opens the goods at its current
        // position rather than the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeActivity.go_goods(map.get("goods_id").toString());
            }
        });

        return convertView;
    }

    public static class ViewHolder {
        public ImageView img;
        public TextView userlevel_3;
        public TextView userlevel_2;
        public TextView userlevel_1;
        public TextView userlevel_0;
        public TextView goods_name;
        public TextView lowest_price;
        public TextView sale_count;
    }

}
