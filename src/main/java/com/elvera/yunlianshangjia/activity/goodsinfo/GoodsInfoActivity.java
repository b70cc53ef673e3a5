/*
 * Hosts the goods detail screen, with three fragments in a pager under a tab bar, each told which
 * goods and shop to show. The ids come from the launching intent as strings, are parsed once in
 * initView, and are passed to each fragment before the pager adapter is set. Tab taps move the
 * pager, and page changes move the tab bar, so both stay on the same index. The share button only
 * posts an event on the bus, and the share SDK is released when the activity is destroyed.
 */
package com.elvera.yunlianshangjia.activity.goodsinfo;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.socialize.UMShareAPI;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.MyFragmentPagerAdapter;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.customview.NoSlideoViewpager;
import com.elvera.yunlianshangjia.entity.TabEntity;
import com.elvera.yunlianshangjia.event.GoodsShareEvent;
import com.elvera.yunlianshangjia.event.RxBus;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfoActivity extends BaseActivity {

    @BindView(R.id.commontablayout)
    CommonTabLayout cvGoodsInfo;
    @BindView(R.id.viewpager)
    NoSlideoViewpager viewpager;
    GoodsInfoFragment infoFragment;
    GoodsInfoWebFragment infoWebFragment;
    GoodsCommentFragment commentFragment;
    List<Fragment> fragmentList = new ArrayList<>();
    private int mGoodsUuid;
    private int mShopUuid;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_goodsinfo;
    }

    @Override
    public void initView() {
        setTitle("商品详情");
        setImage(ivTitleRight, R.drawable.ic_share);
        String goodsid = getIntent().getStringExtra("goods_uuid");
        String shopid = getIntent().getStringExtra("shop_uuid");
        // A missing or empty extra becomes -1, "12" becomes 12, and a non-numeric string makes
        // Integer.parseInt throw NumberFormatException.
        mGoodsUuid = goodsid != null && !goodsid.isEmpty() ? Integer.parseInt(goodsid) : -1;
        mShopUuid = shopid != null && !shopid.isEmpty() ? Integer.parseInt(shopid) : -1;
        // Tab i is tied to page i, so the titles are read in the same order as the fragments are
        // added below.
        String[] mTitles = getResources().getStringArray(R.array.GoodsInfo);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        cvGoodsInfo.setTabData(mTabEntities);
        infoFragment = new GoodsInfoFragment();
        // Ids are handed over right after construction and before the pager adapter is set, so the
        // fragment's requests see them.
        infoFragment.onGoodsData(mGoodsUuid, mShopUuid);
        fragmentList.add(infoFragment);

        infoWebFragment = new GoodsInfoWebFragment();
        infoWebFragment.onGoodsData(mGoodsUuid, mShopUuid);
        fragmentList.add(infoWebFragment);

        commentFragment = new GoodsCommentFragment();
        commentFragment.onGoodsData(mGoodsUuid, mShopUuid);
        fragmentList.add(commentFragment);

        // The list order fixes the page order: 0 is the info fragment, 1 the web fragment, and 2
        // the comments.
        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        cvGoodsInfo.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // This moves the pager, which fires onPageSelected below and sets the same tab
                // again.
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                cvGoodsInfo.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        // The actual share is done by whatever subscribes to GoodsShareEvent; the activity only
        // sends the signal.
        RxBus.getInstance().send(new GoodsShareEvent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what UMShareAPI holds for this activity, after the base teardown has run.
        UMShareAPI.get(this).release();
    }
}
