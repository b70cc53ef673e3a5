/*
 * Tests the shop settle-in flow, one activity that shows FirstInFragment, SecondInFragment or
 * ThirdInFragment in R.id.frame according to the step, against the demo server. `settleIn` logs in
 * and starts the activity at a given "store_in_step". `page` idles the main looper so pending
 * fragment work has run before reading the frame. `photo` taps a tile, goes through the picker and
 * waits for the preview. The two full-path tests check the server's account afterwards, while the
 * two validation tests check only toasts.
 */
package com.elvera.yunlianshangjia.activity.shopin;

import static com.elvera.yunlianshangjia.Screens.account;
import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.row;
import static com.elvera.yunlianshangjia.Screens.text;
import static com.elvera.yunlianshangjia.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Screens;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.entity.ShopInEntity;
import com.elvera.yunlianshangjia.entity.UserInfoEntity;
import com.elvera.yunlianshangjia.fragment.MineFragment;
import com.elvera.yunlianshangjia.fragment.MineFragmentTest;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import kankan.wheel.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShopSettledinActivityTest {

    /** The settle-in screen as 我的 opens it for a user at the step (0: not applied yet). */
    static ShopSettledinActivity settleIn(int step) {
        Screens.logIn();
        // Besides the step, the screen is given status 0 and an empty shop id and name.
        Intent start = new Intent(YunlianApp.mApp, ShopSettledinActivity.class).putExtra("store_in_step", step)
                .putExtra("shop_in_status", 0).putExtra("shopId", "").putExtra("shop_name", "");
        return Robolectric.buildActivity(ShopSettledinActivity.class, start).setup().get();
    }

    static Fragment page(ShopSettledinActivity shopIn) {
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up afresh on each call, so the waits below can call `page`
        // repeatedly until the step changes.
        return shopIn.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Taps a photo tile, picks a picture in the system picker and waits for the uploaded preview. */
    static void photo(View page, int tile) throws Exception {
        page.findViewById(tile).performClick();
        Screens.pickPhoto();
        // `SimpleDraweeView.hasController` turns true once an image has been set on the tile.
        Wait.until(((SimpleDraweeView) page.findViewById(tile))::hasController);
    }

    @Test
    public void theFirstStepIsHeldByTheServerAndOpensTheSecond() throws Exception {
        ShopSettledinActivity shopIn = settleIn(0);
        FirstInFragment first = (FirstInFragment) page(shopIn);
        View form = first.getView();
        type(form.findViewById(R.id.evShopName), "一号面馆");
        type(form.findViewById(R.id.evShopTel), "0755-88880001");
        type(form.findViewById(R.id.evShopPeopleNumber), "12");
        type(form.findViewById(R.id.evShopAddress), "福田区深南大道1号");
        type(form.findViewById(R.id.evShopLegalperson), "张三");
        type(form.findViewById(R.id.evShopInMoney), "50");
        type(form.findViewById(R.id.evShopContactperson), "李四");
        type(form.findViewById(R.id.evShopContactTel), "13900000009");
        type(form.findViewById(R.id.evShopEml), "shop@mail.example");
        type(form.findViewById(R.id.evShopPeopleMoney), "35");

        // The area picker needs the loaded region list, so the test waits for `entities` to be
        // non-empty before opening it.
        Wait.until(() -> !first.entities.isEmpty());
        form.findViewById(R.id.tvShopAre).performClick();
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) wheel.findViewById(R.id.id_province)).setCurrentItem(3);
        // Confirming the wheel writes the chosen province, city and district into the area field
        // as one string.
        wheel.findViewById(R.id.tvSend).performClick();
        assertEquals("广东省广州市越秀区", text(form.findViewById(R.id.tvShopAre)));

        form.findViewById(R.id.tvShopSort).performClick();
        ShopSortActivity sorts = next(shopIn, ShopSortActivity.class);
        row(sorts.findViewById(R.id.rvRecylerView), "美食").performClick();
        row(sorts.findViewById(R.id.rvRecylerView), "数码").performClick();
        // The title-right button saves the two picked categories, joined with "/" in the order
        // they were picked.
        sorts.findViewById(R.id.lvTitleRight).performClick();
        assertTrue(sorts.isFinishing());
        assertEquals("美食/数码", text(form.findViewById(R.id.tvShopSort)));

        photo(form, R.id.svShopLogo);
        form.findViewById(R.id.tvNext).performClick();

        // The second page appears only after the server accepts step one, and the server's account
        // then has the shop name and step 2.
        Wait.until(() -> page(shopIn) instanceof SecondInFragment);
        UserInfoEntity account = account();
        assertEquals("一号面馆", account.getShop_name());
        assertEquals(2, account.getShop_step());
    }

    @Test
    public void theSecondStepFromMineIsHeldByTheServerAndAwaitsReview() throws Exception {
        Screens.logIn();
        // Step one is applied directly with just a shop name, so 我的 shows the shop row.
        // `Screens.call` hands back the reply, whose uuid must later match the account's shop id.
        ShopInEntity applied = Screens.call(s -> RetrofitClient.getInstance().httpShopIn(JsonString.getMap("shop_name", "二号茶铺"), s));
        MineFragment mine = MineFragmentTest.mine();
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.cvShop).getVisibility());
        ShopSettledinActivity shopIn = Robolectric.buildActivity(ShopSettledinActivity.class,
                MineFragmentTest.open(mine, R.id.cvShop, ShopSettledinActivity.class)).setup().get();
        View form = page(shopIn).getView();
        type(form.findViewById(R.id.evYingyeNumber), "91440300MA5");
        type(form.findViewById(R.id.evYingyeAre), "深圳市市场监督管理局");
        type(form.findViewById(R.id.evYingyeRange), "餐饮服务");
        type(form.findViewById(R.id.evDayTime), "09:00-21:00");
        ((CheckBox) form.findViewById(R.id.check)).setChecked(true);
        type(form.findViewById(R.id.evOpenBankName), "招商银行");
        type(form.findViewById(R.id.evChildBankName), "深圳分行");
        type(form.findViewById(R.id.evBankNumber), "6225880000000000");
        type(form.findViewById(R.id.evOpenUserName), "二号茶铺有限公司");
        type(form.findViewById(R.id.evSuiwudengji), "粤税字1号");
        type(form.findViewById(R.id.evNashuirenshibiehao), "91440300");
        type(form.findViewById(R.id.evShenfenNumber), "440301199001011234");
        photo(form, R.id.svYingyePhoto);
        photo(form, R.id.svKaihuhangPhoto);
        photo(form, R.id.svNashuidengjiPhoto);
        form.findViewById(R.id.tvNext).performClick();

        Wait.until(() -> page(shopIn) instanceof ThirdInFragment);
        // The third page shows the name given in step one.
        assertEquals("二号茶铺", text(page(shopIn).getView().findViewById(R.id.tvShopName)));
        UserInfoEntity account = account();
        assertEquals(applied.getUuid(), account.getShop_id());
        assertEquals(3, account.getShop_step());
    }

    @Test
    public void theFirstStepWantsAMainBusinessEveryFieldAndALogo() {
        ShopSettledinActivity shopIn = settleIn(0);
        View form = page(shopIn).getView();
        form.findViewById(R.id.tvShopSort).performClick();
        ShopSortActivity sorts = next(shopIn, ShopSortActivity.class);
        // `row` only finds the row and does not click it, so nothing is selected and saving is
        // refused.
        row(sorts.findViewById(R.id.rvRecylerView), "美食");
        click(sorts.findViewById(R.id.lvTitleRight));
        assertEquals("请选择分类再保存", ShadowToast.getTextOfLatestToast());
        assertFalse(sorts.isFinishing());

        // The empty form fails the field check first.
        click(form.findViewById(R.id.tvNext));
        assertEquals("请完善资料", ShadowToast.getTextOfLatestToast());

        // Every field except evShopPeopleNumber gets "1", the two text views included, showing
        // that this one field alone still blocks the form.
        for (int id : new int[]{R.id.evShopName, R.id.evShopTel, R.id.evShopAddress,
                R.id.evShopLegalperson, R.id.evShopInMoney, R.id.evShopContactperson, R.id.evShopContactTel,
                R.id.evShopEml, R.id.evShopPeopleMoney, R.id.tvShopAre, R.id.tvShopSort}) {
            type(form.findViewById(id), "1");
        }
        click(form.findViewById(R.id.tvNext));
        assertEquals("请完善资料", ShadowToast.getTextOfLatestToast());

        // With all fields filled, the missing logo is the next check.
        type(form.findViewById(R.id.evShopPeopleNumber), "1");
        click(form.findViewById(R.id.tvNext));
        assertEquals("请上传店铺Logo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSecondStepWantsTheLicenceTermAndThePapersOfItsKind() {
        // Step 2 opens SecondInFragment directly, without going through step one.
        View form = page(settleIn(2)).getView();
        for (int id : new int[]{R.id.evYingyeNumber, R.id.evYingyeAre, R.id.evYingyeRange, R.id.evDayTime,
                R.id.evOpenBankName, R.id.evChildBankName, R.id.evBankNumber, R.id.evOpenUserName,
                R.id.evSuiwudengji, R.id.evNashuirenshibiehao, R.id.evShenfenNumber}) {
            type(form.findViewById(id), "1");
        }
        form.findViewById(R.id.tvNext).performClick();
        // With every text field filled, the unchecked licence term is refused first.
        assertEquals("请完善营业执照有效期", ShadowToast.getTextOfLatestToast());

        ((CheckBox) form.findViewById(R.id.check)).setChecked(true);
        form.findViewById(R.id.tvNext).performClick();
        assertEquals("请上传相关证件", ShadowToast.getTextOfLatestToast());

        // The extra paper fields are hidden at first; tapping threeNo shows them and makes them
        // required, so the refusal changes from missing papers to missing details.
        assertEquals(View.GONE, form.findViewById(R.id.lvIsThree).getVisibility());
        form.findViewById(R.id.threeNo).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.lvIsThree).getVisibility());
        form.findViewById(R.id.tvNext).performClick();
        assertEquals("请完善相关资料", ShadowToast.getTextOfLatestToast());
    }
}
