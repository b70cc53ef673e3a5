/*
 * Lets the user enter return-shipment details (courier company, tracking number, consignee, phone,
 * address) for the order passed in as the "order_info" intent extra, then posts them to the
 * server. The send button's handler first checks the five fields and only calls httpSendLogistics
 * when the form is complete. On a "200" reply it marks the order's return status as 3 and
 * broadcasts the updated order as an OrderCompileEvent on RxBus.
 */
package com.elvera.yunlianshangjia.activity.createorder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.entity.UserOrderEntity;
import com.elvera.yunlianshangjia.event.OrderCompileEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.ViewUtil;

/**退货物流
 * */
public class OrderReturnLogisticsActivity extends BaseActivity {


    @BindView(R.id.evKuaidiName)
    EditText evKuaidiName;
    @BindView(R.id.evKuaidiNumber)
    EditText evKuaidiNumber;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.evKuaidiUser)
    EditText evKuaidiUser;
    @BindView(R.id.evKuaidiAddress)
    EditText evKuaidiAddress;
    @BindView(R.id.evKuaidiTel)
    EditText evKuaidiTel;
    /**
     * Holds a placeholder until initView replaces it with the serialized "order_info" extra; the
     * request reads its uuid and the success handler sends this object on RxBus.
     */
    UserOrderEntity.ListBean bean = new UserOrderEntity.ListBean();

    @Override
    public int getLayoutId() {
        return R.layout.activity_return_logistics;
    }

    @Override
    public void initView() {
        setTitle("退货物流");
        bean = (UserOrderEntity.ListBean) getIntent().getSerializableExtra("order_info");

    }


    @OnClick(R.id.tvSend)
    public void onViewClicked(View view) {
        // A true result from ViewUtil.inputCleck leads to the "complete the details" toast, so
        // true means the form is incomplete; only false sends the request.
        if(ViewUtil.inputCleck(evKuaidiAddress,evKuaidiName,evKuaidiNumber,evKuaidiTel,evKuaidiUser)){
            showToast("请完善资料");
        }else {
            httpSendLogistics();
        }
    }
    private void httpSendLogistics(){
        // Sends the order uuid with the five trimmed field values under the return_* keys.
        RetrofitClient.getInstance().httpSendLogistics(JsonString.getMap("uuid",bean.getUuid(),
                "return_address",evKuaidiAddress.getText().toString().trim(),
                "return_logistics_no",evKuaidiNumber.getText().toString().trim(),
                "return_logistics_company",evKuaidiName.getText().toString().trim(),
                "return_consignee",evKuaidiUser.getText().toString().trim(),
                "return_consignee_tel",evKuaidiTel.getText().toString().trim()),new ProgressSubscriber(mContext, true, new OnNextListener<AbsObject>() {
            @Override
            public void onNext(AbsObject o) {
                // The code is compared as a string, so any value other than "200" gives the
                // failure toast.
                if(o.code.equals("200")){
                    showToast("提交成功");
                    // The status is set locally before broadcasting, so subscribers receive the
                    // order already in return status 3; the server's view of the order is not read
                    // back.
                    bean.setReturn_status(3);
                    RxBus.getInstance().send(new OrderCompileEvent(bean));
                }else {
                    showToast("提交失败");
                }
            }

            @Override
            public void onErro(Throwable e) {

            }
        }));
    }
}
