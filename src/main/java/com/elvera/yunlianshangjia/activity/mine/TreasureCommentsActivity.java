/*
 * Screen for writing or viewing a comment on one ordered item, picked by the comment_status of the
 * CommentEntity.ListBean passed in as "goods_info". Status 0 gives an editable form, where
 * photoInfoList ends with a null entry that acts as the add-photo cell; status 1 shows the stored
 * text, scores and images read-only. In edit mode the gallery callback rebuilds photoInfoList and
 * the delete icon removes entries. Submitting compresses the picked photos one at a time with
 * Luban and hands each file to UplodPhotoUtil, which reports back through onUplod; there the
 * returned path ids are joined and httpAddComment posts the comment. photoInfoList is shared by
 * the adapter, the gallery callback and the compression chain, and is set to null in onDestroy.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.adapter.AddPhotoAdapter;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.entity.CommentEntity;
import com.elvera.yunlianshangjia.entity.UploadPhotoEntity;
import com.elvera.yunlianshangjia.event.CommentEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.ImageLoadFresco;
import com.elvera.yunlianshangjia.utils.ItemDecorationUtil;
import com.elvera.yunlianshangjia.utils.UplodPhotoUtil;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 商品评论
 */


public class TreasureCommentsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, UplodPhotoUtil.UplodPhotoInterface {

    @BindView(R.id.svGoodsIcon)
    SimpleDraweeView svGoodsIcon;          //商品图

    @BindView(R.id.tvTreasureNumber)
    TextView tvTreasureNumber;              //商品数量

    @BindView(R.id.evContent)
    EditText evContent;

    @BindView(R.id.tvContentNumber)
    TextView tvContentNumber;               //输入内容字数

    @BindView(R.id.rvRecylerView)
    RecyclerView rvRecylerView;                 //照片列表

    @BindView(R.id.raGoods)
    RatingBar raGoods;

    @BindView(R.id.raServer)
    RatingBar raServer;

    @BindView(R.id.raLogistics)
    RatingBar raLogistics;

    @BindView(R.id.tvGoodsContent)
    TextView tvGoodsContent;

    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;

    /**
     * Built in initView, where its flag is true only when comment_status is 0, the editable case.
     */
    AddPhotoAdapter mAdapter;



    /**
     * Photos shown in the grid. While editing, the last entry is null and stands for the add-photo
     * cell, so the real photos are the first size() - 1 entries. In read-only mode the list holds
     * only URL-backed entries.
     */
    List<PhotoInfo> photoInfoList = new ArrayList<>();

    /**
     * Replaced in initView by the "goods_info" extra. Its ids are sent with the comment, and its
     * comment_status selects edit or read-only mode.
     */
    CommentEntity.ListBean bean = new CommentEntity.ListBean();

