/*
 * Menu screen with two list items, one opening the receipt-address page and one opening the
 * invoice page. Each target is given an extra marking that it was opened from the "mine" section,
 * and one shared click handler picks the target by view id.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.customview.ClickableListItem;

public class DeliveryInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.cvAddressInfo)
    ClickableListItem cvAddressInfo;
    @BindView(R.id.cvInvoiceInfo)
    ClickableListItem cvBillingInfo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_deliveryinfo;
    }

    @Override
    public void initView() {
        setTitle(R.string.ac_deliveryinfo_title);

        cvAddressInfo.setOnClickListener(this);
        cvBillingInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for any id without a case, so only the two handled items start an activity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.cvAddressInfo://收货信息
                intent = new Intent(mContext, ReceiptInfoActivity.class);
                intent.putExtra("address_where_in", Constant.AddressKey.TYPE_IN_MINE);
                break;
            case R.id.cvInvoiceInfo://发票信息
                intent = new Intent(mContext, InvoiceInfoActivity.class);
                // InvoiceInfoActivity reads this key with -1 as default and passes the value to
                // both of its invoice fragments.
                intent.putExtra("invoice_where_in", Constant.InvoiceKey.TYPE_IN_MINE);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
