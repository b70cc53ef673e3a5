/*
 * Lets the user pick a city from an alphabetical list with a letter side bar, a header of popular
 * cities and a location button. The full and popular lists come from the SharedPreferences keys
 * city_list and popular_city. When the full list is missing or empty, both lists are fetched once
 * over HTTP, sorted by pinyin and cached under those keys. initMap fills map with the first list
 * index of each initial letter, which the side bar uses to scroll. The picked city is held in
 * eneity and shown in the header, and the location listener is registered in onStart and removed
 * in onStop.
 */
package com.elvera.yunlianshangjia.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.adapter.CityAdapter;
import com.elvera.yunlianshangjia.adapter.PopularCityAdapter;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.customview.SideLetterBar;
import com.elvera.yunlianshangjia.entity.CitySelectEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.service.LocationService;
import com.elvera.yunlianshangjia.utils.PinyinComparator;
import com.elvera.yunlianshangjia.utils.Preferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityActivity extends BaseActivity implements BDLocationListener {


    List<CitySelectEntity> mCityList = new ArrayList<>();
    List<CitySelectEntity> mPopularCityList = new ArrayList<>();

    /**
     * Returns the live map rather than a copy, so callers see later initMap updates.
     */
    public Map<String, Integer> getMap() {
        return map;
    }

    private Map<String, Integer> map = new HashMap<>();
    /**
     * Holds the city shown as current; it is replaced by the stored city_three value in initView
     * and by each list or popular-grid click.
     */
    private CitySelectEntity eneity = new CitySelectEntity();
    @BindView(R.id.rvCity)
    RecyclerView rvCity;
    @BindView(R.id.sideltter)
    SideLetterBar sideltter;
    @BindView(R.id.tvText)
    TextView tvText;
    TextView tvDingwei;
    TextView tvNowCity;

    CityAdapter mAdapter;
    PopularCityAdapter mPopularCityAdapter;
    /**
     * Taken from the application object in initLocation, so it stays null until the first onStart;
     * the location button relies on that having run.
     */
    public LocationService locationService; //定位sdk核心类
    @Override
    public int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    public void initView() {

        setTitle("选择城市");

        Preferences.newInstance(mContext);
        // If city_three holds nothing usable and this yields null, the header falls back to 全国 in
        // initHeadView.
        eneity = JsonString.getCity(Preferences.getSharedPreferences("city_three","").toString());

        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvCity.setLayoutManager(manager);
        rvCity.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mAdapter = new CityAdapter();

        rvCity.setAdapter(mAdapter);

        // Must follow the creation of mAdapter, because initHeadView adds its header to that
        // adapter.
        initHeadView();

        sideltter.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The header occupies adapter position 0, so a letter whose first city is at data
                // index 5 scrolls to adapter position 6. The 定位 and 热门 entries live in the header,
                // so they scroll to the top.
                if (map.get(letter) != null) {
                    MoveToPosition(manager, map.get(letter) + 1);
                } else if(letter.equals("定位")||letter.equals("热门")){
                    MoveToPosition(manager,0);
                }

                showToast(letter);

            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                eneity = mAdapter.getItem(position);

                tvNowCity.setText("当前:"+eneity.getName());

                // Scrolls back to the header so the updated current-city line is visible.
                MoveToPosition(manager,0);
            }
        });

        // Must come after initHeadView, which creates the mPopularCityAdapter that initData fills.
        initData();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // -----------location config ------------
        initLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart registers again, so each start adds this screen to the shared service once.
        locationService.unregisterListener(this);
    }

    /**
     * Cached lists are used first, and the popular list is rebuilt from the full list when its own
     * cache is empty. The network is used only when the full-list cache yields null or an empty
     * list.
     */
    private void initData() {
        Preferences.newInstance(mContext);
        mCityList = JsonString.getCityList(Preferences.getSharedPreferences("city_list","").toString());
        Preferences.newInstance(mContext);
        mPopularCityList = JsonString.getCityList(Preferences.getSharedPreferences("popular_city","").toString());
        if (mCityList!=null&&mCityList.size()>0) {
             // The cached list was saved after the pinyin sort in httpCitySelect, so it is indexed
             // here without sorting again.
             initMap(mCityList);
             mAdapter.setNewData(mCityList);
            if (mPopularCityList!=null&&mPopularCityList.size()>0){
                mPopularCityAdapter.setNewData(mPopularCityList);
            }else {
                mPopularCityList  = initPopular(mCityList);
                mPopularCityAdapter.setNewData(mPopularCityList);
            }
        }else {
            httpCitySelect();
        }
    }

    private void initLocation(){
        //获取locationservice实例
        locationService = ((YunlianApp) getApplication()).locationService;
        //注册监听
        locationService.registerListener(this);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    /**
     * Static so both listeners can call it with the same manager; item n lands at the top edge
     * with an offset of 0, and stack-from-end is set on every call.
     */
    public static void MoveToPosition(LinearLayoutManager manager, int n) {
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(true);
    }

    private void initHeadView() {
        View head = LayoutInflater.from(mContext).inflate(R.layout.view_city_head, null);
        tvDingwei = (TextView) head.findViewById(R.id.tvDingwei);
        tvNowCity = (TextView) head.findViewById(R.id.tvNowCity);
        tvNowCity.setText("当前:"+(eneity == null ? "全国" : eneity.getName()));
        tvDingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the service leads to onReceiveLocation, which stops it after the first
                // result.
                locationService.start();// 定位SDK
            }
        });

        RecyclerView rvPopulat = (RecyclerView) head.findViewById(R.id.rvPopularCity);

        mPopularCityAdapter = new PopularCityAdapter();
        // The popular cities are laid out in a grid three columns wide.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        mPopularCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               eneity = mPopularCityAdapter.getItem(position);

               tvNowCity.setText("当前:"+eneity.getName());
            }
        });
        rvPopulat.setLayoutManager(manager);
        rvPopulat.setAdapter(mPopularCityAdapter);

        // Adding the head as a header shifts every city row down one adapter position, which the
        // +1 in the letter listener accounts for.
        mAdapter.addHeaderView(head);

    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Stops after one result, so each tap of the button yields a single fix.
        locationService.stop();

        // The views are updated through runOnUiThread, so the callback's thread does not matter.
        // The toast shows the city, while the button shows the district.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(bdLocation.getCity());

                tvDingwei.setText(bdLocation.getDistrict());
            }
        });
    }

    private void httpCitySelect() {

            // On success the list is sorted, indexed, shown, reduced to popular cities and cached,
            // so the next visit reads the cache instead of the network.
            RetrofitClient.getInstance().httpCtiySelect(JsonString.getMap(),
                    new ProgressSubscriber<>(mContext,true, new OnNextListener<List<CitySelectEntity>>() {
                        @Override
                        public void onNext(List<CitySelectEntity> o) {

                            // Sorting must come before initMap, because the map stores the first
                            // index of each letter and is only right when the list is grouped by
                            // initial letter.
                            Collections.sort(o,new PinyinComparator());

                            initMap(o);

                            mAdapter.setNewData(o);

                            // The popular list is derived from the freshly sorted list, so its
                            // order follows the PopularCity array, not pinyin order.
                            List<CitySelectEntity> list = initPopular(o);

                            mPopularCityAdapter.setNewData(list);

                            //保存数据
                            Preferences.newInstance(mContext);
                            Preferences.putSharedPreferences("city_list",new Gson().toJson(o));
                            Preferences.newInstance(mContext);
                            Preferences.putSharedPreferences("popular_city",new Gson().toJson(list));
                        }

                        @Override
                        public void onErro(Throwable e) {

                        }
                    }));
    }

    /**
     * For each entry of the PopularCity array, in array order, adds every city whose name contains
     * that entry. A city matching two entries appears twice, and an entry matching nothing adds
     * nothing. For example, entries X and Y against cities [Xa, Yb, Xc] give [Xa, Xc, Yb].
     */
    private List<CitySelectEntity> initPopular(List<CitySelectEntity> mList){
        List<CitySelectEntity> list = new ArrayList<>();

        String[] popular = getResources().getStringArray(R.array.PopularCity);

        for (int i = 0; i <popular.length ; i++) {

            for (int j = 0; j <mList.size() ; j++) {
                if (mList.get(j).getName().contains(popular[i])){
                    list.add(mList.get(j));
                }
            }
        }

        return list;
    }

    /**
     * Records the index of the first city in each run of equal phoneticizeab initials; initials a,
     * a, b, c, c give a→0, b→2, c→3. Entries are added to the existing map and never removed, so a
     * later call overwrites the letters it sees and leaves the others unchanged.
     */
    private void initMap(List<CitySelectEntity> mList) {

       for (int i = 0; i <mList.size() ; i++) {
           //获取当前item的首字母
           String currentLetter = mList.get(i).getPhoneticizeab().substring(0, 1);
           //初始化要比较的上一个item的首字母
           String lastLetter = "";
           //防止数组越界,第一个位置没有上一个字母
           if (i >= 1) {
               lastLetter = mList.get(i - 1).getPhoneticizeab().substring(0, 1);
           }
           //如果首字母不同，存入HashMap中作为key，position作为value
           if (!TextUtils.equals(currentLetter, lastLetter)) {
               map.put(currentLetter, i);
           }
       }
    }


}
