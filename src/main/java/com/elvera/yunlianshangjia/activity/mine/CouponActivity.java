/*
 * Shows coupon lists in tabs kept in step with a ViewPager, with a grid of header titles above
 * them that changes with the selected tab. initView reads each tab's label and list type from
 * nested array resources and builds one CouponListFragment per tab. It then wires tab-to-page and
 * page-to-tab syncing, and both directions call compileTitle so the header grid follows the
 * current tab. compileTitle needs mTitlesOne, mTitlesThree and adapter, which initView sets before
 * its first call.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.MyFragmentPagerAdapter;
import com.elvera.yunlianshangjia.adapter.StringAdapter;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.entity.TabEntity;
import com.elvera.yunlianshangjia.fragment.child.CouponListFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity {
    @BindView(R.id.commontablayout)
    CommonTabLayout cvCoupon;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * fragmentList and mTabEntities are filled in the same loop, so index i in each refers to the
     * same tab.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @BindView(R.id.rvTitle)
    RecyclerView rvTitle;
    StringAdapter adapter;
    String[] mTitlesOne;
    String[] mTitlesThree;
    /**
     * Header title buffer reused by compileTitle. It is cleared and refilled on every call.
     */
    List<String> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.view_commontablayout;
    }

    @Override
    public void initView() {
        // CouponTitle holds array resource ids. Each child array gives the tab label at index 0
        // and an integer list type at index 1; for example, a child of {label, "2"} yields a
        // fragment with type 2. A child with fewer than two items, or a non-numeric second item,
        // makes initView throw.
        TypedArray mTitles = getResources().obtainTypedArray(R.array.CouponTitle);
        for (int i = 0; i < mTitles.length(); i++) {
            String[] child = getResources().getStringArray(mTitles.getResourceId(i, -1));

            mTabEntities.add(new TabEntity(child[0]));
            CouponListFragment fagment = new CouponListFragment();
            fagment.setType(Integer.parseInt(child[1]));
            fragmentList.add(fagment);
        }
        // The TypedArray is recycled only after the loop, because getResourceId is called on it
        // inside the loop.
        mTitles.recycle();
        cvCoupon.setTabData(mTabEntities);
        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));

        mTitlesOne = getResources().getStringArray(R.array.CouponHeadtitleOne);
        mTitlesThree = getResources().getStringArray(R.array.CouponHeadtitleThree);
        adapter = new StringAdapter();
        rvTitle.setAdapter(adapter);
        // Fills the header grid for the first tab before any selection event arrives.
        compileTitle(0);

        cvCoupon.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager to another page also fires onPageSelected below, so one tap can
                // run compileTitle twice. Clearing the list first keeps the titles from doubling.
                viewpager.setCurrentItem(position);

                compileTitle(position);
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
                cvCoupon.setCurrentTab(position);

                compileTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Position 0 shows mTitlesOne in a 3-column grid and position 1 shows mTitlesThree in a
     * 4-column grid.
     */
    private void compileTitle(int type) {
        list.clear();
        switch (type) {
            case 0:
                // A new layout manager is made on each call because the column count depends on
                // the tab.
                GridLayoutManager one = new GridLayoutManager(mContext, 3);
                for (int i = 0; i < mTitlesOne.length; i++) {
                    list.add(mTitlesOne[i]);
                }
                rvTitle.setLayoutManager(one);
                adapter.setNewData(list);
                break;
            case 1:
                GridLayoutManager three = new GridLayoutManager(mContext, 4);
                for (int i = 0; i < mTitlesThree.length; i++) {
                    list.add(mTitlesThree[i]);
                }
                rvTitle.setLayoutManager(three);
                adapter.setNewData(list);
                break;
        }
    }
}
