/*
 * Adds a new shipping address or edits an existing one, depending on the address_type intent
 * extra. initView picks the mode, fills the form from the passed AddressEntity when editing, and
 * starts a background load of the region list into entities. Tapping the area row opens a picker
 * that sets the visible area text and mAredId. Tapping send checks the name, phone and detail
 * fields, then posts either an add or an update request. On success an AddressCompileEvent is sent
 * over RxBus and the screen closes.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.entity.AddressEntity;
import com.elvera.yunlianshangjia.entity.CityEntity;
import com.elvera.yunlianshangjia.event.AddressCompileEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.popuwindow.ShowAreaPopu;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class CompileAddressActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.lvArea)
    LinearLayout lvArea;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.evUserName)
    EditText evUserName;
    @BindView(R.id.evUserPhone)
    EditText evUserPhone;
    @BindView(R.id.evAddress)
    EditText evAddress;
    @BindView(R.id.cvMoren)
    CheckBox cvMoren;
    @BindView(R.id.evCode)
    EditText evCode;
    /**
     * Set only in edit mode, from the address_data extra; it supplies the initial form values and
     * the uuid for the update request.
     */
    private AddressEntity addressBean = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initView() {
        // A missing extra reads as -1, so any value other than the edit constant, including no
        // extra at all, opens the add form.
        if (getIntent().getIntExtra("address_type", -1) == Constant.AddressKey.TYPE_COMPILEADDRESS) {
            addressBean = (AddressEntity) getIntent().getSerializableExtra("address_data");
            setTitle(R.string.ac_compile_address);
            if (addressBean != null) {
                initData();
            }
        } else {
            setTitle(R.string.ac_add_address);
        }
        lvArea.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        // The region list is loaded off the main thread and entities is reassigned when the load
        // finishes. Until then entities is still the empty list from field init, so a tap on the
        // area row only shows the loading toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                entities = ViewUtil.getStates(mContext);
            }
        }).start();
    }

    private void initData() {
        evUserName.setText(noNullString(addressBean.getConsignee()));
        evUserPhone.setText(noNullString(addressBean.getConsignee_tel()));
        evAddress.setText(noNullString(addressBean.getAddress()));
        evCode.setText(noNullString(addressBean.getZip_code()));
        // Keeping the stored area id means an update sent without reopening the picker still
        // carries the address's original area.
        mAredId = addressBean.getArea_id();
        // The server flag is numeric: 1 ticks the default box, and any other value leaves it
        // clear.
        cvMoren.setChecked(addressBean.getIs_default() == 1);
    }

    /**
     * 0 until an area is picked in the popup; an edit starts from the address's own area_id.
     */
    long mAredId = 0;
    /**
     * Written by the background thread started in initView and read on the UI thread when the area
     * row is tapped.
     */
    List<CityEntity> entities = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lvArea:
                //收起键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard before the area popup opens so the keyboard does not cover
                // the picker.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // Covers both a null result from the loader and an empty list.
                if (entities != null && entities.size() > 0) {
                    showArea(entities);
                } else {
                    showToast("城市数据加载中,请稍后再试");
                }
                break;
            case R.id.tvSend:
                // A true result is treated as missing input. Only name, phone and detail address
                // are checked, so the zip code may be empty.
                if (ViewUtil.inputCleck(evUserName, evUserPhone, evAddress)) {
                    showToast("请完善资料后提交");
                    return;
                }
                // This is the same mode test as initView, read again from the intent, so the
                // request sent matches the title shown.
                if (getIntent().getIntExtra("address_type", -1) == Constant.AddressKey.TYPE_COMPILEADDRESS) {
                    httpUdpAddress();
                } else {
                    httpAddarea();
                }
                break;
        }
    }

    private void showArea(List<CityEntity> entities) {
        new ShowAreaPopu(mContext, entities, new ShowAreaPopu.SelectAddressInterface() {
            @Override
            public void setOnSelectAddress(CityEntity provice, CityEntity.ChildsBeanX city, CityEntity.ChildsBeanX.ChildsBean district, String are, long areaId) {
                tvArea.setText(are);
                // Only the leaf area id is kept; the province, city and district objects passed in
                // are dropped.
                mAredId = areaId;
            }
        }).showAtLocationButton(lvContentView);

    }

    /**
     * 添加收货地址
     */
    private void httpAddarea() {
        // The address value is the picked area text followed directly by the detail text with no
        // separator, e.g. area "X" and detail "12 Road" send "X12 Road". is_default is sent as 1
        // or 0, and area_id is 0 if no area was picked.
        RetrofitClient.getInstance().httpAddArea(JsonString.getMap("user_id", YunlianApp.getUser_Id(), "area_id", mAredId, "address", tvArea.getText().toString().trim() + evAddress.getText().toString().trim(), "is_default", cvMoren.isChecked() ? 1 : 0, "consignee", evUserName.getText().toString().trim(), "consignee_tel", evUserPhone.getText().toString().trim(), "zip_code", evCode.getText().toString().trim()), new ProgressSubscriber<>(mContext, true, new OnNextListener<AbsObject>() {
            @Override
            public void onNext(AbsObject absObject) {
                showToast("添加地址成功");
                RxBus.getInstance().send(new AddressCompileEvent());//通知已存在的页面更新
                finish();
            }

            @Override
            public void onErro(Throwable e) {

            }
        }));
    }

    /**
     * 编辑收货地址
     */
    private void httpUdpAddress() {
        // Sends the same keys as the add request plus the entity's uuid, which identifies the
        // record to change.
        RetrofitClient.getInstance().httpUpdAddress(JsonString.getMap("uuid", addressBean.getUuid(), "user_id", YunlianApp.getUser_Id(), "area_id", mAredId, "address", tvArea.getText().toString().trim() + evAddress.getText().toString().trim(), "consignee", evUserName.getText().toString().trim(), "consignee_tel", evUserPhone.getText().toString().trim(), "zip_code", evCode.getText().toString().trim(), "is_default", cvMoren.isChecked() ? 1 : 0), new ProgressSubscriber<>(mContext, true, new OnNextListener<AbsObject>() {
            @Override
            public void onNext(AbsObject absObject) {
                showToast("编辑地址成功");
                // This is the same event sent after an add, so pages listening for address changes
                // refresh in either case.
                RxBus.getInstance().send(new AddressCompileEvent());
                finish();
            }

            @Override
            public void onErro(Throwable e) {

            }
        }));
    }

}
