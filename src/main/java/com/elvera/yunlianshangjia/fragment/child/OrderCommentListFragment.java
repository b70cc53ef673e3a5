/*
 * Lists order comments page by page, filtered by comment_status, which onRecieweType sets from an
 * int code. A CommentEvent on the RxBus makes the list reload from page 1 unless the filter is
 * "1". Tapping a row opens TreasureCommentsActivity with that row's item.
 */
package com.elvera.yunlianshangjia.fragment.child;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.activity.mine.TreasureCommentsActivity;
import com.elvera.yunlianshangjia.adapter.OrderCommentAdapter;
import com.elvera.yunlianshangjia.base.BaseListFragment;
import com.elvera.yunlianshangjia.entity.CommentEntity;
import com.elvera.yunlianshangjia.event.CommentEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.interfaces.OrderRevieweInterface;

import rx.functions.Action1;

public class OrderCommentListFragment extends BaseListFragment<CommentEntity, CommentEntity.ListBean> implements OrderRevieweInterface {

    /**
     * Empty means no status filter. Otherwise only "0" or "1" is ever stored.
     */
    String comment_status = "";

    @Override
    public BaseQuickAdapter setAdapter() {
        return new OrderCommentAdapter();
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        return manager;
    }

    @Override
    public void getRequestdata(boolean isLoad) {
        // The progress flag passed to ProgressSubscriber is always false here, whatever isLoad is.
        RetrofitClient.getInstance().httpComment(JsonString.getMap("pageNum", PAGE, "pageSize", PAGE_SIZE, "comment_status", comment_status), new ProgressSubscriber(mContext, false, this));
    }

    @Override
    protected void initialize() {
        ifRefresh(true, true);
        setVisibility(rvTitleFather, false);

        mSubscription = RxBus.getInstance().toObserverable(CommentEvent.class).subscribe(new Action1<CommentEvent>() {
            @Override
            public void call(CommentEvent commentEvent) {
                // PAGE is reset before the request, so the reload fetches the first page rather
                // than the next one.
                if (!comment_status.equals("1")) {
                    PAGE = 1;
                    getRequestdata(false);
                }
            }
        });

        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(mContext, TreasureCommentsActivity.class);
        // The whole list item is passed as the extra, so ListBean must be a type an Intent can
        // carry, either Serializable or Parcelable.
        intent.putExtra("goods_info", mAdapter.getItem(position));
        startActivity(intent);
    }

    @Override
    public void onNext(CommentEntity commentEntity) {
        if (commentEntity != null) {
            // The flag is true once PAGE exceeds pages, for example PAGE 2 with pages 1.
            initData(commentEntity.getList(), PAGE <= commentEntity.pages ? false : true);
        }else{
            onErroCompile(true);
        }
    }

    @Override
    public void onRecieweType(int type) {
        // Maps 0 to "0" and 1 to "1". Any other code, such as 2, clears the filter to an empty
        // string.
        if (type == 0 || type == 1) {
            comment_status = type + "".trim();
        } else {
            comment_status = "";
        }
    }
}
