/*
 * Shows leave records in two swipeable tabs, one for records awaiting review and one for reviewed
 * records, each a fragment page in a ViewPager driven by a SmartTabLayout. initView builds the
 * pages, keeps each tab's view and its count label, and marks the selected tab by darkening its
 * title and count text. The page-change listener repeats that colouring whenever the user switches
 * pages. When mExtraJson is present, onResume may store a new default student id, jumps to the
 * reviewed tab and posts two events. setFirstTabCount and setSecondTabCount show per-tab counts
 * and rely on initView having found the count labels.
 */
package com.syderio.mybaby.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.fragment.LeaveRecordSureFragment;
import com.syderio.mybaby.ui.fragment.LeaveRecordUnSureFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveRecordActivity extends BaseActivity {

    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;

    /**
     * The count label inside the first tab's view, found in initView; it is null until then.
     */
    TextView firstTabBadge;

    TextView secondTabBadge;

    View secondTab;

    View firstTab;

    /**
     * These fields hold the last counts given to setFirstTabCount and setSecondTabCount.
     */
    int firstTabCount;

    int secondTabCount;

    /**
     * Set from the "toSureView" intent extra; true opens the screen on the second, reviewed tab.
     */
    private boolean showSureTab;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.leave_record_layout;
    }

    @Override
    public void initListeners() {

        // The listener uses firstTab and secondTab, which initView assigns; it touches them only
        // when a page is selected.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the awaiting-review page and 1 is the reviewed page, in the order
                // initView adds them. The selected tab's title and count turn the darker #FF333333
                // and the other tab's turn #FF999999. Positions beyond 1 are ignored, which holds
                // only while two pages exist.
                switch (position) {
                    case 0:
                        TextView textViewFirstOne = firstTab.findViewById(R.id.tv_tab_title);
                        textViewFirstOne.setTextColor(Color.parseColor("#FF333333"));
                        TextView textViewFirstTwo = firstTab.findViewById(R.id.tv_tab_count);
                        textViewFirstTwo.setTextColor(Color.parseColor("#FF333333"));

                        TextView secondOne = secondTab.findViewById(R.id.tv_tab_title);
                        secondOne.setTextColor(Color.parseColor("#FF999999"));
                        TextView secondTwo = secondTab.findViewById(R.id.tv_tab_count);
                        secondTwo.setTextColor(Color.parseColor("#FF999999"));
                        break;
                    case 1:

                        TextView textViewFirstOne1 = firstTab.findViewById(R.id.tv_tab_title);
                        textViewFirstOne1.setTextColor(Color.parseColor("#FF999999"));
                        TextView textViewFirstTwo1 = firstTab.findViewById(R.id.tv_tab_count);
                        textViewFirstTwo1.setTextColor(Color.parseColor("#FF999999"));

                        TextView secondOne1 = secondTab.findViewById(R.id.tv_tab_title);
                        secondOne1.setTextColor(Color.parseColor("#FF333333"));
                        TextView secondTwo1 = secondTab.findViewById(R.id.tv_tab_count);
                        secondTwo1.setTextColor(Color.parseColor("#FF333333"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void initView() {

        setTitle(getResources().getString(R.string.bookRecord));


        // Defaults to false, so a plain launch opens on the first tab.
        showSureTab = getIntent().getBooleanExtra("toSureView",false);

        FragmentPagerItems pages = new FragmentPagerItems(this);

        // Page order matters: the listener and setCurrentItem(1) below assume the awaiting-review
        // page at 0 and the reviewed page at 1.
        pages.add(FragmentPagerItem.of(getString(R.string.wait_audit),
                LeaveRecordUnSureFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.already_audit),
                LeaveRecordSureFragment.class));
        FragmentPagerItemAdapter adapter=new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);

        smartTabLayout.setViewPager(viewPager);

        // getTabAt returns tab views only after setViewPager has created them, hence this order.
        firstTab = smartTabLayout.getTabAt(0);
        secondTab = smartTabLayout.getTabAt(1);

        // Each tab's count label also serves as its badge, so the same view gets both the
        // selection colour and the count text.
        firstTabBadge =  firstTab.findViewById(R.id.tv_tab_count);
        secondTabBadge =  secondTab.findViewById(R.id.tv_tab_count);
        TextView textViewFirstOne = firstTab.findViewById(R.id.tv_tab_title);
        textViewFirstOne.setTextColor(Color.parseColor("#FF333333"));
        TextView textViewFirstTwo = firstTab.findViewById(R.id.tv_tab_count);
        textViewFirstTwo.setTextColor(Color.parseColor("#FF333333"));

        TextView secondOne = secondTab.findViewById(R.id.tv_tab_title);
        secondOne.setTextColor(Color.parseColor("#FF999999"));
        TextView secondTwo = secondTab.findViewById(R.id.tv_tab_count);
        secondTwo.setTextColor(Color.parseColor("#FF999999"));

        // Recolours both tabs directly after switching, with the same result as the listener's
        // case 1.
        if (showSureTab){
            viewPager.setCurrentItem(1);
            TextView secondOne1 = secondTab.findViewById(R.id.tv_tab_title);
            secondOne1.setTextColor(Color.parseColor("#FF333333"));
            TextView secondTwo1 = secondTab.findViewById(R.id.tv_tab_count);
            secondTwo1.setTextColor(Color.parseColor("#FF333333"));

            TextView textViewFirstOne1 = firstTab.findViewById(R.id.tv_tab_title);
            textViewFirstOne1.setTextColor(Color.parseColor("#FF999999"));
            TextView textViewFirstTwo1 = firstTab.findViewById(R.id.tv_tab_count);
            textViewFirstTwo1.setTextColor(Color.parseColor("#FF999999"));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags Bugly crash reports from this screen with a scene id.
        CrashReport.setUserSceneTag(this, 160647);
        initPresenter();
        // With no mExtraJson, resume changes nothing. Malformed JSON is swallowed and also changes
        // nothing, since parsing fails before any write.
        if (!StringUtils.isEmpty(mExtraJson)) {
            try {
                JSONObject object = new JSONObject(mExtraJson);
                // The student id from mExtraJson overrides the stored default; an empty result
                // leaves the stored value unchanged.
                String studentid = SPUtils.getInstance().getString("defaultBabyID");
                if (object.has("studentid")) {
                    studentid = object.getString("studentid");
                }
                if (!StringUtils.isEmpty(studentid)) {
                    SPUtils.getInstance().put("defaultBabyID", studentid);
                }
                // Any mExtraJson forces the second tab on each resume, even if the user had
                // switched back to the first.
                viewPager.setCurrentItem(1);
                TextView secondOne1 = secondTab.findViewById(R.id.tv_tab_title);
                secondOne1.setTextColor(Color.parseColor("#FF333333"));
                TextView secondTwo1 = secondTab.findViewById(R.id.tv_tab_count);
                secondTwo1.setTextColor(Color.parseColor("#FF333333"));

                TextView textViewFirstOne1 = firstTab.findViewById(R.id.tv_tab_title);
                textViewFirstOne1.setTextColor(Color.parseColor("#FF999999"));
                TextView textViewFirstTwo1 = firstTab.findViewById(R.id.tv_tab_count);
                textViewFirstTwo1.setTextColor(Color.parseColor("#FF999999"));
                // Both events are posted on every resume while mExtraJson is non-empty, so
                // subscribers may receive them repeatedly.
                EventBus.getDefault().post(new MessageFinishedEvent("finished"));
                EventBus.getDefault().post(new MessageEvent(20008));
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Returns null, so this activity has no presenter of its own.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Must run after initView, which assigns firstTabBadge. The label reads " (n)" with the number
     * capped as text: 5 gives " (5)" and 150 gives " (99+)". A zero or negative count hides the
     * label with INVISIBLE, which keeps its space, so the tab width does not change.
     */
    public void setFirstTabCount(int i){
        firstTabCount = i;

        if (i > 0) {
            firstTabBadge.setVisibility(View.VISIBLE);
            firstTabBadge.setText(" (" + (i > 99 ? "99+" : String.valueOf(i)) + ")");
        } else {
            firstTabBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Follows the same rules as setFirstTabCount for the second tab; for example, 100 shows "
     * (99+)" and 99 shows " (99)".
     */
    public void setSecondTabCount(int i){
        secondTabCount = i;

        if (i > 0) {
            secondTabBadge.setVisibility(View.VISIBLE);
            secondTabBadge.setText(" (" + (i > 99 ? "99+" : String.valueOf(i)) + ")");
        } else {
            secondTabBadge.setVisibility(View.INVISIBLE);
        }
    }
}
