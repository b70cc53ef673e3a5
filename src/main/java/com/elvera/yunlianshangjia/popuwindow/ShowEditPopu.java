/*
 * Full-screen pop-up with a title and one text field. setInfo loads the title and the starting
 * text and names the TextView that receives the result. The confirm button writes the trimmed
 * input into that TextView and closes the pop-up, while cancel only closes it.
 */
package com.elvera.yunlianshangjia.popuwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;

public class ShowEditPopu extends BasePopuWindow {
    TextView tvTitle;
    EditText evInput;
    Button bvCancle;
    Button bvCompelete;
    String title = "";
    String content = "";
    TextView compile;

    /**
     * Needs the views created in the constructor. compile may be null, and confirming then only
     * closes the pop-up.
     */
    public void setInfo(String title, String content, TextView compile) {
        this.title = title;
        this.content = content;
        this.compile = compile;
        tvTitle.setText(title);
        evInput.setText(content);
    }

    public ShowEditPopu(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_edit_popu, null);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        evInput = (EditText) view.findViewById(R.id.evInput);
        bvCancle = (Button) view.findViewById(R.id.bvCancel);
        bvCompelete = (Button) view.findViewById(R.id.bvCompelete);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Each setSoftInputMode call replaces the whole mode, so only adjust-resize stays in force
        // and the window shrinks above the keyboard.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        bvCancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        bvCompelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (compile != null) {
                    compile.setText(evInput.getText().toString().trim());
                }
                dismiss();
            }
        });
        setContentView(view);
    }

    /**
     * Passes any InputType flags straight to the field, not only the number ones.
     */
    public void setInputTypeNumber(int inputType) {
        this.evInput.setInputType(inputType);
    }
}
