/*
 * Hosts the app's bottom tab bar with five tabs and swaps the matching content fragment into
 * R.id.index_top. A tab click reaches select, which picks or lazily creates the fragment for that
 * position and hands it to change_index_top_fragment. That method hides whatever currentFragment
 * records and adds or shows the new one, so tab fragments stay alive and are not recreated. The
 * second tab requires login and opens LoginActivity instead when the user is not logged in. On
 * resume the fragment re-shows the current tab and asks the server for the cart count, using the
 * credentials stored in the user preferences.
 */
package com.elvera.yunlianshangjia.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.layout.BadgeView;
import com.elvera.yunlianshangjia.mrhuang.entity.TabEntity;
import com.elvera.yunlianshangjia.mrhuang.fragment.ShopFragment;
import com.elvera.yunlianshangjia.mrhuang.fragment.UnionFragemtn;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.Request;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexNavigationFragment extends Fragment implements OnTabSelectListener {

    RadioGroup radioGroup;
    HomeActivity homeActivity;
    IndexFragment indexFragment;
    Cart1Fragment cartFragment1;
    BrandFragment brandFragment;
    UsercentetFragment usercentetFragment;
    ShopFragment shop;
    UnionFragemtn unionFragemtn;
    CommonTabLayout cvMainButton;
    Fragment currentFragment;
    View rootView;
    /**
     * Static so code outside this instance can reach it; created in onCreateView against the barge
     * view and set back to null in onDestroyView, so it is null whenever no view exists.
     */
    public static BadgeView badge;
    View barge;
    /**
     * Created on the first cartSum call and reused by later ones; onDestroyView stops and clears
     * it, so the next view starts a fresh queue.
     */
    private RequestQueue mRequestQueue;

    // 分别为五个Tab提供文本
    private String[] mTitles = {"体验店", "联盟", "云品购", "购物车", "我的"};
    // 分别为五个Tab提供未选择时的图标
    private int[] mIconUnselectIds = {R.drawable.ic_menu_shop_normal, R.drawable.ic_menu_lianmeng_normal,
            R.drawable.ic_menu_yunshop_normal, R.drawable.ic_menu_car__normal, R.drawable.ic_menu_mine_normal};
    // 分别为五个Tab提供已被选择时的图标
    private int[] mIconSelectIds = {R.drawable.ic_menu_shop_press, R.drawable.ic_menu_lianmeng_press,
            R.drawable.ic_menu_yunshop_press, R.drawable.ic_menu_car_press, R.drawable.ic_menu_mine_press};
    // 用于盛载五个Tab数据的集合
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.index_navigation_bar, container, false);
        homeActivity = (HomeActivity) getActivity();

        // Every tab fragment is created here before any tab is selected, so the null checks in
        // select find them set and show no progress dialog on the first visit.
        shop=new ShopFragment();
        unionFragemtn=new UnionFragemtn();
        indexFragment = new IndexFragment();
        cartFragment1 = new Cart1Fragment();
        usercentetFragment = new UsercentetFragment();

        cvMainButton = (CommonTabLayout) rootView.findViewById(R.id.cvMainButton);
        // Tab i takes its title and both icons from index i of the three arrays, so the arrays
        // must keep the same length and the same order as the cases in select.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        cvMainButton.setTabData(mTabEntities);
        cvMainButton.setOnTabSelectListener(this);
        //默认选中首页
        cvMainButton.setCurrentTab(2);
        // Tab 2 is the home page; select(2) puts IndexFragment in the container and records it as
        // currentFragment before onResume runs.
        select(2);

        barge=rootView.findViewById(R.id.barge);
        badge=new BadgeView(homeActivity,barge);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the static badge so it no longer holds the destroyed view and its activity.
        badge = null;
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // currentFragment is already set by select(2) in onCreateView, so this takes the
        // hide-then-show path on the same fragment; cartSum then refreshes the cart count on every
        // resume.
        change_index_top_fragment(currentFragment);
        cartSum();
        super.onResume();
    }

    /**
     * Positions 0 to 4 match the tab order, and any other value falls back to the home fragment.
     * Position 1 only switches when homeActivity.islogin() is true; otherwise LoginActivity starts
     * and currentFragment stays as it was. Position 3 also refreshes the cart count before showing
     * the cart.
     */
    private void select(int postion) {
        switch (postion) {
            case 0:
                if (shop==null) {
                    //缓存中没有数据
                    homeActivity.showProcessDialog();
                    shop = new ShopFragment();
                }
                change_index_top_fragment(shop);
                break;
            case 1:

                if (homeActivity.islogin()) {
                    //登陆
                    if (unionFragemtn==null) {
                        //缓存中没有数据
                        homeActivity.showProcessDialog();
                        unionFragemtn = new UnionFragemtn();
                    }
                    change_index_top_fragment(unionFragemtn);
                } else {
                    //没登陆
                    Intent intent=new Intent(homeActivity,LoginActivity.class);
                    startActivity(intent);
                }


                break;
            case 2:
                if (indexFragment==null) {
                    //缓存中无数据
                    homeActivity.showProcessDialog();
                    indexFragment=new IndexFragment();
                }
                change_index_top_fragment(indexFragment);


                break;

            case 3:
                cartSum();
                if (cartFragment1==null) {
                    //缓存中无数据
                    homeActivity.showProcessDialog();
                    cartFragment1=new Cart1Fragment();
                }
                change_index_top_fragment(cartFragment1);
                break;
            case 4:

                if (usercentetFragment==null) {
                    //缓存中无数据
                    homeActivity.showProcessDialog();
                    usercentetFragment=new UsercentetFragment();
                }
                change_index_top_fragment(usercentetFragment);

                break;
            default:
                change_index_top_fragment(indexFragment);
                break;
        }
    }

    /**
     * The first call adds the fragment with nothing to hide. Later calls hide the recorded
     * fragment, then add the new one if it was never added, or just show it. For example, home to
     * cart the first time is hide(home).add(cart); cart back to home is hide(cart).show(home).
     * Fragments are never removed, so each keeps its state between visits.
     */
    void change_index_top_fragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (currentFragment == null) {
            //缓存中没有数据的时候
            fragmentTransaction.add(R.id.index_top, fragment).commit();
        } else {
            if (!fragment.isAdded()) {
                //缓存中没数据
                fragmentTransaction.hide(currentFragment).add(R.id.index_top, fragment).commit();
            } else {
                //缓存中有数据
                fragmentTransaction.hide(currentFragment).show(fragment).commit();
            }
        }
        currentFragment = fragment;
    }

    /**
     * Lets the host jump home from elsewhere; it swaps the fragment and also moves the tab
     * highlight to position 2.
     */
    void go_index() {
        select(2);
        cvMainButton.setCurrentTab(2);
    }

    /**
     * Swaps to the user centre fragment directly, without the tab bar change that go_index makes.
     */
    void go_usercenter(){
        if (usercentetFragment==null) {
            usercentetFragment = new UsercentetFragment();
        }
        change_index_top_fragment(usercentetFragment);
    }

    public static void setbadge(int num){
    }

    /**
     * Posts user_id, token and cart_mobile_ids from the user preferences to
     * /app/goods_cart_count.htm; each defaults to an empty string when missing. A count above zero
     * is passed on as is and anything else as 0, so a reply of -1 becomes 0; a missing count field
     * is only printed. A network error hides the host progress dialog.
     */
    void cartSum(){
        SharedPreferences preferences = homeActivity.getSharedPreferences("user", homeActivity.MODE_PRIVATE);
        String user_id = preferences.getString("user_id", "");
        String token = preferences.getString("token", "");
        String cart_mobile_ids = preferences.getString("cart_mobile_ids", "");
        Map<String, Object> paramap = new HashMap<String, Object>();
        paramap.put("user_id", user_id);
        paramap.put("token", token);
        paramap.put("cart_mobile_ids", cart_mobile_ids);
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(homeActivity);
        }
        Request<JSONObject> request = new NormalPostRequest(homeActivity,
                homeActivity.getAddress() + "/app/goods_cart_count.htm",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            int count = result.getInt("count");
                            if (count > 0) {
                                //设置购物车数量
                                setbadge(count);
                            }else{
                                setbadge(0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                homeActivity.hideProcessDialog(1);
            }
        }, paramap);
        mRequestQueue.add(request);

    }

    @Override
    public void onTabSelect(int position) {
        select(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

}
