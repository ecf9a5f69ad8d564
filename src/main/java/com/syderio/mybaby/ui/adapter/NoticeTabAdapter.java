/*
 * Supplies three pages for an indicator view pager. Each page is a ClassNoticeListFragment, and
 * each tab is a TextView titled from titles. The fragments are built all at once on the first
 * getFragmentForPage call and then kept, so getFragments returns null before any page is
 * requested. Tab width follows the measured title text.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.fragment.ClassNoticeListFragment;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class NoticeTabAdapter extends IndicatorViewPager.IndicatorPagerAdapter {
    /**
     * The length of this array sets getCount, and the entry at each index labels the fragment
     * created with that index.
     */
    private String[] titles = {"全部通知","只看未读", "未确认"};
    private ArrayList<ClassNoticeListFragment> fragments;
    private Context context;
    
    public NoticeTabAdapter(FragmentManager manager, BaseActivity activity){
        super(manager);
        this.context = activity;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        if(this.fragments == null){
            this.fragments = new ArrayList<>();
            // The bound of 3 must match titles.length, or getFragmentForPage fails for the extra
            // positions. Each fragment carries its position as "intent_int_index".
            for(int i=0; i<3; ++i){
                ClassNoticeListFragment fragment = new ClassNoticeListFragment();
                Bundle args = new Bundle();
                args.putInt("intent_int_index", i);
                fragment.setArguments(args);
                this.fragments.add(fragment);
            }
        }
        return this.fragments.get(position);
    }

    @Override
    public View getViewForTab(int position, View view, ViewGroup container) {
        if(view == null){
            // The cast holds because the constructor only takes a BaseActivity. The tab_top layout
            // root must be a TextView for the cast that follows.
            view = ((BaseActivity)this.context).getLayoutInflater().inflate(R.layout.tab_top,container,false);
        }
        TextView textView = (TextView)view;
        textView.setText(titles[position]);
        int width = this.measureTabWidth(textView);
        // Example: text measured at 80 px becomes 104 px plus 3 dp in pixels.
        textView.setWidth((int)(1.3f*width) + ResourceUtils.dp2px(3));
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        return -1;
    }
    private int measureTabWidth(TextView textView) {
        if (textView == null)
            return 0;
        Rect bounds = new Rect();
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Uses the right edge of the text bounds, so a left glyph offset is included in the width.
        int width = bounds.left + bounds.width();
        return  width;
    }

    public ArrayList<ClassNoticeListFragment> getFragments() {
        return fragments;
    }
    
}
