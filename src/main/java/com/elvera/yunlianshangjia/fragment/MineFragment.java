/*
 * Shows the signed-in user's profile, balances and order shortcuts, keeps them current, and routes
 * each tap to its screen. initUserInfo draws the name and avatar from the user held by the app, at
 * start and whenever a login or profile-change event arrives on RxBus. httpUserInfo fetches money,
 * brokerage, integral and the shop entry's visibility from the server. That request runs from
 * initView, from onResume unless the fragment is hidden, and from onHiddenChanged when it is shown
 * again after initView. onViewClicked first builds an intent for the tapped view, then opens it
 * directly or, for most entries, only when logged in, otherwise sending the user to login.
 */
package com.elvera.yunlianshangjia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.activity.AboutActivity;
import com.elvera.yunlianshangjia.activity.LoginActivity;
import com.elvera.yunlianshangjia.activity.SetingActivity;
import com.elvera.yunlianshangjia.activity.WebX5Activity;
import com.elvera.yunlianshangjia.activity.createorder.GoodsCarActivity;
import com.elvera.yunlianshangjia.activity.mine.BrokerageActivity;
import com.elvera.yunlianshangjia.activity.mine.DeliveryInfoActivity;
import com.elvera.yunlianshangjia.activity.mine.IntegralActivity;
import com.elvera.yunlianshangjia.activity.mine.OrderAllActivity;
import com.elvera.yunlianshangjia.activity.mine.OrderCommentActivity;
import com.elvera.yunlianshangjia.activity.mine.QRcodeActivity;
import com.elvera.yunlianshangjia.activity.mine.TecommendActivity;
import com.elvera.yunlianshangjia.activity.mine.TreasureRecordActivity;
import com.elvera.yunlianshangjia.activity.mine.WithdrawActivity;
import com.elvera.yunlianshangjia.activity.shopin.ShopSettledinActivity;
import com.elvera.yunlianshangjia.base.BaseFragment;
import com.elvera.yunlianshangjia.customview.ClickableListItem;
import com.elvera.yunlianshangjia.entity.UserEntity;
import com.elvera.yunlianshangjia.entity.UserInfoEntity;
import com.elvera.yunlianshangjia.event.CompileUserEvent;
import com.elvera.yunlianshangjia.event.LoginEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.ImageLoadFresco;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Relies on BaseFragment for the title bar views, mContext, isInitView and mSubscription, none of
 * which are declared here.
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.svUserIcon)
    SimpleDraweeView svUserIcon;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.cvKeep)
    ClickableListItem cvKeep;
    @BindView(R.id.cvRecommend)
    ClickableListItem cvRecommend;
    @BindView(R.id.cvAddress)
    ClickableListItem cvAddress;
    @BindView(R.id.cvYunlian)
    ClickableListItem cvYunlian;
    @BindView(R.id.cvQRcode)
    ClickableListItem cvQRcode;
    @BindView(R.id.cvHelp)
    ClickableListItem cvHelp;
    @BindView(R.id.cvShop)
    ClickableListItem cvShop;
    @BindView(R.id.cvAbout)
    ClickableListItem cvAbout;
    @BindView(R.id.lvUserMoney)
    LinearLayout lvUserMoney;
    @BindView(R.id.lvUserBrokerage)
    LinearLayout lvUserBrokerage;
    @BindView(R.id.lvUserIntegral)
    LinearLayout lvUserIntegral;
    @BindView(R.id.lvOrderAll)
    LinearLayout lvOrderAll;
    @BindView(R.id.tvOrderFukuan)
    TextView tvOrderFukuan;
    @BindView(R.id.tvOrderShiyong)
    TextView tvOrderShiyong;
    @BindView(R.id.tvOrderPingjia)
    TextView tvOrderPingjia;
    @BindView(R.id.tvOrderTuihuo)
    TextView tvOrderTuihuo;
    @BindView(R.id.tvUserIntegral)
    TextView tvUserIntegral;
    @BindView(R.id.tvUserBrokerage)
    TextView tvUserBrokerage;
    @BindView(R.id.tvUserMoney)
    TextView tvUserMoney;
    /**
     * Last hidden state reported by onHiddenChanged. It starts false, so onResume fetches unless
     * the fragment has been hidden.
     */
    private boolean isHidden;
    /**
     * Latest server profile, kept for the click handler's extras. It stays null until the first
     * successful httpUserInfo. While it is null, the shop entry does nothing and the money and
     * brokerage screens open without their amounts.
     */
    UserInfoEntity userInfoEntity = null;
    /**
     * Held apart from mSubscription so onDestroy can release the login listener itself.
     */
    private Subscription mLoginSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        // Refetches on becoming visible, but only once isInitView is set, because the response
        // handler writes into the bound views.
        if (!hidden && isInitView) {
            httpUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the fetch while hidden, since hide/show switching alone does not resume the
        // fragment; onHiddenChanged covers the moment it is shown again.
        if (!isHidden) {
            httpUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops login events from reaching a destroyed fragment; the check skips a
        // subscription that was never made or is already released.
        if (mLoginSubscription != null && !mLoginSubscription.isUnsubscribed()) {
            mLoginSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * The title bar's left text opens settings and its right icon opens the cart, matching the
     * labels set in initView.
     */
    @Override
    public void onLeftClick() {
        Intent intent = new Intent(mContext, SetingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onMoreClick() {
        Intent intent = new Intent(mContext, GoodsCarActivity.class);
        startActivity(intent);
    }

    @Override
    public void initView() {
        setVisibility(tvTitleCenter, false);
        setTitle(tvTitleLeft, "设置");
        setImage(ivTitleRight, R.drawable.ic_mine_car);
        // Both events only redraw the cached name and avatar; neither calls httpUserInfo, so
        // balances update on the next resume or show.
        mLoginSubscription = RxBus.getInstance().toObserverable(LoginEvent.class).subscribe(new Action1<LoginEvent>() {
            @Override
            public void call(LoginEvent o) {
                initUserInfo();
            }
        });
        mSubscription = RxBus.getInstance().toObserverable(CompileUserEvent.class).subscribe(new Action1<CompileUserEvent>() {
            @Override
            public void call(CompileUserEvent o) {
                initUserInfo();
            }
        });
        // The view first shows the cached user, then asks the server for current figures.
        initUserInfo();
        httpUserInfo();
    }

    private void initUserInfo() {
        // Reads the user held by the app, not the server. With no user the name is cleared but the
        // avatar keeps what it showed before. A user without image_id gets the default icon.
        UserEntity userEntity = YunlianApp.getUser_2();
        if (userEntity != null) {
            tvUserName.setText(userEntity.getUser_name());
            if (userEntity.getImage_id() != null) {
                // The avatar address is image_id appended to a fixed file path, drawn as a circle.
                new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svUserIcon, "http://app.mall-portal.example/file/path/" + userEntity.getImage_id())
                        .setIsCircle(true)
                        .build();
            } else {
                svUserIcon.setImageResource(R.drawable.ic_user_icon);
            }
        } else {
            tvUserName.setText("");
        }
    }

    private void httpUserInfo() {
        // Nothing is requested when logged out, so the figures keep their previous text.
        if (YunlianApp.isLogin()) {
            RetrofitClient.getInstance().httpUserInfo(JsonString.getMap(),
                    new ProgressSubscriber<UserInfoEntity>(mContext, false, new OnNextListener<UserInfoEntity>() {
                        @Override
                        public void onNext(UserInfoEntity o) {
                            userInfoEntity = o;
                            // Money and brokerage pass through ViewUtil.noNullMoney, while
                            // integral becomes text by string concatenation.
                            tvUserMoney.setText(ViewUtil.noNullMoney(o.getAcc_money()));
                            tvUserBrokerage.setText(ViewUtil.noNullMoney(o.getAcc_brokerage()));
                            tvUserIntegral.setText(o.getIntegral() + "".trim());
                            // The shop entry is shown only for user_type 0 and hidden for any
                            // other type.
                            if (o.getUser_type() != 0) {
                                cvShop.setVisibility(View.GONE);
                            } else {
                                cvShop.setVisibility(View.VISIBLE);
                            }
                        }

                        // A failed request leaves the displayed figures and userInfoEntity
                        // unchanged.
                        @Override
                        public void onErro(Throwable e) {

                        }
                    }));
        }
    }

    @OnClick({R.id.cvKeep, R.id.cvRecommend, R.id.cvAddress, R.id.cvYunlian, R.id.cvQRcode, R.id.cvHelp
            , R.id.cvShop, R.id.cvAbout, R.id.lvUserMoney, R.id.lvUserBrokerage, R.id.lvUserIntegral
            , R.id.lvOrderAll, R.id.tvOrderFukuan, R.id.tvOrderShiyong, R.id.tvOrderPingjia, R.id.tvOrderTuihuo})
    public void onViewClicked(View view) {
        // The first switch only builds the intent. Launching happens in the second switch, which
        // uses the same id to decide whether a login check applies.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.cvKeep:
                intent = new Intent(mContext, TreasureRecordActivity.class);
                intent.putExtra("keey_recor", Constant.KeepRecorKey.TYPE_KEEP);
                break;
            case R.id.cvRecommend:
                intent = new Intent(mContext, TecommendActivity.class);
                break;
            case R.id.cvAddress:
                intent = new Intent(mContext, DeliveryInfoActivity.class);
                break;
            case R.id.cvYunlian:
                intent = new Intent(mContext, WebX5Activity.class);
                intent.putExtra("web_url", "http://uc.member-portal.example/index.php/Login/login.html");
                break;
            case R.id.cvQRcode:
                intent = new Intent(mContext, QRcodeActivity.class);
                break;
            case R.id.cvHelp:
                intent = new Intent(mContext,WebX5Activity.class);
                intent.putExtra("web_title","帮助中心");
                intent.putExtra("web_url", "http://app.mall-portal.example/chat/helpcenter");
                break;
            case R.id.cvShop:
                // Without loaded profile data the intent stays null, so tapping the shop entry
                // does nothing until httpUserInfo has succeeded once. The extras carry the shop
                // step, status, id and name, with id and name passed through noNullString.
                if (userInfoEntity != null) {
                    intent = new Intent(mContext, ShopSettledinActivity.class);
                    intent.putExtra("store_in_step", userInfoEntity.getShop_step());
                    intent.putExtra("shop_in_status", userInfoEntity.getShop_status());
                    intent.putExtra("shopId", ViewUtil.noNullString(userInfoEntity.getShop_id()));
                    intent.putExtra("shop_name", ViewUtil.noNullString(userInfoEntity.getShop_name()));
                }
                break;
            case R.id.cvAbout:
                intent = new Intent(mContext, AboutActivity.class);
                break;
            case R.id.lvUserMoney:
                intent = new Intent(mContext, WithdrawActivity.class);
                // The amount extra is added only when profile data is loaded, here and for
                // brokerage below; the screen opens either way.
                if (userInfoEntity != null) {
                    intent.putExtra("userMoney", userInfoEntity.getAcc_money());
                }
                break;
            case R.id.lvUserBrokerage:
                intent = new Intent(mContext, BrokerageActivity.class);
                if (userInfoEntity != null) {
                    intent.putExtra("userBrokerage", userInfoEntity.getAcc_brokerage());
                }
                break;
            case R.id.lvUserIntegral:
                intent = new Intent(mContext, IntegralActivity.class);
                break;
            case R.id.lvOrderAll:
                intent = new Intent(mContext, OrderAllActivity.class);
                break;
            // The three order shortcuts into OrderAllActivity differ only in their inOrder value
            // and all set where_in, while the plain order entry sends neither extra.
            case R.id.tvOrderFukuan:
                intent = new Intent(mContext, OrderAllActivity.class);
                intent.putExtra("inOrder", 1);
                intent.putExtra("where_in", true);
                break;
            case R.id.tvOrderShiyong:
                intent = new Intent(mContext, OrderAllActivity.class);
                intent.putExtra("inOrder", 2);
                intent.putExtra("where_in", true);
                break;
            case R.id.tvOrderPingjia:
                intent = new Intent(mContext, OrderCommentActivity.class);
                break;
            case R.id.tvOrderTuihuo:
                intent = new Intent(mContext, OrderAllActivity.class);
                intent.putExtra("inOrder", 5);
                intent.putExtra("where_in", true);
                break;
        }
        if (intent != null) {
            // cvHelp and cvAbout are the only entries opened without checking
            // YunlianApp.isLogin().
            switch (view.getId()) {
                // these entries need a logged-in user, otherwise go to login first
                case R.id.cvKeep:
                case R.id.cvRecommend:
                case R.id.cvAddress:
                case R.id.cvYunlian:
                case R.id.cvQRcode:
                case R.id.cvShop:
                case R.id.lvUserMoney:
                case R.id.lvUserBrokerage:
                case R.id.lvUserIntegral:
                case R.id.lvOrderAll:
                case R.id.tvOrderFukuan:
                case R.id.tvOrderShiyong:
                case R.id.tvOrderPingjia:
                case R.id.tvOrderTuihuo:
                    if (YunlianApp.isLogin()) {
                        startActivity(intent);
                    } else {
                        // A logged-out tap opens login instead, with the fixed extras inLogin =
                        // true and click_postion = 4; the intent built above is not started.
                        Intent inLogin = new Intent(mContext, LoginActivity.class);
                        inLogin.putExtra("inLogin", true);
                        inLogin.putExtra("click_postion", 4);
                        startActivity(inLogin);
                    }
                    break;
                case R.id.cvHelp:
                case R.id.cvAbout:
                    startActivity(intent);
                    break;
                // Every id handled in the first switch appears in one of the two groups above, so
                // no listed view reaches this default.
                default:
                    break;
            }
        }
    }
}
