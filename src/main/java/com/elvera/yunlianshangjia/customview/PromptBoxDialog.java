/*
 * A two-button prompt dialog built from an inflated layout whose title, body and button labels are
 * set through chainable setters before showing. Either button first dismisses the dialog and then
 * tells the optional ClickListener which side was pressed: true for the right button, false for
 * the left. Touching outside the dialog does not close it.
 */
package com.elvera.yunlianshangjia.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;

public class PromptBoxDialog extends Dialog {


    TextView tvTitle, tvContent, tvRight, tvLeft;//标题，内容，右侧按钮，左侧按钮

    /**
     * Called after the dialog is dismissed; right is true for the right button and false for the
     * left.
     */
    public interface ClickListener {
        void Click(boolean right);
    }

    ClickListener listener;


    /**
     * This constructor and the theme constructor below do not run initView, so the text view
     * fields stay null. The setters and button handling need a dialog made by the Context or
     * Activity constructor.
     */
    protected PromptBoxDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PromptBoxDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public PromptBoxDialog(Context context) {
        super(context, R.style.PromptBoxStyle);
        initView();
    }

    public PromptBoxDialog(Activity activity) {
        super(activity, R.style.PromptBoxStyle);
        initView();
    }


    /**
     * Each setter returns this, so calls can be chained, for example
     * setBoxInfo(...).setButtonLeft(...).show().
     */
    public PromptBoxDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public PromptBoxDialog setBoxInfo(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
        return this;
    }

    public PromptBoxDialog setButtonLeft(String left) {
        tvLeft.setText(left);
        return this;
    }

    public PromptBoxDialog setButtonRight(String right) {
        tvRight.setText(right);
        return this;
    }

    /**
     * Passing true gives the left button box_button_color and the right button
     * box_button_no_color; passing false swaps the two colors.
     */
    public PromptBoxDialog setButtonStress(boolean leftOrRight) {
        tvLeft.setTextColor(leftOrRight ? getContext().getResources().getColor(R.color.box_button_color) : getContext().getResources().getColor(R.color.box_button_no_color));
        tvRight.setTextColor(leftOrRight ? getContext().getResources().getColor(R.color.box_button_no_color) : getContext().getResources().getColor(R.color.box_button_color));
        return this;
    }

    /**
     * Hides only the right button with GONE, which also removes its space, leaving the left button
     * as the only choice.
     */
    public PromptBoxDialog setButtonVisible() {
        tvRight.setVisibility(View.GONE);
        return this;
    }

    /**
     * The listener may stay unset; the buttons then only dismiss the dialog.
     */
    public PromptBoxDialog setClickListener(ClickListener listener) {
        this.listener = listener;
        return this;
    }


    private void initView() {
        setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_prompt_box, null);

        tvTitle = view.findViewById(R.id.tvTitle);
        tvContent = view.findViewById(R.id.tvContent);
        tvLeft = view.findViewById(R.id.tvLeft);
        tvRight = view.findViewById(R.id.tvRight);

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs.
                dismiss();
                if (listener != null)
                    listener.Click(true);
            }
        });

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null)
                    listener.Click(false);
            }
        });

        setContentView(view);
    }
}
