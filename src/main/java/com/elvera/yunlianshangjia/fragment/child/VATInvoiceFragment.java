/*
 * Shows a vertical, divider-separated list of VAT invoices and lets the user edit, pick or delete
 * one. initView builds the adapter, so setType, which stores where the screen was opened from and
 * swaps in the list, must run after it. A tap either opens AddInvoiceActivity to edit the invoice
 * or posts it on RxBus and closes the host activity, depending on mWhereIn. A long tap asks for
 * confirmation, then calls httpDelInvoice, which removes the row only after the server call
 * succeeds.
 */
package com.elvera.yunlianshangjia.fragment.child;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.activity.mine.AddInvoiceActivity;
import com.elvera.yunlianshangjia.adapter.VATInvoiceAdapter;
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

public class VATInvoiceFragment extends BaseFragment implements InvoiceInterface {

    @BindView(R.id.rvRecylerView)
    RecyclerView rvRecylerView;

    VATInvoiceAdapter mAdpater;
    /**
     * Set only by setType and read by the tap handler to choose between editing and selecting.
     * Until setType runs it holds the int default 0.
     */
    int mWhereIn;


    @Override
    protected int getLayoutId() {
        return R.layout.view_recyclerview;
    }

    @Override
    protected void initView() {

        setVisibility(rvTitleFather, false);
        mAdpater = new VATInvoiceAdapter();
        LinearLayoutManager mManager = new LinearLayoutManager(mContext);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRecylerView.setLayoutManager(mManager);
        rvRecylerView.setAdapter(mAdpater);
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        mAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mWhereIn == Constant.InvoiceKey.TYPE_IN_MINE) {
                    // Edit path: the whole invoice entity goes into the Intent, so InvoiceEntity
                    // has to be a type that Intent.putExtra accepts.
                    Intent intent = new Intent(mContext, AddInvoiceActivity.class);
                    intent.putExtra("invoice_data", mAdpater.getItem(position));
                    intent.putExtra("compile_add", Constant.InvoiceKey.TYPE_CONPILE);
                    intent.putExtra("ordinary_vat", Constant.InvoiceKey.TYPE_VAT);
                    startActivity(intent);
                } else {
                    // Select path: the chosen invoice goes to any listener for InvoiceSeceltEvent
                    // on RxBus, and the event is sent before the host activity is finished.
                    RxBus.getInstance().send(new InvoiceSeceltEvent(mAdpater.getItem(position)));
                    getActivity().finish();
                }
            }
        });

        mAdpater.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                new PromptBoxDialog(mContext).setContent("确认删除当前发票?").setButtonLeft("确定删除").setButtonRight("取消删除")
                        .setClickListener(new PromptBoxDialog.ClickListener() {
                            @Override
                            public void Click(boolean right) {
                                // Deletion runs only when right is false, which goes with the
                                // left "确定删除" button.
                                if (!right)
                                    httpDelInvoice(mAdpater.getItem(position).getUuid(), position);
                            }
                        }).show();
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    @Override
    public void setType(int type, List<InvoiceEntity> list, int whereIn) {
        mWhereIn = whereIn;
        mAdpater.setNewData(list);
    }

    /**
     * Sends the uuid as a one-entry map to the delete call. On success it removes the row at
     * postion, which is the index captured when the long press happened. On error nothing changes
     * and the row stays.
     */
    private void httpDelInvoice(int uuid, final int postion) {
        RetrofitClient.getInstance()
                .httpDelInvoice(JsonString.getMap("uuid", uuid),
                        new ProgressSubscriber<AbsObject>(mContext, true, new OnNextListener<AbsObject>() {
                            @Override
                            public void onNext(AbsObject absObject) {
                                mAdpater.remove(postion);
                            }

                            @Override
                            public void onErro(Throwable e) {

                            }
                        }));
    }

}
