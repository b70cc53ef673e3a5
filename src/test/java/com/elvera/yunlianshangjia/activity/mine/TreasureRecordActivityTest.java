/*
 * Tests the favourites screen against the server. Each test logs in, keeps goods 1 and 2 of shop 1
 * through the app's keep request, and opens the screen with the keep-type extra. A tap outside
 * edit mode opens the goods page. In edit mode, checked rows are deleted, and sending with nothing
 * checked only shows a toast. The clear button empties the list after a confirmation. Results are
 * checked both in the list on screen and in the favourites read back through kept().
 */
package com.elvera.yunlianshangjia.activity.mine;

import static com.elvera.yunlianshangjia.Screens.call;
import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.row;
import static com.elvera.yunlianshangjia.Screens.started;
import static com.elvera.yunlianshangjia.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Screens;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivity;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.entity.GoodsKeepEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TreasureRecordActivityTest {

    /** The names of the goods the server holds as demo's favourites. */
    static List<String> kept() {
        // Reads one page of up to 50 favourites, so the name checks cover only that many.
        GoodsKeepEntity page = call(s -> RetrofitClient.getInstance().httpGoodsKeep(
                JsonString.getMap("user_id", YunlianApp.getUser_Id(), "pageNum", 1, "pageSize", 50), s));
        List<String> names = new ArrayList<>();
        for (GoodsKeepEntity.ListBean b : page.getList()) {
            names.add(b.getGoods_name());
        }
        return names;
    }

    /** Logs in, keeps two goods as the goods page does, and opens the favourites as 我的 does. */
    static TreasureRecordActivity favourites() {
        Screens.logIn();
        // Goods 1 shows as 招牌牛肉面, as the first test's tap proves; the other name listed belongs to
        // goods 2.
        for (int goods = 1; goods <= 2; goods++) {
            // A copy of the loop counter is needed because a lambda may capture only effectively
            // final locals.
            int id = goods;
            Screens.<AbsObject>call(s -> RetrofitClient.getInstance().httpKeepGoods(
                    JsonString.getMap("user_id", YunlianApp.getUser_Id(), "shop_id", 1, "goods_id", id), s));
        }
        // The keey_recor extra carries TYPE_KEEP, which opens the screen as the favourites list.
        Intent start = new Intent(YunlianApp.mApp, TreasureRecordActivity.class).putExtra("keey_recor", Constant.KeepRecorKey.TYPE_KEEP);
        return Robolectric.buildActivity(TreasureRecordActivity.class, start).setup().get();
    }

    static RecyclerView list(TreasureRecordActivity keep) {
        return keep.findViewById(R.id.rvRecylerView);
    }

    @Test
    public void aKeptGoodsIsListedAndOpensItsPage() {
        TreasureRecordActivity keep = favourites();
        // Both kept goods must be listed before one of them is tapped.
        row(list(keep), "有机蔬菜礼盒");
        row(list(keep), "招牌牛肉面").performClick();

        Intent goods = started(keep, GoodsInfoActivity.class);
        // The goods page receives the goods and shop ids as strings, and both are 1 here.
        assertEquals("1", goods.getStringExtra("goods_uuid"));
        assertEquals("1", goods.getStringExtra("shop_uuid"));
    }

    @Test
    public void theCheckedGoodsAreDeletedOnTheServer() {
        TreasureRecordActivity keep = favourites();
        // The row is looked up before edit mode is switched on; the result is not used.
        row(list(keep), "招牌牛肉面");
        // tvCompile switches the screen to edit mode, where each row shows a check box.
        keep.findViewById(R.id.tvCompile).performClick();
        ((CheckBox) row(list(keep), "招牌牛肉面").findViewById(R.id.checkBox)).setChecked(true);
        // tvSend deletes only the checked rows, and no confirm dialog is answered on this path.
        keep.findViewById(R.id.tvSend).performClick();

        Wait.until(() -> !texts(list(keep)).contains("招牌牛肉面"));
        // The unchecked goods must stay on the server.
        assertTrue(kept().contains("有机蔬菜礼盒"));
        assertFalse(kept().contains("招牌牛肉面"));
    }

    @Test
    public void clearingEmptiesTheServersFavourites() {
        TreasureRecordActivity keep = favourites();
        row(list(keep), "招牌牛肉面");
        // Clearing asks for confirmation, and tvLeft confirms it.
        keep.findViewById(R.id.tvClear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvLeft).performClick();

        Wait.until(() -> list(keep).getAdapter().getItemCount() == 0);
        // The server's list must be empty afterwards, not only the list on screen.
        assertEquals(new ArrayList<String>(), kept());
    }

    @Test
    public void inEditModeATapOpensNothingAndNothingCheckedIsNotSent() {
        TreasureRecordActivity keep = favourites();
        row(list(keep), "招牌牛肉面");
        keep.findViewById(R.id.tvCompile).performClick();
        // In edit mode, a tap on a row must start no activity.
        row(list(keep), "招牌牛肉面").performClick();
        assertNull(shadowOf(keep).getNextStartedActivity());

        click(keep.findViewById(R.id.tvSend));
        // With nothing checked, send shows only this toast, and the server keeps the goods.
        assertEquals("请选择要删除的记录", ShadowToast.getTextOfLatestToast());
        assertTrue(kept().contains("招牌牛肉面"));
    }
}
