/*
 * Runs the shop check-in flow. It reads the step, review status, shop id and shop name from the
 * launching intent, then shows one of three step fragments in R.id.frame and highlights the
 * matching header stage. compileView is the one place that turns shopInStep into UI. It runs once
 * in initView and again each time a ShopInSendEvent arrives over RxBus, which replaces both the
 * step and the shop entity. Each step fragment is created at most once per activity and gets its
 * data through onShopInType only when it is created.
 */
package com.elvera.yunlianshangjia.activity.shopin;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.customview.ShopinHeadView;
import com.elvera.yunlianshangjia.entity.ShopInEntity;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.event.ShopInSendEvent;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;

import rx.functions.Action1;

/**
 * 店铺入驻
 */

public class ShopSettledinActivity extends BaseActivity {

    @BindView(R.id.shopHead)
    ShopinHeadView shopHead;
    private int shop_status;//0待审核，1通过，2未通过
    private int shopInStep = 0;//店铺入驻流程步骤
    /**
     * Starts with only the uuid and shop name from the intent set; an incoming event replaces the
     * whole object.
     */
    private ShopInEntity shop = new ShopInEntity();
    private String  shopId;
    private String shopName;
    FirstInFragment firstInFragment;
    SecondInFragment secondInFragment;
    ThirdInFragment thirdInFragment;

    FragmentManager manager;




    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_settledin;
    }

    @Override
    public void initView() {
        setTitle("店铺入驻");
        manager = getSupportFragmentManager();
        // Missing extras default to step 0 and status 0, so a launch without extras opens the
        // first step.
        shopInStep = getIntent().getIntExtra("store_in_step",0);
        shop_status = getIntent().getIntExtra("shop_in_status",0);
        shopId = getIntent().getStringExtra("shopId");
        shopName = getIntent().getStringExtra("shop_name");
        shop.setUuid(shopId);
        shop.setShop_name(shopName);
        compileView();

        mSubscription = RxBus.getInstance().toObserverable(ShopInSendEvent.class)
                .subscribe(new Action1<ShopInSendEvent>() {
                    @Override
                    public void call(ShopInSendEvent shopInSendEvent) {
                        // The event's step, shop and the shop's uuid all overwrite local state
                        // before the view is rebuilt; a null shop in the event would throw at
                        // getUuid.
                        ShopSettledinActivity.this.shopInStep = shopInSendEvent.shopInStep;
                        ShopSettledinActivity.this.shop = shopInSendEvent.shop;
                        ShopSettledinActivity.this.shopId = shopInSendEvent.shop.getUuid();
                        ShopSettledinActivity.this.compileView();
                    }
                });


    }

    /**
     * 刷新界面
     */
    private void compileView(){
        // Step 0 is drawn as header stage 1, since steps 0 and 1 share the first fragment.
        shopHead.compileViewBG(shopInStep ==0 ? 1:shopInStep);
        FragmentTransaction transaction = manager.beginTransaction();
        switch (shopInStep){
            case 0:
            case 1:
                // Created lazily and fed only once; a later event for the same step reuses this
                // instance without passing it the new shop or status.
                if(firstInFragment == null){
                    firstInFragment = new FirstInFragment();
                    firstInFragment.onShopInType(shopInStep,shop_status,shop);
                }
                transaction.replace(R.id.frame,firstInFragment);
                break;
            case 2:
                if(secondInFragment == null){
                    secondInFragment = new SecondInFragment();
                    secondInFragment.onShopInType(shopInStep,shop_status,shop);
                }
                transaction.replace(R.id.frame,secondInFragment);
                break;
            case 3:
                if(thirdInFragment == null) {
                    thirdInFragment = new ThirdInFragment();
                    thirdInFragment.onShopInType(shopInStep,shop_status,shop);

                }
                transaction.replace(R.id.frame,thirdInFragment);
                break;
        }
        // commitAllowingStateLoss lets the swap run even if an event arrives after the activity
        // saved its state, at the cost that the change may be lost on restore. A step outside 0 to
        // 3 commits an empty transaction and leaves the current fragment shown.
        transaction.commitAllowingStateLoss();

    }

    /**
     * Posts the JsonString.getMap() parameters with a progress indicator; on success the returned
     * entity becomes the shop and the view is rebuilt for the current step.
     */
    private void httpCreateShopInfo() {
        RetrofitClient.getInstance().httpCreateShopInfo(JsonString.getMap(),
                new ProgressSubscriber<ShopInEntity>(mContext, true, new OnNextListener<ShopInEntity>() {
                    @Override
                    public void onNext(ShopInEntity o) {
                        ShopSettledinActivity.this.shop = o;
                        compileView();

                    }

                    @Override
                    public void onErro(Throwable e) {

                    }
                }));
    }


}
