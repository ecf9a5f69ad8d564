/*
 * Hosts a two-page pager, with an upload page first and a download page second, under a
 * SmartTabLayout. Each tab view is cast to TextView and restyled so the selected tab is bold, dark
 * and size 16 and the other is normal, grey and size 14. initData builds the pages, attaches the
 * adapter and the tab strip, and styles tab 0 as selected. If the launching intent carries a
 * nonzero "tab" extra, initData instead jumps to page 1 and swaps the styling. bindListeners keeps
 * the styling in step on later page changes. Both hooks touch the bound views, so the views must
 * be bound before either runs.
 */
package com.syderio.mybaby.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.fragment.DownloadFragment;
import com.syderio.mybaby.ui.fragment.UploadFragment;
import com.syderio.mybaby.ui.presenter.ActivityPresenter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.bugly.crashreport.CrashReport;

public class DownloadAndUploadMainActivity extends BaseActivity {

    /**
     * Both views come from the layout returned by getLayoutId and are assigned by the matching
     * binding class.
     */
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public void bindListeners() {
        // The listener is set on the tab layout rather than on the pager. Only selection is
        // handled; the two scroll callbacks are left empty.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 are styled, matching the two pages added in initData. The
                // same six styling calls are repeated in both branches here and twice in initData,
                // so a change of look must be made in every copy.
                if (position == 0) {
                    ((TextView) smartTabLayout.getTabAt(0)).setTextColor(Color.parseColor("#FF333333"));
                    ((TextView) smartTabLayout.getTabAt(1)).setTextColor(Color.parseColor("#FF999999"));
                    ((TextView) smartTabLayout.getTabAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ((TextView) smartTabLayout.getTabAt(1)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ((TextView) smartTabLayout.getTabAt(0)).setTextSize(16);
                    ((TextView) smartTabLayout.getTabAt(1)).setTextSize(14);
                } else if (position == 1) {
                    ((TextView) smartTabLayout.getTabAt(0)).setTextColor(Color.parseColor("#FF999999"));
                    ((TextView) smartTabLayout.getTabAt(1)).setTextColor(Color.parseColor("#FF333333"));
                    ((TextView) smartTabLayout.getTabAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ((TextView) smartTabLayout.getTabAt(1)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ((TextView) smartTabLayout.getTabAt(0)).setTextSize(14);
                    ((TextView) smartTabLayout.getTabAt(1)).setTextSize(16);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_down_up_load;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return new ActivityPresenter(this);
    }

    @Override
    public void initData() {
        setToolbarTitle(getString(R.string.download_file_title));

        // The order pages are added in fixes the tab indices: upload is index 0 and download is
        // index 1, which every getTabAt call relies on.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.msg_upload), UploadFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.msg_download), DownloadFragment.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // The tab views exist only once the pager is attached, so the styling below must follow
        // this call.
        smartTabLayout.setViewPager(viewPager);

        ((TextView) smartTabLayout.getTabAt(0)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) smartTabLayout.getTabAt(1)).setTextColor(Color.parseColor("#FF999999"));
        ((TextView) smartTabLayout.getTabAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) smartTabLayout.getTabAt(1)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) smartTabLayout.getTabAt(0)).setTextSize(16);
        ((TextView) smartTabLayout.getTabAt(1)).setTextSize(14);
        // Any nonzero value of the "tab" extra, for example 1 or 5, opens the download page. A
        // missing extra defaults to 0 and leaves the upload page shown.
        int tab = getIntent().getIntExtra("tab", 0);
        if (tab != 0) {
            // The restyle below mirrors the position-1 branch of onPageSelected.
            viewPager.setCurrentItem(1);
            ((TextView) smartTabLayout.getTabAt(0)).setTextColor(Color.parseColor("#FF999999"));
            ((TextView) smartTabLayout.getTabAt(1)).setTextColor(Color.parseColor("#FF333333"));
            ((TextView) smartTabLayout.getTabAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView) smartTabLayout.getTabAt(1)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ((TextView) smartTabLayout.getTabAt(0)).setTextSize(14);
            ((TextView) smartTabLayout.getTabAt(1)).setTextSize(16);

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Tags Bugly crash reports with a fixed scene id each time this screen comes to the front.
        CrashReport.setUserSceneTag(this, 160642);
    }
}
