/*
 * Drives the app's main screen: a five-tab bottom bar in which four tabs swap fragments inside one
 * container and the chat tab opens a separate screen. initView wires the location service,
 * requests runtime permissions, builds the tabs from three parallel arrays, subscribes to login
 * events and opens tab 2. Location starts right away when all five permissions are already held,
 * or later from onRequestPermissionsResult with request code 100. The first usable fix is saved as
 * JSON in preferences and the service is stopped. The back key needs two presses within 1500 ms to
 * finish the activity.
 */
package com.elvera.yunlianshangjia.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.UpdateAppUtil;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.customview.PromptBoxDialog;
import com.elvera.yunlianshangjia.entity.LocationEntity;
import com.elvera.yunlianshangjia.entity.TabEntity;
import com.elvera.yunlianshangjia.event.LoginEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.fragment.GoodsFragment;
import com.elvera.yunlianshangjia.fragment.HomeFragment;
import com.elvera.yunlianshangjia.fragment.MineFragment;
import com.elvera.yunlianshangjia.fragment.UnionFragemtn;
import com.elvera.yunlianshangjia.service.LocationService;
import com.elvera.yunlianshangjia.utils.LoginUtils;
import com.elvera.yunlianshangjia.utils.NetworkUtils;
import com.elvera.yunlianshangjia.utils.PermissionsUtils;
import com.elvera.yunlianshangjia.utils.Preferences;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity implements OnTabSelectListener, BDLocationListener {
    @BindView(R.id.cvMainButton)
    CommonTabLayout cvMainButton;
    /**
     * Titles, selected icons and unselected icons are parallel: index i of each forms tab i. They
     * must keep the same length and order, because select hard-codes 3 as chat and 4 as mine.
     */
    private String[] mTitles = {"店铺", "联盟", "云品购", "云聊", "我的"};
    private int[] mIconUnselectIds = {R.drawable.ic_menu_shop_normal, R.drawable.ic_menu_lianmeng_normal,
            R.drawable.ic_menu_yunshop_normal, R.drawable.ic_menu_message_normal, R.drawable.ic_menu_mine_normal};
    private int[] mIconSelectIds = {R.drawable.ic_menu_shop_press, R.drawable.ic_menu_lianmeng_press,
            R.drawable.ic_menu_yunshop_press, R.drawable.ic_menu_message_press, R.drawable.ic_menu_mine_press};
    /**
     * Filled in initView, one entry per title, before setTabData is called.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Cached fragment instances, assigned only when select first adds a fragment under its tag;
     * the show branches pass these fields, not the instance found by tag.
     */
    private HomeFragment mHome;
    private UnionFragemtn unionFragemtn;
    private GoodsFragment goods;

    private MineFragment mine;
    private FragmentManager manager;

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always gives a gap far above 1500 ms and only toasts.
     */
    private long exitTime = 0;
    /**
     * Last position that went through the fragment branch of select, including 4 when that branch
     * opened login instead. The chat branch resets the bar to it so tab 3 does not stay
     * highlighted.
     */
    private int postion;
    MainActivity mainActivity;

    // 地图定位
    LocationService locationService;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Undoes initView's registerListener and stops any running location request; the null
        // check covers the case where initView never assigned the service.
        super.onDestroy();
        //关闭定位
        if (locationService != null) {
            locationService.stop();
            locationService.unregisterListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计页面，
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {

        //地图定位
        locationService = ((YunlianApp) getApplication()).locationService;
        //注册监听
        locationService.registerListener(this);
        //设置定位参数
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());

        // Location starts here only if all five permissions are granted; otherwise startup waits
        // for the result of request 100, which checks just the two location permissions.
        PermissionsUtils.getPermissons();
        if (!PermissionsUtils.isHavePermissions(mContext, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            if (locationService != null) {
                locationService.start();
            }
        }

        mainActivity = MainActivity.this;
        manager = getSupportFragmentManager();
        // Hides the title bar container inherited from BaseActivity.
        setVisibility(rvTitleFather, false);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // Login events move the bar and the container together: a true flag selects the position
        // carried by the event (for example 4 after logging in from the mine tab), and a false
        // flag falls back to tab 2. The subscription is kept in the inherited mSubscription.
        mSubscription = RxBus.getInstance().toObserverable(LoginEvent.class).subscribe(new Action1<LoginEvent>() {
            @Override
            public void call(LoginEvent o) {
                if (o.isFlag()) {
                    cvMainButton.setCurrentTab(o.getInLoginPosition());
                    select(o.getInLoginPosition());
                } else {
                    select(2);
                    cvMainButton.setCurrentTab(2);
                }
            }
        });
        // Tab data must be set before setCurrentTab; select(2) is then called directly so the
        // goods fragment is added at startup.
        cvMainButton.setTabData(mTabEntities);
        cvMainButton.setOnTabSelectListener(this);
        cvMainButton.setCurrentTab(2);
        select(2);
        // With a network, runs the update check and, if a user is marked logged in, logs in again
        // with the stored name and password. Without one, a dialog offers to open wireless
        // settings; flag true is the right-hand button.
        if (NetworkUtils.isAvailable(mContext)) {
            new UpdateAppUtil(mContext, false);
            if (YunlianApp.isLogin()) {
                new LoginUtils(mContext, YunlianApp.getUser_2().getUser_name(), YunlianApp.getUser_2().getPassord(), false, null);
            }
        } else {
            new PromptBoxDialog(mContext).setContent("您当前的网络不可用,是否跳转网络设置页面?").setButtonLeft("取消").setButtonRight("立即跳转").setClickListener(new PromptBoxDialog.ClickListener() {
                @Override
                public void Click(boolean flag) {
                    if (flag) {
                        NetworkUtils.openWirelessSettings(mContext);
                    }
                }
            }).show();
        }
    }

    @Override
    public void onTabSelect(int position) {
        select(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Position 3 never touches the container: it opens login carrying click_postion 3, or the chat
     * web page built with the user id, then resets the bar to postion. Other positions hide every
     * tagged fragment, then add the chosen one under its tag on first use or show the cached one.
     * Position 4 without login starts login and commits with all fragments hidden. Values outside
     * 0-4 return before commit, so the hides are dropped.
     */
    private void select(int position) {

        if (position == 3) {
            if (!YunlianApp.isLogin()) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("inLogin", true);
                intent.putExtra("click_postion", 3);
                startActivity(intent);
            } else {
                Intent mesIntent = new Intent(mContext, WebX5Activity.class);
                mesIntent.putExtra("web_url", "http://app.merchant-portal.example/chat/chatLogin?user_id=" + YunlianApp.getUser_Id());
                mesIntent.putExtra("postion", position);
                startActivity(mesIntent);
                cvMainButton.setCurrentTab(postion);
            }
        } else {
            postion = position;
            // Hiding all four tags first leaves at most one of them visible after commit, because
            // these tags are the only ones this method adds.
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment fragment;
            fragment = manager.findFragmentByTag("mHome");
            if (fragment != null) {
                transaction.hide(fragment);
            }
            fragment = manager.findFragmentByTag("union");
            if (fragment != null) {
                transaction.hide(fragment);
            }
            fragment = manager.findFragmentByTag("goods");
            if (fragment != null) {
                transaction.hide(fragment);
            }

            fragment = manager.findFragmentByTag("mine");
            if (fragment != null) {
                transaction.hide(fragment);
            }

            switch (position) {
                case 0:
                    if (manager.findFragmentByTag("mHome") == null) {
                        mHome = new HomeFragment();
                        transaction.add(R.id.fvMainfather, mHome, "mHome");
                    } else {
                        transaction.show(mHome);
                    }
                    break;
                case 1:
                    if (manager.findFragmentByTag("union") == null) {
                        unionFragemtn = new UnionFragemtn();
                        transaction.add(R.id.fvMainfather, unionFragemtn, "union");
                    } else {
                        transaction.show(unionFragemtn);
                    }
                    break;
                case 2:
                    if (manager.findFragmentByTag("goods") == null) {
                        goods = new GoodsFragment();
                        transaction.add(R.id.fvMainfather, goods, "goods");
                    } else {
                        transaction.show(goods);
                    }
                    break;
                case 3:
                    break;
                case 4:
                    if (!YunlianApp.isLogin()) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("inLogin", true);
                        intent.putExtra("click_postion", 4);
                        startActivity(intent);
                    } else {
                        if (manager.findFragmentByTag("mine") == null) {
                            mine = new MineFragment();
                            transaction.add(R.id.fvMainfather, mine, "mine");
                        } else {
                            transaction.show(mine);
                        }
                    }
                    break;
                default:
                    return;
            }
            // Allowing state loss lets a tab switch triggered by a login event still commit after
            // the activity's state has been saved.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press, or any press more than 1500 ms after the last toast, shows the toast
        // and records the time; a closer press finishes. Example: a toast at 10000 ms, then a
        // press at 11200 (1200 ms later) finishes, while one at 11600 would toast again. Every key
        // returns false and super is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 1500) {
                showToast("再按一次退出客户端");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Request code 100 matches initView. Only the two location permissions are rechecked; if they
     * are missing, a dialog offers the app's details settings page, addressed by a package URI
     * built from getPackageName.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 100: {
                PermissionsUtils.getPermissons();
                if (!PermissionsUtils.isHavePermissions(mContext, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    new PromptBoxDialog(mContext).setBoxInfo("定位权限不可用", "请允许云联商家使用定位权限,是否跳转设置页?").setButtonLeft("下次再说").setButtonRight("立即跳转").setClickListener(new PromptBoxDialog.ClickListener() {
                        @Override
                        public void Click(boolean flag) {
                            if (flag) {
                                //到应用页面
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);

                            }
                        }
                    }).show();
                } else {
                    if (locationService != null) {
                        locationService.start();
                    }
                }

                break;
            }
        }
    }

    /**
     * Only GPS, network and offline fix types count. Any other result leaves the service running.
     * A counted fix stops it, so one fix is stored per start. Appending "".trim() leaves just the
     * number's string form, for example 30.5 becomes "30.5". Location info joins district and
     * street, and the entity is stored as Gson JSON under the key "location" after
     * Preferences.newInstance is called.
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (null != bdLocation && (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                || bdLocation.getLocType() == BDLocation.TypeOffLineLocation)) {
            locationService.stop();
            LocationEntity entity = new LocationEntity();
            entity.setCity(bdLocation.getCity());
            entity.setDistrict(bdLocation.getDistrict());
            entity.setProvince(bdLocation.getProvince());
            entity.setLatitude(bdLocation.getLatitude() + "".trim());
            entity.setLocaionInfo(bdLocation.getDistrict() + bdLocation.getStreet());
            entity.setLongitude(bdLocation.getLongitude() + "".trim());
            Preferences.newInstance(mContext);
            Preferences.putSharedPreferences("location", new Gson().toJson(entity));
            Log.i("BaiduLocationService", "定位成功");
        }
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        // Forwards every activity result to UMShareAPI so share flows started from this screen
        // receive their outcome.
        super.onActivityResult(requestCode, resultCode, data);
        // 友盟分享结果回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
