package com.elvera.yunlianshangjia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the list, in list order; a null entry (OrderAllActivity's "待评价" slot)
 * is an empty page.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mList;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position) != null ? mList.get(position) : new Fragment();
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
