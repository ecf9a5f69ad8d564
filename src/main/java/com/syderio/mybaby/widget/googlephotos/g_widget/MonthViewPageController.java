/*
 * Supplies the three factories that BasePhotoListView needs for the month view: a lazily created
 * MonthViewAdapter, a four-column grid manager and a pinch detector. All three are called from the
 * base constructor's createView, so monthAdapter is already set when this constructor body runs.
 * setSelectionMode does nothing until that adapter exists.
 */
package com.syderio.mybaby.widget.googlephotos.g_widget;

import android.content.Context;
import android.view.ScaleGestureDetector;

import androidx.recyclerview.widget.GridLayoutManager;

import com.syderio.mybaby.widget.googlephotos.adapter.MonthViewAdapter;
import com.syderio.mybaby.widget.googlephotos.adapter.base.BaseViewAdapter;
import com.syderio.mybaby.widget.googlephotos.g_widget.base.BasePhotoListView;

public class MonthViewPageController extends BasePhotoListView {
    /**
     * Assigned from createAdapter during the super constructor; having no field initializer is
     * what lets that value survive.
     */
    public MonthViewAdapter monthAdapter;

    public MonthViewPageController(Context context, String type) {
        super(context, type);
    }

    public void setSelectionMode(boolean isSelectionMode) {
        if (monthAdapter != null) {
            monthAdapter.setSelectionMode(isSelectionMode);
        }
    }

    @Override
    public BaseViewAdapter createAdapter() {
        if (monthAdapter == null) {
            monthAdapter = new MonthViewAdapter();
        }
        return monthAdapter;
    }

    @Override
    protected GridLayoutManager createLayoutManager() {
        return new GridLayoutManager(context, 4);
    }

    @Override
    protected ScaleGestureDetector createScaleDetector() {
        return new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each raw scale factor is forwarded as is; returning true consumes the event, so
                // each factor is measured from the previous event.
                zoomListener.onScaleChanged(detector.getScaleFactor());
                return true;
            }
        });
    }
}
