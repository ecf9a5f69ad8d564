/*
 * Supplies a two-tab strip whose pages are list fragments taken from PhotoFragmentHolder rather
 * than created here. The indicator view pager calls getCount for the tab count, getView for each
 * text label and getFragmentForPage for each page.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.fragment.PhotoFragmentHolder;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.viewpager.indicator.IndicatorViewPager;

public class DynamicTabAdapter extends IndicatorViewPager.IndicatorPagerAdapter {

    private Context context;


    private String[] tabTitles = new String[]{"动态", "我的发布"};

    public DynamicTabAdapter(FragmentManager fragmentManager, BaseActivity context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.tab_indicator_item_text, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(tabTitles[position]);

        // Uses the same sizing as the other tab strips: 1.3 times the measured width plus an 8dp
        // margin.
        int textWidth = (int) (measureTextWidth(textView) * 1.3f);
        textView.setWidth(textWidth + ResourceUtils.dp2px(8));
        return convertView;
    }

    /**
     * Returns the right edge of the text's tight bounds, measured from the drawing origin (left
     * offset plus width), using the view's own paint. A null view gives 0.
     */
    private int measureTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }
        Rect rect = new Rect();
        String string = textView.getText().toString();
        Paint paint = textView.getPaint();
        paint.getTextBounds(string, 0, string.length(), rect);
        return rect.left + rect.width();
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Any position other than 0 gets the second fragment. getCount limits positions to 0 and
        // 1.
        if (position == 0) {
            return PhotoFragmentHolder.getInstance().getSchoolActivityAllListFragment();
        } else {
            return PhotoFragmentHolder.getInstance().getSchoolActivityMineListFragment();
        }

    }

    @Override
    public int getItemPosition(Object object) {
        return -1;
    }
}
