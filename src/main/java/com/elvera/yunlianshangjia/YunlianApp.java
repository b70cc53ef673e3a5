/*
 * Application entry that sets up shared services and keeps the logged-in user. onCreate publishes
 * the instance in mApp, then initializes the Baidu map SDK, a LocationService, the GalleryFinal
 * photo picker and push registration. The static user helpers serialize the user with Gson into
 * Preferences under SpKey.KEY_USER and parse it back on every call, so they depend on onCreate
 * having set mApp.
 */
package com.elvera.yunlianshangjia;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.support.multidex.MultiDex;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.elvera.yunlianshangjia.entity.UserEntity;
import com.elvera.yunlianshangjia.service.LocationService;
import com.elvera.yunlianshangjia.utils.FrescoImageLoader;
import com.elvera.yunlianshangjia.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class YunlianApp extends Application {
    public static YunlianApp mApp;
    public LocationService locationService;

    /**
     * A null argument is stored as the text null, which parses back to null, so isLogin then
     * returns false.
     */
    public static void setUser(UserEntity user) {
        Preferences.newInstance(mApp);
        Gson gson = new Gson();
        String user_info = gson.toJson(user);
        Preferences.putSharedPreferences(Constant.SpKey.KEY_USER, user_info);
    }

    public static UserEntity getUser_2() {
        Gson gson = new Gson();
        Preferences.newInstance(mApp);
        // With nothing stored, the empty default parses to null, so callers must handle a null
        // user.
        UserEntity userInfo = gson.fromJson(Preferences.getSharedPreferences(Constant.SpKey.KEY_USER, "").toString(), UserEntity.class);
        return userInfo;
    }

    public static boolean isLogin() {
        Gson gson = new Gson();
        Preferences.newInstance(mApp);
        UserEntity userInfo = gson.fromJson(Preferences.getSharedPreferences(Constant.SpKey.KEY_USER, "").toString(), UserEntity.class);
        // Login state is only whether a user record is stored locally; nothing is checked with the
        // server.
        return (null != userInfo);
    }

    public static int getUser_Id() {
        // Each getUser_2 call re-reads and re-parses the JSON, so this parses twice. With no
        // stored user it returns 0.
        return getUser_2() != null ? getUser_2().getUuid() : 0;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, makes classes in secondary dex files loadable
        // by the time initialization runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        SDKInitializer.initialize(this);
        locationService = new LocationService(getApplicationContext());

        initGalleyy(new ArrayList<PhotoInfo>());
        createPush();

        Preferences.newInstance(this);
    }

    /**
     * The given list becomes the picker's preselected photos, with the camera option on. onCreate
     * passes an empty list, so nothing starts selected.
     */
    public void initGalleyy(List<PhotoInfo> mList) {
        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(getResources().getColor(R.color.actionBarColor))
                .setTitleBarTextColor(Color.WHITE)
                .setTitleBarIconColor(Color.WHITE)
                .setFabNornalColor(Color.RED)
                .setFabPressedColor(Color.BLUE)
                .setCheckNornalColor(Color.WHITE)
                .setCheckSelectedColor(Color.BLACK)
                .build();


        FunctionConfig.Builder mFunctionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setSelected(mList);
        final FunctionConfig functionConfig = mFunctionConfig.build();

        //配置imageloader
        CoreConfig coreConfig = new CoreConfig.Builder(this, new FrescoImageLoader(this), theme)
                .setFunctionConfig(functionConfig)
                .setNoAnimcation(true)
                .build();
        GalleryFinal.init(coreConfig);
    }

    private void createPush(){
        PushAgent mPushAgent = PushAgent.getInstance(this);
        //注册推送服务 每次调用register都会回调该接口
        mPushAgent.setDebugMode(false);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }
}
