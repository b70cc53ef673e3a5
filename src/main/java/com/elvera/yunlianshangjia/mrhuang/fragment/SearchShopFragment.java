/*
 * Lets the user search shops by keyword and shows the results as a list. The search tap trims the
 * input and shows a toast if it is empty; otherwise it passes the text to searchShop, which sends
 * the API call through RxRetrofitCaller. A successful reply replaces the adapter's data, so the
 * RecyclerView redraws with the new list. ShopAdapter binds each ShopEntity to an item row and
 * opens the phone dialer when the row's number is tapped.
 */
package com.elvera.yunlianshangjia.mrhuang.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.base.YunlianApp;
import com.elvera.yunlianshangjia.mrhuang.entity.ShopEntity;
import com.elvera.yunlianshangjia.mrhuang.retrofit.RxRetrofitCallback;
import com.elvera.yunlianshangjia.mrhuang.retrofit.RxRetrofitCaller;
import com.elvera.yunlianshangjia.mrhuang.utils.ToastUitl;
import com.elvera.yunlianshangjia.view.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchShopFragment extends Fragment {

    /**
     * Set by casting the host in onCreateView, so a host that is not a HomeActivity throws
     * ClassCastException there. It also supplies the loading builder's context and image display.
     */
    HomeActivity          homeActivity;
    RecyclerView          recyclerView;
    EditText              searchInfo;
    ShopAdapter           shopAdapter;
    TextView              tvSearch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_shop, container, false);
        homeActivity = (HomeActivity) getActivity();
        searchInfo = (EditText) rootView.findViewById(R.id.main_top_search);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));  //设置布局为Linerlayout
        shopAdapter = new ShopAdapter();
        recyclerView.setAdapter(shopAdapter);
        rootView.findViewById(R.id.tvSearych).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces counts as empty and just shows the
                // prompt, while "  tea  " is searched as "tea".
                if (searchInfo.getText().toString().trim().isEmpty()) {
                    ToastUitl.showShort("请输入搜索内容");
                } else {
                    searchShop(searchInfo.getText().toString().trim());
                }
            }
        });
        return rootView;
    }


    /**
     * 查询商家
     * @param info 搜索内容
     */
    private void searchShop(String info) {
        // The builder is tied to the host activity, with its loading indicator enabled. Nothing is
        // sent until subscription() is called at the end of the chain.
        RxRetrofitCaller.Builder<List<ShopEntity>> rb = new RxRetrofitCaller.Builder<List<ShopEntity>>(homeActivity);
        rb.setObservable(YunlianApp.getApiService().serchShop(info));
        rb.setLoadingEnabled(true);
        rb.setRxRetrofitCallback(new RxRetrofitCallback<List<ShopEntity>>() {
            @Override
            public void onSuccess(List<ShopEntity> model, Object cookie) {
                // setNewData swaps in the whole result list instead of appending, so each search
                // replaces the previous results.
                shopAdapter.setNewData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUitl.showShort(msg);
            }
        }).subscription();
    }


    private class ShopAdapter extends BaseQuickAdapter<ShopEntity, BaseViewHolder> {

        public ShopAdapter() {
            // Starts with an empty list, so the screen shows no rows until the first successful
            // search.
            super(R.layout.item_shop, new ArrayList<ShopEntity>());
        }

        @Override
        protected void convert(final BaseViewHolder helper, final ShopEntity item) {
            helper.setText(R.id.tvShopTitle, item.getStoreName())
                    .setText(R.id.tvPhone, item.getTel())
                    .setText(R.id.tvAddress, item.getAddress());

            homeActivity.displayImage(item.getLogo(), (ImageView) helper.getView(R.id.ivPhoto));

            // The listener is set again on every bind because item views are recycled. It captures
            // this call's item, so a reused row dials the number it now shows. ACTION_DIAL only
            // opens the dialer with the number filled in; it does not place the call.
            helper.getView(R.id.tvPhone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getTel()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
    }
}
