/*
 * Runs the app's single-activity navigation. A root navigation fragment fills the index_full
 * container, and each go_ method hides the current fragment, adds a new one there and pushes a
 * back-stack entry so that back returns to the hidden screen. The fields currentfragment and list
 * track what is on top: onAttachFragment pushes onto them, and onBackPressed and go_index move
 * them back down. initView must run first, because it creates fragmentManager, indexNavigation,
 * the image loader setup and the display options that later calls depend on. Around this
 * navigation the activity stores one location fix in preferences, shows a loading dialog with a
 * ten-second limit, sends form posts carrying the stored verify header, and refreshes the saved
 * login at start-up.
 */
package com.elvera.yunlianshangjia.view;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.message.UTrack;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.base.BaseActivity;
import com.elvera.yunlianshangjia.mrhuang.base.YunlianApp;
import com.elvera.yunlianshangjia.mrhuang.entity.LocationEntity;
import com.elvera.yunlianshangjia.mrhuang.fragment.CenterChatFragment;
import com.elvera.yunlianshangjia.mrhuang.fragment.FactoryOrderFragment;
import com.elvera.yunlianshangjia.mrhuang.fragment.MyFactoryFagment;
import com.elvera.yunlianshangjia.mrhuang.fragment.SearchShopFragment;
import com.elvera.yunlianshangjia.mrhuang.fragment.ShopFragment;
import com.elvera.yunlianshangjia.mrhuang.fragment.SurroundingFragment;
import com.elvera.yunlianshangjia.mrhuang.fragment.UnionFragemtn;
import com.elvera.yunlianshangjia.mrhuang.service.LocationService;
import com.elvera.yunlianshangjia.mrhuang.utils.PermissionsUtils;
import com.elvera.yunlianshangjia.mrhuang.utils.Preferences;
import com.elvera.yunlianshangjia.mrhuang.utils.UpdateAppUtil;
import com.elvera.yunlianshangjia.mrhuang.view.LoadingDialog;
import com.elvera.yunlianshangjia.ucenter.FavouriteFragment;
import com.elvera.yunlianshangjia.ucenter.OrderFreeDetailFragment;
import com.elvera.yunlianshangjia.ucenter.OrderFreeListFragment;
import com.elvera.yunlianshangjia.ucenter.OrderGoodsReturn1Fragment;
import com.elvera.yunlianshangjia.ucenter.OrderGoodsReturn2Fragment;
import com.elvera.yunlianshangjia.ucenter.OrderGoodsReturnListFragment;
import com.elvera.yunlianshangjia.ucenter.OrderGroupLifeReturnListFragment;
import com.elvera.yunlianshangjia.ucenter.OrderGrouplifeDetailFragment;
import com.elvera.yunlianshangjia.ucenter.OrderGrouplifeListFragment;
import com.elvera.yunlianshangjia.ucenter.OrderGrouplifeReturnFragment;
import com.elvera.yunlianshangjia.ucenter.OrderIntegralDetailFragment;
import com.elvera.yunlianshangjia.ucenter.OrderIntegralListFragment;
import com.elvera.yunlianshangjia.ucenter.OrderNormalDetailFragment;
import com.elvera.yunlianshangjia.ucenter.OrderNormalListFragment;
import com.elvera.yunlianshangjia.ucenter.OrderTypeFragment;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.Request;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives location callbacks itself. initView registers it with the application's shared location
 * service, and onDestroy stops that service and unregisters it.
 */
public class HomeActivity extends BaseActivity implements BDLocationListener {

    /**
     * Holds the most recent Cart2Fragment built by go_cart2. It keeps that reference after the
     * fragment is popped, until the next go_cart2 call replaces it.
     */
    protected Cart2Fragment cart2Fragment;
    /**
     * Root fragment, added once in initView without a back-stack entry. go_index and go_usercenter
     * pop back to it and call into it, and onBackPressed makes it current again when one entry
     * remains.
     */
    private IndexNavigationFragment indexNavigation;
    private FragmentManager fragmentManager;
    /**
     * The fragment that each go_ method hides before adding its own. onAttachFragment,
     * onBackPressed and go_index keep it pointing at the screen expected on top.
     */
    private Fragment currentfragment;
    /**
     * Built in initView and read by displayImage, so it stays null until initView has run.
     */
    private DisplayImageOptions options;
    /**
     * Process-wide loader singleton. initView initialises it, and ImageLoader rejects display
     * calls made before that.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    LocationService locationService;

    /**
     * Mirrors the back stack. Index 0 becomes the root navigation fragment when it attaches, and
     * each later tracked fragment is appended. onBackPressed cuts the list back as entries are
     * popped.
     */
    private List<Fragment> list = new ArrayList<>();
    /**
     * The single loading dialog. showProcessDialog builds a new one only when none is showing, and
     * the handler, the key listener and hideProcessDialog all close this same reference.
     */
    private LoadingDialog pd;
    /**
     * Created on first use by getRequestQueue and stopped in onDestroy if it exists.
     */
    private RequestQueue requestQueue;

