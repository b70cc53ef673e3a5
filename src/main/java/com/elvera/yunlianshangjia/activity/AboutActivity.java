/*
 * Shows an about screen with the app version, a title-bar share action, an update check and a
 * customer-service web page. initView creates the LoadingDialog that the share action hands to
 * ShareUtils, and onResume closes that dialog if it is still showing when the user comes back.
 */
package com.elvera.yunlianshangjia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.UpdateAppUtil;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.customview.ClickableListItem;
import com.elvera.yunlianshangjia.customview.LoadingDialog;
import com.elvera.yunlianshangjia.utils.ShareUtils;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tvVersionName)
    TextView tvVersionName;
    @BindView(R.id.cvCheck)
    ClickableListItem cvCheck;
    @BindView(R.id.cvContact)
    ClickableListItem cvContact;

    LoadingDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        // The dialog passed here is the one built in initView, so onResume can close it after the
        // user returns from sharing.
        new ShareUtils(this,"http://share.example/app","示例应用","全新升级,不一样的体验。快来下载把!",dialog)
                .setImageRes(R.drawable.ic_share_logo).startShare();
    }

    @Override
    public void initView() {

        setTitle("关于我们");
        setImage(ivTitleRight, R.drawable.ic_share);

        // Prefixes the version name read by UpdateAppUtil, so version name 2.1 is shown as 版本V2.1.
        tvVersionName.setText("版本V" + UpdateAppUtil.getVersionName(mContext));

        dialog = new LoadingDialog(mContext);
    }

    @OnClick({R.id.cvCheck, R.id.cvContact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cvCheck:
                // The instance is not kept, so any work happens inside UpdateAppUtil's
                // constructor; the true flag is passed through as it stands.
                new UpdateAppUtil(mContext,true);
                break;
            case R.id.cvContact:
                Intent intent = new Intent(mContext, WebX5Activity.class);
                // The page address travels under the key web_url, which the receiving activity
                // must read with that same key.
                intent.putExtra("web_url", "http://www.shop-portal.example/app/index.php?con=customer_service");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The null check keeps onResume from touching the field before initView has assigned it.
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
