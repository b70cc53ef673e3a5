/*
 * Submits a return request for the ListBean from "order_info". The user supplies a reason and up
 * to three gallery photos, shown in a four-column grid that always ends with a null "add" cell.
 * With photos, sending compresses each one in turn with Luban into a UplodPhotoUtil and then calls
 * assembly(). onUplod receives UploadPhotoEntity items and sends their path ids, comma-joined, as
 * return_image with flow_type "1". A "200" reply sets status 11, broadcasts an OrderCompileEvent
 * and finishes.
 */
package com.elvera.yunlianshangjia.activity.createorder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.adapter.AddPhotoAdapter;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.customview.PromptBoxDialog;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.entity.UploadPhotoEntity;
import com.elvera.yunlianshangjia.entity.UserOrderEntity;
import com.elvera.yunlianshangjia.event.OrderCompileEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.ItemDecorationUtil;
import com.elvera.yunlianshangjia.utils.UplodPhotoUtil;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @name 申请退货
 */

public class OrderReturnActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, UplodPhotoUtil.UplodPhotoInterface {

    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.evContent)
    EditText evContent;
    @BindView(R.id.rvRecylerView)
    RecyclerView rvRecylerView;
    @BindView(R.id.tvSend)
    TextView tvSend;


    /**
     * Replaced from the intent in initView. Only the label is guarded against null; the request
     * reads bean directly.
     */
    UserOrderEntity.ListBean bean = new UserOrderEntity.ListBean();
    AddPhotoAdapter mAdapter;

    /**
     * Real photos sit at indices 0 to size-2, and the last entry is the null placeholder. Two
     * photos give [p0, p1, null], size 3.
     */
    List<PhotoInfo> photoInfoList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_return;
    }

    @Override
    public void initView() {
        setTitle("申请退货");

        bean = (UserOrderEntity.ListBean) getIntent().getSerializableExtra("order_info");
        if (bean != null) {
            tvOrderNo.setText("订单号:\t\t" + bean.getOrder_no());
        }

        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        rvRecylerView.setLayoutManager(manager);
        mAdapter = new AddPhotoAdapter(true);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        rvRecylerView.setAdapter(mAdapter);

        // Seeds the placeholder, so the grid starts with just the add cell.
        photoInfoList.add(null);
        mAdapter.setNewData(photoInfoList);

        rvRecylerView.addItemDecoration(new ItemDecorationUtil.HorizontalFour(ViewUtil.dip2px(10, mContext)));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the delete icon reacts, removing the row at the tapped adapter position.
        if (view.getId() == R.id.ivDelete) {
            showToast("删除");
            adapter.remove(position);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the null placeholder opens the gallery. Tapping a real photo does nothing.
        if (mAdapter.getItem(position) == null) {
            List<PhotoInfo> list = new ArrayList<>();
            // Copies every entry except the trailing null as the preselection: [p0, p1, null]
            // yields [p0, p1].
            for (int i = 0; i < photoInfoList.size() - 1; i++) {
                list.add(photoInfoList.get(i));
            }
            YunlianApp.mApp.initGalleyy(list);
            // Request code 1001, with at most 3 photos selectable.
            GalleryFinal.openGalleryMuti(1001, 3, mOnHanlderResultCallback);
        }
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // The gallery result replaces the whole list, preselected photos included, and the
            // null add slot is appended again. A null result leaves the current photos untouched.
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
    public void onUplod(List<UploadPhotoEntity> data, int photoTag) {
        // Ids "a" and "b" build "a,b,", and the substring drops the final comma to give "a,b". An
        // empty data list would make the end index -1 and throw.
        StringBuffer photos = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
            photos.append(data.get(i).getPath_id() + ",");
        }
        httpSendWithdraw(photos.substring(0, photos.toString().length() - 1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the list lets compression callbacks that arrive after destruction detect it and
        // stop.
        photoInfoList.clear();
        photoInfoList = null;
    }

    private void httpSendWithdraw(String imgPath) {
        RetrofitClient.getInstance()
                .httpSendWithdraw(JsonString.getMap(
                        "user_name", YunlianApp.getUser_2().getUser_name(),
                        "user_phone", YunlianApp.getUser_2().getUser_phone(),
                        "order_id", bean.getUuid(),
                        "order_no", bean.getOrder_no(),
                        "shop_id", bean.getShop_id(),
                        "shop_name", bean.getShop_name(),
                        "flow_type", "1",
                        "return_reason", evContent.getText().toString().trim(),
                        "refund_money", bean.getOrder_money(),
                        "return_image", imgPath
                ),
                        new ProgressSubscriber<>(mContext, true, new OnNextListener<AbsObject>() {
                            @Override
                            public void onNext(AbsObject o) {
                                if (o.code.equals("200")) {
                                    showToast("申请退货成功");
                                    bean.setOrder_status(11);
                                    RxBus.getInstance().send(new OrderCompileEvent(bean));
                                    finish();
                                } else {
                                    showToast("申请退款失败");
                                }
                            }

                            @Override
                            public void onErro(Throwable e) {

                            }
                        }));
    }

    @OnClick(R.id.tvSend)
    public void onViewClicked() {
        // When ViewUtil.inputCleck returns true, the reason is treated as missing and nothing is
        // sent.
        if (ViewUtil.inputCleck(evContent)) {
            showToast("请填写退货说明");
        } else {
            // size() > 1 means at least one real photo. Compression starts from index 0 with a
            // fresh UplodPhotoUtil, so a retry after a failure starts over.
            if (photoInfoList.size() > 1) {
                UplodPhotoUtil uplod = new UplodPhotoUtil(mContext, this);
                uploadPhoto(photoInfoList.get(0).getPhotoPath(), uplod);
            } else {
                new PromptBoxDialog(mContext)
                        .setContent("提交图片有助于店铺审核")
                        .setButtonLeft("上传图片")
                        .setButtonRight("直接提交")
                        .setClickListener(new PromptBoxDialog.ClickListener() {
                            @Override
                            public void Click(boolean flag) {
                                // true sends immediately with an empty return_image. false opens
                                // the gallery with no preselection; after picking, the user must
                                // tap send again.
                                if (flag) {
                                    httpSendWithdraw("");
                                } else {
                                    //上传图片
                                    YunlianApp.mApp.initGalleyy(new ArrayList<>());
                                    GalleryFinal.openGalleryMuti(1001, 3, mOnHanlderResultCallback);
                                }
                            }
                        }).show();

            }
        }
    }

    private void uploadPhoto(String file, UplodPhotoUtil uplod) {
        // Each success adds one compressed file, and the file count doubles as the index of the
        // next photo. With two photos, the first success gives count 1, so index 1 is compressed;
        // the second gives count 2 and assembly() runs.
        Luban.with(mContext)
                .load(new File(file))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Stops the chain once onDestroy has released the list.
                        if (photoInfoList == null) {
                            return;
                        }
                        uplod.setSingle(file);
                        // Compares against size()-1 because the trailing null is not a photo.
                        if (uplod.getFiles().size() == photoInfoList.size() - 1) {
                            uplod.assembly();
                        } else {
                            uploadPhoto(photoInfoList.get(uplod.getFiles().size()).getPhotoPath(), uplod);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the chain with a toast, and assembly() is never reached
                        // for this attempt.
                        showToast("压缩失败");
                    }
                }).launch();
    }
}
