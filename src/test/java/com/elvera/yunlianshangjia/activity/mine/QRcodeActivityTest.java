/*
 * Checks the invite screen reached from the mine page. The QR image it draws must decode, with
 * ZXing, to the invite URL constant. Its share button must offer a send intent whose text ends
 * with the share link followed by the user id. Unlike the other screens tested here, this one sets
 * no screen-size qualifier.
 */
package com.elvera.yunlianshangjia.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.fragment.MineFragmentTest;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QRcodeActivityTest {

    @Test
    public void theQrRowShowsTheInviteCodeAndSharesTheInviteLink() throws Exception {
        // Opens the screen with the intent MineFragmentTest.open returns for the cvQRcode row, so
        // it carries whatever the mine page puts in it.
        Intent start = MineFragmentTest.open(MineFragmentTest.mine(), R.id.cvQRcode, QRcodeActivity.class);
        QRcodeActivity qr = Robolectric.buildActivity(QRcodeActivity.class, start).setup().get();

        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.svQrcode)).getDrawable()).getBitmap();
        // The ARGB pixels are copied row by row into one array, with the bitmap width as the
        // stride, so they can feed the luminance source.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // HybridBinarizer turns the luminance into black and white before QRCodeReader decodes it.
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals(Constant.WebKey.URL_YUNLIAN_QRCIDE, new QRCodeReader().decode(read).getText());

        qr.findViewById(R.id.lvTitleRight).performClick();
        // The share button starts a chooser, and the send intent itself is wrapped inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(qr).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The endsWith check lets any text come before the link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                Constant.WebKey.URL_USER_SHARE_IN + YunlianApp.getUser_Id()));
    }
}
