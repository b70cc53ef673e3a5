/*
 * A quantity stepper made of a minus button, a plus button and an editable field, all inflated
 * from one layout. The buttons only rewrite the field's text. afterTextChanged is the one place
 * that parses the text into number, clamps it to the range 1..200 and reports it to the listener.
 * Typed input, button clicks and setNumber therefore all take the same path.
 */
package com.elvera.yunlianshangjia.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elvera.yunlianshangjia.R;

public class NumberChangesView extends LinearLayout implements TextWatcher {


    private Context mContext;

    /**
     * Holds the last value parsed by afterTextChanged. It stays 0 until the field's text first
     * changes, so at that point the plus button writes "1" and the minus button does nothing.
     */
    private int number = 0;

    EditText evNumber;

    public OnNumberChangesListener listener;

    /**
     * Both shorter constructors chain into this one, so every instance inflates its children once
     * through initView.
     */
    public NumberChangesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        initView();
    }


    public void setListener(OnNumberChangesListener listener) {
        this.listener = listener;
    }

    public NumberChangesView(Context context) {
        this(context, null);
    }

    public NumberChangesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initView() {

        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The layout is inflated with no parent, so its root's own size attributes are dropped;
        // the wrap-content params set just before addView supply the size instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_number, null);
        evNumber = view.findViewById(R.id.evNumber);

        view.findViewById(R.id.ivJian).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Lowers the value only while the result stays at least 1: with number 2 it writes
                // "1", and with number 1 the text is left alone. Appending the empty string turns
                // the int into text.
                if (number - 1 >= 1)
                    evNumber.setText((number - 1) + "".trim());
            }
        });

        view.findViewById(R.id.ivJia).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Raises the value only up to 200; at 200 a click writes nothing.
                if (number + 1 <= 200)
                    evNumber.setText((number + 1) + "".trim());

            }
        });
        // Every text change, including the ones the buttons make, now runs afterTextChanged.
        evNumber.addTextChangedListener(this);

        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        addView(view);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {


        // The field must hold empty text or a decimal integer. Empty or a value below 1 counts
        // as 1, and text that parseInt rejects counts as above 200.
        try {
            number = s.toString().isEmpty() ? 1 : Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            number = Integer.MAX_VALUE;
        }
        if (number < 1)
            number = 1;

        // Rewriting the text re-enters afterTextChanged, which parses "200" and sets number to 200
        // before this call continues, so the listener below also receives 200. For example, typing
        // 350 ends with the text "200" and number 200.
        if (number > 200)
            evNumber.setText("200" + "".trim());

        // Keeps the cursor at the end after a programmatic rewrite.
        evNumber.setSelection(evNumber.getText().length());

        // Runs on every text change. A text below 1 is reported as 1 while the field still shows
        // what was typed: "0" stays visible and the listener gets 1.
        if (listener != null)
            listener.onNumber(number);
    }

    /**
     * The string goes through afterTextChanged like typed input, so it is clamped and reported to
     * the listener; a non-numeric string ends up as "200".
     */
    public void setNumber(String number) {
        evNumber.setText(number);
    }

    public interface OnNumberChangesListener {

        void onNumber(int number);
    }
}
