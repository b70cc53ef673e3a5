/*
 * Starts a WeChat Pay request from the fields of a PayKeyEntity, after saving the whole entity as
 * JSON in preferences under "wx_pay". The API object is created and registered with a fixed app id
 * on every call. The request's package value is the fixed string "Sign=WXPay".
 */
package com.elvera.yunlianshangjia.pay;

import android.content.Context;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elvera.yunlianshangjia.utils.Preferences;

public class WeixinPay {
    public WeixinPay(Context context,PayKeyEntity o) {
        Preferences.newInstance(context);
        Preferences.putSharedPreferences("wx_pay",new Gson().toJson(o));
        IWXAPI api=WXAPIFactory.createWXAPI(context,"YOUR_WX_APP_ID",false);
        api.registerApp("YOUR_WX_APP_ID");
        PayReq req=new PayReq();
        req.appId=o.getAppId();
        req.partnerId=o.getPartnerId();
        req.prepayId=o.getPrepayId();
        req.nonceStr=o.getNonceStr();
        req.timeStamp= o.getTimeStamp();
        req.packageValue="Sign=WXPay";
        req.sign=o.getSign();
        api.sendReq(req);
    }
}
