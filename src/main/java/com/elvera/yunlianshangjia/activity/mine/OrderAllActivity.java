/*
 * Shows the user's orders as tabs over pages that cannot be swiped. initView builds the pages from
 * an array resource, attaches them to a SlidingTabLayout, picks the starting tab from the
 * "inOrder" extra, and keeps the tabs and pages in step through two listeners. Tab 4 opens
 * OrderCommentActivity instead of switching page. mLastPosition lets the tab highlight snap back
 * afterwards. The toolbar's left button and the back key both use the "where_in" extra, either
 * finishing this screen or returning to MainActivity.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.activity.MainActivity;
import com.elvera.yunlianshangjia.adapter.MyFragmentPagerAdapter;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.customview.NoSlideoViewpager;
import com.elvera.yunlianshangjia.fragment.child.OrderLisetFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:全部订单界面
 */

public class OrderAllActivity extends BaseActivity {
    /**
     * Assigned by OrderAllActivity_ViewBinding from R.id.svOrderStore.
     */
    @BindView(R.id.svOrderStore)
    SlidingTabLayout svOrderStore;//订单分类
    @BindView(R.id.viewpager)
    NoSlideoViewpager viewpager;
    /**
     * Filled in initView in the same order as the tab titles. It may hold null entries for titles
     * that get no page.
     */
    List<Fragment> fragmentList;//fragmment集合
    MyFragmentPagerAdapter pagerAdapter;//分类适配器
    /**
     * From the "inOrder" extra. It is -1 when the extra is absent, and then the starting tab is
     * left unchanged.
     */
    private int inOrderAll;//判断跳转
    /**
     * From the "where_in" extra, defaulting to true. True just finishes; false brings MainActivity
     * to the top before finishing.
     */
    private boolean whereIn;//判断从哪进入
    /**
     * The last tab that really switched the page, so tab 4 can restore the highlight.
     */
    private int mLastPosition;//最后一个界面选择


    /**
     * Created here so initView can append to it.
     */
    public OrderAllActivity() {
        fragmentList = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_orderall;
    }

    @Override
    public void onLeftClick() {
        // Same routing as the back key in onKeyDown.
        if (whereIn) {
            finish();
        } else {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//关掉所要到的界面中间的activity
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void initView() {
        setTitle(R.string.ac_userorder_title);
        // Both extras are read before the tabs are built, because the starting tab depends on
        // inOrderAll.
        inOrderAll = getIntent().getIntExtra("inOrder", -1);
        whereIn = getIntent().getBooleanExtra("where_in", true);
        // Each entry of R.array.OrderTitle is the resource id of another string array. Element 0
        // of that array is the tab title and element 1 is the type given to the fragment.
        TypedArray titles = getResources().obtainTypedArray(R.array.OrderTitle);// 取得数组
        String[] mTitles = new String[titles.length()];
        for (int i = 0; i < titles.length(); i++) {
            String[] title = getResources().getStringArray(titles.getResourceId(i, -1));//获取数组
            mTitles[i] = title[0];
            // The "待评价" tab gets a null placeholder, so page indexes still line up with the
            // titles. That tab is served by OrderCommentActivity from the tab listener.
            if (title[0].equals("待评价")) {
                fragmentList.add(null);
            } else {
                OrderLisetFragment fragment = new OrderLisetFragment();
                fragment.setType(title[1]);
                fragmentList.add(fragment);
            }
        }
        // Recycled only after the loop, because titles.getResourceId is used on every pass.
        titles.recycle();
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(pagerAdapter);
        // Titles and fragmentList have the same length, one page per tab.
        svOrderStore.setViewPager(viewpager, mTitles);
        if (inOrderAll != -1) {
            // For example, with inOrder 2 the third tab is selected and mLastPosition becomes 2.
            svOrderStore.setCurrentTab(inOrderAll);
            mLastPosition = inOrderAll;
        }
        svOrderStore.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping tab 4 opens the comment screen and puts the highlight back on
                // mLastPosition. So if the user was on tab 1, tab 1 stays selected and its page is
                // still shown.
                if (position == 4) {
                    startActivity(new Intent(mContext, OrderCommentActivity.class));
                    svOrderStore.setCurrentTab(mLastPosition);
                } else {
                    viewpager.setCurrentItem(position);
                    mLastPosition = position;
                }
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
                // Keeps the tab highlight matching when the page changes from code rather than
                // from a tap.
                svOrderStore.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same routing as onLeftClick, chosen by whereIn.
            if (whereIn) {
                finish();
            } else {
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//关掉所要到的界面中间的activity
                startActivity(intent);
                finish();
            }
        }
        return false;
    }
}
