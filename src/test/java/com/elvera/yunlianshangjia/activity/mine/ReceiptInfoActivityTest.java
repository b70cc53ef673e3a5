/*
 * Drives the delivery-address screens against the server. The list is reached from the
 * delivery-info screen, addresses are made with the app's own add request, and each change made
 * through the edit form is checked by reading the user's addresses back with the same list
 * request. A test that adds an address logs in first, because every request carries the logged-in
 * user's id.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Screens;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.entity.AddressEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import kankan.wheel.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ReceiptInfoActivityTest {

    /**
     * Returns every address the server holds for the logged-in user, in the server's order; one
     * test expects the default address to come first.
     */
    static List<AddressEntity> addresses() {
        return call(s -> RetrofitClient.getInstance().httpAddressList(JsonString.getMap("user_id", YunlianApp.getUser_Id()), s));
    }

    /**
     * Returns the first address whose consignee equals the given name, or null when none does.
     */
    static AddressEntity address(String consignee) {
        for (AddressEntity a : addresses()) {
            if (a.getConsignee().equals(consignee)) {
                return a;
            }
        }
        return null;
    }

    /** An address made through the app's own request, not the default one. */
    static AddressEntity added(String consignee) {
        // Uses area 110105 with is_default 0 and a fixed address, phone and zip code, and discards
        // the reply. The address is then found again by consignee, so the name must be unique for
        // this user or the lookup may return a different address.
        Screens.<AbsObject>call(s -> RetrofitClient.getInstance().httpAddArea(JsonString.getMap("user_id", YunlianApp.getUser_Id(),
                "area_id", 110105, "address", "北京市北京市朝阳区光华路1号", "is_default", 0, "consignee", consignee,
                "consignee_tel", "13900000000", "zip_code", "100020"), s));
        return address(consignee);
    }

    /** 我的 → 收货信息 → 地址列表, as the user goes. */
    static ReceiptInfoActivity list() {
        Screens.logIn();
        DeliveryInfoActivity delivery = Robolectric.buildActivity(DeliveryInfoActivity.class).setup().get();
        // Clicking the address card opens the list screen, which next returns.
        click(delivery.findViewById(R.id.cvAddressInfo));
        return next(delivery, ReceiptInfoActivity.class);
    }

    static CompileAddressActivity form(ReceiptInfoActivity list) {
        return next(list, CompileAddressActivity.class);
    }

    @Test
    public void theListShowsTheServersAddresses() {
        ReceiptInfoActivity list = list();
        RecyclerView rows = list.findViewById(R.id.rvRecylerView);
        for (AddressEntity a : addresses()) {
            // Each server address must have a row showing its address text, and that same row must
            // also show the consignee.
            assertTrue(texts(row(rows, a.getAddress())).contains(a.getConsignee()));
        }
    }

    @Test
    public void anAddressAddedWithTheAreaWheelIsHeldByTheServer() {
        ReceiptInfoActivity list = list();
        list.findViewById(R.id.lvAdd).performClick();
        CompileAddressActivity form = form(list);
        type(form.findViewById(R.id.evUserName), "赵添加");
        type(form.findViewById(R.id.evUserPhone), "13900000001");
        type(form.findViewById(R.id.evAddress), "深南大道100号");
        // The test waits for the form's area entities to load before it opens the area picker.
        Wait.until(() -> !form.entities.isEmpty());
        form.findViewById(R.id.lvArea).performClick();
        // The area picker is a popup window whose content holds the province and city wheels and a
        // confirm button.
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) wheel.findViewById(R.id.id_province)).setCurrentItem(3);
        ((WheelView) wheel.findViewById(R.id.id_city)).setCurrentItem(1);
        // Province item 3 and city item 1, with no district wheel set here, give the area text
        // checked next.
        wheel.findViewById(R.id.tvSend).performClick();
        assertEquals("广东省深圳市福田区", text(form.findViewById(R.id.tvArea)));
        form.findViewById(R.id.tvSend).performClick();

        Wait.until(form::isFinishing);
        AddressEntity held = address("赵添加");
        // The server stores the chosen area text and the typed detail joined together as one
        // address.
        assertEquals("广东省深圳市福田区深南大道100号", held.getAddress());
        assertEquals("13900000001", held.getConsignee_tel());
        // A new address saved with the default box left unchecked is not the default.
        assertEquals(0, held.getIs_default());
    }

    @Test
    public void anEditedAddressMadeDefaultComesFirst() {
        Screens.logIn();
        added("钱编辑");
        ReceiptInfoActivity list = list();
        // The edit button inside the row, not the row itself, opens the form filled with that
        // address.
        row(list.findViewById(R.id.rvRecylerView), "钱编辑").findViewById(R.id.tvCompile).performClick();
        CompileAddressActivity form = form(list);
        assertEquals("北京市北京市朝阳区光华路1号", text(form.findViewById(R.id.evAddress)));
        type(form.findViewById(R.id.evUserPhone), "13900000002");
        ((CheckBox) form.findViewById(R.id.cvMoren)).setChecked(true);
        // Only the phone and the default box change before the save.
        form.findViewById(R.id.tvSend).performClick();

        Wait.until(form::isFinishing);
        // Making the address the default must move it to the head of the server's list.
        AddressEntity first = addresses().get(0);
        assertEquals("钱编辑", first.getConsignee());
        assertEquals("13900000002", first.getConsignee_tel());
        assertEquals(1, first.getIs_default());
        // the fields the form left alone keep their values
        assertEquals(110105, first.getArea_id());
        assertEquals("100020", first.getZip_code());
        // the list on screen follows, with the default marker on the edited row
        Wait.until(() -> row(list.findViewById(R.id.rvRecylerView), "13900000002").findViewById(R.id.tvMoren).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aDeletedAddressLeavesTheServerAndTheList() {
        Screens.logIn();
        added("孙删除");
        ReceiptInfoActivity list = list();
        RecyclerView rows = list.findViewById(R.id.rvRecylerView);
        // Delete is a button inside the row that asks for confirmation, and tvLeft confirms it.
        row(rows, "孙删除").findViewById(R.id.tvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvLeft).performClick();

        // The row must leave the list on screen before the server is checked.
        Wait.until(() -> !texts(rows).contains("孙删除"));
        assertNull(address("孙删除"));
    }

    @Test
    public void theFormSendsNothingWithoutNamePhoneAndDetail() {
        ReceiptInfoActivity list = list();
        // The count is taken before the form is used, so the test can prove afterwards that
        // nothing was added.
        int held = addresses().size();
        list.findViewById(R.id.lvAdd).performClick();
        CompileAddressActivity form = form(list);
        type(form.findViewById(R.id.evUserName), "李不全");
        // The phone is left empty while the name and the detail are typed, so the form must
        // refuse.
        type(form.findViewById(R.id.evAddress), "长安街1号");
        click(form.findViewById(R.id.tvSend));

        // A refused form shows this toast and stays open.
        assertEquals("请完善资料后提交", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(held, addresses().size());
    }
}
