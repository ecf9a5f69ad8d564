/*
 * Shows a four-tab pager of chat groups for one class and opens a chat screen when a group is
 * tapped. onCreate builds the toolbar, wires each tab label to a page, creates one
 * MailboxGroupListFragment per title and hooks page scrolling to a sliding indicator. Once the tab
 * row has been laid out, it sizes the indicator and calls loadGroups. loadGroups fetches the
 * groups for the class id in the intent on an IO thread, then on the main thread splits them by
 * group_type into the fragments. mFragments is shared between that loading code and the pager
 * adapter.
 */
package com.syderio.mailbox.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syderio.mailbox.MailboxManager;
import com.syderio.mailbox.MailboxResponse;
import com.syderio.mailbox.R;
import com.syderio.mailbox.model.MailboxGroup;
import com.syderio.mailbox.model.MailboxGroupListResponse;
import com.syderio.mailbox.ui.fragment.MailboxGroupListFragment;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class MailboxGroupListActivity extends AppCompatActivity {

    public static final String EXTRA_CLASS_ID = "class_id";
    private static final String[] TAB_TITLES = {"宝宝群", "班级群", "工作群", "教师组"};
    /**
     * TAB_TITLES, TAB_TYPES, the tab view ids in onCreate and the pager pages all share one index,
     * so entry i here is the group_type shown on tab i; the arrays must keep the same length and
     * order.
     */
    private static final int[] TAB_TYPES = {3, 2, 1, 4};

    /**
     * Sized from TAB_TITLES and filled in onCreate from the tab view ids, so there must not be
     * more ids than titles.
     */
    private TextView[] mTabViews = new TextView[TAB_TITLES.length];
    private View mTabIndicator;
    private LinearLayout mTabRoot;
    private ViewPager mViewPager;
    private Toolbar mToolbar;
    /**
     * One fragment per tab, indexed like TAB_TITLES, and read by both loadGroups and the pager
     * adapter.
     */
    private List<MailboxGroupListFragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // that flag is added first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(0xFFFF6F61);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mailbox_group_list);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            // The toolbar's built-in home button and title are hidden; the iv_back and tv_title
            // views inside the toolbar take their place.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        ImageView ivBack = mToolbar.findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(v -> onBackPressed());
        }
        TextView tvTitle = mToolbar.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText("聊聊");
        }

        mTabRoot = findViewById(R.id.tab_root);
        mTabIndicator = findViewById(R.id.tab_indicator);
        mViewPager = findViewById(R.id.view_pager);

        int[] tabIds = {R.id.tab_baby, R.id.tab_class, R.id.tab_work, R.id.tab_teacher};
        for (int i = 0; i < tabIds.length; i++) {
            mTabViews[i] = findViewById(tabIds[i]);
            final int index = i;
            // A smooth switch fires the page listener below, which restyles the tabs and moves the
            // indicator, so the click handler does no styling of its own.
            mTabViews[i].setOnClickListener(v -> mViewPager.setCurrentItem(index, true));
        }

        // Fresh fragments are built on every onCreate; after recreation the adapter swaps in the
        // restored instances.
        mFragments.clear();
        for (String title : TAB_TITLES) {
            mFragments.add(MailboxGroupListFragment.newInstance(title));
        }

        GroupPagerAdapter adapter = new GroupPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // With four pages, a limit of four keeps every page's view alive, so switching tabs never
        // tears down a list.
        mViewPager.setOffscreenPageLimit(TAB_TITLES.length);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position plus the fraction scrolled gives a fractional tab index. For example,
                // halfway from tab 1 to tab 2 is 1.5, which moveIndicator turns into 1.5 tab
                // widths.
                moveIndicator(position + positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                refreshTabStyle(position);
                moveIndicator(position);
            }
        });

        // Posted so it runs after the tab row has been measured; before that getWidth returns 0
        // and the indicator would get zero width. Loading starts only after this sizing.
        mTabRoot.post(() -> {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabIndicator.getLayoutParams();
            // Each tab gets an equal share of the row, e.g. a 1080 px row gives a 270 px
            // indicator.
            lp.width = mTabRoot.getWidth() / TAB_TITLES.length;
            mTabIndicator.setLayoutParams(lp);
            refreshTabStyle(0);
            moveIndicator(0);
            loadGroups();
        });
    }

    private void loadGroups() {
        // Null when the intent carries no class id; it is passed to getAuthorizedGroups unchanged.
        String classId = getIntent().getStringExtra(EXTRA_CLASS_ID);
        MailboxManager.getInstance().getAuthorizedGroups(classId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((MailboxResponse response) -> {
                    // On a null or unsuccessful response, or one without data, the fragments keep
                    // their current lists.
                    if (response != null && response.isSuccess() && response.data != null) {
                        // The payload is cast to MailboxGroupListResponse. A null groups list
                        // leaves every tab empty, because the fallback below needs a non-null
                        // list.
                        List<MailboxGroup> allGroups = ((MailboxGroupListResponse) response.data).groups;
                        for (int i = 0; i < TAB_TITLES.length; i++) {
                            int type = TAB_TYPES[i];
                            List<MailboxGroup> filtered = new ArrayList<>();
                            if (allGroups != null) {
                                for (MailboxGroup g : allGroups) {
                                    // Keeps only groups whose group_type matches this tab, e.g.
                                    // tab 0 takes type 3.
                                    if (g.group_type == type) {
                                        filtered.add(g);
                                    }
                                }
                            }
                            // A tab without groups of its own type shows all groups
                            if (filtered.isEmpty() && allGroups != null) {
                                filtered.addAll(allGroups);
                            }
                            // The listener is set on every successful load, before the data, so
                            // rows can be tapped as soon as they appear.
                            mFragments.get(i).setOnItemClickListener(g -> openChat(g));
                            mFragments.get(i).setGroups(filtered);
                        }
                    }
                }, e -> {});
    }

    private void moveIndicator(float position) {
        // Recomputed on each call, so it follows the row's current width. For example, position 2
        // in a 1080 px row moves the indicator 540 px.
        int width = mTabRoot.getWidth() / TAB_TITLES.length;
        mTabIndicator.setTranslationX(position * width);
    }

    /**
     * The extras carry the tapped group's id, name and type; a null display_name is passed on as
     * null.
     */
    private void openChat(MailboxGroup group) {
        Intent intent = new Intent(this, MailboxChatActivity.class);
        intent.putExtra("group_id", group.group_id);
        intent.putExtra("group_name", group.display_name);
        intent.putExtra("group_type", group.group_type);
        startActivity(intent);
    }

    /**
     * The selected tab gets the first colour and 18 sp text, every other tab the second colour and
     * 13 sp text; setTextSize(float) takes sp units.
     */
    private void refreshTabStyle(int position) {
        for (int i = 0; i < mTabViews.length; i++) {
            mTabViews[i].setTextColor(position == i ? 0xFF333333 : 0xFF888888);
            mTabViews[i].setTextSize(position == i ? 18f : 13f);
        }
    }

    /**
     * Serves the fragments in mFragments by position, with one page per entry in TAB_TITLES.
     */
    private class GroupPagerAdapter extends FragmentPagerAdapter {
        GroupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the pager reuses restored fragments, so keep mFragments in step.
            MailboxGroupListFragment fragment = (MailboxGroupListFragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }
    }
}
