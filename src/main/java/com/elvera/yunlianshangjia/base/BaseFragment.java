/*
 * Builds the same title-bar-plus-layout frame as the activity base, but for fragments. The frame
 * is created in onCreate and handed back unchanged from onCreateView. onAttach stores the host
 * activity and its context so the frame can be inflated once onCreate runs. Views are bound with
 * ButterKnife against the frame, isInitView is set, and then initView runs. The stored
 * subscription is cancelled when the fragment's view is destroyed.
 */
package com.elvera.yunlianshangjia.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.elvera.yunlianshangjia.R;

import rx.Subscription;

public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    /**
     * Host activity. The cast in onAttach throws ClassCastException if the host is not a
     * BaseActivity.
     */
    protected BaseActivity baseActivity;


    protected LinearLayout lvContentView;
    protected RelativeLayout rvTitleFather;
    protected LinearLayout lvTitleLeft;
    protected LinearLayout lvTitleRight;
    protected ImageView ivTitleLeft;
    protected ImageView ivTitleRight;
    protected TextView tvTitleLeft;
    protected TextView tvTitleRight;
    protected TextView tvTitleCenter;
    protected Subscription mSubscription = null;


    /**
     * Becomes true in onCreate just before initView runs, once the frame and the bound views
     * exist.
     */
    protected boolean isInitView = false;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both fields are set here because onAttach runs before onCreate, which needs mContext to
        // inflate the frame.
        this.mContext = getActivity();
        this.baseActivity = (BaseActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater and container are not used. The frame built in onCreate is returned, and it
        // is the same instance every time the view is created.
        super.onCreateView(inflater, container, savedInstanceState);
        return lvContentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        // Binding targets the frame itself rather than any view created in onCreateView, because
        // the frame already exists at this point.
        ButterKnife.bind(this, lvContentView);
        isInitView = true;
        initView();
    }

    public void setTitle(@NonNull String str) {
        tvTitleCenter.setText(str);
    }


    public void setVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setImage(ImageView view, int drawableres) {
        view.setImageResource(drawableres);
        view.setVisibility(View.VISIBLE);
    }

    public void setTitle(TextView view, String str) {
        view.setText(str);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the activity base, the default left tap does nothing here.
     */
    public void onLeftClick() {
    }

    public void onMoreClick() {

    }

    private void initContentView() {
        lvContentView = new LinearLayout(mContext);
        lvContentView.setOrientation(LinearLayout.VERTICAL);
        lvContentView.setScrollContainer(true);
        lvContentView.setFocusable(true);
        lvContentView.setFocusableInTouchMode(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lvContentView.setLayoutParams(params);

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
        // The left icon starts hidden; calling setImage on ivTitleLeft shows it again.
        ivTitleLeft.setVisibility(View.GONE);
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

    /**
     * Shows a short toast using the host context stored at attach time.
     */
    public void showToast(String stringRes) {
        Toast.makeText(mContext, stringRes, Toast.LENGTH_SHORT).show();
    }


    /**
     * Unsubscribes when the view is torn down, not when the fragment itself is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
