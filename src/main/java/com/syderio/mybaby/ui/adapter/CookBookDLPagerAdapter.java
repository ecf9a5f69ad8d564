/*
 * Drives a two-tab indicator pager with a today's-recipe page and a nutrition-analysis page. Both
 * fragments are created on their first request and then cached in fields, so every later call for
 * that page returns the same instance. Tab views are TextViews sized from their measured text.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.fragment.CookBookDLOneFragment;
import com.syderio.mybaby.ui.fragment.CookBookDLTwoFragment;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.viewpager.indicator.IndicatorViewPager;

public class CookBookDLPagerAdapter extends IndicatorViewPager.IndicatorPagerAdapter {


    private String[] tabTitles = {"今日食谱", "营养分析"};

    private Context context;

    /**
     * Stays null until getFragmentForPage first asks for its page, and is held afterwards so the
     * pager keeps getting the same fragment.
     */
    private CookBookDLOneFragment oneFragment;
    private CookBookDLTwoFragment twoFragment;

    public CookBookDLPagerAdapter(FragmentManager fm, BaseActivity context) {
        super(fm);
        this.context = context;
    }


    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                if (oneFragment == null) {
                    oneFragment = new CookBookDLOneFragment();
                }
                fragment = oneFragment;
                break;
            // Any position other than 0, including out-of-range ones, yields the second fragment.
            default:
                if (twoFragment == null) {
                    twoFragment = new CookBookDLTwoFragment();
                }
                fragment = twoFragment;
                break;
        }
        return fragment;
    }


    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // Recycled views skip inflation; the layout's root must be a TextView for the cast
            // below.
            convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.item_course_classify, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(tabTitles[position]);
        // The text's right edge is multiplied by 1.3 and truncated, then dp2px(3) is added: a 60
        // px title becomes 78 plus that padding.
        int width = (int) (measureTextWidth(textView) * 1.3f);
        textView.setWidth(width + ResourceUtils.dp2px(3));
        return convertView;
    }

    /**
     * 计算TextView标签的文字内容的宽度
     */
    private int measureTextWidth(TextView textView) {
        if (null == textView)
            return 0;

        Rect bounds = new Rect();
        String text = textView.getText().toString();
        TextPaint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Adding left to width gives the right edge of the text bounds, so any left offset counts
        // toward the width.
        return bounds.left + bounds.width();
    }

    @Override
    public int getItemPosition(Object object) {
        return -1;
    }

}
