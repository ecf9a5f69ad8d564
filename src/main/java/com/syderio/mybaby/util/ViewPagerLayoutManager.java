/*
 * Linear layout manager that snaps one page at a time and reports page events to a
 * ScrollStateListener. The last scroll delta, recorded by the scroll overrides, decides the
 * direction reported when a child view detaches. Once scrolling stops, the snapped position is
 * reported as the current page, and an attach that leaves a single child signals that refreshing
 * is complete. The snap helper and attach listener are hooked up only when the manager is attached
 * to a RecyclerView, so setOnViewPagerListener may be called before or after that.
 */
package com.syderio.mybaby.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.contract.ScrollStateListener;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    private PagerSnapHelper snapHelper;
    private int scrollDelta;  //记录滑动的距离，用于区分是向上还是向下滑动
    private ScrollStateListener listener;
    private RecyclerView recyclerView;


    public ViewPagerLayoutManager(Context context,int orientation){
        super(context,orientation,false);
        initSnapHelper();
    }

    private void initSnapHelper(){
        snapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        recyclerView = view;
        view.addOnChildAttachStateChangeListener(attachStateListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    /**
     * 监听滑动是否停止
     */
    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE){
            View snapView = snapHelper.findSnapView(this);
            // If no snap view is found, the reported position stays 0.
            int position = 0;
            if (snapView != null) {
                position = getPosition(snapView);
            }
            if (listener != null) {
                // The page change is reported only while exactly one child is laid out, so nothing
                // is reported while two pages are partly visible. The flag tells whether that page
                // is the last item.
                if (getChildCount() == 1) {
                    listener.onTabChanged(position,position == getItemCount() - 1);
                }
            }
        }
    }

    //记录水平方向滑动距离
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    //记录竖直方向滑动距离
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    //监听列表项进入和离开
    private RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            //只剩一个子项时通知
            if (listener != null && getChildCount() == 1) {
                listener.onRefreshComplete();
            }
        }
        //当列表项离开
        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // A delta of 0 counts as forward, so a detach with no recorded scroll reports true.
            if (scrollDelta >= 0) {
                if (listener != null) {
                    //向上滑动
                    listener.onPageStateChanged(true, getPosition(view));
                }
            } else {
                if (listener != null) {
                    //向下滑动
                    listener.onPageStateChanged(false, getPosition(view));
                }
            }
        }
    };

    public void setOnViewPagerListener(ScrollStateListener listener){
        this.listener = listener;
    }
}
