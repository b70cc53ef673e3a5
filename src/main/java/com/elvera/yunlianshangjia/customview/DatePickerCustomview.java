/*
 * Date dialog that writes the chosen date into a given TextView as year-month-day, with two-digit
 * month and day, when confirm is pressed; cancel just closes it. The base date-set listener is
 * null, so the buttons set here do all the work.
 */
package com.elvera.yunlianshangjia.customview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;

public class DatePickerCustomview extends DatePickerDialog {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the dialog opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public DatePickerCustomview(Context context, int year, int month, int day, final TextView view) {
        super(context, R.style.AppTheme_AppDate, null, year, month, day);
        setTitle("日期选择");
        setButton(BUTTON_POSITIVE, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // getMonth is zero-based, hence the +1; mAssembly then pads, so month index 2
                // becomes "03" and day 7 becomes "07".
                view.setText(getDatePicker().getYear()+"-"+mAssembly(getDatePicker().getMonth()+1)+"-"+mAssembly(getDatePicker().getDayOfMonth()));
                dismiss();
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
    }
    /**
     * Empty body: nothing reacts while the picker moves; the date is read only on confirm.
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
    }

    /**
     * Pads values below 10 with a leading zero; 12 stays "12".
     */
    private String mAssembly(int i){
        String date;
        if(i<10){
            date="0"+i;
        }else {
            date=""+i;
        }
        return date;
    }
}
