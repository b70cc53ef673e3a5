/*
 * Starts a WeChat app payment from server-supplied keys. The entity is saved as JSON under wx_pay
 * in Preferences, then copied into a PayReq that an IWXAPI client sends. newInstance lazily
 * returns one shared helper, which holds no state.
 */
package com.elvera.yunlianshangjia.mrhuang.pay;

import android.content.Context;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elvera.yunlianshangjia.mrhuang.utils.Preferences;

public class WeixinPayHelper {


    private static WeixinPayHelper weixinPayHelper;


    public static WeixinPayHelper newInstance() {

        if (weixinPayHelper == null) {
            weixinPayHelper = new WeixinPayHelper();
        }
        return weixinPayHelper;
    }


    public void toWeixinPay(Context mContext, PayKeyEntity payKeyEntity) {

        Preferences.newInstance(mContext);
        // Saved before the request goes out.
        Preferences.putSharedPreferences("wx_pay", new Gson().toJson(payKeyEntity));

        //获取WXAPIFactory
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");

        //设置参数
        PayReq request = new PayReq();
        request.appId = payKeyEntity.getAppId();
        request.partnerId = payKeyEntity.getPartnerId();
        request.prepayId = payKeyEntity.getPrepayId();


        request.nonceStr = payKeyEntity.getNonceStr();
        request.timeStamp = payKeyEntity.getTimeStamp();
        // A fixed value the WeChat SDK expects for app payments; the other request fields come
        // straight from the entity.
        request.packageValue = "Sign=WXPay";
        request.sign = payKeyEntity.getSign();

        api.sendReq(request);
    }
}
