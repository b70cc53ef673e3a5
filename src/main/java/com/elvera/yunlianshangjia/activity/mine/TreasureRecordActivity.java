/*
 * Paged list of goods records, titled as favourites or history, with an edit mode for deleting
 * chosen records and a prompt for clearing all of them. BaseListActivity drives paging through
 * getRequestdata and hands each page to onNext, which passes it to initData. compileFalg holds the
 * edit state. Entering edit mode shows the delete bar, tells the adapter and disables
 * pull-to-refresh; leaving it reverses this and clears every item's mark. Marks change through the
 * select-all check box and through KeepCompileEvent messages on RxBus.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivity;
import com.elvera.yunlianshangjia.adapter.TreasureRecordAdapter;
import com.elvera.yunlianshangjia.base.BaseListActivity;
import com.elvera.yunlianshangjia.customview.PromptBoxDialog;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.entity.GoodsKeepEntity;
import com.elvera.yunlianshangjia.entity.HttpDeleteEntity;
import com.elvera.yunlianshangjia.event.KeepCompileEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 收藏记录 / 历史记录
 */


public class TreasureRecordActivity extends BaseListActivity<GoodsKeepEntity, GoodsKeepEntity.ListBean> implements View.OnClickListener {


    @BindView(R.id.tvCancle)
    TextView tvCancle;

    @BindView(R.id.tvSend)
    TextView tvSend;

    /**
     * Bottom bar holding the delete controls; inDeleteView and outDeleteView animate it in and
     * out.
     */
    @BindView(R.id.rvDelete)
    RelativeLayout lvDelete;

    @BindView(R.id.tvCompile)
    TextView tvCompile;

    @BindView(R.id.tvClear)
    TextView tvClear;

    /**
     * Select-all box: toggling it sets or clears the mark on every loaded item.
     */
    @BindView(R.id.checkBox)
    CheckBox checkBox;


    /**
     * Read from the extra "keey_recor". Constant.KeepRecorKey.TYPE_KEEP selects the favourites title and request. Any
     * other value, including the -1 default, gets the history title.
     */
    private int type;


