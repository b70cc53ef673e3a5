/*
 * Points-detail screen made of a tab strip and a ViewPager, with one IntegralListFagment per tab
 * and the two kept in step in both directions. initView takes the tab labels and the per-tab type
 * strings from two string arrays, pairing them by index.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.MyFragmentPagerAdapter;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.entity.TabEntity;
import com.elvera.yunlianshangjia.fragment.child.IntegralListFagment;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分详情
 */
public class IntegralActivity extends BaseActivity {
    @BindView(R.id.commontablayout)
    CommonTabLayout cvIntegral;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    String[] mTitleType;
    List<String> list = new ArrayList<>();
    List<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Adds nothing to BaseActivity's handling of the title's more action.
     */
    @Override
    public void onMoreClick() {
        super.onMoreClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_commontablayout;
    }

    @Override
    public void initView() {
        setTitle("积分详情");
        String[] mTitles = getResources().getStringArray(R.array.IntegralTitle);
        mTitleType = getResources().getStringArray(R.array.IntegralType);
        // IntegralType must have at least as many entries as IntegralTitle, since entry i is read
        // for tab i. For example, with three titles, types 0 to 2 are read, and a two-entry type
        // array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
            IntegralListFagment fagment = new IntegralListFagment();
            fagment.setType(mTitleType[i]);
            fragmentList.add(fagment);
        }
        // Tabs and pages come from the same loop, so tab index and page index always match.
        cvIntegral.setTabData(mTabEntities);
        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        cvIntegral.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tap moves the pager, whose onPageSelected then calls setCurrentTab for the tab
                // already shown.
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
                cvIntegral.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
