/*
 * Binds points-exchange goods maps to integral_item rows for HomeActivity. Each row shows an image
 * sized from the screen width, the name, the points needed, and a member-level badge with its
 * text. A tap passes ig_id to homeActivity.go_integral_goods, and row views are cached in a
 * ViewHolder stored as the view tag.
 */
package com.elvera.yunlianshangjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.view.HomeActivity;

import java.util.List;
import java.util.Map;

public class IntegralAdapter extends BaseAdapter {
    HomeActivity homeActivity;
    /**
     * Each element is cast to Map and must hold ig_goods_img, ig_goods_name, ig_goods_integral,
     * ig_user_level and ig_id; a missing key makes toString throw.
     */
    private List list;
    LayoutInflater inflater;

    public IntegralAdapter(HomeActivity context, List list) {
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
            convertView = this.inflater.inflate(R.layout.integral_item, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.userlevel = (ImageView) convertView.findViewById(R.id.userlevel);
            holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            holder.userlevel_require = (TextView) convertView.findViewById(R.id.userlevel_require);

            holder.integral_require = (TextView) convertView.findViewById(R.id.integral_require);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Map map = (Map) list.get(position);

        this.homeActivity.displayImage(map.get("ig_goods_img").toString(),holder.img);

        // The image height is half the width from getScreenWidth minus 47, in integer arithmetic,
        // so a width of 1080 gives 540 - 47 = 493.
        int w = this.homeActivity.getScreenWidth();
        holder.img.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, w / 2 - 47));

        holder.goods_name.setText(map.get("ig_goods_name").toString());
        // For example, ig_goods_integral 500 shows 需要500积分.
        holder.integral_require.setText("需要" + map.get("ig_goods_integral").toString() + "积分");

        // ig_user_level must parse as an int or parseInt throws NumberFormatException. Levels 0 to
        // 3 each pick the userlevel_N drawable and the matching requirement text, and any other
        // value sets neither.
        int i = Integer.parseInt(map.get("ig_user_level").toString());
        if (i == 0) {
            holder.userlevel.setImageResource(R.drawable.userlevel_0);
            holder.userlevel_require.setText("铜牌及以上会员");
        } else if (i == 1) {
            holder.userlevel.setImageResource(R.drawable.userlevel_1);
            holder.userlevel_require.setText("银牌及以上会员");
        } else if (i == 2) {
            holder.userlevel.setImageResource(R.drawable.userlevel_2);
            holder.userlevel_require.setText("金牌及以上会员");
        } else if (i == 3) {
            holder.userlevel.setImageResource(R.drawable.userlevel_3);
            holder.userlevel_require.setText("超级会员专享");
        }

        // The listener is reassigned on every bind, so a recycled row uses the ig_id for this
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeActivity.go_integral_goods(map.get("ig_id").toString());
            }
        });


        return convertView;
    }

    public static class ViewHolder {
        public ImageView img;
        public ImageView userlevel;
        public TextView goods_name;
        public TextView integral_require;
        public TextView userlevel_require;
    }

}
