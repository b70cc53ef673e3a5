/*
 * Shows the order-category menu. Each of the six views wired below calls onClick, which switches
 * on the clicked view's id and calls the matching go_order_*_list method on homeActivity to open
 * that category's order list.
 */
package com.elvera.yunlianshangjia.ucenter;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.view.HomeActivity;

public class OrderTypeFragment extends Fragment implements View.OnClickListener {

    HomeActivity homeActivity;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_order_type, container,
                false);

        // The host activity must be a HomeActivity, or this cast throws a ClassCastException.
        homeActivity = (HomeActivity) getActivity();

        rootView.findViewById(R.id.order_normal).setOnClickListener(this);
        rootView.findViewById(R.id.order_life).setOnClickListener(this);
        rootView.findViewById(R.id.order_integral).setOnClickListener(this);
        rootView.findViewById(R.id.order_free).setOnClickListener(this);
        rootView.findViewById(R.id.order_refund_goods).setOnClickListener(this);
        rootView.findViewById(R.id.order_refund_money).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Any id other than the six wired views falls to the default case and does nothing.
        switch (v.getId()) {
            case R.id.order_normal:
                homeActivity.go_order_normal_list();
                break;
            case R.id.order_life:
                homeActivity.go_order_group_list();
                break;
            case R.id.order_free:
                homeActivity.go_order_free_list();
                break;
            case R.id.order_integral:
                homeActivity.go_order_integral_list();
                break;
            case R.id.order_refund_goods:
                homeActivity.go_order_goods_return_list();
                break;
            case R.id.order_refund_money:
                homeActivity.go_order_money_return_list();
                break;
            default:
                break;
        }
    }

}
