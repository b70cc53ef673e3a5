/*
 * Robolectric tests of the goods page against the server's goods, cart, favourites and comments.
 * open builds the page and waits for the goods name, since the other fields fill from the same
 * reply. popup, tag and setCount work the SKU popup the buy, cart and spec buttons open, by
 * picking value tags by row and child index. serverCart and inCart read the logged-in user's cart
 * straight from the server. Later tests cover the buy and cart flows, the favourite and share
 * buttons, the log-in prompts and the detail and comment tabs.
 */
package com.elvera.yunlianshangjia.activity.goodsinfo;

import static com.elvera.yunlianshangjia.Screens.call;
import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.started;
import static com.elvera.yunlianshangjia.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Screens;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.activity.LoginActivity;
import com.elvera.yunlianshangjia.activity.createorder.SubmitOrderActivity;
import com.elvera.yunlianshangjia.activity.shop.ShopInfoActivity;
import com.elvera.yunlianshangjia.entity.GoodsKeepEntity;
import com.elvera.yunlianshangjia.entity.ShopCarEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GoodsInfoActivityTest {

    /** As the goods lists start it: ids as text. */
    public static GoodsInfoActivity open(String goods, String shop) {
        // Ids are passed as strings, as the goods lists pass them, and the application context is
        // used to build the intent.
        return open(new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class)
                .putExtra("goods_uuid", goods).putExtra("shop_uuid", shop)).get();
    }

    /** With the intent a screen hands it, once its goods has come in. */
    public static ActivityController<GoodsInfoActivity> open(Intent intent) {
        // The controller is returned, not just the activity, so a caller can move the page through
        // its lifecycle.
        ActivityController<GoodsInfoActivity> page = Robolectric.buildActivity(GoodsInfoActivity.class, intent).setup();
        TextView name = page.get().findViewById(R.id.tvGoodsName);
        // A non-empty name means the goods reply has arrived.
        Wait.until(() -> name.getText().length() > 0);
        return page;
    }

    public static List<ShopCarEntity> serverCart() {
        // getMap() with no arguments sends no parameters, so the cart is the current login's.
        return call(s -> RetrofitClient.getInstance().httpShopCar(JsonString.getMap(), s));
    }

    /** How many of the SKU the server's cart holds. */
    private static int inCart(int sku) {
        int n = 0;
        for (ShopCarEntity line : serverCart()) {
            // Each line of the SKU adds its count, so a SKU not in the cart gives 0. For example,
            // lines of 1 and 2 units give 3.
            n += line.getSku_id() == sku ? line.getGoods_num() : 0;
        }
        return n;
    }

    /** The open SKU popup's view. */
    public static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Asserting that the popup is showing makes a tap that opened nothing fail here instead of
        // on a later lookup.
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** Taps value child of attribute row in the open SKU popup. */
    public static void tag(int row, int child) {
        RecyclerView rows = popup().findViewById(R.id.rvSkuFather);
        ViewGroup tags = rows.getChildAt(row).findViewById(R.id.tagview);
        // row picks an attribute row and child picks a value tag in it. For example, tag(0, 1)
        // then tag(1, 0) chooses 黑色 M on the shirt.
        click(tags.getChildAt(child));
    }

    public static void setCount(String n) {
        Screens.type(popup().findViewById(R.id.evNumber), n);
    }

    @Test
    public void thePageShowsTheServersGoods() {
        GoodsInfoActivity activity = open("3", "2");
        assertEquals("纯棉T恤", text(activity.findViewById(R.id.tvGoodsName)));
        assertEquals("夏季新款,宽松版型", text(activity.findViewById(R.id.tvGoodsContent)));
        // The shown price is the range over the shirt's SKUs, 59.00 to 65.00.
        assertEquals("￥59.00-65.00", text(activity.findViewById(R.id.tvGoodsMoney)));
        assertEquals("销售:34件", text(activity.findViewById(R.id.tvGoodsNumber)));
        assertEquals(View.GONE, activity.findViewById(R.id.tvMianyunfei).getVisibility());
        ViewGroup banner = activity.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, which holds two pictures.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // the shop's hot goods: its recommended ones
        RecyclerView hot = activity.findViewById(R.id.rvShopGoods);
        Wait.until(() -> hot.getAdapter().getItemCount() > 0);
        assertEquals(1, hot.getAdapter().getItemCount());
    }

    @Test
    public void aGoodsTheServerLacksShowsItsMessageAndOffersNothingToBuy() {
        GoodsInfoActivity activity = Robolectric.buildActivity(GoodsInfoActivity.class,
                new Intent().putExtra("goods_uuid", "99").putExtra("shop_uuid", "1")).setup().get();
        // The page is told about the unknown goods 99 only by a toast.
        Wait.until(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(activity.findViewById(R.id.tvBuy));
        // The popup still opens, but buying without chosen specs is refused.
        popup().findViewById(R.id.tvBuy).performClick();
        assertEquals("请完善商品参数", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void choosingTheSpecsShowsThatSkusPriceAndStock() {
        GoodsInfoActivity activity = open("3", "2");
        click(activity.findViewById(R.id.lvGoodsSku));
        View popup = popup();
        assertEquals("纯棉T恤", text(popup.findViewById(R.id.tvGoodsSkuTitle)));
        tag(0, 1);
        tag(1, 0);
        assertEquals("黑色 M", text(popup.findViewById(R.id.tvGoodsSkuinfo)));
        assertEquals("￥65.00", text(popup.findViewById(R.id.tvGoodsSkuMoney)));
        assertEquals("库存30件", text(popup.findViewById(R.id.tvNumber)));
        setCount("3");
        // The popup's price follows the count: 3 × 65.00 = 195.00.
        assertEquals("￥195.00", text(popup.findViewById(R.id.tvGoodsSkuMoney)));
        click(popup.findViewById(R.id.ivDismiss));
        // Closing the popup writes the chosen specs back onto the page.
        assertEquals("黑色 M", text(activity.findViewById(R.id.tvGoodsCheckSku)));
    }

    @Test
    public void addToCartPutsTheChosenSkuInTheServersCart() {
        Screens.logIn();
        GoodsInfoActivity activity = open("6", "3");
        // The count is read first so the check holds whatever the cart already had.
        int before = inCart(6002);
        click(activity.findViewById(R.id.tvAddCar));
        // Opened from add-to-cart, the popup hides its buy button.
        assertEquals(View.GONE, popup().findViewById(R.id.tvBuy).getVisibility());
        tag(0, 1);
        setCount("2");
        popup().findViewById(R.id.tvAddCar).performClick();
        // The success toast ends with a space, so the text must match exactly.
        Wait.until(() -> "添加购物车成功 ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 2, inCart(6002));
    }

    @Test
    public void buyNowHandsTheOrderScreenOneLine() {
        Screens.logIn();
        GoodsInfoActivity activity = open("3", "2");
        click(activity.findViewById(R.id.tvBuy));
        // Opened from buy, the popup hides its add-to-cart button.
        assertEquals(View.GONE, popup().findViewById(R.id.tvAddCar).getVisibility());
        tag(0, 0);
        // Tags (0, 0) and (1, 1) choose 白色 L, which is SKU 3002.
        tag(1, 1);
        setCount("2");
        click(popup().findViewById(R.id.tvBuy));
        Intent next = started(activity, SubmitOrderActivity.class);
        @SuppressWarnings("unchecked")
        List<ShopCarEntity> lines = (List<ShopCarEntity>) next.getSerializableExtra("shop_car_data");
        assertEquals(1, lines.size());
        assertEquals(3002, lines.get(0).getSku_id());
        assertEquals(2, lines.get(0).getShop_id());
        assertEquals("白色 L", lines.get(0).getSnapshots());
        // 118.0 is 2 × 59.00, and the tolerance absorbs double rounding.
        assertEquals(118.0, next.getDoubleExtra("shop_car_money", 0), 0.001);
        assertEquals(2, next.getIntExtra("shop_car_maxnumber", 0));
    }

    @Test
    public void favouriteGoesToTheServersFavourites() {
        assertTrue(Screens.logIn("buyer2", "654321"));
        GoodsInfoActivity activity = open("4", "2");
        click(activity.findViewById(R.id.tvKeep));
        Wait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the first page of ten favourites is searched, and ids are compared as strings.
        GoodsKeepEntity kept = call(s -> RetrofitClient.getInstance().httpGoodsKeep(JsonString.getMap("pageNum", 1, "pageSize", 10), s));
        boolean held = false;
        for (GoodsKeepEntity.ListBean f : kept.getList()) {
            held |= "4".equals(f.getGoods_id());
        }
        assertTrue(held);
        click(activity.findViewById(R.id.tvKeep));
        // A second tap is answered by the server as already a favourite, and this toast also ends
        // with a space.
        Wait.until(() -> "该商品已收藏 ".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theShopButtonOpensTheGoodsShop() {
        GoodsInfoActivity activity = open("3", "2");
        click(activity.findViewById(R.id.tvShopInfo));
        assertEquals("2", started(activity, ShopInfoActivity.class).getStringExtra("shop_uuid"));
    }

    @Test
    public void shareHandsTheGoodsLinkToTheShareSheet() {
        GoodsInfoActivity activity = open("3", "2");
        click(activity.findViewById(R.id.lvTitleRight));
        // Sharing starts a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("纯棉T恤\n夏季新款,宽松版型\n"));
        // The text opens with the name and the description and ends with a detail link carrying
        // the goods id.
        assertTrue(text, text.endsWith("goods/getgoodsdetail?goods_id=3"));
    }

    @Test
    public void aPageOpenedFromAnotherSharesAloneItsGoods() {
        ActivityController<GoodsInfoActivity> below = open(new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class)
                .putExtra("goods_uuid", "1").putExtra("shop_uuid", "1"));
        GoodsInfoActivity first = below.get();
        RecyclerView hot = first.findViewById(R.id.rvShopGoods);
        Wait.until(() -> hot.getChildCount() > 0);
        hot.getChildAt(0).performClick();
        Intent next = started(first, GoodsInfoActivity.class);
        // The first page is paused and stopped as it would be under the second page.
        below.pause().stop();
        GoodsInfoActivity second = open(next).get();
        click(second.findViewById(R.id.lvTitleRight));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(second).getNextStartedActivity().getAction());
        // Sharing from the second page starts nothing from the first.
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void loggedOutTheBuyersButtonsAskForLogIn() {
        GoodsInfoActivity activity = open("3", "2");
        for (int id : new int[]{R.id.tvKeep, R.id.fvShopCar}) {
            click(activity.findViewById(id));
            // The extra's default is true, so a missing inLogin false makes the assertion fail.
            assertFalse(started(activity, LoginActivity.class).getBooleanExtra("inLogin", true));
        }
        click(activity.findViewById(R.id.tvAddCar));
        tag(0, 0);
        tag(1, 0);
        click(popup().findViewById(R.id.tvAddCar));
        // While logged out, specs can still be chosen, and only the popup's confirm asks for a
        // log-in.
        started(activity, LoginActivity.class);
    }

    @Test
    public void theDetailPageLoadsTheGoodsWebPage() {
        GoodsInfoActivity activity = open("3", "2");
        ViewGroup tabs = activity.findViewById(R.id.commontablayout);
        click(tabs.getChildAt(1));
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        WebView web = activity.infoWebFragment.getView().findViewById(R.id.webView);
        // Concatenation gives the detail base address followed by "3".
        assertEquals(Constant.WebKey.URL_GOODS_INFO + 3, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theCommentPageListsTheGoodsCommentsAndCounts() {
        GoodsInfoActivity activity = open("3", "2");
        ViewGroup tabs = activity.findViewById(R.id.commontablayout);
        click(tabs.getChildAt(2));
        View page = activity.commentFragment.getView();
        RecyclerView list = page.findViewById(R.id.rvRecylerView);
        // At least two rows must exist because row 1 is read.
        Wait.until(() -> list.getChildCount() > 1);
        assertEquals("洗了一次有点缩水", text(list.getChildAt(1).findViewById(R.id.tvContent)));
        // The counts arrive separately from the rows, so the test waits for them. The shirt has a
        // single medium review.
        Wait.until(() -> text(page.findViewById(R.id.tvAverage)).equals("中评(1)"));
        assertEquals("好评(0)", text(page.findViewById(R.id.tvPraise)));
        assertEquals("差评(0)", text(page.findViewById(R.id.tvBad)));
    }
}
