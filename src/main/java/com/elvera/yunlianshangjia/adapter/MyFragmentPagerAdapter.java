package com.elvera.yunlianshangjia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the list, in list order.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mList;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.mList = list;
    }

    /**
     * A null slot (OrderAllActivity's "待评价" tab, which opens a screen of its own) is an empty page.
     */
    @Override
    public Fragment getItem(int position) {
        return mList.get(position) == null ? new Fragment() : mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
