/*
 * Shows a paged, pull-to-refresh list of comments for one goods item, under a header with good,
 * average and bad counts. The goods id arrives through onGoodsData before the fragment loads, and
 * both the page request and the count request read it. The base list fragment drives paging:
 * getRequestdata asks for page PAGE, and onNext hands the rows to initData. The count request runs
 * once from initialize and only fills the header labels.
 */
package com.elvera.yunlianshangjia.activity.goodsinfo;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.CommentAdapter;
import com.elvera.yunlianshangjia.base.BaseListFragment;
import com.elvera.yunlianshangjia.entity.CommentEntity;
import com.elvera.yunlianshangjia.entity.CommentNumberEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.interfaces.GoodsInfoInterface;

public class GoodsCommentFragment extends BaseListFragment<CommentEntity, CommentEntity.ListBean> implements GoodsInfoInterface {

    /**
     * Stays 0 until onGoodsData runs, so it has to be set before the first request is sent.
     */
    private int mGoodsUuid;
    private TextView tvPraise;
    private TextView tvAverage;
    private TextView tvBad;

    @Override
    public BaseQuickAdapter setAdapter() {
        CommentAdapter adapter = new CommentAdapter();
        // The header is inflated without a parent because the adapter places it above the comment
        // rows; the three labels are kept so the count response can fill them later.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_goods_comment_head, null);
        tvPraise = view.findViewById(R.id.tvPraise);
        tvAverage = view.findViewById(R.id.tvAverage);
        tvBad = view.findViewById(R.id.tvBad);
        adapter.addHeaderView(view);
        return adapter;
    }


    @Override
    public RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void getRequestdata(boolean loadMore) {
        // JsonString.getMap takes keys and values in alternating order: page number, page size,
        // then the goods id.
        RetrofitClient.getInstance().httpShopGoodsComment(JsonString.getMap("pageNum", PAGE,
                "pageSize", PAGE_SIZE,
                "goods_id",mGoodsUuid), new ProgressSubscriber<>(mContext, false, this));
    }

    @Override
    protected void initialize() {
        setVisibility(rvTitleFather, false);
        ifRefresh(true, true);
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        // Runs once per initialize, so pulling to refresh reloads comments but does not recount
        // them.
        httpCommentNumber();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onNext(CommentEntity entity) {
        if (entity != null) {
            // The second argument is true once the requested page is past the server's page count,
            // e.g. PAGE 3 with pages 2 gives true, while PAGE 2 with pages 2 gives false.
            initData(entity.getList(), PAGE > entity.pages);
        } else {
            // A null body goes down the base error path instead of being treated as an empty page.
            onErroCompile(true);
        }
    }


    @Override
    public void onGoodsData(int mGoodsUuid, int mShopUuid) {
        this.mGoodsUuid=mGoodsUuid;
    }
    /**
     * 获取商家商品评论的数目
     */
    private void httpCommentNumber() {
        RetrofitClient.getInstance().httpCommentNumber(JsonString.getMap("goods_id",mGoodsUuid),
                new ProgressSubscriber<>(mContext, false, new OnNextListener<CommentNumberEntity>() {
                    @Override
                    public void onNext(CommentNumberEntity entity) {
                        if (entity!=null){
                            // Each count is capped for display, so 1500 shows as "999+" and 42
                            // shows as "42"; the same rule applies to the next two labels.
                            tvPraise.setText("好评("+(entity.getNice_count()>999?"999+":entity.getNice_count()) + ")");
                            tvAverage.setText("中评("+(entity.getNomal_count()>999?"999+":entity.getNomal_count()) + ")");
                            tvBad.setText("差评("+(entity.getBad_count()>999?"999+":entity.getBad_count()) + ")");
                        }
                    }
                    @Override
                    public void onErro(Throwable e) {

                    }
                }));
    }
}
