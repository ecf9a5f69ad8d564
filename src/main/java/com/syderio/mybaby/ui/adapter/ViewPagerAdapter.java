/*
 * Pages through a list of views built by the caller. instantiateItem attaches the view at a
 * position and returns that same view as the page key. isViewFromObject matches by identity, and
 * destroyItem detaches the view again. A null list gives zero pages.
 */
package com.syderio.mybaby.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;
    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }
    @Override
    public int getCount() {
        if (views == null)
            return 0;
        else
            return views.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView(views.get(position));
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so each page view must not already be attached to
        // another container.
        container.addView(views.get(position));
        return views.get(position);
    }
}
