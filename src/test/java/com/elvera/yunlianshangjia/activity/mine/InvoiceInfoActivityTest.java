/*
 * Drives the invoice-title screens against the server that RetrofitClient talks to. Titles are
 * made with the app's own add request, the list screen is reached from the delivery-info screen,
 * and each change made through the form is checked by reading the user's titles back from the
 * server. Tab 0 holds ordinary titles (invoice_type 0) and tab 1 holds VAT titles (invoice_type
 * 1). Every request carries the logged-in user's id, so a test that adds a title logs in before
 * calling added.
 */
package com.elvera.yunlianshangjia.activity.mine;

import static com.elvera.yunlianshangjia.Screens.call;
import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.row;
import static com.elvera.yunlianshangjia.Screens.text;
import static com.elvera.yunlianshangjia.Screens.texts;
import static com.elvera.yunlianshangjia.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Screens;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.entity.InvoiceEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class InvoiceInfoActivityTest {

    /**
     * Fetches all titles of the logged-in user and returns the first one whose name equals the
     * given name, or null when none does. The tests use the null result to prove that a title is
     * gone.
     */
    static InvoiceEntity invoice(String name) {
        List<InvoiceEntity> all = call(s -> RetrofitClient.getInstance().httpUserInvoice(JsonString.getMap("user_id", YunlianApp.getUser_Id()), s));
        for (InvoiceEntity i : all) {
            if (i.getInvoice_name().equals(name)) {
                return i;
            }
        }
        return null;
    }

    /** An invoice title made through the app's own request. */
    static void added(int type, String name) {
        // Posts with sequence 0 and fixed address, phone, tax number and bank fields; only the
        // type and the name vary. The reply is discarded.
        Screens.<AbsObject>call(s -> RetrofitClient.getInstance().httpAddinvoice(JsonString.getMap("user_id", YunlianApp.getUser_Id(),
                "sequence", 0, "invoice_type", type, "invoice_name", name, "reg_address", "深圳市福田区1号", "reg_tel", "0755-1",
                "tax_num", "91440300", "bank_name", "招商银行", "bank_account", "6225"), s));
    }

    /** 我的 → 收货信息 → 发票信息, as the user goes. */
    static InvoiceInfoActivity invoices() {
        Screens.logIn();
        DeliveryInfoActivity delivery = Robolectric.buildActivity(DeliveryInfoActivity.class).setup().get();
        // The form returned below is the one next finds after this click, so the route from the
        // delivery screen is part of what each test exercises.
        click(delivery.findViewById(R.id.cvInvoiceInfo));
        return next(delivery, InvoiceInfoActivity.class);
    }

    /** The list of the tab's page: 0 普通发票, 1 增值税发票. */
    static RecyclerView page(InvoiceInfoActivity invoices, int tab) {
        // Picks the fragment by its position in the fragment manager, so the result matches the
        // tab only while the fragments are listed in tab order.
        return invoices.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.rvRecylerView);
    }

    static AddInvoiceActivity form(InvoiceInfoActivity invoices) {
        // Each test calls this right after the click that opens the form.
        return next(invoices, AddInvoiceActivity.class);
    }

    @Test
    public void eachTabShowsTheServersInvoicesOfItsKind() {
        Screens.logIn();
        // The login above sets the user id that added sends; invoices() logs in again before it
        // opens the screen.
        added(1, "甲公司");
        InvoiceInfoActivity invoices = invoices();
        // The ordinary tab is expected to hold a title named 个人 already, because this test does
        // not create one.
        row(page(invoices, 0), "个人");
        row(page(invoices, 1), "甲公司");
        assertFalse(texts(page(invoices, 0)).contains("甲公司"));
        assertFalse(texts(page(invoices, 1)).contains("个人"));
    }

    @Test
    public void anOrdinaryInvoiceAddedIsHeldByTheServer() {
        InvoiceInfoActivity invoices = invoices();
        // The title-bar right button opens an empty form for the tab on show, which is tab 0 here.
        invoices.findViewById(R.id.lvTitleRight).performClick();
        AddInvoiceActivity form = form(invoices);
        type(form.findViewById(R.id.evLookup), "乙工作室");
        form.findViewById(R.id.tvSend).performClick();

        // The form finishing is taken as the sign that the save went through; only then is the
        // server read.
        Wait.until(form::isFinishing);
        // Type 0 shows the form made an ordinary title, because it was opened from tab 0.
        assertEquals(0, invoice("乙工作室").getInvoice_type());
        // The list screen, still alive behind the form, must show the new title as well.
        row(page(invoices, 0), "乙工作室");
    }

    @Test
    public void anInvoiceTappedIsEditedOnTheServer() {
        Screens.logIn();
        added(0, "丙旧抬头");
        InvoiceInfoActivity invoices = invoices();
        // Tapping a row opens the form already filled with that title, as the next assertion
        // checks.
        row(page(invoices, 0), "丙旧抬头").performClick();
        AddInvoiceActivity form = form(invoices);
        assertEquals("丙旧抬头", text(form.findViewById(R.id.evLookup)));
        type(form.findViewById(R.id.evLookup), "丙新抬头");
        form.findViewById(R.id.tvSend).performClick();

        Wait.until(form::isFinishing);
        // The old name must be gone and the new one present, which proves the save edited the
        // title rather than adding a second one.
        assertNull(invoice("丙旧抬头"));
        assertEquals(0, invoice("丙新抬头").getInvoice_type());
    }

    @Test
    public void aLongPressedInvoiceIsDeletedOnTheServer() {
        Screens.logIn();
        added(1, "丁公司");
        InvoiceInfoActivity invoices = invoices();
        // A long press opens a confirm dialog, and its tvLeft button confirms the delete.
        row(page(invoices, 1), "丁公司").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvLeft).performClick();

        // The check waits for the row to leave the list on screen before it reads the server.
        Wait.until(() -> !texts(page(invoices, 1)).contains("丁公司"));
        assertNull(invoice("丁公司"));
    }

    @Test
    public void theVatFieldsShowOnlyForVatAndAllAreNeeded() {
        InvoiceInfoActivity invoices = invoices();
        invoices.findViewById(R.id.lvTitleRight).performClick();
        AddInvoiceActivity ordinary = form(invoices);
        // A form opened from tab 0 shows the lookup block and hides the VAT block.
        assertEquals(View.VISIBLE, ordinary.findViewById(R.id.lvLookup).getVisibility());
        assertEquals(View.GONE, ordinary.findViewById(R.id.lvVATinvoice).getVisibility());

        ((ViewGroup) invoices.findViewById(R.id.commontablayout)).getChildAt(1).performClick();
        invoices.findViewById(R.id.lvTitleRight).performClick();
        AddInvoiceActivity vat = form(invoices);
        assertEquals(View.GONE, vat.findViewById(R.id.lvLookup).getVisibility());
        assertEquals(View.VISIBLE, vat.findViewById(R.id.lvVATinvoice).getVisibility());
        // Only these five VAT fields are filled, so the form is still incomplete and must be
        // refused.
        type(vat.findViewById(R.id.evFirmName), "戊公司");
        type(vat.findViewById(R.id.evFirmAddress), "杭州市西湖区1号");
        type(vat.findViewById(R.id.evFirmPhone), "0571-1");
        type(vat.findViewById(R.id.evFirmTaxID), "91330100");
        type(vat.findViewById(R.id.evFirmBankName), "工商银行");
        click(vat.findViewById(R.id.tvSend));

        // A refused form shows 请完善资料 and stays open, and the null lookup confirms that nothing
        // reached the server.
        assertEquals("请完善资料", ShadowToast.getTextOfLatestToast());
        assertFalse(vat.isFinishing());
        assertNull(invoice("戊公司"));
    }
}
