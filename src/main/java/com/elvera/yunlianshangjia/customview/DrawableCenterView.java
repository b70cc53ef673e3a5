/*
 * Centered LinearLayout holding one TextView with an optional icon beside its text, set up from
 * XML attributes. The constructor reads title, icon, side and colour into fields, then initView
 * builds the child from them; setText and setDrawleIc change that child afterwards.
 */
package com.elvera.yunlianshangjia.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.utils.ViewUtil;

public class DrawableCenterView extends LinearLayout {
    String title;          //标题
    int drawleIc;         //图标
    boolean putLeft_Right;    //图标放在左侧、右侧，true 左侧
    int titleColor;        //标题颜色
    TextView view;
    /**
     * Computed once, from the application context: 15 dp in pixels, used as padding on all four
     * sides of the text.
     */
    static  int  Padding= ViewUtil.dip2px(15, YunlianApp.mApp);
    public DrawableCenterView(Context context) {
        this(context,null);
    }
    public DrawableCenterView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public DrawableCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // -1 marks no icon and the side defaults to left. A missing title colour reads as 0, which
        // is fully transparent.
        TypedArray type=context.obtainStyledAttributes(attrs, R.styleable.DrawableCenterView,defStyleAttr,0);
        title=type.getString(R.styleable.DrawableCenterView_centerTitle);
        putLeft_Right=type.getBoolean(R.styleable.DrawableCenterView_centerIconLeft,true);
        drawleIc=type.getResourceId(R.styleable.DrawableCenterView_centerIcon,-1);
        titleColor=type.getColor(R.styleable.DrawableCenterView_centerTitleColor,0);
        // Released once every value has been copied into a field.
        type.recycle();
        setGravity(Gravity.CENTER);
        initView();
    }
    private void initView(){
        view=new TextView(getContext());
        LayoutParams layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

        view.setText(title);
        view.setTextColor(titleColor);
        // Only a real resource id gets an icon; it goes on the left when putLeft_Right is true,
        // otherwise on the right.
        if (drawleIc!=-1){
            Drawable drawable=getResources().getDrawable(drawleIc);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  //必须设置图片大小，否则不显示
            if (putLeft_Right)
                view.setCompoundDrawables(drawable,null,null,null);
            else
                view.setCompoundDrawables(null,null,drawable,null);
        }
        view.setGravity(Gravity.CENTER_VERTICAL);
        // 14 sp text, with a 10 px gap between icon and text.
        view.setTextSize(14);
        view.setCompoundDrawablePadding(10);
        view.setPadding(Padding,Padding,Padding,Padding);
        view.setLayoutParams(layoutParams);

        addView(view);
    }

    public void setText(String content){
        view.setText(content);
    }
    /**
     * Replaces the icon on the side chosen at construction; this class gives no way to change that
     * side later.
     */
    public void setDrawleIc(Drawable drawable){
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  //必须设置图片大小，否则不显示
        if (putLeft_Right)
            view.setCompoundDrawables(drawable,null,null,null);
        else
            view.setCompoundDrawables(null,null,drawable,null);
    }

}
