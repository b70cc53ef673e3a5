/*
 * Builds a modal prompt box with a title, a message and two text buttons, configured through
 * chained setters that each return the dialog. The Context and Activity constructors apply the
 * prompt style and inflate the layout through initView, and the setters need that to have run
 * because they write to the views it looks up. Either button dismisses the dialog, then tells the
 * optional ClickListener which side was tapped: true for the right button, false for the left.
 */
package com.elvera.yunlianshangjia.mrhuang.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;

public class PromptBoxDialog extends Dialog {
    TextView tvTitle,tvContent,tvLeft,tvRight;

    /**
     * Optional; when it is null, a button tap only dismisses the box.
     */
    ClickListener listener;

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

    public PromptBoxDialog(Activity activity){
        super(activity, R.style.PromptBoxStyle);
        initView();
    }

    /**
     * Replaces only the message and leaves the title as the layout defines it.
     */
    public PromptBoxDialog setContent(String con){
        tvContent.setText(con);
        return this;
    }

    public PromptBoxDialog setBoxInfo(String title,String info){
        tvTitle.setText(title);
        tvContent.setText(info);
        return this;
    }

    public PromptBoxDialog setButtonLeft(String left){
        tvLeft.setText(left);
        return this;
    }

    public PromptBoxDialog setButtonRight(String right){
        tvRight.setText(right);
        return this;
    }

    /**
     * True gives the left button the stress colour and the right one the plain colour; false swaps
     * them.
     */
    public PromptBoxDialog setButtonStress(boolean leftOrRight){
        tvLeft.setTextColor(leftOrRight?getContext().getResources().getColor(R.color.box_button_color):getContext().getResources().getColor(R.color.box_button_no_color));
        tvRight.setTextColor(leftOrRight?getContext().getResources().getColor(R.color.box_button_no_color):getContext().getResources().getColor(R.color.box_button_color));
        return this;
    }

    /**
     * Hides only the right button, leaving a single-button box; no method here shows it again.
     */
    public PromptBoxDialog setButtonVisible(){
        tvRight.setVisibility(View.GONE);
        return this;
    }

    public PromptBoxDialog setClickListener(ClickListener listener){
        this.listener=listener;
        return this;
    }

    private void initView() {
        // Touches outside the box do not close it, so the user must choose a button.
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_prompt_box, null);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvLeft = (TextView) view.findViewById(R.id.tvLeft);
        tvRight = (TextView) view.findViewById(R.id.tvRight);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before the callback, so a listener that opens another dialog finds
                // this one already closed.
                dismiss();
                if(listener!=null){
                    listener.Click(true);
                }
            }
        });
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener!=null){
                    listener.Click(false);
                }
            }
        });
        setContentView(view);
    }

    /**
     * Gets true from the right button and false from the left button.
     */
    public interface ClickListener{
        void Click(boolean trueOrFalse);
    }
}
