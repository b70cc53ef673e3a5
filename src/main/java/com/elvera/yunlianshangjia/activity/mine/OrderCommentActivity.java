/*
 * Builds a two-tab screen that pairs a CommonTabLayout with a ViewPager of
 * OrderCommentListFragment pages. initView creates one tab entity and one fragment per title,
 * gives each fragment its index, then hands both lists to the controls. Tab and page positions
 * line up because both come from the same loop, and the two listeners keep the selection in step.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.MyFragmentPagerAdapter;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.entity.TabEntity;
import com.elvera.yunlianshangjia.fragment.child.OrderCommentListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered goods to comment on and already commented, one tab and pager page each. Tab i lists
 * comment_status i.
 */
public class OrderCommentActivity extends BaseActivity {
    CommonTabLayout cvComment;
    ViewPager viewpager;
    /**
     * Its length sets the number of tabs and pages; adding a title adds a fragment with the next
     * index.
     */
    private String[] mTitles = {"待评价", "已评价"};
    List<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.view_commontablayout;
    }

    @Override
    public void initView() {
        setTitle("我的评价");
        cvComment = (CommonTabLayout) findViewById(R.id.commontablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // Tabs and fragments are added in the same pass, so index i in mTabEntities and index i in
        // fragmentList belong to the same section.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
            OrderCommentListFragment fagment = new OrderCommentListFragment();
            // The index is set before the fragment is handed to the pager adapter.
            fagment.onRecieweType(i);
            fragmentList.add(fagment);
        }
        cvComment.setTabData(mTabEntities);
        // The pager's pages are managed by this activity's support fragment manager.
        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        // The tab and pager listeners each move the other control, so both always show the same
        // position.
        cvComment.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
            }

            // Tapping the tab that is already selected does nothing.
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
                // Swiping the pager moves the tab. A setCurrentItem from onTabSelect also lands
                // here and re-selects the tab that is already current.
                cvComment.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
