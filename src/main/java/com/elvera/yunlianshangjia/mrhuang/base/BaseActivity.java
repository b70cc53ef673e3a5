/*
 * Base for activities that place a shared title bar above a subclass layout, inside one vertical
 * container built in code. onCreate builds that container, sets it as the content, binds
 * ButterKnife and then calls initView, so subclass fields are already bound by the time initView
 * runs. A tap on the bar's left area finishes the activity, and a tap on the right area calls
 * onMoreClick; both can be overridden. A single loading dialog is created lazily, reused, and
 * dismissed on destroy.
 */
package com.elvera.yunlianshangjia.mrhuang.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.utils.ToastUitl;
import com.elvera.yunlianshangjia.mrhuang.utils.ViewUtil;
import com.elvera.yunlianshangjia.mrhuang.view.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity {
    protected LinearLayout lvContentView;
    protected LinearLayout lvTitleLeft, lvTitleRight;
    protected ImageView ivTitleLeft, ivTitleRight;
    protected TextView tvTitleLeft, tvTitleRight, tvTitleCenter;
    public Context mContext;
    protected RelativeLayout rvTitleFather;
    protected LoadingDialog dialog;

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext has to be set before initContentView, which inflates its views with it.
        mContext = this;
        initContentView();
        getWindow().setBackgroundDrawable(null);
        // ButterKnife.bind looks up views in the content set here, so binding before this line
        // would not find the subclass views.
        setContentView(lvContentView);
        ButterKnife.bind(this);
        initView();

    }

    public void setTitle(@NonNull String title) {
        tvTitleCenter.setText(title);
    }

    /**
     * Takes a string resource id. It overrides Activity.setTitle so that the centre text of the
     * custom bar changes.
     */
    @Override
    public void setTitle(int title) {
        tvTitleCenter.setText(title);
    }

    /**
     * When flag is false the view becomes GONE, so it also gives up its layout space.
     */
    public void setVisibility(View view, boolean flag) {
        view.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void setImage(ImageView view, int image) {
        view.setImageResource(image);
        view.setVisibility(View.VISIBLE);
    }

    public void setTitle(TextView view, String title) {
        view.setText(title);
        view.setVisibility(View.VISIBLE);
    }

    public void onLeftClick() {
        finish();
    }

    public void onMoreClick() {

    }

    /**
     * Builds a full-size vertical LinearLayout with the inflated view_actionbar on top and the
     * getLayoutId layout below it at MATCH_PARENT, then caches the bar's views in the fields.
     * getLayoutId is therefore called during onCreate, before initView.
     */
    private void initContentView() {
        lvContentView = new LinearLayout(mContext);
        lvContentView.setOrientation(LinearLayout.VERTICAL);
        lvContentView.setScrollContainer(true);
        lvContentView.setFocusable(true);
        lvContentView.setFocusableInTouchMode(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lvContentView.setLayoutParams(layoutParams);
        View titieView = LayoutInflater.from(mContext).inflate(R.layout.view_actionbar, null);
        rvTitleFather = titieView.findViewById(R.id.rvTitleFather);
        lvTitleLeft = titieView.findViewById(R.id.lvTitleLeft);
        lvTitleRight = titieView.findViewById(R.id.lvTitleRight);
        ivTitleLeft = titieView.findViewById(R.id.ivTitleLeft);
        ivTitleRight = titieView.findViewById(R.id.ivTitleRight);
        tvTitleLeft = titieView.findViewById(R.id.tvTitleLeft);
        tvTitleRight = titieView.findViewById(R.id.tvTitleRight);
        tvTitleCenter = titieView.findViewById(R.id.tvTitleCenter);
        lvContentView.addView(titieView);
        lvContentView.addView(LayoutInflater.from(mContext).inflate(getLayoutId(), null), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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


    public  void showToast(String text){
        ToastUitl.showShort(text);
    }

    public String noNullString(String data) {
        return ViewUtil.noNullString(data);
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
     * The loading dialog is dismissed before super.onDestroy so it is not left showing on a
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        dismissDialg();
        super.onDestroy();
    }

    public abstract void initView();

    public abstract int getLayoutId();


    /**
     * The first call creates the dialog and later calls show the same instance again.
     */
    public void showDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(mContext);
        }
        dialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so it can be called at any time.
     */
    public void dismissDialg() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
