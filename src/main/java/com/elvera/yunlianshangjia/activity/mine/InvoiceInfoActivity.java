/*
 * Invoice list screen with two tabs, ordinary and VAT invoices, each backed by a fragment in a
 * ViewPager. initView records how the screen was entered, builds both fragments, subscribes to
 * InvoiceCompileEvent on RxBus and loads the user's invoices. Each event reloads the list with the
 * show flag off. httpUserInvoice splits the server list by invoice type and hands each part, with
 * the entry mode, to its fragment. The more action opens AddInvoiceActivity for the tab now shown,
 * and onDestroy ends the bus subscription.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.adapter.MyFragmentPagerAdapter;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.entity.InvoiceEntity;
import com.elvera.yunlianshangjia.entity.TabEntity;
import com.elvera.yunlianshangjia.event.InvoiceCompileEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.fragment.child.OrdinaryInvoiceFragment;
import com.elvera.yunlianshangjia.fragment.child.VATInvoiceFragment;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * name :InvoiceInfoActivity
 * 功能说明 : 发票信息
 */

public class InvoiceInfoActivity extends BaseActivity {

    @BindView(R.id.commontablayout)
    CommonTabLayout cvInvoice;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    List<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Entry mode from the "invoice_where_in" extra, -1 when absent. Every load passes it to both
     * fragments.
     */
    int mWhereIn;
    private OrdinaryInvoiceFragment orderFragment;
    private VATInvoiceFragment vatFragment;
    /**
     * Kept so onDestroy can unsubscribe. Without that, bus events would keep starting requests for
     * a destroyed activity.
     */
    private Subscription mCompileSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.view_commontablayout;
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        // Passes the current tab index: 0 for the ordinary page and 1 for the VAT page, following
        // fragmentList's order.
        startActivity(new Intent(mContext, AddInvoiceActivity.class)
                .putExtra("ordinary_vat", cvInvoice.getCurrentTab())
                .putExtra("compile_add", Constant.InvoiceKey.TYPE_ADD));
    }

    @Override
    public void initView() {
        setTitle("发票信息");
        setTitle(tvTitleRight, "添加");
        mWhereIn = getIntent().getIntExtra("invoice_where_in", -1);

        // Only the labels come from resources. The pages are fixed at two, so tab i shows
        // fragmentList entry i: ordinary first, then VAT.
        String[] mTitles = getResources().getStringArray(R.array.InvoiceinfoTitle);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        // The fragments are held in fields so each load can push fresh data into them.
        orderFragment = new OrdinaryInvoiceFragment();
        vatFragment = new VATInvoiceFragment();
        fragmentList.add(orderFragment);
        fragmentList.add(vatFragment);
        cvInvoice.setTabData(mTabEntities);
        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));

        // Subscribed before the first load. Each event reloads with show set to false.
        mCompileSubscription = RxBus.getInstance().toObserverable(InvoiceCompileEvent.class).subscribe(new Action1<InvoiceCompileEvent>() {
            @Override
            public void call(InvoiceCompileEvent invoiceEvent) {
                httpUserInvoice(false);
            }
        });
        // Only this first load passes true as the show flag to ProgressSubscriber.
        httpUserInvoice(true);

        cvInvoice.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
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
                cvInvoice.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Skips unsubscribing when the subscription has already ended.
        if (mCompileSubscription != null && !mCompileSubscription.isUnsubscribed()) {
            mCompileSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 用户发票
     */
    private void httpUserInvoice(boolean show) {
        // The request is keyed only by the current user's id from YunlianApp.
        RetrofitClient.getInstance().httpUserInvoice(JsonString.getMap("user_id", YunlianApp.getUser_Id())
                , new ProgressSubscriber<>(mContext, show, new OnNextListener<List<InvoiceEntity>>() {
                    @Override
                    public void onNext(List<InvoiceEntity> invoiceEntities) {
                        if (invoiceEntities != null) {
                            List<InvoiceEntity> ordinary = new ArrayList<>();
                            for (int i = 0; i < invoiceEntities.size(); i++) {
                                // Moves each ordinary invoice out of the response list, leaving
                                // all other types in it. After remove(i), the i-- makes the next
                                // pass check the item that slid into slot i. For example, types
                                // [ordinary, ordinary, VAT] give two ordinary items and leave
                                // [VAT].
                                if (invoiceEntities.get(i).getInvoice_type() == Constant.InvoiceKey.TYPE_ORDINARY) {
                                    ordinary.add(invoiceEntities.get(i));
                                    invoiceEntities.remove(i);
                                    i--;
                                }
                            }
                            orderFragment.setType(Constant.InvoiceKey.TYPE_ORDINARY, ordinary, mWhereIn);
                            // Gets the response list itself, which now holds only the entries not
                            // moved to ordinary.
                            vatFragment.setType(Constant.InvoiceKey.TYPE_VAT, invoiceEntities, mWhereIn);
                        } else {
                            // A null list only shows a toast, and both fragments keep whatever
                            // they held before.
                            showToast("发票为空");
                        }
                    }

                    @Override
                    public void onErro(Throwable e) {

                    }
                }));
    }
}
