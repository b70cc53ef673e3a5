/*
 * Shows the shop index page in a pull-to-refresh WebView, filtered by the city saved in the
 * "location" preference. The city is read once in onCreateView and reused for the first load and
 * for every pull-down. The page can open goods by calling gotoGoods through jsInterface.
 */
package com.elvera.yunlianshangjia.mrhuang.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.layout.MyWebViewClient;
import com.elvera.yunlianshangjia.mrhuang.entity.LocationEntity;
import com.elvera.yunlianshangjia.mrhuang.utils.Preferences;
import com.elvera.yunlianshangjia.mrhuang.utils.ViewUtil;
import com.elvera.yunlianshangjia.view.HomeActivity;

import org.apache.http.util.EncodingUtils;

public class SurroundingFragment extends Fragment {

	PullToRefreshWebView       mPullRefreshWebView;
	WebView                    webview;
	HomeActivity homeActivity;


	/**
	 * Stays "" when no location is stored. It becomes null if the stored location has no city,
	 * which the areaInfo expressions handle.
	 */
	String city = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_surrounding, container, false);
		// A non-empty "location" preference is taken to mean ViewUtil.getLocation() can supply a
		// city; otherwise city keeps its "" default.
		if (!((String) Preferences.getSharedPreferences("location", "")).isEmpty()) {
			LocationEntity entity = ViewUtil.getLocation();
			city = entity.getCity();
		}

		homeActivity = (HomeActivity) getActivity();
		String http_url = getResources().getString(R.string.http_url);

		mPullRefreshWebView = (PullToRefreshWebView) rootView.findViewById(R.id.main_web);
		mPullRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			@Override
			public void onRefresh(PullToRefreshBase<WebView> refreshView) {
				String label = DateUtils.formatDateTime(homeActivity.getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// A null city or "全国" sends an empty areaInfo, and any other value is sent as
				// stored without trimming, e.g. "Chengdu" gives "type=android&areaInfo=Chengdu".
				String info = "type=android&areaInfo="
						+ (city == null ? "" : (city
						.equals("全国") ? "" : city));
				webview.postUrl(http_url + "/app/shop_index.htm", EncodingUtils.getBytes(info, "BASE64"));
			}
		});
		webview = mPullRefreshWebView.getRefreshableView();
		webview.setWebViewClient(new MyWebViewClient(getActivity()));
		webview.getSettings().setJavaScriptEnabled(true);
		if (city!=null){

		}
		String info = "type=android&areaInfo=" + (city==null?"":(city.equals("全国") ? "" : city));
		webview.postUrl(http_url + "/app/shop_index.htm", EncodingUtils.getBytes(info, "BASE64"));
		// Only gotoGoods is marked @JavascriptInterface here, so it is the only method the page
		// can call on jsInterface.
		webview.addJavascriptInterface(this, "jsInterface");

		homeActivity.hideProcessDialog(0);
		return rootView;
	}

	/**
	 * 网页调用此方法跳转商品.
	 *
	 * @param goods_id 商品id
	 */
	@JavascriptInterface
	public void gotoGoods(String goods_id) {
		// Called from the page's JavaScript on the WebView's background thread, with the goods id
		// passed through unchanged.
		homeActivity.go_goods(goods_id);
	}
}
