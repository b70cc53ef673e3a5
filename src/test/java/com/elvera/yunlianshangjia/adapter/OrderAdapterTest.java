/*
 * Checks, row by row, which left and right buttons the order list shows for each mix of order,
 * refund and return status. Each table row becomes an order through Gson. All the orders go into
 * one adapter, and a single view holder is bound to each position in turn. Whatever a bind shows
 * or hides for one order must therefore be set again for the next.
 */
package com.elvera.yunlianshangjia.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.UserOrderEntity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderAdapterTest {

    /**
     * Gives a button's text only while it is visible, so a hidden button compares equal to an
     * empty table cell; the text is not trimmed, so the spaces around the first row's pay label
     * must match exactly.
     */
    private static String label(View row, int id) {
        TextView button = row.findViewById(id);
        return button.getVisibility() == View.VISIBLE ? button.getText().toString() : "";
    }

    /** Each row: order_status, refund_status, return_status, flow_type, is_refund, then the left and right buttons. */
    @Test
    public void eachStatusOffersItsMoves() {
        // The first five columns fill the JSON template below in that order; for example row 6 is
        // row 5 with is_refund 0, and its left return button disappears.
        String[][] rows = {
                {"0", "0", "0", "0", "1", "取消订单", " 立即付款 "},
                {"1", "0", "0", "0", "1", "", "申请退款"},
                {"1", "-2", "0", "0", "1", "", "已取消退款"},
                {"2", "0", "0", "0", "1", "", "确认收货"},
                {"10", "0", "0", "0", "1", "申请退货", "交易成功"},
                {"10", "0", "0", "0", "0", "", "交易成功"},
                {"10", "0", "-2", "1", "1", "", "已取消退货"},
                {"11", "0", "1", "1", "1", "取消退货", "平台处理"},
                {"11", "0", "2", "1", "1", "取消退货", "退货物流"},
                {"11", "0", "3", "1", "1", "", "退货中"},
                {"12", "1", "0", "2", "1", "取消退款", "平台处理"},
                {"12", "3", "0", "2", "1", "", "退款成功"},
                {"13", "0", "5", "1", "1", "", "退货成功"},
                {"13", "3", "0", "2", "1", "", "退款成功"},
        };
        List<UserOrderEntity.ListBean> orders = new ArrayList<>();
        // Numeric statuses go into the JSON bare, while is_refund is quoted and so arrives as a
        // string.
        for (String[] r : rows) {
            // as the server's order rows come
            UserOrderEntity.ListBean o = new Gson().fromJson(String.format("{order_status:%s, refund_status:%s, return_status:%s,"
                    + " flow_type:%s, is_refund:'%s', order_time:'1714521600000', freight_price:'0', payment_money:'18.00',"
                    + " listDetail:[]}", (Object[]) r), UserOrderEntity.ListBean.class);
            orders.add(o);
        }
        // A set-up activity gives the RecyclerView a real context to inflate row layouts in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        OrderAdapter adapter = new OrderAdapter();
        list.setAdapter(adapter);
        // setNewData must come before the binds, since bindViewHolder reads the order at each
        // position from this list.
        adapter.setNewData(orders);
        // one row view shows every order in turn, as a scrolled list reuses its rows
        BaseViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        for (int i = 0; i < rows.length; i++) {
            adapter.bindViewHolder(row, i);
            // The failure message is the whole table row joined by commas, so a wrong case names
            // its statuses; the compared value is "left|right", for example "|申请退款" for a paid
            // order.
            assertEquals(String.join(",", rows[i]),
                    rows[i][5] + "|" + rows[i][6], label(row.itemView, R.id.tvLeft) + "|" + label(row.itemView, R.id.tvRight));
        }
    }
}
