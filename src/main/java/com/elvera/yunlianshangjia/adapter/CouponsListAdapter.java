/*
 * Fills coupon rows from a list of string maps. getView inflates or reuses a coupons_list_item
 * row, caches its four TextViews in a ViewHolder tag, then writes the name, amount, validity
 * period and minimum spend from the map at that position.
 */
package com.elvera.yunlianshangjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;

import java.util.List;
import java.util.Map;

public class CouponsListAdapter extends BaseAdapter {
    /**
     * Every map is read by coupon_name and coupon_money, and by coupon_date and coupon_money_need
     * only when those keys are present.
     */
    List<Map<String, String>> myList;
    LayoutInflater inflater;
    Context context;

    public CouponsListAdapter(Context context, List<Map<String, String>> myList) {
        super();
        this.myList = myList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.myList.size();
    }

    @Override
    public Object getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh inflation looks the TextViews up; recycled rows reuse the holder kept in
        // the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.coupons_list_item, null);
            holder = new ViewHolder();
            holder.couponsName = (TextView) convertView.findViewById(R.id.coupons_name);
            holder.couponsDate = (TextView) convertView.findViewById(R.id.coupons_date);
            holder.couponsMoney = (TextView) convertView.findViewById(R.id.coupons_money);
            holder.couponsMoneyNeed = (TextView) convertView.findViewById(R.id.coupons_money_need);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Map<String, String> mymap = myList.get(position);

        holder.couponsName.setText(mymap.get("coupon_name"));
        // The date line is written only when the map has coupon_date, prefixed with 使用期限.
        if(mymap.containsKey("coupon_date")){
            holder.couponsDate.setText("使用期限" + mymap.get("coupon_date"));
        }
        holder.couponsMoney.setText(mymap.get("coupon_money"));
        // Minimum spend is wrapped as 满…可用, so coupon_money_need 100 gives 满100可用; without that
        // key this setText call is skipped.
        if(mymap.containsKey("coupon_money_need")){
            holder.couponsMoneyNeed.setText("满" + mymap.get("coupon_money_need") + "可用");
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView couponsName;
        public TextView couponsDate;
        public TextView couponsMoney;
        public TextView couponsMoneyNeed;
    }
}
