/*
 * Supplies a two-page indicator pager. Page 0 is a photo fragment and every other position is a
 * health fragment. Each tab is a TextView whose width comes from its measured title. getCount,
 * getViewForTab and the title array all rely on the same two entries.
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
import com.syderio.mybaby.ui.fragment.HomeStudentPhotoFragment;
import com.syderio.mybaby.ui.fragment.StudentHealthFragment;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.viewpager.indicator.IndicatorViewPager;

public class BabyPagerAdapter extends IndicatorViewPager.IndicatorPagerAdapter {

    /**
     * Each instance gets its own array, and the constructor overwrites both entries, so these
     * values are only the defaults.
     */
    private String[] tabTitles = {"宝宝相册", "宝宝健康"};

    private Context context;

    public BabyPagerAdapter(FragmentManager fm, BaseActivity context, int schoolType) {
        super(fm);
        this.context = context;
        // A schoolType of 3 switches both titles to the alternate wording; every other value keeps
        // the default wording.
        if (schoolType == 3) {
            tabTitles[0] = "宝贝相册";
            tabTitles[1] = "宝贝健康";
        } else {
            tabTitles[0] = "宝宝相册";
            tabTitles[1] = "宝宝健康";
        }
    }


    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment = null;
        // A new fragment is built on every call, and any position other than 0, even one out of
        // range, gives the health page.
        switch (position) {
            case 0:
                fragment = new HomeStudentPhotoFragment();
                break;
            default:
                fragment = new StudentHealthFragment();
                break;
        }
        return fragment;
    }


    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The layout's root view must be a TextView, because the cast below assumes it.
            convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.item_course_classify, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(tabTitles[position]);
        // The width is the text's right edge scaled by 1.3 and truncated, then padded: 100 px of
        // text gives 130 plus dp2px(8).
        int width = (int) (measureTextWidth(textView) * 1.3f);
        textView.setWidth(width + ResourceUtils.dp2px(8));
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

    @Override
    public int getItemPosition(Object object) {
        return -1;
    }

}
