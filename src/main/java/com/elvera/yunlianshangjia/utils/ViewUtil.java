package com.elvera.yunlianshangjia.utils;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.elvera.yunlianshangjia.entity.CityEntity;
import com.elvera.yunlianshangjia.http.JsonString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Sizes, text checks and display formats shared by the screens. The check methods return true
 * when a check fails.
 */
public class ViewUtil {

    public static int dip2px(float dpValue, Context context) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Smallest value, e.g. of the last visible positions of a staggered grid.
     */
    public static int findLeast(int[] values) {
        int least = values[0];
        for (int value : values) {
            if (value < least) {
                least = value;
            }
        }
        return least;
    }

    /**
     * Two decimals: 37.5 gives "37.50".
     */
    public static String doubleToString(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * "￥" and two decimals, e.g. "12.5" gives "￥12.50"; null or empty gives "".
     */
    public static String noNullMoney(String money) {
        if (money == null || money.isEmpty()) {
            return "";
        }
        return "￥" + doubleToString(Double.parseDouble(money));
    }

    /**
     * null gives "".
     */
    public static String noNullString(String value) {
        return value == null ? "" : value;
    }

    /**
     * True when any value is null or empty.
     */
    public static boolean noNullString(String... values) {
        for (String value : values) {
            if (value == null || value.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any object is null or an empty string.
     */
    public static boolean noNullObject(Object... objects) {
        for (Object object : objects) {
            if (object == null || object.toString().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any field is empty after trimming.
     */
    public static boolean inputCleck(TextView... views) {
        for (TextView view : views) {
            if (view.getText().toString().trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when either password is not 6 to 16 characters long after trimming.
     */
    public static boolean password(EditText password, EditText againPassword) {
        int length = password.getText().toString().trim().length();
        int againLength = againPassword.getText().toString().trim().length();
        return length < 6 || length > 16 || againLength < 6 || againLength > 16;
    }

    /**
     * The province, city and district tree from assets/city.json, or null when it cannot be read.
     */
    public static List<CityEntity> getStates(Context context) {
        try {
            InputStream in = context.getAssets().open("city.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return JsonString.getJsonArray(out.toString("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
