/*
 * Shows the third check-in step and displays the shop name received through onShopInType.
 * onShopInType has to run before the view is built, since initView reads the stored shop.
 * ShopSettledinActivity calls it right after constructing the fragment, before the transaction
 * commits.
 */
package com.elvera.yunlianshangjia.activity.shopin;

import android.widget.TextView;

import butterknife.BindView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseFragment;
import com.elvera.yunlianshangjia.entity.ShopInEntity;
import com.elvera.yunlianshangjia.interfaces.ShopSettledInterface;

public class ThirdInFragment extends BaseFragment implements ShopSettledInterface{
    private ShopInEntity shop = new ShopInEntity();
    private int shop_step, shop_status;

    @BindView(R.id.tvShopName)
    TextView tvShopName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_in_thred;
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
    }

    @Override
    protected void initView() {
        // Hides the shared title bar row for this step.
        setVisibility(rvTitleFather,false);
        tvShopName.setText(shop.getShop_name());
    }

    @Override
    public void onShopInType(int shop_step, int shop_status, ShopInEntity shop) {
        this.shop_step = shop_step;//店铺入驻流程步骤
        this.shop_status = shop_status;//店铺入住状态，0待审核，1通过，2未通过
        this.shop = shop;
        this.shop = shop;
    }
}
