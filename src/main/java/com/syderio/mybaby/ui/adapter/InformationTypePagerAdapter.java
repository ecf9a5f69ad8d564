/*
 * Builds an indicator pager whose pages come from a list of name/ID beans. The constructor copies
 * each Name into titles and creates one InformationTypeFragment per entry up front, giving it that
 * entry's ID as the "id" argument. Pages and tabs are looked up by the same index into these
 * parallel lists. Tab views are centered TextViews built in code, and their widths are stored per
 * title text.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syderio.mybaby.model.bean.NameIdBean;
import com.syderio.mybaby.ui.fragment.InformationTypeFragment;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationTypePagerAdapter extends IndicatorViewPager.IndicatorPagerAdapter {
    public List<String> titles;
    public List<InformationTypeFragment> fragments;
    public List<NameIdBean> nameIdList;
    /**
     * Keyed by the title string, so two tabs with the same title share one measured width.
     */
    public Map<String, Integer> widthCache;

    private Context context;

    public InformationTypePagerAdapter(FragmentManager fm, Context context, List<NameIdBean> nameIdList) {
        super(fm);
        this.context = context;
        this.nameIdList = nameIdList;
        titles = new ArrayList<>();
        // A null list fails here; an empty list gives zero pages and no fragments.
        for (NameIdBean nameId : nameIdList) {
            titles.add(nameId.Name);
        }
        fragments = new ArrayList<>();
        // Indexes line up with titles, so fragment i receives the ID of bean i.
        for (int i = 0; i < titles.size(); i++) {
            InformationTypeFragment fragment = new InformationTypeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", nameIdList.get(i).ID);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        widthCache = new HashMap<>();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Returns the same prebuilt instance every time; a position outside 0 to count-1 throws
        // from the list.
        return fragments.get(position);
    }


    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = new TextView(context);
            convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ((TextView) convertView).setGravity(Gravity.CENTER);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles.get(position));
        // Measures a title only the first time it is seen; later binds reuse the stored width.
        if (!widthCache.containsKey(titles.get(position))) {
            widthCache.put(titles.get(position), measureTextWidth(textView));
        }
        textView.setWidth(widthCache.get(titles.get(position)));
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
        // The scaling and padding happen inside this method: a 100 px right edge gives 130 plus
        // dp2px(7), truncated to an int.
        return (int) ((bounds.left + bounds.width()) * 1.3 + ResourceUtils.dp2px(7));
    }

}
