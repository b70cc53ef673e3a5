/*
 * Shows saved VAT invoice records as labelled lines: company name, registered address and phone,
 * tax number, bank and account.
 */
package com.elvera.yunlianshangjia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.InvoiceEntity;

import java.util.ArrayList;

public class VATInvoiceAdapter extends BaseQuickAdapter<InvoiceEntity,BaseViewHolder> {
    public VATInvoiceAdapter() {
        super(R.layout.item_vat_invoice,new ArrayList<InvoiceEntity>());
    }
    @Override
    protected void convert(BaseViewHolder helper, InvoiceEntity item) {
        // Fields are joined to their labels by string concatenation, so a null field shows as
        // "null" after its label.
        helper.setText(R.id.tvFirmName,"公司名称:"+item.getInvoice_name())
                .setText(R.id.tvFirmAddress,"注册地址:"+item.getReg_address())
                .setText(R.id.tvFirmPhone,"注册电话:"+item.getReg_tel())
                .setText(R.id.tvFirmtexId,"税号:"+item.getTax_num())
                .setText(R.id.tvFirmBank,"开户银行:"+item.getBank_name())
                .setText(R.id.tvFirmBankNumber,"开户银行帐号:"+item.getBank_account());
    }
}
