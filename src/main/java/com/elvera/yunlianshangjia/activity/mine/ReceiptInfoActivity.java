/*
 * Lists the current user's delivery addresses on top of BaseListActivity, fetched through
 * RetrofitClient into a ReceiptInfoAdapter. Adding and editing both open CompileAddressActivity
 * with a different "address_type". Deleting asks for confirmation first. RxBus links this screen
 * to others: any AddressCompileEvent reloads the list. An AddressSelectEvent is sent with true
 * when an address is picked for order creation, and with false after an address is deleted. The
 * bus subscription is held in a field and released in onDestroy.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.adapter.ReceiptInfoAdapter;
import com.elvera.yunlianshangjia.base.BaseListActivity;
import com.elvera.yunlianshangjia.customview.PromptBoxDialog;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.entity.AddressEntity;
import com.elvera.yunlianshangjia.event.AddressCompileEvent;
import com.elvera.yunlianshangjia.event.AddressSelectEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Description:收货信息
 */

public class ReceiptInfoActivity extends BaseListActivity<List<AddressEntity>, AddressEntity> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.lvAdd)
    LinearLayout lvAdd;//添加界面
    /**
     * From the "address_where_in" extra, -1 if absent. Only TYPE_IN_CREAE_ORDER makes tapping a
     * row pick that address.
     */
    int mInType;//进入类型
    /**
     * Kept so onDestroy can stop reload callbacks reaching a finished activity.
     */
    private Subscription mCompileSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_receiptinfo;
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        ReceiptInfoAdapter adapter = new ReceiptInfoAdapter();
        // Routes the edit and delete buttons inside each row to onItemChildClick.
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void getRequestdata(boolean hasProgrss) {
        // Passing this as the listener sends the result to onNext and errors to onErro. hasProgrss
        // decides whether a progress indicator is shown.
        RetrofitClient.getInstance().httpAddressList(JsonString.getMap("user_id", YunlianApp.getUser_Id()),
                new ProgressSubscriber<List<AddressEntity>>(mContext, hasProgrss, this));
    }

    @Override
    protected void initialize() {
        setTitle("地址列表");
        mInType = getIntent().getIntExtra("address_where_in", -1);
        // Pull-to-refresh stays off, so after the first load the list reloads only through
        // AddressCompileEvent.
        svRefreshLayout.setEnabled(false);
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));// 添加仿照系统风格的分割线;
        lvAdd.setOnClickListener(this);
        mCompileSubscription = RxBus.getInstance().toObserverable(AddressCompileEvent.class)
                .subscribe(new Action1<AddressCompileEvent>() {
                    @Override
                    public void call(AddressCompileEvent addressEvent) {
                        // The reload runs without a progress indicator.
                        getRequestdata(false);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (mCompileSubscription != null && !mCompileSubscription.isUnsubscribed()) {
            mCompileSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // In any other entry mode a row tap does nothing.
        if (mInType == Constant.AddressKey.TYPE_IN_CREAE_ORDER) {
            /*地址选择回调*/
            RxBus.getInstance().send(new AddressSelectEvent(mAdapter.getItem(position), true));
            // Closes right after the selection event so the caller receives the chosen address.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lvAdd:
                Intent intent = new Intent(mContext, CompileAddressActivity.class);
                // Add mode sends no address data, unlike the edit branch.
                intent.putExtra("address_type", Constant.AddressKey.TYPE_ADDADDRESS);
                startActivity(intent);
                break;

            default:
                break;

        }
    }

    @Override
    public void onNext(List<AddressEntity> entity) {
        // A null response leaves the current list untouched.
        if (entity != null) {
            initData(entity, false);
        }
    }

    @Override
    public void onErro(Throwable e) {
        super.onErro(e);
        // Turns pull-to-refresh off again after the base error handling, matching initialize.
        svRefreshLayout.setEnabled(false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.tvCompile://地址编辑事件
                // AddressEntity goes in as a Serializable extra.
                startActivity(new Intent(mContext, CompileAddressActivity.class).putExtra("address_type", Constant.AddressKey.TYPE_COMPILEADDRESS)
                        .putExtra("address_data", mAdapter.getData().get(position)));
                break;
            case R.id.tvDelete:// 地址删除回调
                new PromptBoxDialog(mContext)
                        .setContent("是否删除当前地址?")
                        .setButtonLeft("立即删除").setButtonRight("取消删除").
                        setClickListener(new PromptBoxDialog.ClickListener() {
                            @Override
                            public void Click(boolean flag) {
                                // httpDelete runs only when the dialog listener gets false.
                                if (!flag) {
                                    httpDelete(position);
                                }
                            }
                        }).show();
                break;

            default:
                break;
        }
    }

    /**
     * 删除地址
     *
     * @param position
     */
    private void httpDelete(final int position) {
        // The request sends the user id and the uuid of the row at position. On success the
        // AddressSelectEvent is sent before remove, because getItem(position) still needs that row
        // in the adapter. On failure nothing happens and the row stays.
        RetrofitClient.getInstance().httpDelAddress(JsonString.getMap("user_id", YunlianApp.getUser_Id(), "uuid", mAdapter.getData().get(position).getUuid()),
                new ProgressSubscriber<AbsObject>(mContext, true, new OnNextListener<AbsObject>() {
                    @Override
                    public void onNext(AbsObject entity) {
                        RxBus.getInstance().send(new AddressSelectEvent(mAdapter.getItem(position), false));
                        mAdapter.remove(position);
                    }

                    @Override
                    public void onErro(Throwable e) {

                    }
                }));
    }
}
