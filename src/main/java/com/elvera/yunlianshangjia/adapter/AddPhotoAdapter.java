/*
 * Shows a grid of photo tiles, each a square about a quarter of the screen wide, with an optional
 * delete badge. The type flag picks the mode: true shows local files with delete badges, and false
 * loads paths as given, without badges. A null entry is drawn as the select-photo tile.
 */
package com.elvera.yunlianshangjia.adapter;

import android.widget.FrameLayout;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.utils.ImageLoadFresco;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.ArrayList;

public class AddPhotoAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {

    /**
     * true means editable local photos; false means read-only display.
     */
    boolean type;

    public AddPhotoAdapter(boolean type) {
        super(R.layout.item_addphoto, new ArrayList<>());
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoInfo item) {
        SimpleDraweeView svPhoto = helper.getView(R.id.svPhoto);
        // Set from the mode first; the branches below may override it for the current row.
        helper.setVisible(R.id.ivDelete,type);

        // Side = screen width / 4 − dip2px(10). For example, if the width is 1080 and dip2px
        // returns 30, each tile is 240 by 240.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewUtil.getScreenWidth(mContext) / 4 - ViewUtil.dip2px(10, mContext),
                ViewUtil.getScreenWidth(mContext) / 4 - ViewUtil.dip2px(10, mContext));
        svPhoto.setLayoutParams(params);
        if (item != null) {
            if (type) {
                helper.setVisible(R.id.ivDelete, true);
                new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svPhoto, "file://" + item.getPhotoPath())
                        .build();

            } else {
                new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svPhoto, item.getPhotoPath())
                        .build();
            }

        } else {
            // A null item marks the add slot, which never shows a delete badge.
            svPhoto.setImageResource(R.drawable.ic_select_photo);
            helper.setVisible(R.id.ivDelete, false);
        }
        // Taps on the badge go to the adapter's item child click listener, not its item click
        // listener.
        helper.addOnClickListener(R.id.ivDelete);


    }
}
