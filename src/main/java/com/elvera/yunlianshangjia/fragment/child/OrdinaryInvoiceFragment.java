/*
 * Lists the ordinary invoices passed in through setType and lets the user edit, pick or delete
 * one. mWhereIn, set in setType, decides what a tap does. Coming from the mine screen, it opens
 * AddInvoiceActivity in edit mode. From anywhere else, it sends the invoice as an
 * InvoiceSeceltEvent on RxBus and closes the host activity. A long press asks for confirmation,
 * deletes the invoice on the server, then removes its row. initView must run before setType,
 * because setType uses the adapter created there.
 */
package com.elvera.yunlianshangjia.fragment.child;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.activity.mine.AddInvoiceActivity;
import com.elvera.yunlianshangjia.adapter.OrdinaryInvoiceAdpater;
import com.elvera.yunlianshangjia.base.BaseFragment;
import com.elvera.yunlianshangjia.customview.PromptBoxDialog;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.entity.InvoiceEntity;
import com.elvera.yunlianshangjia.event.InvoiceSeceltEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.interfaces.InvoiceInterface;

import java.util.List;

public class OrdinaryInvoiceFragment extends BaseFragment implements InvoiceInterface  {
    @BindView(R.id.rvRecylerView)
    RecyclerView rvRecylerView;
    OrdinaryInvoiceAdpater mAdpater;
    /**
     * Origin of the screen, compared with Constant.InvoiceKey.TYPE_IN_MINE to choose between
     * editing and picking.
     */
    int mWhereIn;
    @Override
    protected int getLayoutId() {
        return R.layout.view_recyclerview;
    }
    @Override
    protected void initView() {
        setVisibility(rvTitleFather,false);
        mAdpater = new OrdinaryInvoiceAdpater();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvRecylerView.setLayoutManager(manager);
        rvRecylerView.setAdapter(mAdpater);
        mAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mWhereIn == Constant.InvoiceKey.TYPE_IN_MINE){
                    Intent intent = new Intent(mContext,AddInvoiceActivity.class);
                    intent.putExtra("invoice_data",mAdpater.getItem(position));
                    // Opens the add screen in edit mode for an ordinary invoice, with the tapped
                    // invoice preloaded.
                    intent.putExtra("compile_add",Constant.InvoiceKey.TYPE_CONPILE);
                    intent.putExtra("ordinary_vat",Constant.InvoiceKey.TYPE_ORDINARY);
                    startActivity(intent);
                }else {
                    RxBus.getInstance().send(new InvoiceSeceltEvent(mAdpater.getItem(position)));
                    // Closing the activity returns the user to the screen that receives the event.
                    getActivity().finish();
                }
            }
        });
        mAdpater.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                new PromptBoxDialog(mContext).setContent("确认删除当前发票?").setButtonLeft("确定删除")
                        .setButtonRight("取消删除").setClickListener(new PromptBoxDialog.ClickListener() {
                    @Override
                    public void Click(boolean right) {
                        // The confirming label is on the left, so deletion runs only when right is
                        // false.
                        if (!right){
                            httpDelInvoice(mAdpater.getItem(position).getUuid(),position);
                        }
                    }
                }).show();
                // Returning true consumes the long press, so it does not also count as a tap.
                return true;
            }
        });
    }
    @Override
    public void setType(int type, List<InvoiceEntity> mList,int wherein) {
        mWhereIn = wherein;
        // Replaces all rows with the given list.
        mAdpater.setNewData(mList);
    }
    private void httpDelInvoice(int uuid, final int postion){
        // The request pairs the current user id with the invoice uuid. The row at postion,
        // captured at the long press, is removed on success; errors leave the list unchanged.
        RetrofitClient.getInstance().httpDelInvoice(JsonString.getMap("user_id", YunlianApp.getUser_Id(),
                "uuid",uuid),
                new ProgressSubscriber<>(mContext,true,new OnNextListener<AbsObject>() {
                    @Override
                    public void onNext(AbsObject o) {
                        mAdpater.remove(postion);
                    }
                    @Override
                    public void onErro(Throwable e) {
                    }
                }));
    }
}
