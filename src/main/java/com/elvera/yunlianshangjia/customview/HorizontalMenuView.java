/*
 * ViewPager that shows a menu as pages of four-column grids. compileArray builds a flat item list,
 * compileList splits it into pages of eight, and initData makes one RecyclerView per page and
 * installs the pager adapter over them. onMeasure sizes the pager to the current page's content
 * height, and item taps go to the OnItemClickMenu callback.
 */
package com.elvera.yunlianshangjia.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.MenuAdapter;
import com.elvera.yunlianshangjia.entity.MenuEntity;

import java.util.ArrayList;
import java.util.List;

public class HorizontalMenuView extends ViewPager {

    /**
     * One grid per page, cleared and refilled by initData and read by the pager adapter by
     * position.
     */
    List<RecyclerView> viewList = new ArrayList<>();

    public HorizontalMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalMenuView(Context context) {
        this(context, null);
    }

    public void initData(List<List<MenuEntity>> allData, final OnItemClickMenu itemclick) {
        onItemClickMenu = itemclick;
        viewList.clear();
        for (int i = 0; i < allData.size(); i++) {
            RecyclerView grid = new RecyclerView(getContext());
            GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
            grid.setLayoutManager(manager);
            final List<MenuEntity> data = allData.get(i);
            MenuAdapter adapter = new MenuAdapter();
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The callback is read at tap time, and data is the list captured for this
                    // page, so position indexes that page's items.
                    if (onItemClickMenu != null)
                        onItemClickMenu.onItemClick(data.get(position));
                }
            });
            grid.setAdapter(adapter);
            adapter.setNewData(data);
            viewList.add(grid);
        }
        // Raw pixel padding; onMeasure adds twice the bottom padding to the page height.
        setPadding(8, 8, 8, 8);
        // A new adapter is set on each call so the pager picks up the rebuilt pages.
        setAdapter(new HorizontallPager());
    }

    //将获得List<Menu>转换成页面显示数据
    public List<List<MenuEntity>> compileList(List<MenuEntity> oneData) {
        // Ceiling division: 19 items give 19 % 8 = 3, so N = 2 + 1 = 3 pages holding 8, 8 and 3;
        // an empty list gives N = 0 and no pages.
        int segmentSize = 8;
        int N;
        if (oneData.size() % segmentSize == 0) {
            N = oneData.size() / segmentSize;
        } else
            N = oneData.size() / segmentSize + 1;
        List<List<MenuEntity>> allData = new ArrayList<>();
        for (int i = 0; i < N; i++) {
            List menuEntities = new ArrayList<MenuEntity>();
            // The subList range is copied into a new list with addAll, so each page holds its own
            // list.
            menuEntities.addAll(oneData.subList(i * segmentSize, Math.min((i + 1) * segmentSize, oneData.size())));
            allData.add(menuEntities);
        }
        return allData;
    }

    /**
     * The three sources are parallel and indexed by title, so img and type need at least
     * title.length entries. An img entry without a resource falls back to a default drawable.
     */
    public List<MenuEntity> compileArray(String[] title, TypedArray img, String[] type) {
        List<MenuEntity> allmenu = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            MenuEntity menuEntity = new MenuEntity();
            menuEntity.setIcImg(img.getResourceId(i, R.drawable.ic_start_1));
            menuEntity.setTitle(title[i]);
            menuEntity.setType(type[i]);
            allmenu.add(menuEntity);
        }
        return allmenu;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the current page is measured. It is fetched through instantiateItem, which also
        // attaches it, and measured with unbounded height.
        int index = getCurrentItem();
        int height = 0;
        if (getAdapter() != null) {
            RecyclerView child = index < getAdapter().getCount()
                    ? (RecyclerView) getAdapter().instantiateItem(this, index) : null;
            if (child != null) {
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // Pager height becomes the page height plus twice the bottom padding, e.g. 300 + 2
                // × 8 = 316 px. With an adapter but no valid page the height is 0; with no adapter
                // the parent's spec is kept.
                height = child.getMeasuredHeight() + getPaddingBottom() * 2;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private OnItemClickMenu onItemClickMenu;

    public interface OnItemClickMenu {
        void onItemClick(MenuEntity entity);
    }

    private class HorizontallPager extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList == null ? 0 : viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own key, since instantiateItem returns the RecyclerView it
            // attached.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the page only if it isn't already attached. destroyItem removes nothing,
            // so pages stay attached once added.
            if (viewList.get(position).getParent() != container)
                container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

}