    /**
     * Builds the Volley queue lazily, so an activity that never posts never creates one. Every
     * later call returns the same queue, and the three posting methods share it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * Main-thread handler fed by showProcessDialog. Message 1 arrives ten seconds after a dialog
     * is shown and closes whatever dialog is up at that moment, so a request that never answers
     * cannot leave the spinner on screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:
                    if (pd != null && pd.isShowing()) {
                        hideProcessDialog(1);
                    }
                    break;
                // Any other message code is ignored.
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        // The layout must hold the index_full container, because every fragment transaction in
        // this class adds into it.
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        // Hides the title-bar container inherited from BaseActivity.
        setVisibility(rvTitleFather, false);
        // The listener and the default options are set before any start() call. start() happens
        // only once location permission is known to be held, either further down in this method or
        // in onRequestPermissionsResult.
        locationService = ((YunlianApp) getApplication()).locationService;
        //获取locationservice实例
        locationService.registerListener(this);
        //注册监听
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());

        // One receiver object serves both the payment-return action and the open-goods action, and
        // onDestroy unregisters it.
        receiver = new HomeReceiver();
        registerReceiver(receiver, new IntentFilter("weixinPay"));
        registerReceiver(receiver, new IntentFilter("goGoods"));
        PermissionsUtils.getPermissons();

        // Location permissions are requested under code 200. When both are already held, the
        // service starts at once; otherwise onRequestPermissionsResult starts it after the user
        // answers.
        if (!(PermissionsUtils.isHavePermissions(mContext, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION))) {
            ActivityCompat.requestPermissions(HomeActivity.this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 200);
        } else {
            if (locationService != null) {
                locationService.start();
            }
        }

        // The disk cache folder for downloaded images is placed inside the app's own cache area on
        // storage.
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "ISkyShop/Cache");
        // Decoded images are capped at 480x800. Three worker threads run just below normal
        // priority and take tasks first in, first out. Images use a weak-reference memory cache
        // and an unlimited disk cache in cacheDir, with file names made from URL hash codes. Debug
        // logs are written.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).memoryCacheExtraOptions(480, 800) // max width, max height
                .diskCacheExtraOptions(480, 800, null) // Can slow ImageLoader,
                // use it carefully
                // (Better don't use it)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory().memoryCacheSize(100 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .memoryCache(new WeakMemoryCache())
                .diskCache(new UnlimitedDiscCache(cacheDir)).diskCacheSize(500 * 1024 * 1024)
                .diskCacheFileCount(100)  // 缓存的文件数量
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(getApplicationContext()))
                .imageDecoder(new BaseImageDecoder(false))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs()  // Remove for release app
                .build();
        // Must come before any displayImage call, and before any fragment that calls displayImage
        // is created.
        ImageLoader.getInstance().init(config);

        // Per-image options: stub, empty and error drawables for loading, a blank URL and a
        // failure. Images are cached on disk, decoded as RGB_565 at two bytes per pixel,
        // downsampled by a whole-number factor, and turned according to their EXIF orientation.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .considerExifParams(true).build();

        // The root fragment is added without addToBackStack, so back presses never remove it. When
        // it attaches, onAttachFragment makes it list[0] and currentfragment.
        fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        indexNavigation = new IndexNavigationFragment();
        fragmentTransaction.add(R.id.index_full, indexNavigation);
        fragmentTransaction.commit();

        // Sets up the update helper. Its onOut callback ends the whole process with
        // System.exit(0).
        new UpdateAppUtil(this, false)
                .setUpdateInterface(new UpdateAppUtil.UpdateInterface() {

                    @Override
                    public void onOut() {
                        System.exit(0);
                    }
                });

        // With a stored user id and token, the saved credentials are sent again so that the token
        // and verify values in preferences are renewed.
        if (islogin()) {
            user_login();
        }

    }

    @Override
    protected void onDestroy() {
        // Stops and unregisters location, removes the receiver registered in initView, and stops
        // the request queue's dispatchers if the queue was ever created.
        super.onDestroy();
        // -----------location config ------------
        if (locationService != null) {
            //注销掉监听
            locationService.stop();
            locationService.unregisterListener(this);
        }
        unregisterReceiver(receiver);
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

        // A server-error result is skipped and leaves the service running, so it keeps trying. Any
        // other non-null result stops the service at once, which gives one stored fix per start().
        if (null != bdLocation && bdLocation.getLocType() != BDLocation.TypeServerError) {
            locationService.stop();

            LocationEntity entity = new LocationEntity();
            entity.setCity(bdLocation.getCity());
            entity.setDistrict(bdLocation.getDistrict());
            entity.setProvince(bdLocation.getProvince());
            // The trim applies only to the empty literal, so this is plain double-to-text
            // conversion: a latitude of 31.5 becomes "31.5". The longitude two lines down works
            // the same way.
            entity.setLatitude(bdLocation.getLatitude() + "".trim());
            // Plain string concatenation, so a null street gives the district followed by the text
            // "null".
            entity.setLocaionInfo(bdLocation.getDistrict() + bdLocation.getStreet());
            entity.setLongitude(bdLocation.getLongitude() + "".trim());

            // The fix is stored as Gson JSON under the location key. The cityCompile broadcast
            // then tells listeners to read it again.
            Preferences.newInstance(mContext);
            Preferences.putSharedPreferences("location", new Gson().toJson(entity));
            sendBroadcast(new Intent("cityCompile"));
            Log.i("BaiduLocationService", "定位成功");
        }

    }

    /**
     * Required by BDLocationListener; hotspot messages are not used.
     */
    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    /**
     * Empty and never calls super, so this override writes nothing into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onStart() {
        // The push receiver exists only between onStart and onStop, so push broadcasts are handled
        // only while the activity is started. Each onStart creates a fresh receiver object.
        dataReceiver = new DataReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.push");
        registerReceiver(dataReceiver, intentFilter);
        super.onStart();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // When the root navigation is on top, its upper area is shown again: the shop fragment if
        // nothing is in index_top, otherwise the fragment it last displayed.
        if (currentfragment instanceof IndexNavigationFragment) {
            IndexNavigationFragment fragment = (IndexNavigationFragment) currentfragment;
            if (fragmentManager.findFragmentById(R.id.index_top) == null) {
                fragment.change_index_top_fragment(fragment.shop);
            } else {
                fragment.change_index_top_fragment(fragment.currentFragment);
            }
        }
    }

    @Override
    protected void onStop() {
        // Pairs with the registration in onStart, which created this receiver.
        unregisterReceiver(dataReceiver);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // With no entries, the activity handles back itself. Otherwise list is cut to match the
        // pop. For count 1 only the root remains. For list [root, GoodsList, Goods] with count 2,
        // the list becomes [root, GoodsList] and GoodsList becomes currentfragment.
        int count = fragmentManager.getBackStackEntryCount();
        if (count == 0) {
            super.onBackPressed();
        } else {
            if (count == 1) {
                currentfragment = indexNavigation;
                list = list.subList(0, 1);
            } else {
                int length = list.size();
                list = list.subList(0, length - 1);
                length = list.size();
                currentfragment = list.get(length - 1);
            }
            // The pop is queued after the bookkeeping, so currentfragment already names the
            // fragment that becomes visible.
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Fragments of these five types never become currentfragment and never enter list. Every
        // other attached fragment, including the root navigation fragment, is pushed and becomes
        // the hide target of the next go_ call.
        if (!(fragment instanceof ShopFragment) && !(fragment instanceof UnionFragemtn)
                && !(fragment instanceof Cart1Fragment) && !(fragment instanceof IndexFragment) && !(fragment instanceof UsercentetFragment)) {
            currentfragment = fragment;
            list.add(fragment);
        }
        super.onAttachFragment(fragment);
    }


    /**
     * Shows the loading dialog unless one is already showing, so repeated calls during a load do
     * not stack dialogs.
     */
    public void showProcessDialog() {
        // 防止网络访问时多次弹出窗口
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Home, search and back close the dialog and consume the key; every other key
                // passes through.
                if (keyCode == KeyEvent.KEYCODE_HOME
                        || keyCode == KeyEvent.KEYCODE_SEARCH
                        || keyCode == KeyEvent.KEYCODE_BACK) {
                    pd.dismiss();
                    return true;
                }
                return false;
            }
        };

        // A new dialog object is built only when the old one is gone. Because setCancelable(false)
        // is set, closing is left to the key listener, hideProcessDialog and the ten-second
        // timeout.
        if (pd == null || !pd.isShowing()) {
            pd = new LoadingDialog(this);
            pd.setOnKeyListener(keyListener);
            pd.setCancelable(false);
            pd.show();

            // Starts the ten-second limit handled by mHandler case 1.
            mHandler.sendEmptyMessageDelayed(1, 10000);
        }
    }

    /**
     * Flags 0 and 1 both close a showing dialog. Any other flag, or no dialog, does nothing. In
     * this class, 0 follows a handled response and 1 follows an error or the timeout.
     */
    public void hideProcessDialog(int flag) {
        if (pd != null && pd.isShowing()) {
            if (flag == 0) {
                pd.dismiss();
            } else if (flag == 1) {
                pd.dismiss();
            }
        }
    }

    /**
     * The server base URL comes from the http_url string resource, and request paths such as
     * /app/buyer/hasphone.htm are appended to it.
     */
    public String getAddress() {
        String address = getResources().getString(R.string.http_url);
        return address;
    }

    /**
     * Sends a synchronous form POST to the base URL plus url, blocking the calling thread, with
     * the stored verify value as a header. It returns the body on HTTP 200 and an empty string for
     * any other status. It returns the literal text Exception when anything throws, including a
     * 200 body that is not JSON, because the body is parsed before returning.
     */
    public String sendPost(String url, Map paraMap) throws IOException {
        String result = "";
        HttpPost httpRequest = new HttpPost(getAddress() + url);
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        // With no stored verify value, the header is sent with an empty string.
        String verify = preferences.getString("verify", "");
        httpRequest.setHeader("verify", verify);

        List<NameValuePair> params = new ArrayList<NameValuePair>(); // 存放参数
        // A null map sends an empty form. Keys are sent through toString, and null values are sent
        // as empty strings.
        if (paraMap != null) {
            Iterator it = paraMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                String val = "";
                if (pairs.getValue() != null) {
                    val = pairs.getValue().toString();
                }
                params.add(new BasicNameValuePair(pairs.getKey().toString(), val));
            }
        }
        try {
            // Parameters are form-encoded as UTF-8 before the request runs.
            httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toString(httpResponse.getEntity());
                JSONObject info = new JSONObject(result);
                // All four fields must match the fixed expired-verification reply: ret and verify
                // false, code -100 and the fixed msg text. Only then is the whole user preferences
                // file cleared, which also makes islogin false and empties getParaMap.
                if (info.has("ret") && info.getString("ret").equals("false") && info.has("verify") &&
                        info.getString("verify").equals("false") && info.has("code") &&
                        info.getString("code").equals("-100") && info.has("msg") &&
                        info.getString("msg").equals("验证信息错误")) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.clear();
                    editor.commit();
                    // View changes are posted with runOnUiThread because this method runs on
                    // whatever thread called it. The posted steps return to the root, open the
                    // login screen and show the expiry toast.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            go_index();
                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                            Toast.makeText(HomeActivity.this, "登录已过期，请重新登陆", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        } catch (Exception e) {
            result = "Exception";
        }
        return result;
    }

    /**
     * Counts as logged in only when both user_id and token are stored and not empty. A user id
     * without a token counts as logged out.
     */
    public boolean islogin() {
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        String user_id = preferences.getString("user_id", "");
        String token = preferences.getString("token", "");
        if (user_id != null && !user_id.equals("") && token != null && !token.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns a new map holding user_id and token when both are present, otherwise an empty map,
     * never null. The Volley posts here send it as their form body.
     */
    public Map getParaMap() {
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        String user_id = preferences.getString("user_id", "");
        String token = preferences.getString("token", "");
        Map map = new HashMap();
        if (user_id != null && !user_id.equals("") && token != null && !token.equals("")) {
            map.put("user_id", user_id);
            map.put("token", token);
        }
        return map;
    }

    /**
     * @param context
     * @param dpValue
     * @return 转换dp等价pix像素
     */
    public static int dp2px(Context context, float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating. 15 dp at density 1.5 gives
        // 22.5 + 0.5 = 23 px; 10 dp at density 2 gives 20.5, which truncates to 20.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * @param context
     * @param pxValue
     * @return 将px值转换为dp值
     */
    public static int px2dp(Context context, float pxValue) {
        // Same rounding in the other direction: 45 px at density 1.5 gives 30 + 0.5, which
        // truncates to 30 dp.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public void displayImage(String url, ImageView img) {
        // Uses the shared options, so every image gets the same placeholders, disk caching and
        // decoding settings.
        imageLoader.displayImage(url, img, options);
    }

    @SuppressWarnings("deprecation")
    public int getScreenWidth() {
        // Width in pixels of the default display, read through the deprecated getMetrics path.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenW = dm.widthPixels;
        return screenW;
    }

    /**
     * Registered in initView for two actions and unregistered in onDestroy.
     */
    HomeReceiver receiver;

    private class HomeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // For weixinPay, a true weixinPayBack flag hands the whole extras bundle to
            // go_success; a false or missing flag returns to the root. For goGoods, the product
            // named in goodsId opens.
            if (intent.getAction().equals("weixinPay")) {
                boolean back = intent.getBooleanExtra("weixinPayBack", false);
                Bundle bundle = intent.getExtras();
                if (back) {
                    if (bundle != null) {
                        go_success(bundle);
                    }
                } else {
                    go_index();
                }
            } else if (intent.getAction().equals("goGoods")) {
                go_goods(intent.getStringExtra("goodsId"));
            }
        }

    }

    /**
     * Queues one pop for each back-stack entry counted now, tells the root fragment to show its
     * home tab and makes the root current again.
     */
    public void go_index() {
        int count = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            fragmentManager.popBackStack();
        }
        indexNavigation.go_index();
        currentfragment = indexNavigation;
    }

    /**
     * This is the pattern most go_ methods share. Show the loading dialog, which the ten-second
     * timeout closes if nothing else does. Hide currentfragment, add the new fragment to
     * index_full and push a back-stack entry, so back shows the hidden screen again.
     */
    public void go_gc() {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        GoodsClassFragment fragment = new GoodsClassFragment();
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Brand screen, following the same pattern as go_gc.
     */
    public void go_gb() {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        BrandFragment fragment = new BrandFragment();
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Camera and storage are requested under code 100. onRequestPermissionsResult calls this
     * method again once both are held, so the scanner opens on that second pass. No loading dialog
     * is shown here.
     */
    public void go_scan_code() {
        PermissionsUtils.getPermissons();
        if (!(PermissionsUtils.isHavePermissions(mContext, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            ActivityCompat
                    .requestPermissions(HomeActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
        } else {
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            QRScanFragment scanCodeFragment = new QRScanFragment();
            fragmentTransaction.hide(currentfragment);
            fragmentTransaction.add(R.id.index_full, scanCodeFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }

    }

    /**
     * Works like go_index, but the root shows its user-centre tab and then recounts the cart.
     */
    public void go_usercenter() {
        int count = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            fragmentManager.popBackStack();
        }
        indexNavigation.go_usercenter();
        currentfragment = indexNavigation;
        indexNavigation.cartSum();
    }

    /**
     * value is stored under key and again under gc_id, so when key is gc_id both writes land on
     * the same entry. titleword travels alongside.
     */
    public void go_goodslist(String key, String value, String titleword) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        bundle.putString("titleword", titleword);
        bundle.putString("gc_id", value);
        GoodsListFragment goodsListFragment = new GoodsListFragment();
        goodsListFragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, goodsListFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Keyword search with no category or store id in the arguments.
     */
    public void go_goodslist(String searchword) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("searchword", searchword);
        GoodsListFragment goodsListFragment = new GoodsListFragment();
        goodsListFragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, goodsListFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Keyword search limited to one store through store_id.
     */
    public void go_store_goodslist(String store_id, String searchword) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("searchword", searchword);
        bundle.putString("store_id", store_id);
        GoodsListFragment goodsListFragment = new GoodsListFragment();
        goodsListFragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, goodsListFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Product detail by goods_id; the goGoods broadcast also reaches this method.
     */
    public void go_goods(String id) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", id);
        GoodsFragment goodsFragment = new GoodsFragment();
        goodsFragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, goodsFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Cart1Fragment is one of the types that onAttachFragment skips, so this screen never becomes
     * currentfragment or enters list.
     */
    public void go_cart1() {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Cart1Fragment cartFragment1 = new Cart1Fragment();
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, cartFragment1);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * The new fragment is kept in cart2Fragment before the commit, and select_ids is passed
     * unchanged as cart_ids.
     */
    public void go_cart2(String select_ids) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Cart2Fragment cartFragment = new Cart2Fragment();
        cart2Fragment = cartFragment;
        Bundle bundle = new Bundle();
        bundle.putString("cart_ids", select_ids);
        cartFragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, cartFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * The caller's bundle becomes the fragment's arguments as it stands.
     */
    public void go_cart3(Bundle bundle) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Cart3Fragment cartFragment = new Cart3Fragment();
        cartFragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, cartFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Coupon picker for the cart; the caller's bundle is passed through.
     */
    public void go_cart_coupon(Bundle bundle) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Cart2CouponsFragment fragment = new Cart2CouponsFragment();
        fragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Opens without a loading dialog, unlike most of its neighbours.
     */
    public void go_cart_goods_list(Bundle bundle) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Cart2GoodsListFragment fragment = new Cart2GoodsListFragment();
        fragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Transport and payment choice screen, with the caller's bundle passed through.
     */
    public void go_cart_trans_pay(Bundle bundle) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Cart2TransPayFragment fragment = new Cart2TransPayFragment();
        fragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Invoice screen, opened without a loading dialog.
     */
    public void go_cart_invoice(Bundle bundle) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Cart2InvoiceFragment fragment = new Cart2InvoiceFragment();
        fragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Activity index screen, with no arguments.
     */
    public void go_activity_index() {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ActivityFragment activityFragment = new ActivityFragment();
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, activityFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Integral index screen, with no arguments.
     */
    public void go_integral_index() {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        IntegralIndexFragment integralIndexFragment = new IntegralIndexFragment();
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, integralIndexFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Integral goods list, with no arguments.
     */
    public void go_integral_list() {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        IntegralListFragment integralListFragment = new IntegralListFragment();
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, integralListFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Integral product detail, using the same goods_id key as go_goods.
     */
    public void go_integral_goods(String id) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", id);
        IntegralGoodsFragment integralGoodsFragment = new IntegralGoodsFragment();
        integralGoodsFragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, integralGoodsFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Free goods list, with no arguments.
     */
    public void go_free_index() {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        FreeGoodsListFragment freeFragment = new FreeGoodsListFragment();
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, freeFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Free goods detail, keyed by goods_id.
     */
    public void go_free_goods(String id) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", id);
        FreeGoodsFragment freeGoodsFragment = new FreeGoodsFragment();
        freeGoodsFragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, freeGoodsFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Application form for a free good, keyed by goods_id.
     */
    public void go_free_apply(String id) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", id);
        FreeApplyFragment freeApplyFragmen = new FreeApplyFragment();
        freeApplyFragmen.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, freeApplyFragmen);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Closes any dialog, then pops every back-stack entry, so the success screen sits directly
     * above the root and back leads to the root. The pop and the add are separate requests run in
     * that order.
     */
    public void go_success(Bundle bundle) {
        hideProcessDialog(0);
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        SuccessFragment successFragment = new SuccessFragment();
        successFragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, successFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void go_integral_cart() {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        IntegralCartFragment1 integralCartFragment = new IntegralCartFragment1();
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, integralCartFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Cart ids, total integral and shipping fee travel as a string, an int and a double.
     */
    public void go_integral_order(String cartids, int all_integral, double all_shipfee) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("cartids", cartids);
        bundle.putInt("all_integral", all_integral);
        bundle.putDouble("all_shipfee", all_shipfee);
        IntegralCartFragment2 integralOrderFragment = new IntegralCartFragment2();
        integralOrderFragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, integralOrderFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * The arguments bundle is empty, so the search fragment sees no store_id; the overload below
     * limits it to one store.
     */
    public void go_search() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        SearchFragment searchFragment = new SearchFragment();
        Bundle bundle = new Bundle();
        searchFragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, searchFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Shop search screen with an empty arguments bundle.
     */
    public void go_shop_search() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        SearchShopFragment searchFragment = new SearchShopFragment();
        Bundle bundle = new Bundle();
        searchFragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, searchFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void go_search(String store_id) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        SearchFragment searchFragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("store_id", store_id);
        searchFragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, searchFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Surrounding screen, opened without arguments or a loading dialog.
     */
    public void go_Surrounding() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        SurroundingFragment searchFragment = new SurroundingFragment();
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, searchFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Evaluation list for a free good, keyed by id.
     */
    public void go_free_evaluate(String id) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        FreeEvaluateListFragment freeEvaluateListFragment = new FreeEvaluateListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        freeEvaluateListFragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, freeEvaluateListFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Store home page, keyed by store_id.
     */
    public void go_store_index(String id) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        StoreIndexFragment storeIndexFragment = new StoreIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putString("store_id", id);
        storeIndexFragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, storeIndexFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Integral payment through the Alipay fragment, with the caller's bundle passed through.
     */
    public void go_integral_alipay(Bundle bundle) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        IntegralAlipayFragment payOnlineFragment = new IntegralAlipayFragment();
        payOnlineFragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, payOnlineFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Asks the server whether a pay password exists before choosing a screen. Code -300 shows a
     * toast and opens SetPayPasswordFragment; any other code opens IntegralPayBalanceFragment, and
     * both get the same bundle. The callback runs after the round trip, so currentfragment is read
     * at that moment, not at call time.
     */
    public void go_integral_balance(final Bundle bundle) {
        RequestQueue mRequestQueue = getRequestQueue();
        Request<JSONObject> request = new NormalPostRequest(this, getAddress() + "/app/buyer/pay_password.htm",
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject json_result) {
                        try {
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            Fragment fragment;
                            // getInt throws when code is missing or not numeric. The catch then
                            // shows a retry toast instead of navigating.
                            if (json_result.getInt("code") == -300) {
                                Toast.makeText(HomeActivity.this, "您还没有设置支付密码，请先设置", Toast.LENGTH_LONG).show();
                                fragment = new SetPayPasswordFragment();
                            } else {
                                fragment = new IntegralPayBalanceFragment();
                            }
                            fragment.setArguments(bundle);
                            fragmentTransaction.hide(currentfragment);
                            fragmentTransaction.add(R.id.index_full, fragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(HomeActivity.this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both success and a caught error. This method opens no dialog
                        // itself, so it closes one the caller showed.
                        hideProcessDialog(0);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error, the dialog closes and the current screen
                        // stays.
                        hideProcessDialog(1);
                    }
                }, getParaMap());
        mRequestQueue.add(request);
    }

    /**
     * App payment through the Alipay fragment, with the caller's bundle passed through.
     */
    public void go_alipay(Bundle bundle) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        AppAlipayFragment alipayFragment = new AppAlipayFragment();
        alipayFragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, alipayFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Runs the same pay-password check as go_integral_balance but leads to PayBalanceFragment.
     * Here a parse error shows no toast and just closes the dialog.
     */
    public void go_balance(final Bundle bundle) {
        RequestQueue mRequestQueue = getRequestQueue();
        Request<JSONObject> request = new NormalPostRequest(this, getAddress() + "/app/buyer/pay_password.htm",
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject json_result) {
                        try {
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            Fragment fragment;
                            if (json_result.getInt("code") == -300) {
                                Toast.makeText(HomeActivity.this, "您还没有设置支付密码，请先设置", Toast.LENGTH_LONG).show();
                                fragment = new SetPayPasswordFragment();
                            } else {
                                fragment = new PayBalanceFragment();
                            }
                            fragment.setArguments(bundle);
                            fragmentTransaction.hide(currentfragment);
                            fragmentTransaction.add(R.id.index_full, fragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        } catch (Exception e) {

                        }
                        hideProcessDialog(0);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProcessDialog(1);
                    }
                }, getParaMap());
        mRequestQueue.add(request);
    }

    /**
     * Pay-after screen with the caller's bundle passed through.
     */
    public void go_payafter(Bundle bundle) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        PayPayafterFragment payPayafterFragment = new PayPayafterFragment();
        payPayafterFragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, payPayafterFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Payment screen fragment for the weixinPay flow; its result comes back through the weixinPay
     * broadcast handled by HomeReceiver.
     */
    public void go_weixinpay(Bundle bundle) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        AppWeixinPayFragment weixinPayFragment = new AppWeixinPayFragment();
        weixinPayFragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, weixinPayFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Does nothing with the bundle, so calling it changes no screen.
     */
    public void go_integral_weixinpay(Bundle bundle) {
    }

    /**
     * Group-buy index screen, with no arguments.
     */
    public void go_group_index() {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        GroupIndexFragment groupIndexFragment = new GroupIndexFragment();
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, groupIndexFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * A type of "goods" opens GroupGoodsFragment and any other value opens GroupLifeFragment. type
     * must not be null, because equals is called on it.
     */
    public void go_group_goods(String id, String type) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment;
        if (type.equals("goods")) {
            fragment = new GroupGoodsFragment();
        } else {
            fragment = new GroupLifeFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Logged-out users go to LoginActivity. Otherwise hasphone.htm decides the screen. Code 100
     * adds the returned mobile to the caller's bundle, changing that bundle in place, and opens
     * GroupLifeCartFragment; any other code opens BoundPhoneFragment with the same bundle.
     */
    public void go_group_life_cart1(final Bundle bundle) {
        if (islogin()) {
            showProcessDialog();
            RequestQueue mRequestQueue = getRequestQueue();
            Request<JSONObject> request = new NormalPostRequest(this, getAddress() + "/app/buyer/hasphone.htm",
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject json_result) {

                            try {
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                Fragment fragment;
                                if (json_result.getInt("code") == 100) {
                                    bundle.putString("mobile", json_result.get("mobile").toString());
                                    fragment = new GroupLifeCartFragment();
                                } else {
                                    fragment = new BoundPhoneFragment();
                                }
                                fragment.setArguments(bundle);
                                fragmentTransaction.hide(currentfragment);
                                fragmentTransaction.add(R.id.index_full, fragment);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(HomeActivity.this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                            // Closes the dialog shown just above, whether or not navigation
                            // succeeded.
                            hideProcessDialog(0);
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hideProcessDialog(1);
                        }
                    }, getParaMap());
            mRequestQueue.add(request);
        } else {
            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
        }
    }

    /**
     * Phone-binding screen opened directly, without the server check.
     */
    public void go_bound_phone() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new BoundPhoneFragment();
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Order-type menu. DataReceiver pushes it first when it opens an order from a push message.
     */
    public void go_order_type() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new OrderTypeFragment();
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Normal order list with no arguments.
     */
    public void go_order_normal_list() {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        OrderNormalListFragment orderNormalListFragment = new OrderNormalListFragment();
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, orderNormalListFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * The position goes in under the key postion, spelled exactly that way.
     */
    public void go_order_normal_list(int postion) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putInt("postion", postion);
        OrderNormalListFragment orderNormalListFragment = new OrderNormalListFragment();
        orderNormalListFragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, orderNormalListFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Factory screen, with no arguments.
     */
    public void go_factory() {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        MyFactoryFagment orderNormalListFragment = new MyFactoryFagment();
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, orderNormalListFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void go_order_group_list() {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        OrderGrouplifeListFragment orderGrouplifeListFragment = new OrderGrouplifeListFragment();
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, orderGrouplifeListFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * A value of -1 sets no arguments and leaves the fragment to its own default. Any other value
     * goes in as postion.
     */
    public void go_factory_order(int postion) {
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        FactoryOrderFragment orderGrouplifeListFragment = new FactoryOrderFragment();
        if (postion != -1) {
            Bundle bundle = new Bundle();
            bundle.putInt("postion", postion);
            orderGrouplifeListFragment.setArguments(bundle);
        }
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, orderGrouplifeListFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Integral order list, with no arguments.
     */
    public void go_order_integral_list() {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        OrderIntegralListFragment orderIntegralListFragment = new OrderIntegralListFragment();
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, orderIntegralListFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Free order list, with no arguments.
     */
    public void go_order_free_list() {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        OrderFreeListFragment orderFreeListFragment = new OrderFreeListFragment();
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, orderFreeListFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Goods return list, with no arguments.
     */
    public void go_order_goods_return_list() {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        OrderGoodsReturnListFragment orderGoodsReturnListFragment = new OrderGoodsReturnListFragment();
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, orderGoodsReturnListFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * The money-return list opens the group-life return list fragment.
     */
    public void go_order_money_return_list() {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        OrderGroupLifeReturnListFragment orderGroupLifeReturnListFragment = new OrderGroupLifeReturnListFragment();
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, orderGroupLifeReturnListFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Normal order detail keyed by id. The integral and free details instead take a caller bundle.
     */
    public void go_order_normal(String id) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        Fragment fragment = new OrderNormalDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Group-life order detail keyed by id.
     */
    public void go_order_life(String id) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        Fragment fragment = new OrderGrouplifeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * First step of a goods return, with the caller's bundle passed through.
     */
    public void go_goods_return_apply(Bundle bundle) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        Fragment fragment = new OrderGoodsReturn1Fragment();
        fragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Second step of a goods return, with the caller's bundle passed through.
     */
    public void go_goods_return_trans(Bundle bundle) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        Fragment fragment = new OrderGoodsReturn2Fragment();
        fragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Chat centre, opened without a login check, unlike go_chat.
     */
    public void go_center_chat() {
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        Fragment fragment = new CenterChatFragment();
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Group-life return request, with the caller's bundle passed through.
     */
    public void go_grouplife_return_apply(Bundle bundle) {
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        Fragment fragment = new OrderGrouplifeReturnFragment();
        fragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Free order detail; DataReceiver passes the order id as oid.
     */
    public void go_order_free_detail(Bundle bundle) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        Fragment fragment = new OrderFreeDetailFragment();
        fragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Integral order detail; DataReceiver passes the order id as oid.
     */
    public void go_order_integral_detail(Bundle bundle) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        Fragment fragment = new OrderIntegralDetailFragment();
        fragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Combination goods screen with the caller's bundle passed through.
     */
    public void go_goods_combine(Bundle bundle) {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new CombineFragment();
        fragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Logged-out users are sent to LoginActivity instead of the chat screen.
     */
    public void go_chat(Bundle bundle) {
        if (islogin()) {
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            Fragment fragment = new ChatFragment();
            fragment.setArguments(bundle);
            fragmentTransaction.hide(currentfragment);
            fragmentTransaction.add(R.id.index_full, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else {
            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
        }
    }

    /**
     * Favourites screen, with no arguments.
     */
    public void go_favourite() {
        showProcessDialog();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        Fragment fragment = new FavouriteFragment();
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * QR login confirmation; qr_session_id travels under the key qr_id.
     */
    public void go_qr_login(String qr_session_id) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new QRLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("qr_id", qr_session_id);
        fragment.setArguments(bundle);
        fragmentTransaction.hide(currentfragment);
        fragmentTransaction.add(R.id.index_full, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Handles android.push broadcasts that carry an order id. It returns to the root, then pushes
     * the order-type menu, the matching list and the detail, so back walks detail, list, menu and
     * root. Broadcasts without order_id change nothing.
     */
    private class DataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();

            // Goods and life details take the id under id through their own methods; integral and
            // free details get it as oid in order_bundle.
            String type = bundle.getString("type");
            if (bundle.containsKey("order_id")) {
                String id = bundle.getString("order_id");
                Bundle order_bundle = new Bundle();
                order_bundle.putString("oid", id);
                go_index();
                go_order_type();
                if (type.equals("goods")) {
                    go_order_normal_list();
                    go_order_normal(id);
                } else if (type.equals("life")) {
                    go_order_group_list();
                    go_order_life(id);
                } else if (type.equals("integral")) {
                    go_order_integral_list();
                    go_order_integral_detail(order_bundle);
                } else if (type.equals("free")) {
                    go_order_free_list();
                    go_order_free_detail(order_bundle);
                } else {
                    // An unknown type returns to the root again after the menu was queued.
                    go_index();
                }
            }
        }
    }

    /**
     * Replaced on every onStart and unregistered in onStop.
     */
    DataReceiver dataReceiver;

    @Override
    public void onRequestPermissionsResult(int requestCode,  @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 comes from go_scan_code and 200 from initView. Code 100 checks the permissions
        // again rather than reading grantResults; code 200 starts location without reading them.
        switch (requestCode) {// requestCode即requestPermissions时传入的权限请求码

            case 100:
                if (PermissionsUtils.isHavePermissions(mContext, Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    go_scan_code();
                }
                break;
            case 200:
                if (locationService != null) {
                    locationService.start();
                }

        }
    }

    /**
     * Also empty and never calls super, so nothing is saved through this overload either.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    /**
     * Sends the stored user name, password and device token again, with login_device set to
     * android. A code of "100" rewrites userName, user_id, token and verify, and, when the push
     * agent exists, binds the device token as an alias for the returned user id. Any other code
     * leaves preferences unchanged.
     */
    private void user_login() {

        String address = getResources().getString(R.string.http_url);
        String url = address + "/app/iskyshop_user_login.htm";
        SharedPreferences preferences = mContext.getSharedPreferences("user", MODE_PRIVATE);
        String userName = preferences.getString("userName", "");
        final String password = preferences.getString("password", "");
        final String deviceToken = preferences.getString("deviceToken", "");
        Map paraMap = new HashMap();
        paraMap.put("userName", userName);
        paraMap.put("password", password);
        paraMap.put("device_token", deviceToken);
        paraMap.put("login_device", "android");
        RequestQueue mRequestQueue = getRequestQueue();
        Request<JSONObject> request = new NormalPostRequest(this, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject json_result) {
                        try {
                            // get returns an Object, and this cast expects the code as a string,
                            // compared with "100".
                            if (((String) json_result.get("code")).equals("100")) {
                                SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("userName",
                                        (String) json_result.get("userName"));
                                editor.putString("user_id",
                                        (String) json_result.get("user_id"));
                                editor.putString("token",
                                        (String) json_result.get("token"));
                                editor.putString("verify",
                                        (String) json_result.get("verify"));
                                // commit writes synchronously, so sendPost calls made after it
                                // read the new verify value.
                                editor.commit();
                                // The alias call is posted to the UI thread and reads user_id from
                                // the same response.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (YunlianApp.mPushAgent != null) {
                                            try {
                                                YunlianApp.mPushAgent.addAlias(deviceToken, (String) json_result.get("user_id"), new UTrack.ICallBack() {

                                                    @Override
                                                    public void onMessage(boolean b, String s) {

                                                    }
                                                });
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    // Failures are ignored, and the credentials stored earlier stay in place.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }, paraMap);
        mRequestQueue.add(request);
    }
}
