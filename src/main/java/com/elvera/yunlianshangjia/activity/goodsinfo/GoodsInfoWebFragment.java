package com.elvera.yunlianshangjia.activity.goodsinfo;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseFragment;
import com.elvera.yunlianshangjia.interfaces.GoodsInfoInterface;

/**
 * The goods' detail page from the server, shown in a WebView. The goods id must be set through
 * onGoodsData before initView runs, since the page address carries it.
 */
public class GoodsInfoWebFragment extends BaseFragment implements GoodsInfoInterface {

    private int mGoodsUuid;

    @Override
    protected int getLayoutId() {
        return R.layout.view_webview;
    }

    @Override
    protected void initView() {
        setVisibility(rvTitleFather, false);
        WebView webView = (WebView) lvContentView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Constant.WebKey.URL_GOODS_INFO + mGoodsUuid);
    }

    @Override
    public void onGoodsData(int goodsUuid, int shopUuid) {
        mGoodsUuid = goodsUuid;
    }
}
