package com.elvera.yunlianshangjia.activity.shopin;

import static com.elvera.yunlianshangjia.fragment.MineFragmentTest.account;
import static com.elvera.yunlianshangjia.fragment.MineFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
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

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import cn.finalteam.galleryfinal.GalleryPickActivity;
import kankan.wheel.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShopSettledinActivityTest {

    /** The settle-in screen as 我的 opens it for a user at the step (0: not applied yet). */
    static ShopSettledinActivity settleIn(int step) {
        MineFragmentTest.logIn();
        Intent start = new Intent(YunlianApp.mApp, ShopSettledinActivity.class).putExtra("store_in_step", step)
                .putExtra("shop_in_status", 0).putExtra("shopId", "").putExtra("shop_name", "");
        return Robolectric.buildActivity(ShopSettledinActivity.class, start).setup().get();
    }

    static Fragment page(ShopSettledinActivity shopIn) {
        shadowOf(Looper.getMainLooper()).idle();
        return shopIn.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    /** Taps a photo tile, picks a picture in the system picker and waits for the uploaded preview. */
    static void photo(View page, int tile) throws Exception {
        File png = File.createTempFile("photo", ".png", YunlianApp.mApp.getCacheDir());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        page.findViewById(tile).performClick();
        Intent host = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GalleryPickActivity pick = Robolectric.buildActivity(GalleryPickActivity.class, host).setup().get();
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        Wait.until(((SimpleDraweeView) page.findViewById(tile))::hasController);
    }

    @Test
    public void theFirstStepIsHeldByTheServerAndOpensTheSecond() throws Exception {
        ShopSettledinActivity shopIn = settleIn(0);
        FirstInFragment first = (FirstInFragment) page(shopIn);
        View form = first.getView();
        type(form, R.id.evShopName, "一号面馆");
        type(form, R.id.evShopTel, "0755-88880001");
        type(form, R.id.evShopPeopleNumber, "12");
        type(form, R.id.evShopAddress, "福田区深南大道1号");
        type(form, R.id.evShopLegalperson, "张三");
        type(form, R.id.evShopInMoney, "50");
        type(form, R.id.evShopContactperson, "李四");
        type(form, R.id.evShopContactTel, "13900000009");
        type(form, R.id.evShopEml, "shop@mail.example");
        type(form, R.id.evShopPeopleMoney, "35");

        Wait.until(() -> !first.entities.isEmpty());
        form.findViewById(R.id.tvShopAre).performClick();
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) wheel.findViewById(R.id.id_province)).setCurrentItem(3);
        wheel.findViewById(R.id.tvSend).performClick();
        assertEquals("广东省广州市越秀区", ((TextView) form.findViewById(R.id.tvShopAre)).getText().toString());

        form.findViewById(R.id.tvShopSort).performClick();
        ShopSortActivity sorts = Robolectric.buildActivity(ShopSortActivity.class, shadowOf(shopIn).getNextStartedActivity()).setup().get();
        row(sorts.findViewById(R.id.rvRecylerView), "美食").performClick();
        row(sorts.findViewById(R.id.rvRecylerView), "数码").performClick();
        sorts.findViewById(R.id.lvTitleRight).performClick();
        assertTrue(sorts.isFinishing());
        assertEquals("美食/数码", ((TextView) form.findViewById(R.id.tvShopSort)).getText().toString());

        photo(form, R.id.svShopLogo);
        form.findViewById(R.id.tvNext).performClick();

        Wait.until(() -> page(shopIn) instanceof SecondInFragment);
        UserInfoEntity account = account();
        assertEquals("一号面馆", account.getShop_name());
        assertEquals(2, account.getShop_step());
    }

    @Test
    public void theSecondStepFromMineIsHeldByTheServerAndAwaitsReview() throws Exception {
        MineFragmentTest.logIn();
        ShopInEntity applied = MineFragmentTest.call(s -> RetrofitClient.getInstance().httpShopIn(JsonString.getMap("shop_name", "二号茶铺"), s));
        MineFragment mine = MineFragmentTest.mine();
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.cvShop).getVisibility());
        ShopSettledinActivity shopIn = Robolectric.buildActivity(ShopSettledinActivity.class,
                MineFragmentTest.open(mine, R.id.cvShop)).setup().get();
        View form = page(shopIn).getView();
        type(form, R.id.evYingyeNumber, "91440300MA5");
        type(form, R.id.evYingyeAre, "深圳市市场监督管理局");
        type(form, R.id.evYingyeRange, "餐饮服务");
        type(form, R.id.evDayTime, "09:00-21:00");
        ((CheckBox) form.findViewById(R.id.check)).setChecked(true);
        type(form, R.id.evOpenBankName, "招商银行");
        type(form, R.id.evChildBankName, "深圳分行");
        type(form, R.id.evBankNumber, "6225880000000000");
        type(form, R.id.evOpenUserName, "二号茶铺有限公司");
        type(form, R.id.evSuiwudengji, "粤税字1号");
        type(form, R.id.evNashuirenshibiehao, "91440300");
        type(form, R.id.evShenfenNumber, "440301199001011234");
        photo(form, R.id.svYingyePhoto);
        photo(form, R.id.svKaihuhangPhoto);
        photo(form, R.id.svNashuidengjiPhoto);
        form.findViewById(R.id.tvNext).performClick();

        Wait.until(() -> page(shopIn) instanceof ThirdInFragment);
        assertEquals("二号茶铺", ((TextView) page(shopIn).getView().findViewById(R.id.tvShopName)).getText().toString());
        UserInfoEntity account = account();
        assertEquals(applied.getUuid(), account.getShop_id());
        assertEquals(3, account.getShop_step());
    }

    @Test
    public void theFirstStepWantsAMainBusinessEveryFieldAndALogo() {
        ShopSettledinActivity shopIn = settleIn(0);
        View form = page(shopIn).getView();
        form.findViewById(R.id.tvShopSort).performClick();
        ShopSortActivity sorts = Robolectric.buildActivity(ShopSortActivity.class, shadowOf(shopIn).getNextStartedActivity()).setup().get();
        row(sorts.findViewById(R.id.rvRecylerView), "美食");
        sorts.findViewById(R.id.lvTitleRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择分类再保存", ShadowToast.getTextOfLatestToast());
        assertFalse(sorts.isFinishing());

        form.findViewById(R.id.tvNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请完善资料", ShadowToast.getTextOfLatestToast());

        for (int id : new int[]{R.id.evShopName, R.id.evShopTel, R.id.evShopPeopleNumber, R.id.evShopAddress,
                R.id.evShopLegalperson, R.id.evShopInMoney, R.id.evShopContactperson, R.id.evShopContactTel,
                R.id.evShopEml, R.id.evShopPeopleMoney, R.id.tvShopAre, R.id.tvShopSort}) {
            type(form, id, "1");
        }
        form.findViewById(R.id.tvNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请上传店铺Logo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSecondStepWantsTheLicenceTermAndThePapersOfItsKind() {
        View form = page(settleIn(2)).getView();
        for (int id : new int[]{R.id.evYingyeNumber, R.id.evYingyeAre, R.id.evYingyeRange, R.id.evDayTime,
                R.id.evOpenBankName, R.id.evChildBankName, R.id.evBankNumber, R.id.evOpenUserName,
                R.id.evSuiwudengji, R.id.evNashuirenshibiehao, R.id.evShenfenNumber}) {
            type(form, id, "1");
        }
        form.findViewById(R.id.tvNext).performClick();
        assertEquals("请完善营业执照有效期", ShadowToast.getTextOfLatestToast());

        ((CheckBox) form.findViewById(R.id.check)).setChecked(true);
        form.findViewById(R.id.tvNext).performClick();
        assertEquals("请上传相关证件", ShadowToast.getTextOfLatestToast());

        assertEquals(View.GONE, form.findViewById(R.id.lvIsThree).getVisibility());
        form.findViewById(R.id.threeNo).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.lvIsThree).getVisibility());
        form.findViewById(R.id.tvNext).performClick();
        assertEquals("请完善相关资料", ShadowToast.getTextOfLatestToast());
    }
}
