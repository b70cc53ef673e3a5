package com.elvera.yunlianshangjia.activity.mine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.utils.ShareUtils;

/**
 * Shows the invite QR code and shares the user's registration link.
 */
public class QRcodeActivity extends BaseActivity {

    @BindView(R.id.svQrcode)
    ImageView svQrcode;
    String content = "云品购分享模式践行者!分享健康分享财富!打造线下万店连锁线上分享推广新模式!";

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        // The share link carries the logged-in user's id as the referrer.
        new ShareUtils(this, Constant.WebKey.URL_USER_SHARE_IN + YunlianApp.getUser_Id(), "云品购", content, dialog).setImageRes(R.drawable.ic_share_logo).startShare();
    }

    @Override
    public void initView() {
        setTitle("我的二维码");
        setTitle(tvTitleRight, "分享");
        // Drawn at the view's 240dp size from the layout.
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        svQrcode.setImageBitmap(createQrcode(Constant.WebKey.URL_YUNLIAN_QRCIDE, size));
    }

    /**
     * Black modules on white. Returns null if the text cannot be encoded.
     */
    private Bitmap createQrcode(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
