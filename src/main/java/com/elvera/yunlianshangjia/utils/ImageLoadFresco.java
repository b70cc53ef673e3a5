package com.elvera.yunlianshangjia.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows an image URL (http or file://) in a SimpleDraweeView. Fresco is initialised once by
 * FrescoImageLoader when the app starts.
 */
public class ImageLoadFresco {

    /**
     * Options are set on the view's own hierarchy, so what the layout set stays unless an option
     * replaces it.
     */
    public static class LoadImageFrescoBuilder {
        private Context mContext;
        private SimpleDraweeView mSimpleDraweeView;
        private String mUrl;
        private boolean mIsCircle;
        private boolean mIsBorder;
        private boolean mIsRadius;
        private Drawable mFailureImage;

        public LoadImageFrescoBuilder(Context context, SimpleDraweeView simpleDraweeView, String url) {
            this.mContext = context;
            this.mSimpleDraweeView = simpleDraweeView;
            this.mUrl = url;
        }

        public LoadImageFrescoBuilder setIsCircle(boolean isCircle) {
            this.mIsCircle = isCircle;
            return this;
        }

        /**
         * isBorder adds a thin light-grey ring round the circle.
         */
        public LoadImageFrescoBuilder setIsCircle(boolean isCircle, boolean isBorder) {
            this.mIsCircle = isCircle;
            this.mIsBorder = isBorder;
            return this;
        }

        /**
         * Rounded corners of 5dp.
         */
        public LoadImageFrescoBuilder setIsRadius(boolean isRadius) {
            this.mIsRadius = isRadius;
            return this;
        }

        public LoadImageFrescoBuilder setFailureImage(Drawable failureImage) {
            this.mFailureImage = failureImage;
            return this;
        }

        public void build() {
            GenericDraweeHierarchy hierarchy = mSimpleDraweeView.getHierarchy();
            if (mFailureImage != null) {
                hierarchy.setFailureImage(mFailureImage);
            }
            if (mIsCircle) {
                RoundingParams roundingParams = RoundingParams.asCircle();
                if (mIsBorder) {
                    roundingParams.setBorder(Color.parseColor("#dddddd"), ViewUtil.dip2px(1, mContext));
                }
                hierarchy.setRoundingParams(roundingParams);
            } else if (mIsRadius) {
                hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(ViewUtil.dip2px(5, mContext)));
            }
            mSimpleDraweeView.setImageURI(mUrl);
        }
    }
}
