/*
 * Provides a three-tab pager for the previous, current and next week of one class's plan. All
 * three fragments are built together on the first getFragmentForPage call. Each receives its page
 * index and the class ID, and the list is then kept for reuse and exposed through getFragments.
 * Tab views are TextViews widened from their measured text.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.activity.LessonPlanMainActivity;
import com.syderio.mybaby.ui.fragment.LessonPlanMainFragment;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class LessonPlanPagerAdapter extends IndicatorViewPager.IndicatorPagerAdapter {


    /**
     * Order matters: index i here matches the intent_int_index argument given to fragment i.
     */
    private String[] titles = {"上一周", "本周", "下一周"};

    private ArrayList<LessonPlanMainFragment> fragments;

    private Context context;

    private String classId;

    public LessonPlanPagerAdapter(FragmentManager fm, LessonPlanMainActivity context, String classId) {
        super(fm);
        this.context = context;
        this.classId = classId;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment = null;
        // Creation waits until the pager first asks for a page; the loop bound 3 must match the
        // length of titles.
        if (fragments == null) {
            fragments = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                fragment = new LessonPlanMainFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("intent_int_index", i);
                bundle.putString("classId", classId);
                fragment.setArguments(bundle);
                fragments.add((LessonPlanMainFragment) fragment);
            }
        }
        return fragments.get(position);
    }


    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The cast relies on the activity passed to the constructor, and the layout's root
            // must be a TextView.
            convertView = ((LessonPlanMainActivity) context).getLayoutInflater().inflate(R.layout.item_course_classify, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        // The right edge is multiplied by 1.3 and truncated, then dp2px(3) is added: 50 px of text
        // gives 65 plus the padding.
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
        return bounds.left + bounds.width();
    }

    /**
     * Returns null until getFragmentForPage has run once, so callers must not use it before the
     * pager loads a page.
     */
    public ArrayList<LessonPlanMainFragment> getFragments() {
        return fragments;
    }

    @Override
    public int getItemPosition(Object object) {
        return -1;
    }

}
