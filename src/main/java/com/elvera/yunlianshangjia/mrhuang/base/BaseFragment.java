/*
 * Fragment counterpart of BaseActivity. It builds the same title-bar-plus-layout container, but
 * does so in onCreate rather than onCreateView, binds ButterKnife to that container and calls
 * initView. Every onCreateView call then returns this one container. The host activity must be a
 * BaseActivity, because onAttach casts it. Here the left icon is hidden and both bar clicks do
 * nothing unless overridden. A lazily created loading dialog and a short toast helper are also
 * provided.
 */
package com.elvera.yunlianshangjia.mrhuang.base;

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
import com.elvera.yunlianshangjia.mrhuang.view.LoadingDialog;

public abstract class BaseFragment extends Fragment{
    protected Context mContext;
    protected BaseActivity baseActivity;
    /**
     * Set to true just before initView runs, and never set back to false in this class.
     */
    protected boolean         isInitView = false;
    protected LinearLayout    lvContentView;
    protected LinearLayout    lvTitleLeft,lvTitleRight;
    protected ImageView       ivTitleLeft,ivTitleRight;
    protected TextView        tvTitleLeft,tvTitleRight,tvTitleCenter;
    protected RelativeLayout rvTitleFather;
    LoadingDialog dialog;


    /**
     * onAttach runs before onCreate, so mContext is already set when initContentView inflates
     * views with it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext=getActivity();
        // A host that is not a BaseActivity makes this cast throw ClassCastException.
        baseActivity=(BaseActivity)activity;
    }

    /**
     * The layout comes from the container built in onCreate, not from the inflater and container
     * passed in here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        return lvContentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        // Binding targets lvContentView, because fields are found inside the built container
        // rather than in the activity.
        ButterKnife.bind(this,lvContentView);
        isInitView = true;
        initView();
    }
    protected abstract int getLayoutId();
    protected abstract void initView();

    public void setTitle(@NonNull String title){
        tvTitleCenter.setText(title);
    }

    public void setVisibility(View view,boolean flag){
        view.setVisibility(flag ? View.VISIBLE :View.GONE );
    }

    public void setImage(ImageView view,int image){
        view.setImageResource(image);
        view.setVisibility(View.VISIBLE);
    }

    public void setTitle(TextView view,String title) {
        view.setText(title);
        view.setVisibility(View.VISIBLE);
    }

    public void onLeftClick(){

    }
    public void onMoreClick(){

    }
    private void initContentView() {
        lvContentView=new LinearLayout(mContext);
        lvContentView.setOrientation(LinearLayout.VERTICAL);
        lvContentView.setScrollContainer(true);
        lvContentView.setFocusable(true);
        lvContentView.setFocusableInTouchMode(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lvContentView.setLayoutParams(layoutParams);
        View titieView= LayoutInflater.from(mContext).inflate(R.layout.view_actionbar,null);
        rvTitleFather=titieView.findViewById(R.id.rvTitleFather);
        lvTitleLeft=titieView.findViewById(R.id.lvTitleLeft);
        lvTitleRight=titieView.findViewById(R.id.lvTitleRight);
        ivTitleLeft=titieView.findViewById(R.id.ivTitleLeft);
        ivTitleRight=titieView.findViewById(R.id.ivTitleRight);
        tvTitleLeft=titieView.findViewById(R.id.tvTitleLeft);
        tvTitleRight=titieView.findViewById(R.id.tvTitleRight);
        tvTitleCenter=titieView.findViewById(R.id.tvTitleCenter);
        lvContentView.addView(titieView);
        lvContentView.addView(LayoutInflater.from(mContext).inflate(getLayoutId(), null),new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      // Unlike BaseActivity, the left icon is hidden, and onLeftClick does nothing by default, so
      // the back area has no effect unless a subclass overrides it.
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
     * Returns the same root view that onCreateView hands back.
     */
    public LinearLayout getContentView(){
        return lvContentView;
    }

    /**
     * Builds the toast from mContext, so the fragment must already be attached when this is
     * called.
     */
    public  void showToast(String stringRes){
      Toast.makeText(mContext,stringRes,Toast.LENGTH_SHORT).show();
   }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Creates one dialog lazily and reuses it. This class never dismisses it automatically, so
     * each showDialog call needs a matching dialogDismiss.
     */
    public void showDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(mContext);
        }
        dialog.show();
    }

    public void dialogDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