    /**
     * Submit handler. The empty check uses the untrimmed text, so a box holding only spaces passes
     * here, and httpAddComment then sends it trimmed.
     */
    @Override
    public void onMoreClick() {
        super.onMoreClick();
        if (evContent.getText().toString().isEmpty()) {
            showToast("亲,简单的发表下评论把!");
        } else {
            // size() > 1 means at least one real photo besides the trailing null cell. For
            // example, two photos give size 3, and compression starts at index 0; with no photos
            // the comment goes out with an empty image string.
            if (photoInfoList.size() > 1) {
                //先逐张压缩评论图片再上传
                UplodPhotoUtil uplod = new UplodPhotoUtil(mContext, this);
                uploadPhoto(photoInfoList.get(0).getPhotoPath(), uplod);
            } else {
                httpAddComment("");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_treasure_comment;
    }

    @Override
    public void initView() {
        setTitle(R.string.ac_treasure_comments);
        // comment_status 0 means not yet commented and turns on editing; 1 means already
        // commented, and initGoodsData then fills a read-only view.
        bean = ((CommentEntity.ListBean) getIntent().getSerializableExtra("goods_info"));
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        rvRecylerView.setLayoutManager(manager);
        mAdapter = new AddPhotoAdapter(bean.getComment_status() == 0);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        rvRecylerView.addItemDecoration(new ItemDecorationUtil.HorizontalFour(ViewUtil.dip2px(10,mContext)));
        rvRecylerView.setAdapter(mAdapter);
        if (bean.getComment_status() == 0) {
            // The null entry is the add-photo cell that onItemClick looks for.
            photoInfoList.add(null);
        }
        mAdapter.setNewData(photoInfoList);


        evContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many of 100 characters remain. 100 - length is computed first and only
                // then joined with an empty string, so 7 typed characters show "93".
                tvContentNumber.setText(100 - s.toString().length() + "".trim());
            }
        });
        initGoodsData();
    }

    private void initGoodsData() {
        if (bean != null) {
            // The goods image URL is the fixed file prefix plus goods_image; the comment images
            // below use the same prefix.
            new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svGoodsIcon, "http://app.shop.example/file/path/" + bean.getGoods_image()).build();
            tvGoodsName.setText(bean.getGoods_name());
            tvGoodsContent.setText(bean.getSnapshots());
            tvTreasureNumber.setText("x" + bean.getGoods_num());
            if (bean.getComment_status() == 1) {
                evContent.setText(bean.getScore_content());
                // Each stored score string is parsed as a float, and a null or empty string gives
                // 0 stars.
                raLogistics.setRating( bean.getLogistics_score()!=null&&!bean.getLogistics_score().isEmpty()?Float.parseFloat(bean.getLogistics_score()):0);
                raServer.setRating(bean.getService_score()!=null&&!bean.getService_score().isEmpty()?Float.parseFloat(bean.getService_score()):0);
                raGoods.setRating(bean.getGoods_score()!=null&&!bean.getGoods_score().isEmpty()?Float.parseFloat(bean.getGoods_score()):0);
                // Read-only mode: the text box takes no focus, and the rating bars become
                // indicators that ignore touches.
                evContent.setFocusable(false);
                raServer.setIsIndicator(true);
                raLogistics.setIsIndicator(true);
                raGoods.setIsIndicator(true);
                List<String> photo = new ArrayList<>();
                if (bean.getComment_image() != null && !bean.getComment_image().isEmpty()) {
                    // comment_image is a comma-separated list of file names, and each name becomes
                    // a PhotoInfo at prefix plus name. No null add cell is appended, so the grid
                    // shows only these images.
                    String[] stringArr = bean.getComment_image().split(",");
                    photo = Arrays.asList(stringArr);
                }
                for (int i = 0; i < photo.size(); i++) {
                    PhotoInfo p = new PhotoInfo();
                    p.setPhotoPath("http://app.shop.example/file/path/" + photo.get(i));
                    photoInfoList.add(p);
                }
                mAdapter.setNewData(photoInfoList);
            } else {
                // Edit mode: the right-hand title text becomes "提交".
                setTitle(tvTitleRight, "提交");
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ivDelete:
                showToast("删除");
                adapter.remove(position);
                break;
        }
    }

    /**
     * item 添加照片点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the null add cell opens the gallery. The copy skips the last entry, the null cell,
        // so only the current real photos go to initGalleyy before the multi-select gallery opens
        // with 1001 and 3.
        if (mAdapter.getItem(position) == null) {
            List<PhotoInfo> list = new ArrayList<>();
            for (int i = 0; i < photoInfoList.size() - 1; i++) {
                list.add(photoInfoList.get(i));
            }
            YunlianApp.mApp.initGalleyy(list);
            GalleryFinal.openGalleryMuti(1001, 3, mOnHanlderResultCallback);

        }
    }

    /**
     * On success the picked list replaces photoInfoList wholesale, and a new null add cell goes at
     * the end. A null result leaves the list as it was, and failures are ignored.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                photoInfoList.clear();
                photoInfoList.addAll(resultList);
                photoInfoList.add(null);
                mAdapter.setNewData(photoInfoList);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released here; compression callbacks arriving after destroy see null and stop.
        photoInfoList.clear();
        photoInfoList = null;
    }

    /**
     * Posts the trimmed text, the bean's shop, goods, order-detail, order and sku ids, the
     * comma-joined image ids and the three star ratings as floats. On success it shows a toast,
     * closes the screen and sends a CommentEvent on RxBus; errors get no handling here.
     */
    private void httpAddComment(String commentimg) {
        RetrofitClient.getInstance().httpAddComment(JsonString.getMap(
                        "score_content", evContent.getText().toString().trim(),
                        "shop_id", bean.getShop_id(),
                        "goods_id", bean.getGoods_id(),
                        "order_detail_id", bean.getOrder_detail_id(),
                        "order_no", bean.getOrder_no(),
                        "comment_image", commentimg,
                        "goods_score", raGoods.getRating(),
                        "service_score", raServer.getRating(),
                        "logistics_score", raLogistics.getRating(),
                        "sku_id", bean.getSku_id()
                ),
                new ProgressSubscriber<>(mContext, true, new OnNextListener<AbsObject>() {
                    @Override
                    public void onNext(AbsObject o) {
                        showToast("提交评论成功");
                        finish();
                        RxBus.getInstance().send(new CommentEvent());
                    }

                    @Override
                    public void onErro(Throwable e) {

                    }
                }));
    }

    @Override
    public void onUplod(List<UploadPhotoEntity> data, int photoTag) {
        // Joins the path ids with commas and then cuts off the final comma, so ids "a" and "b"
        // give "a,b," and then "a,b".
        StringBuffer photos = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
            photos.append(data.get(i).getPath_id() + ",");
        }
        httpAddComment(photos.substring(0, photos.toString().length() - 1));
    }

    /**
     * Compresses one photo. Each success stores the file in uplod and starts the next photo, so
     * photos are processed strictly in list order, and the next index always equals the number of
     * files already stored.
     */
    private void uploadPhoto(String file, UplodPhotoUtil uplod) {
        Luban.with(mContext).load(new File(file))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        if (photoInfoList == null) {
                            return;
                        }
                        uplod.setSingle(file);
                        // Finished when the stored count equals the real-photo count, size() - 1.
                        // With three photos (size 4), the chain handles indexes 0, 1 and 2 and
                        // then calls assembly().
                        if (uplod.getFiles().size() == photoInfoList.size() - 1) {
                            //全部压缩完成后统一上传
                            uplod.assembly();
                        } else {
                            uploadPhoto(photoInfoList.get(uplod.getFiles().size()).getPhotoPath(), uplod);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed compression ends the chain with a toast, so nothing is uploaded
                        // and no comment is posted.
                        showToast("压缩失败");
                    }
                }).launch();
    }

}
