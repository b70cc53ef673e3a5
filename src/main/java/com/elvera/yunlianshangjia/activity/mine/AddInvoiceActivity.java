/*
 * Shows a form for adding or editing one invoice profile of one of two kinds, chosen by the
 * "ordinary_vat" extra: an ordinary invoice needs only a title, and any other value shows the
 * six-field VAT panel. initView reads the extras and sets the title and visible panel, then
 * initData fills the form from the passed InvoiceEntity when editing. Tapping tvSend checks the
 * required fields for the kind, then posts either an add or an update through RetrofitClient. On
 * success it posts an InvoiceCompileEvent on RxBus and closes. type and entity are the state these
 * steps share.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.entity.InvoiceEntity;
import com.elvera.yunlianshangjia.event.InvoiceCompileEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.ViewUtil;

/**
 * @用途: 新增发票
 */

public class AddInvoiceActivity extends BaseActivity {
    @BindView(R.id.evLookup)
    EditText evLookup;
    @BindView(R.id.lvLookup)
    LinearLayout lvLookup;
    @BindView(R.id.evFirmName)
    EditText evFirmName;
    @BindView(R.id.evFirmAddress)
    EditText evFirmAddress;
    @BindView(R.id.evFirmPhone)
    EditText evFirmPhone;
    @BindView(R.id.evFirmTaxID)
    EditText evFirmTaxID;
    @BindView(R.id.evFirmBankName)
    EditText evFirmBankName;
    @BindView(R.id.evFirmBankNumber)
    EditText evFirmBankNumber;
    @BindView(R.id.lvVATinvoice)
    LinearLayout lvVATinvoice;
    @BindView(R.id.tvSend)
    TextView tvSend;
    /**
     * Raw value of the "ordinary_vat" extra, or -1 if it is absent; it is also sent unchanged as
     * invoice_type.
     */
    private int type;
    private int compileOradd;
    /**
     * Set only in edit mode by initData. httpUpdinvoice reads its uuid, and both are gated on the
     * same compile_add check.
     */
    private InvoiceEntity entity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_invoice;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("ordinary_vat", -1);
        compileOradd = getIntent().getIntExtra("compile_add", -1);
        String startString;
        // Only Constant.InvoiceKey.TYPE_ADD gives the "添加" title; any other value, including a missing extra, gives
        // "编辑".
        if (compileOradd == Constant.InvoiceKey.TYPE_ADD) {
            startString = "添加";
        } else {
            startString = "编辑";
        }
        // Every type other than TYPE_ORDINARY, including the -1 of a missing extra, gets the VAT
        // title and panel.
        if (type == Constant.InvoiceKey.TYPE_ORDINARY) {
            setTitle(startString + "普通发票");
            lvLookup.setVisibility(View.VISIBLE);
        } else {
            setTitle(startString + "增值税发票");
            lvVATinvoice.setVisibility(View.VISIBLE);
        }
        // Runs after type is set, because type decides which fields initData fills.
        initData();
    }

    private void initData() {
        // Only Constant.InvoiceKey.TYPE_CONPILE loads the passed InvoiceEntity into the form; the same check in
        // onViewClicked chooses update over add, and update sends that entity's uuid.
        if (getIntent().getIntExtra("compile_add", -1) == Constant.InvoiceKey.TYPE_CONPILE) {
            // In edit mode the caller must supply "invoice_data"; the lines below read its getters
            // directly.
            entity = (InvoiceEntity) getIntent().getSerializableExtra("invoice_data");

            // Both kinds keep the name in invoice_name: the ordinary title goes to evLookup and
            // the VAT firm name to evFirmName.
            if (type == Constant.InvoiceKey.TYPE_ORDINARY) {
                evLookup.setText(entity.getInvoice_name());
            } else {
                evFirmName.setText(entity.getInvoice_name());
                evFirmAddress.setText(entity.getReg_address());
                evFirmPhone.setText(entity.getReg_tel());
                evFirmTaxID.setText(entity.getTax_num());
                evFirmBankName.setText(entity.getBank_name());
                evFirmBankNumber.setText(entity.getBank_account());
            }
        }
    }

    @OnClick(R.id.tvSend)
    public void onViewClicked() {
        // Only the visible fields are required: evLookup for an ordinary invoice, all six firm
        // fields otherwise. A true result from ViewUtil.inputCleck stops here with the 请完善资料
        // toast.
        if (type == Constant.InvoiceKey.TYPE_ORDINARY) {
            if (ViewUtil.inputCleck(evLookup)) {
                showToast("请完善资料");
                return;
            }
        } else {
            if (ViewUtil.inputCleck(evFirmAddress, evFirmBankName, evFirmBankNumber, evFirmName, evFirmPhone, evFirmTaxID)) {
                showToast("请完善资料");
                return;
            }
        }
        // Re-reads the extra instead of using compileOradd; the result is the same.
        if (getIntent().getIntExtra("compile_add", -1) == Constant.InvoiceKey.TYPE_CONPILE) {
            httpUpdinvoice();
        } else {
            httpAddinvoice();
        }
    }

    /**
     * 提交新增发票
     */
    private void httpAddinvoice() {
        // Every field is sent for both kinds. For an ordinary invoice the firm fields sit in a
        // hidden panel, so they go as whatever trimmed text they hold. sequence is always 0, and
        // invoice_name comes from evLookup or evFirmName depending on type.
        RetrofitClient.getInstance().httpAddinvoice(JsonString.getMap(
                "user_id", YunlianApp.getUser_Id(),
                "sequence", 0,
                "invoice_type", type,
                "invoice_name", type == Constant.InvoiceKey.TYPE_ORDINARY ? evLookup.getText().toString().trim() : evFirmName.getText().toString().trim(),
                "reg_address", evFirmAddress.getText().toString().trim(),
                "reg_tel", evFirmPhone.getText().toString().trim(),
                "tax_num", evFirmTaxID.getText().toString().trim(),
                "bank_name", evFirmBankName.getText().toString().trim(),
                "bank_account", evFirmBankNumber.getText().toString().trim()
        ), new ProgressSubscriber<AbsObject>(mContext, true, new OnNextListener<AbsObject>() {
            @Override
            public void onNext(AbsObject o) {
                showToast((type == Constant.InvoiceKey.TYPE_ORDINARY ? "普通发票" : "增值税发票") + "   添加成功");
                // Subscribers to InvoiceCompileEvent hear of the change before this screen
                // finishes.
                RxBus.getInstance().send(new InvoiceCompileEvent());
                finish();
            }

            @Override
            public void onErro(Throwable e) {

            }
        }));
    }

    /**
     * 提交修改发票
     */
    private void httpUpdinvoice() {
        // Same body as the add request plus the uuid of the entity loaded in initData, which names
        // the record to change.
        RetrofitClient.getInstance().httpUpdInvoice(JsonString.getMap(
                "user_id", YunlianApp.getUser_Id(),
                "uuid", entity.getUuid(),
                "sequence", 0,
                "invoice_type", type,
                "invoice_name", type == Constant.InvoiceKey.TYPE_ORDINARY ? evLookup.getText().toString().trim() : evFirmName.getText().toString().trim(),
                "reg_address", evFirmAddress.getText().toString().trim(),
                "reg_tel", evFirmPhone.getText().toString().trim(),
                "tax_num", evFirmTaxID.getText().toString().trim(),
                "bank_name", evFirmBankName.getText().toString().trim(),
                "bank_account", evFirmBankNumber.getText().toString().trim()
        ), new ProgressSubscriber<AbsObject>(mContext, true, new OnNextListener<AbsObject>() {
            @Override
            public void onNext(AbsObject o) {
                RxBus.getInstance().send(new InvoiceCompileEvent());
                showToast((type == Constant.InvoiceKey.TYPE_ORDINARY ? "普通发票" : "增值税发票") + "   修改成功");
                finish();
            }

            @Override
            public void onErro(Throwable e) {

            }
        }));

    }
}
