/*
 * Each setData builds a new pager adapter over the given lists. The ViewPager creates a
 * SimpleDraweeView for a page when it needs one and removes it when the page leaves its range. The
 * click listener is read at tap time, so it may be set before or after setData.
 */
package com.pelvevik.modle.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Image banner: one swipeable page per image url. A tap on a page reports the model at the same
 * index, or null when no models were given.
 */
public class Banner extends FrameLayout {
    private ViewPager viewPager;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onBannerItemClick(Banner banner, View view, Object model, int position);
    }

    /**
     * Only this constructor exists, so the view is made from a layout or with attrs supplied.
     */
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all pages. models, when given, is index-aligned with urls. tips is not shown (every
     * caller passes null).
     */
    public void setData(final Context context, final List<String> urls, final List<?> models, List<String> tips) {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A non-null models list shorter than urls makes a tap on a page past its end
                // throw.
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own view, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                SimpleDraweeView image = new SimpleDraweeView(context);
                // Loads through Fresco, which must be initialised first.
                image.setImageURI(urls.get(position));
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onBannerItemClick(Banner.this, v, models == null ? null : models.get(position), position);
                        }
                    }
                });
                // The pager expects the page in the container before it is returned.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
