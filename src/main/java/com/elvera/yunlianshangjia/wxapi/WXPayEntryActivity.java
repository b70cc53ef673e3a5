package com.elvera.yunlianshangjia.wxapi;

import android.content.Intent;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.pay.PayBackEntity;
import com.elvera.yunlianshangjia.pay.PayKeyEntity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat pay result. WeixinPay saved the PayKeyEntity under "wx_pay" before paying. A paid result
 * is confirmed with the server (the combined endpoint for points plus cash) and, on code "100",
 * that entity goes out on RxBus with paySucc true. Anything else sends an empty PayKeyEntity,
 * whose in-type no order screen treats as paid. The screen then closes.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    public void initView() {
        setTitle("支付结果");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 paid, -1 error, -2 cancelled by the user.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                httpPayBack();
            } else {
                payFail();
            }
        }
    }

    private void httpPayBack() {
        final PayKeyEntity entity = JsonString.getPayKey();
        OnNextListener<PayBackEntity> listener = new OnNextListener<PayBackEntity>() {
            @Override
            public void onNext(PayBackEntity o) {
                if (o.getCode().equals("100")) {
                    entity.setPaySucc(true);
                    RxBus.getInstance().send(entity);
                    finish();
                } else {
                    payFail();
                }
            }

            @Override
            public void onErro(Throwable e) {
                payFail();
            }
        };
        if (entity.isIntegralPay()) {
            RetrofitClient.getInstance().httpCombinWxBack(entity.getOrder_no(), new ProgressSubscriber<PayBackEntity>(mContext, false, listener));
        } else {
            RetrofitClient.getInstance().httpWxBack(entity.getOrder_no(), new ProgressSubscriber<PayBackEntity>(mContext, false, listener));
        }
    }

    private void payFail() {
        showToast("支付失败");
        RxBus.getInstance().send(new PayKeyEntity());
        finish();
    }
}