    @Override
    public int getLayoutId() {
        return R.layout.activity_treasure_record;
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new TreasureRecordAdapter();
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void getRequestdata(boolean flag) {
        // Only the favourites type sends a request, using the base class's PAGE and PAGE_SIZE; for
        // any other type nothing is fetched here.
        if (type == Constant.KeepRecorKey.TYPE_KEEP) {
            RetrofitClient.getInstance().httpGoodsKeep(JsonString.getMap(
                            "user_id", YunlianApp.getUser_Id(),
                            "pageNum", PAGE,
                            "pageSize", PAGE_SIZE
                    ), new ProgressSubscriber<GoodsKeepEntity>(mContext, flag, this));
        }
    }

    @Override
    protected void initialize() {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                compileData(isChecked);
            }
        });
        type = getIntent().getIntExtra("keey_recor", -1);
        if (type == Constant.KeepRecorKey.TYPE_KEEP) {
            setTitle("收藏记录");
        } else {
            setTitle("历史记录");
        }
        ifRefresh(true, true);
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // Items report their own mark changes as a KeepCompileEvent with a position. The handler
        // copies the flag onto that item without redrawing the list.
        mSubscription = RxBus.getInstance().toObserverable(KeepCompileEvent.class).subscribe(new Action1<KeepCompileEvent>() {
            @Override
            public void call(KeepCompileEvent keepCompileEvent) {
                mAdapter.getItem(keepCompileEvent.getPostion()).setCompile(keepCompileEvent.isFlag());
            }
        });
        tvCompile.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tvClear.setOnClickListener(this);
    }



    /**
     * 点击进入商品详情
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // In edit mode a tap does nothing. Otherwise the goods and shop ids go to the detail
        // screen as strings, since adding "" converts them.
        if (!compileFalg) {
            startActivity(new Intent(mContext, GoodsInfoActivity.class).putExtra(
                    "goods_uuid", mAdapter.getItem(position).getGoods_id()+"".trim()).putExtra(
                    "shop_uuid",mAdapter.getItem(position).getShop_id()+"".trim()
                    ));
        }
    }

    @Override
    public void onNext(GoodsKeepEntity o) {
        if (o != null) {
            // The second argument turns true once PAGE is past the server's page count, for
            // example PAGE 3 with pages 2. A null page goes to onErroCompile(true).
            initData(o.getList(), PAGE > o.pages);
        } else {
            onErroCompile(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSend:
                // Collects the uuid of every marked item. With none marked it stops at a toast;
                // otherwise one request carries all the uuids.
                List<HttpDeleteEntity> delete = new ArrayList<>();
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getItem(i).isCompile()) {
                        HttpDeleteEntity entity = new HttpDeleteEntity();
                        entity.setUuid(mAdapter.getItem(i).getUuid());
                        delete.add(entity);
                    }
                }
                if (delete.size() == 0) {
                    showToast("请选择要删除的记录");
                    return;
                }
                httpDeleteGoodsKeep(delete);
                break;
            case R.id.tvCompile:
                //进入编辑状态
                inDeleteView();
                break;
            // When editing, this button leaves edit mode. Otherwise it asks before clearing
            // everything, and clears only when the dialog reports false.
            case R.id.tvClear:
                //退出编辑状态
                if (compileFalg) {
                    outDeleteView();
                } else {
                    //清空历史记录
                    new PromptBoxDialog(mContext).setContent("确认清空全部记录?").setButtonLeft("清空").setButtonRight("取消").setClickListener(new PromptBoxDialog.ClickListener() {
                        @Override
                        public void Click(boolean flag) {
                            if (!flag) {
                                httpCleanGoodsKeep();
                            }
                        }
                    }).show();

                }

                break;
            case R.id.tvCancle:
                outDeleteView();
                break;

        }

    }

    /**
     * The title-bar back button and the back key follow one rule: leave edit mode first, and close
     * the screen only when not editing.
     */
    @Override
    public void onLeftClick() {
        if (compileFalg) {
            outDeleteView();
        } else {
            finish();
        }
    }

    /**
     * Edit-mode flag, read by onItemClick, onClick, onLeftClick and onKeyDown, and set only by
     * inDeleteView and outDeleteView.
     */
    boolean compileFalg = false;

    private void inDeleteView() {
        compileFalg = true;
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.set_popu_button_in);
        lvDelete.startAnimation(animation);
        lvDelete.setVisibility(View.VISIBLE);
        ((TreasureRecordAdapter) mAdapter).setCompile(compileFalg);
        mAdapter.notifyDataSetChanged();
        tvCompile.setVisibility(View.GONE);
        svRefreshLayout.setEnabled(false);
        // The listener fires only if the box was checked. It then clears every mark through
        // compileData(false).
        checkBox.setChecked(false);

    }

    private void outDeleteView() {
        compileFalg = false;
        ((TreasureRecordAdapter) mAdapter).setCompile(compileFalg);

        Animation animationOut = AnimationUtils.loadAnimation(mContext, R.anim.set_popu_button_out);
        lvDelete.startAnimation(animationOut);
        lvDelete.setVisibility(View.GONE);
        tvCompile.setVisibility(View.VISIBLE);
        // Leaving edit mode clears all marks. The check box is left as it is and is reset by the
        // next inDeleteView.
        compileData(false);
        svRefreshLayout.setEnabled(true);
    }


    /**
     * Puts the same mark on every loaded item, then redraws the whole list once.
     */
    private void compileData(boolean flag) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            mAdapter.getItem(i).setCompile(flag);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (compileFalg) {
                outDeleteView();
            } else {
                finish();
            }
        }

        // Returns false for every key, the back key included, after handling back itself.
        return false;


    }

    private void httpDeleteGoodsKeep(List<HttpDeleteEntity> list) {
        RetrofitClient.getInstance().httpDeleteGoodsKeep(JsonString.getMap(
                        "user_id", YunlianApp.getUser_Id(),
                        "list", list
                ),
                new ProgressSubscriber<>(mContext, true, new OnNextListener<AbsObject>() {
                    @Override
                    public void onNext(AbsObject o) {
                        showToast("删除成功");
                        // After a delete: leave edit mode, go back to page 1 and reload with flag
                        // false.
                        outDeleteView();
                        PAGE = 1;
                        getRequestdata(false);
                    }

                    @Override
                    public void onErro(Throwable e) {

                    }
                }));
    }

    private void httpCleanGoodsKeep() {
        RetrofitClient.getInstance().httpCleanKeepGoods(JsonString.getMap(),
                new ProgressSubscriber<>(mContext, true, new OnNextListener<AbsObject>() {
                    @Override
                    public void onNext(AbsObject o) {
                        // Success is decided by the response code string "200". Only then is the
                        // list emptied locally, without a reload.
                        if (o.code.equals("200")) {
                            showToast("清空成功");
                            mAdapter.setNewData(new ArrayList<GoodsKeepEntity.ListBean>());
                        } else {
                            showToast("情况失败");
                        }
                    }

                    @Override
                    public void onErro(Throwable e) {

                    }
                }));
    }
}
