/*
 * Tests the details page of demo shop 1. Details, hot goods and comments share one recycler, and
 * the page also offers a bulletins dialog, route navigation, calling and the full goods list.
 * `shop` opens the page with a "shop_uuid" extra and waits for the opening hours. `dialog` waits
 * until the latest dialog is of the given class and showing, then returns its decor view for text
 * lookups. The route test stores a position in Preferences before opening the page; the others
 * leave none.
 */
package com.elvera.yunlianshangjia.activity.shop;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.started;
import static com.elvera.yunlianshangjia.Screens.texts;
import static com.elvera.yunlianshangjia.fragment.HomeFragmentTest.shopTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.activity.MainActivity;
import com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivity;
import com.elvera.yunlianshangjia.customview.LocationDialog;
import com.elvera.yunlianshangjia.customview.PromptBoxDialog;
import com.elvera.yunlianshangjia.customview.ShowShopBulletinDialog;
import com.elvera.yunlianshangjia.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShopInfoActivityTest {

    /** The page of shop 1 as a shop row hands it over, once its details are in. */
    private static Activity shop() {
        Activity screen = Robolectric.buildActivity(ShopInfoActivity.class,
                new Intent().putExtra("shop_uuid", "1")).setup().get();
        // The opening hours appear only once the shop's details are in, so they mark a loaded
        // page.
        Wait.until(() -> texts(screen.findViewById(R.id.rvRecylerView)).contains("09:00-22:00"));
        return screen;
    }

    /** The dialog of that kind that shows last, once it shows. */
    private static View dialog(Class<? extends Dialog> kind) {
        // Both conditions are needed: the latest dialog may be of another kind, or not yet
        // showing. Calling this again for the same kind returns the same dialog if nothing newer
        // has shown.
        Wait.until(() -> kind.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void aShopRowOpensTheShopWithItsHotGoodsAndComments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(shopTab(main), "老街小馆");
        Activity screen = next(main, ShopInfoActivity.class);
        View page = screen.findViewById(R.id.rvRecylerView);
        // All three parts are waited for before any check, so a half-filled page does not fail the
        // assertions.
        Wait.until(() -> texts(page).contains("汤很鲜,面很筋道") && texts(page).contains("招牌牛肉面")
                && texts(page).contains("09:00-22:00"));

        String shown = texts(page);
        for (String s : new String[]{"老街小馆", "￥45/人", "北京市朝阳区建国路1号", "09:00-22:00", "中餐、小吃、生鲜配送",
                "好评(1)", "中评(0)", "差评(0)", "buyer2"}) {
            // Appending "\n" makes each text match a whole line, so 好评(1) would not match a line
            // reading 好评(10).
            assertTrue(s, shown.contains(s + "\n"));
        }
        // 有机蔬菜礼盒 belongs to the shop, as the goods-list test shows, but it is not among the hot
        // goods shown here.
        assertFalse(shown.contains("有机蔬菜礼盒"));
    }

    @Test
    public void theBulletinsShowInADialog() {
        Activity screen = shop();
        click(screen.findViewById(R.id.rvRecylerView), "商家公告");
        String bulletins = texts(dialog(ShowShopBulletinDialog.class));
        assertTrue(bulletins.contains("五一假期照常营业\n"));
        assertTrue(bulletins.contains("新店开业,全场九折\n"));
    }

    @Test
    public void aRouteOpensInTheBaiduMapAppOrElseOnTheWeb() {
        // The key "locaionInfo" is written as the page reads it. This JSON is the stored origin
        // that the route starts from.
        Preferences.putSharedPreferences("location", "{\"latitude\":\"30.2741\",\"longitude\":\"120.1551\",\"locaionInfo\":\"西湖区\"}");
        Activity screen = shop();
        click(screen.findViewById(R.id.rvRecylerView), "地址(点击导航)");
        click(dialog(LocationDialog.class), "驾车");
        // No map app is installed, so choosing 驾车 leads to the prompt offering web navigation.
        assertTrue(texts(dialog(PromptBoxDialog.class)).contains("检测到您尚未安装百度地图,是否跳转网页导航?\n"));
        click(dialog(PromptBoxDialog.class), "立即跳转");
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The origin comes from the stored position and its label, the destination from the shop's
        // coordinates and address, and both names are Uri-encoded.
        assertEquals("http://api.map.baidu.com/direction?origin=latlng:30.2741,120.1551|name:" + Uri.encode("西湖区")
                + "&destination=latlng:39.9087,116.4605|name:" + Uri.encode("北京市朝阳区建国路1号") + "&mode=driving&sy=3&index=0&target=1"
                + "&region=本机&output=html&src=YOUR_COMPANY|YOUR_APP", web.getData().toString());

        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        shadowOf(screen.getPackageManager()).installPackage(baiduMap);
        click(screen.findViewById(R.id.rvRecylerView), "地址(点击导航)");
        click(dialog(LocationDialog.class), "步行");
        // Only the start of the link is checked, up to the destination coordinates.
        assertTrue(shadowOf(screen).getNextStartedActivity().getData().toString().startsWith(
                "baidumap://map/direction?origin=latlng:30.2741,120.1551|name:" + Uri.encode("西湖区") + "&destination=latlng:39.9087,116.4605"));
    }

    @Test
    public void withNoPositionNoRouteIsOffered() {
        Activity screen = shop();
        click(screen.findViewById(R.id.rvRecylerView), "地址(点击导航)");
        // With no stored position, tapping the address shows no route dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof LocationDialog);
    }

    @Test
    public void callingTheShopNeedsThePhonePermission() {
        Activity screen = shop();
        screen.findViewById(R.id.ivCall).performClick();
        // Without READ_PHONE_STATE, the call button shows the permission prompt instead of
        // dialling.
        assertTrue(texts(dialog(PromptBoxDialog.class)).contains("拨号权限不可用\n"));

        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        screen.findViewById(R.id.ivCall).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // With the permission held, the button opens the dialler with the shop's number prefilled,
        // rather than placing the call.
        assertEquals("tel:010-65550001", dial.getData().toString());
    }

    @Test
    public void theGoodsListShowsAllTheShopsGoods() {
        Activity screen = shop();
        click(screen.findViewById(R.id.rvRecylerView), "商品列表");
        Activity goods = next(screen, ShopGoodsListActivity.class);
        View list = goods.findViewById(R.id.rvRecylerView);
        Wait.until(() -> texts(list).contains("招牌牛肉面\n"));
        assertTrue(texts(list).contains("有机蔬菜礼盒\n"));
        // The list holds this shop's goods only; 纯棉T恤 is not among them.
        assertFalse(texts(list).contains("纯棉T恤"));

        click(list, "有机蔬菜礼盒");
        // Opening a row passes that goods' id, here "2", as "goods_uuid".
        assertEquals("2", started(goods, GoodsInfoActivity.class).getStringExtra("goods_uuid"));
    }
}
