/*
 * Shows a paged menu in this ViewPager: compileArray builds entities from parallel arrays,
 * compileList cuts them into chunks of eight, and initData turns each chunk into a four-column
 * RecyclerView page. initData builds every page at once and sends all taps to one shared callback.
 * onMeasure sizes the pager to the current page's content.
 */
package com.elvera.yunlianshangjia.mrhuang.view;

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
import com.elvera.yunlianshangjia.mrhuang.adapter.MenuAdapter;
import com.elvera.yunlianshangjia.mrhuang.entity.MenuEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 定义一个专门设置首页菜单Menu的view
 */
public class HorizontalMenuView extends ViewPager {
    /**
     * Pages built by initData; HorizontallPager reads this list directly, and initData empties it
     * and refills it before setting a new adapter.
     */
    List<RecyclerView> viewList = new ArrayList<>();


    public HorizontalMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalMenuView(Context context) {
        this(context, null );
    }

    public void initData(List<List<MenuEntity>>allData,OnItemClickMenu itemclick){
        onItemClickMenu =itemclick;
        viewList.clear();
        for( int i=0;i<allData.size();i++ ){
            RecyclerView    grid = new RecyclerView(getContext());

            GridLayoutManager manager = new GridLayoutManager(getContext(),4);
            grid.setLayoutManager(manager);
                // Kept per page because a click position is relative to that page's adapter, so it
                // must be looked up in that page's chunk.
                final List<MenuEntity> data = allData.get(i);
            MenuAdapter adapter = new MenuAdapter();
             adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                 @Override
                 public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                     if (null!=onItemClickMenu){//点击item回调
                         onItemClickMenu.onItemClick(data.get(position));
                     }
                 }
             });
            grid.setAdapter(adapter);
            adapter.setNewData(data);
            viewList.add(grid);
        }
       // Raw pixels, not dp; onMeasure adds the bottom padding twice to the page height.
       setPadding(8,8,8,8  );
        setAdapter(new HorizontallPager());
    }



    public List<List<MenuEntity>>compileList(List<MenuEntity> data){
       // Ceiling division by eight, for example 17 items give 2 + 1 = 3 pages, and 0 items give no
       // pages.
       int N= data.size()%8==0?(data.size()/8):((data.size()/8)+1);
        List<List<MenuEntity>> allData = new ArrayList<>();
        for (int i = 0; i < N; i++) {
            List<MenuEntity> list = new ArrayList<>();
            // The last chunk is cut short, for example subList(16, 17) for 17 items. It is copied
            // into a new list, so later structural changes to data don't reach the page.
            list.addAll(data.subList(i * 8, Math.min((i+1) * 8, data.size())));
            allData.add(list);
        }

      return allData;
    }


    /**
     * Reads every array by the index of title, so type needs at least title.length entries. An
     * icon without a resource id falls back to R.drawable.ic_empty.
     */
    public List<MenuEntity>compileArray(String[] title,TypedArray imgArray,String []type){

        List<MenuEntity>menus=new ArrayList<>();
        for (int i=0;i<title.length;i++){
            MenuEntity e = new MenuEntity();
            e.setIcImg(imgArray.getResourceId(i,R.drawable.ic_empty));
            e.setTitle(title[i]);
            e.setType(type[i]);
            menus.add(e);
        }
return  menus;

    }






    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int index = getCurrentItem();
        // With no adapter or no pages, the given heightMeasureSpec passes through unchanged.
        if (getAdapter() != null && getAdapter().getCount() > 0) {
            // Fetches the current page through the adapter, which attaches it if needed. It is
            // measured with unbounded height to get its natural height.
            View v = (RecyclerView) getAdapter().instantiateItem(this,index);
            if (v != null) {
                v.measure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
                // For example, 200 px of content and 8 px of padding give 216 px, which is used as
                // an EXACTLY spec.
                height = v.getMeasuredHeight()+getPaddingBottom()*2;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }



    private class HorizontallPager extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList == null ? 0 : viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // onMeasure also calls this, so a page already in the pager is not added again.
            if (viewList.get(position).getParent() == null) {
                container.addView(viewList.get(position));
            }
            return viewList.get(position);
        }

        /**
         * Does nothing, so a page stays attached once added.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }



    /**
     * Set by initData and read only when an item is tapped; while it is null, taps do nothing.
     */
    private OnItemClickMenu onItemClickMenu;

    public interface OnItemClickMenu {
        void onItemClick(MenuEntity entity);
    }

    }
