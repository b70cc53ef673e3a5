package com.elvera.yunlianshangjia.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 0-based, as DatePicker takes it: January is 0.
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getCurrDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * time is epoch milliseconds as text, shown in the device time zone.
     */
    public static String transForDate(String time, String format) {
        return new SimpleDateFormat(format).format(new Date(Long.parseLong(time)));
    }
}
