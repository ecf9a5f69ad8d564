/*
 * Supplies the classroom screen's indicator with three fixed pages and their text tabs. The
 * constructor makes the three fragments once, and each pair of public names points at the same
 * instance. The fragments therefore last across page changes, and either name reaches the same
 * page. getFragmentForPage maps positions to them, getView draws each tab's title, and the screen
 * must call onPageChanged to keep currentPage in step.
 */
package com.syderio.mybaby.ui.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syderio.mybaby.ui.fragment.DanmuFragment;
import com.syderio.mybaby.ui.fragment.VideoClassroomLikeFragment;
import com.syderio.mybaby.ui.fragment.VideoClassroomListFragment;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.viewpager.indicator.IndicatorViewPager;

/**
 * The three tabs under the video classroom's player: the class's cameras, the live danmaku and
 * the teacher likes. The fragments are made once and kept in public fields, under the names the
 * presenters use (listFragment, danmuFragment, likeFragment) and the ones the screen uses for
 * their roles: cameraPage picks the camera, cameraInfoPage follows the playing camera's chat,
 * classPage follows its class.
 */
public class ClassroomPagerAdapter extends IndicatorViewPager.IndicatorPagerAdapter {

    /**
     * Also sets getCount, so a new tab needs a title here and a case in getFragmentForPage.
     */
    private static final String[] TITLES = {"课堂", "弹幕", "点赞"};

    private final Activity activity;

    public VideoClassroomListFragment listFragment;
    public DanmuFragment danmuFragment;
    public VideoClassroomLikeFragment likeFragment;

    public VideoClassroomListFragment cameraPage;
    public DanmuFragment cameraInfoPage;
    public VideoClassroomLikeFragment classPage;

    /** Index of the tab on screen. */
    public int currentPage = 0;

    public ClassroomPagerAdapter(FragmentManager fragmentManager, Activity activity) {
        super(fragmentManager);
        this.activity = activity;
        // Two names for one object; for example, cameraPage == listFragment is true.
        cameraPage = listFragment = new VideoClassroomListFragment();
        cameraInfoPage = danmuFragment = new DanmuFragment();
        classPage = likeFragment = new VideoClassroomLikeFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        switch (position) {
            case 0:
                return listFragment;
            case 1:
                return danmuFragment;
            // Any position past 1 gives the like page.
            default:
                return likeFragment;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // A recycled tab is reused only when it is a TextView.
        TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setPadding(ResourceUtils.dp2px(16), ResourceUtils.dp2px(10), ResourceUtils.dp2px(16), ResourceUtils.dp2px(10));
        tab.setText(TITLES[position]);
        return tab;
    }

    /** The tab at currentItem is now on screen. */
    public void onPageChanged(int currentItem) {
        currentPage = currentItem;
    }
}
