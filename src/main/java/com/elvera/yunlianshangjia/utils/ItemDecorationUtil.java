package com.elvera.yunlianshangjia.utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item spacings for the RecyclerViews; each takes the space in pixels.
 */
public class ItemDecorationUtil {

    /**
     * Two-column goods grid: space below each cell and between the columns, full-width rows
     * (header, load-more) untouched.
     */
    public static class GoodsItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public GoodsItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            if (params.getSpanSize() == 1) {
                outRect.bottom = space;
                if (params.getSpanIndex() == 0) {
                    outRect.right = space / 2;
                } else {
                    outRect.left = space / 2;
                }
            }
        }
    }

    /**
     * Half the space on every side, so neighbouring cells are one space apart.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(space / 2, space / 2, space / 2, space / 2);
        }
    }

    /**
     * Four to a screen width: cells a quarter of the width minus the space, each with the space
     * on its left, and the space below for grid rows.
     */
    public static class HorizontalFour extends RecyclerView.ItemDecoration {
        private int space;

        public HorizontalFour(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
        }
    }
}
