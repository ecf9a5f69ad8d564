/*
 * Lets the single child of a NestedScrollView follow a vertical drag by a tenth of its distance
 * while the scroll sits at its top or bottom edge. onScrollChanged keeps the atTop/atBottom flags
 * current and onFinishInflate captures the child. dispatchTouchEvent uses both: it records the
 * down point, shifts the child on each move from bounds saved at the first move, and snaps it back
 * on release. A release at the bottom after an upward drag of more than a fifth of the screen
 * calls the listener given to setNextPageListener.
 */
package com.syderio.mybaby.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.ScreenUtils;

public class DemoScrollView extends NestedScrollView {
    /**
     * Child bounds saved at the first move of a gesture. Empty means no gesture is shifting the
     * child, and the release empties it again.
     */
    private Rect originalBounds = new Rect();
    private DragLayout.NextPageListener nextPageListener;
    //内部唯一的子容器
    private  View content;
    //是否滚动到顶部/底部
    private  boolean atTop= true, atBottom;
    /**
     * downY is the y of the last down event. dragDistance is downY minus the current y, so it is
     * positive when the finger moves up.
     */
    float downY = 0,dragDistance = 0;

    public DemoScrollView(@NonNull Context context) {
        super(context);
    }

    public DemoScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DemoScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                int screenHeight =  ScreenUtils.getScreenHeight();
                // This is integer division, so on a 2000 px tall screen the drag must exceed 400
                // px. nextPageListener must be set before such a release.
                if(dragDistance > screenHeight/5 && atBottom){//滑动超过屏幕五分之一时，开始下一页
                    String msg = dragDistance+"";
                    nextPageListener.onNextPage();
                }
                dragDistance = 0;
                //回退动画
                if (!originalBounds.isEmpty()) {
                    TranslateAnimation tp = new TranslateAnimation(0, 0, content.getTop(), originalBounds.top);
                    tp.setDuration(100);
                    content.startAnimation(tp);
                    content.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
                }
                originalBounds.setEmpty();
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not the previous move, so the offset applied below
                // is taken from the saved bounds.
                dragDistance = downY - ev.getY();
                if (originalBounds.isEmpty()) {
                    originalBounds.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
                }
                if ( atTop || atBottom) {
                    // Shifts by one tenth of the drag: 300 px of travel moves the child 30 px
                    // from its saved position.
                    content.layout(
                            content.getLeft(),
                            (originalBounds.top - (int) dragDistance / 10),
                            content.getRight(),
                            (originalBounds.bottom - (int) dragDistance / 10)
                    );
                }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = (ViewGroup) getChildAt(0);
        }
    }
    //ScrollView by view.scrollTo() or view.scrollBy()
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getScrollY()==0) {
            atTop = true;
            atBottom = false;
        }else if(getScrollY() + getHeight()-getPaddingTop()-getPaddingBottom() == getChildAt(0).getHeight()) {
            atTop = false;
            atBottom = true;
        }else{
            atTop = false;
            atBottom = false;
        }

    }

    public void setNextPageListener(DragLayout.NextPageListener nextPageListener) {
        this.nextPageListener = nextPageListener;
    }
}
