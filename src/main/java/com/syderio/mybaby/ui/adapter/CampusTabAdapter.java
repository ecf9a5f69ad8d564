/*
 * Supplies a tab strip with seven fixed text tabs and the page fragment behind each. The indicator
 * view pager asks getCount for the tab count, getView for each label, sized to its own measured
 * text, and getFragmentForPage for the page content, which comes from the album fragment
 * collection in PhotoFragmentHolder.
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

public class CampusTabAdapter extends IndicatorViewPager.IndicatorPagerAdapter {

    /**
     * Declared as Context, but it only ever holds the BaseActivity given to the constructor, which
     * getView relies on when it casts back to reach the layout inflater.
     */
    private Context context;

    private String[] tabTitles = new String[]{"全部", "校园视频", "家长视角", "活动", "作品集", "荣誉墙", "我的发布"};

    public CampusTabAdapter(FragmentManager fragmentManager, BaseActivity context) {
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

        // Tab width is the measured text width scaled by 1.3 and truncated, plus 8dp. For example,
        // text bounds 40px wide give 52px plus dp2px(8).
        int textWidth = (int) (measureTextWidth(textView) * 1.3f);
        textView.setWidth(textWidth + ResourceUtils.dp2px(8));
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
        // Position is used directly as an index into the holder's album collection, so that
        // collection needs an entry for each of the seven tab positions.
        return (Fragment) PhotoFragmentHolder.getInstance().getAlbumPhotoFragments().get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return -1;
    }
}
