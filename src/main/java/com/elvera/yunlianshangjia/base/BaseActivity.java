/*
 * Gives screens a shared frame: a vertical container holding an inflated title bar above the
 * subclass's own layout, set as the activity content. onCreate builds that frame, binds views with
 * ButterKnife and then calls the subclass's initView, so subclasses supply getLayoutId and
 * initView. It also offers a lazily created loading dialog plus toast and title helpers. On
 * destroy it closes the dialog and unsubscribes the stored Rx subscription.
 */
package com.elvera.yunlianshangjia.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.message.PushAgent;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.customview.LoadingDialog;
import com.elvera.yunlianshangjia.utils.ToastUitl;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import rx.Subscription;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showDialog call and reused after that; it stays null until then.
     */
    protected LoadingDialog dialog;

    protected LinearLayout lvContentView;
    protected RelativeLayout rvTitleFather;
    protected LinearLayout lvTitleLeft;
    protected LinearLayout lvTitleRight;
    protected ImageView ivTitleLeft;
    protected ImageView ivTitleRight;
    protected TextView tvTitleLeft;
    protected TextView tvTitleRight;
    protected TextView tvTitleCenter;

    /**
     * Subclasses store a running request here so that onDestroy can unsubscribe it.
     */
    protected Subscription mSubscription = null;

    public BaseActivity() {
    }

    /**
     * Set to this activity at the start of onCreate; it is null before that.
     */
    public Context mContext;

    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * Does not call super, so nothing is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * mContext must be set before initContentView, which inflates views with it. ButterKnife.bind
     * runs after setContentView so the subclass views are reachable, and initView runs last so the
     * bound fields are already filled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        PushAgent.getInstance(this).onAppStart();
        initContentView();
        getWindow().setBackgroundDrawable(null);
        setContentView(lvContentView);
        ButterKnife.bind(this);
        initView();
    }

    public void setTitle(@NonNull String str) {
        tvTitleCenter.setText(str);
    }

    @Override
    public void setTitle(int stringRes) {
        tvTitleCenter.setText(stringRes);
    }

    public void setVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setImage(ImageView view, int drawableres) {
        view.setImageResource(drawableres);
        view.setVisibility(View.VISIBLE);
    }

    public void setTitle(TextView text, String str) {
        text.setText(str);
        text.setVisibility(View.VISIBLE);
    }

    /**
     * Default action for a tap on the title bar's left area: closes the activity.
     */
    public void onLeftClick() {
        this.finish();
    }

    public void onMoreClick() {

    }

    /**
     * Builds the frame. The title bar from view_actionbar is added first, then the subclass layout
     * below it fills the remaining space. The left and right title areas are wired to onLeftClick
     * and onMoreClick. getLayoutId is called from here, during onCreate and before initView.
     */
    private void initContentView() {
        lvContentView = new LinearLayout(mContext);
        lvContentView.setOrientation(LinearLayout.VERTICAL);
        lvContentView.setScrollContainer(true);
        lvContentView.setFocusable(true);
        lvContentView.setFocusableInTouchMode(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lvContentView.setLayoutParams(params);

        // Inflated with no parent and then added without params, so it gets the vertical
        // container's defaults: full width and content height.
        View titieView = LayoutInflater.from(mContext).inflate(R.layout.view_actionbar, null);

        rvTitleFather = (RelativeLayout) titieView.findViewById(R.id.rvTitleFather);
        lvTitleLeft = (LinearLayout) titieView.findViewById(R.id.lvTitleLeft);
        lvTitleRight = (LinearLayout) titieView.findViewById(R.id.lvTitleRight);
        ivTitleLeft = (ImageView) titieView.findViewById(R.id.ivTitleLeft);
        ivTitleRight = (ImageView) titieView.findViewById(R.id.ivTitleRight);
        tvTitleLeft = (TextView) titieView.findViewById(R.id.tvTitleLeft);
        tvTitleRight = (TextView) titieView.findViewById(R.id.tvTitleRight);
        tvTitleCenter = (TextView) titieView.findViewById(R.id.tvTitleCenter);

        lvContentView.addView(titieView);

        lvContentView.addView(LayoutInflater.from(mContext).inflate(getLayoutId(), null), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        lvTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        });
        lvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreClick();
            }
        });
    }


    public void showToast(String msg) {
        ToastUitl.showShort(msg);
    }

    /**
     * Creates the dialog once and shows it again on each call.
     */
    public void showDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(mContext);
        }
        dialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void dismissDialg() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public String noNullString(String value) {
        return ViewUtil.noNullString(value);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The dialog is dismissed before super.onDestroy, and the subscription is cancelled only if it
     * is still active.
     */
    @Override
    protected void onDestroy() {
        dismissDialg();
        super.onDestroy();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
