/*
 * Supplies a three-tab strip of notice lists that share one fragment class and are told apart by
 * the index argument each one receives. Fragments are built lazily on the first getFragmentForPage
 * call and kept. So getFragments returns null until the pager has asked for a page, and the same
 * three instances after that.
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

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.fragment.SchoolNoticeListFragment;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class NoticeTabAdapter2 extends IndicatorViewPager.IndicatorPagerAdapter {

    private Context context;


    private String[] tabTitles = new String[]{"全部通知", "只看未读", "未确认"};

    /**
     * Null until the first getFragmentForPage call, then one fragment per tab in tab order.
     */
    private ArrayList<SchoolNoticeListFragment> fragments;

    public NoticeTabAdapter2(FragmentManager fragmentManager, BaseActivity context) {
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

        int textWidth = (int) (measureTextWidth(textView) * 1.3f);
        // Only 3dp is added past the scaled text width, a tighter fit than the 8dp used by the
        // other tab strips. For example, 40px text gives 52px plus dp2px(3).
        textView.setWidth(textWidth + ResourceUtils.dp2px(3));
        return convertView;
    }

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
        if (fragments == null) {
            fragments = new ArrayList();
            // The loop count of 3 matches the three titles. Each fragment gets its own position as
            // intent_int_index, so fragment i backs tab i.
            for (int i = 0; i < 3; i++) {
                Fragment fragment = new SchoolNoticeListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("intent_int_index", i);
                fragment.setArguments(bundle);
                fragments.add((SchoolNoticeListFragment) fragment);
            }
        }
        return fragments.get(position);
    }

    public ArrayList<SchoolNoticeListFragment> getFragments() {
        return fragments;
    }

    @Override
    public int getItemPosition(Object object) {
        return -1;
    }
}
