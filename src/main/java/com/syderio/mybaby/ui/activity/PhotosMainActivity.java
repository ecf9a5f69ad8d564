/*
 * Hosts two FragmentFactory fragments in a MyViewPager: page 0 holds the photo fragment and is
 * tied to the ll_picture tab, and page 1 holds the picture fragment and is tied to the ll_photos
 * tab. Each bottom tab has a "normal" and a "press" layer that are cross-faded by alpha while the
 * pager scrolls. In normal mode the bottom bar is visible and paging is allowed. In select mode
 * ll_downloadmode with tvSelect and tvSave is shown and paging is locked, with the mode kept in
 * AppConfig.selectMode. Selection data lives in the photo fragment; this activity only drives it
 * and shows counts in tvSave.
 */
package com.syderio.mybaby.ui.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConfig;
import com.syderio.mybaby.ui.adapter.CommonFragmentPagerAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.fragment.FragmentFactory;
import com.syderio.mybaby.util.PackageUtil;
import com.syderio.mybaby.widget.MyViewPager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class PhotosMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.vpContent)
    MyViewPager mVpContent;

    @BindView(R.id.ll_picture)//底部的图片按钮
    LinearLayout mLlPicture;
    @BindView(R.id.tvPictureNormal)
    TextView mTvPictureNormal;
    @BindView(R.id.tvPicturePress)
    TextView mTvPicturePress;
    @BindView(R.id.tvPictureTextNormal)
    TextView mTvPictureTextNormal;
    @BindView(R.id.tvPictureTextPress)
    TextView mTvPictureTextPress;

    @BindView(R.id.ll_photos)//底部的照片按钮
    LinearLayout mLlPhotos;
    @BindView(R.id.tvPhotosNormal)
    TextView mTvPhotosNormal;
    @BindView(R.id.tvPhotosPress)
    TextView mTvPhotosPress;
    @BindView(R.id.tvPhotosTextNormal)
    TextView mTvPhotosTextNormal;
    @BindView(R.id.tvPhotosTextPress)
    TextView mTvPhotosTextPress;

    /**
     * Page list for the adapter: index 0 is the photo fragment and index 1 the picture fragment,
     * so indices must match the tab handling below.
     */
    private List<BaseFragment> fragments = new ArrayList<>(2);

    @BindView(R.id.ll_downloadmode)
    LinearLayout llDownMode;//专门处理最上方：取消、保存按钮

    @BindView(R.id.tv_select)
    TextView tvSelect;  //全选、取消全选按钮
    @BindView(R.id.tv_save)
    TextView tvSave;    //保存（已选：4）

    @BindView(R.id.llButtom)
    LinearLayout llBottom;

    /**
     * Right toolbar action in normal mode; it passes the range from getStartPosition and
     * getEndPosition to the photo fragment.
     */
    private void onSelectionClick(View view) {
        FragmentFactory.getInstance().getPhotoFragment().setSelectRange(getStartPosition(), getEndPosition());
    }

    @Override
    public void initView() {
        setTitle(PackageUtil.getString(R.string.main_03));
        resetTabs();
        // resetTabs dims every press layer, so page 0's tab is then marked selected by making its
        // press layer opaque and its text blue.
        mTvPicturePress.getBackground().setAlpha(255); // 不透明
        mTvPictureTextPress.setTextColor(getResources().getColor(R.color.blue1));
        // With a limit of 1, the page next to the visible one stays alive, which with two pages
        // keeps both fragments in memory.
        mVpContent.setOffscreenPageLimit(1);

        fragments.add(FragmentFactory.getInstance().getPhotoFragment());
        fragments.add(FragmentFactory.getInstance().getPictureFragment());
        mVpContent.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        mVpContent.setCurrentItem(0);
        // Starts the screen in normal mode, which also clears any selection left in the photo
        // fragment.
        exitSelectMode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photos_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Returns to normal mode: clears the flag, shows the "选择" title that enters select mode, hides
     * the top select bar and shows the bottom tabs. It clears the photo fragment's selection,
     * re-enables paging and passes true to the fragment's setSelectMode (enterSelectMode passes
     * false).
     */
    public void exitSelectMode() {
        AppConfig.selectMode = false;
        setRightIcon(R.drawable.ic_svg_search_normal);
        setToolbarRightAction(true, this::onSelectionClick);
        setToolbarTitle("选择");
        setToolbarSubTitleClickListener(this::onSelectTextClick);
        llDownMode.setVisibility(View.GONE);
        llBottom.setVisibility(View.VISIBLE);
        FragmentFactory.getInstance().getPhotoFragment().clearSelection();
        mVpContent.setSlide(true);
        FragmentFactory.getInstance().getPhotoFragment().setSelectMode(true);
    }

    private void onSelectTextClick(View view) {
        enterSelectMode();
    }

    /**
     * Both labels are reset on every entry, so select-all always starts in its "全选" state with a
     * count of 0. Paging is locked so the page cannot change while photos are being selected.
     */
    public void enterSelectMode() {
        AppConfig.selectMode = true;
        setRightIcon(R.drawable.ic_svg_search_normal);
        setToolbarRightAction(false, null);
        setToolbarTitle("取消");
        tvSelect.setText("全选");//还存在代码tvSelect.setText("取消全选")
        tvSave.setText("保存(0)");
        setToolbarSubTitleClickListener(this::onCancelTextClick);//点击取消

        llDownMode.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.GONE);

        mVpContent.setSlide(false);
        FragmentFactory.getInstance().getPhotoFragment().setSelectMode(false);
    }

    private void onCancelTextClick(View view) {
        exitSelectMode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags Bugly crash reports with this screen's scene id each time the activity comes to the
        // front.
        CrashReport.setUserSceneTag(this, 160667);
    }

    /**
     * 底部tab背景恢复为未选中状态
     */
    private void resetTabs() {
        // Normal layers are fully opaque, press backgrounds drop to alpha 1 out of 255 and press
        // text to alpha 0, so only the grey normal state shows.
        mTvPictureNormal.getBackground().setAlpha(255);
        mTvPhotosNormal.getBackground().setAlpha(255);
        mTvPicturePress.getBackground().setAlpha(1);
        mTvPhotosPress.getBackground().setAlpha(1);
        mTvPictureTextNormal.setTextColor(Color.argb(255, 0x99, 0x99, 0x99));
        mTvPhotosTextNormal.setTextColor(Color.argb(255, 0x99, 0x99, 0x99));
        mTvPictureTextPress.setTextColor(Color.argb(0, 0x33, 0x99, 0xff));//0是透明
        mTvPhotosTextPress.setTextColor(Color.argb(0, 0x33, 0x99, 0xff));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // positionOffset runs from 0 to just under 1. For an offset of 0.25, currentAlpha is (int)
        // 63.75 = 63 and reverseAlpha is (int) 191.25 = 191, so each layer pair always sums to
        // about 255.
        int currentAlpha = (int) (positionOffset * 255);
        int reverseAlpha = (int) (255 * (1 - positionOffset));
        // position is the left page of the pair being scrolled. Case 0 handles every move between
        // the two pages: at offset 0 the picture press layer and the photos normal layer are at
        // 255 and the other two at 0. With two pages, case 1 only comes at offset 0 on the last
        // page, which sets the photos normal layer to 0 and its press layer to 255.
        switch (position) {
            case 0: //第一页
                mTvPictureNormal.getBackground().setAlpha(currentAlpha);
                mTvPicturePress.getBackground().setAlpha(reverseAlpha);
                mTvPhotosNormal.getBackground().setAlpha(reverseAlpha);
                mTvPhotosPress.getBackground().setAlpha(currentAlpha);
                mTvPictureTextNormal.setTextColor(Color.argb(currentAlpha, 0x99, 0x99, 0x99));
                mTvPictureTextPress.setTextColor(Color.argb(reverseAlpha, 0x33, 0x99, 0xff));
                mTvPhotosTextNormal.setTextColor(Color.argb(reverseAlpha, 0x99, 0x99, 0x99));
                mTvPhotosTextPress.setTextColor(Color.argb(currentAlpha, 0x33, 0x99, 0xff));
                break;
            case 1: //第二页
                mTvPhotosNormal.getBackground().setAlpha(currentAlpha);
                mTvPhotosPress.getBackground().setAlpha(reverseAlpha);
                mTvPhotosTextNormal.setTextColor(Color.argb(currentAlpha, 0x99, 0x99, 0x99));
                mTvPhotosTextPress.setTextColor(Color.argb(reverseAlpha, 0x33, 0x99, 0xff));
                break;
        }
    }

    /**
     * Page 0 restores the "选择" title, whose click enters select mode, with a no-op right action;
     * page 1 clears the title and disables the right action.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                setToolbarTitle("选择");
                setToolbarSubTitleClickListener(this::onPageSelectClick);
                setToolbarRightAction(true, PhotosMainActivity::onEmptyTabClick);
                break;
            case 1:
                setToolbarTitle("");
                setToolbarRightAction(false, null);
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void onPageSelectClick(View view) {
        enterSelectMode();
    }

    private void onPictureTabClick(View view) {
        bottomBtnClick(view);
    }

    private void onPhotosTabClick(View view) {
        bottomBtnClick(view);
    }

    private void onSelectAllClick(View view) {
        toggleSelectAll(view);
    }

    private void onSaveClick(View view) {
        logSelectedPhotos(view);
    }

    @Override
    public void bindListeners() {
        mLlPicture.setOnClickListener(this::onPictureTabClick); //点击底部图片按钮
        mLlPhotos.setOnClickListener(this::onPhotosTabClick);
        // Registers the activity for the scroll callbacks that drive the tab fades and the
        // per-page toolbar.
        mVpContent.setOnPageChangeListener(this);

        tvSelect.setOnClickListener(this::onSelectAllClick);

        tvSave.setOnClickListener(this::onSaveClick);
    }

    /**
     * Only logs the number of selected photos; nothing is saved here.
     */
    private void logSelectedPhotos(View view) {
        Log.e("selectedPhotos->", FragmentFactory.getInstance().getPhotoFragment().getSelectedPhotos().size() + "");
    }

    /**
     * 全选 按钮事件
     * @param view R.id.tv_select
     */
    private void toggleSelectAll(View view) {
        // The button's own label holds the toggle state, and the cast relies on this handler being
        // attached only to tv_select. On "全选" the label flips to "取消全选" and the save label shows
        // the photo fragment's current selected count. On any other label it flips back, clears
        // the selection and shows "保存(0)".
        TextView textView = (TextView) view;//res：tv_select
        if (textView.getText().equals("全选")) {
            textView.setText("取消全选");
            int selectedCount = FragmentFactory.getInstance().getPhotoFragment().getSelectedCount();
            tvSave.setText("保存(" + selectedCount + ")");
        } else {
            textView.setText("全选");
            FragmentFactory.getInstance().getPhotoFragment().clearSelection();//清除已选
            tvSave.setText("保存(0)");
        }
    }

    /**
     * Dims both tabs first and then highlights the clicked one; an id other than the two tabs
     * leaves both tabs dimmed. The smooth setCurrentItem scroll also fires onPageScrolled, which
     * keeps adjusting the same alphas while it runs. Tab 0 gets the same toolbar as onPageSelected
     * gives page 0.
     */
    public void bottomBtnClick(View view) {
        resetTabs();
        switch (view.getId()) {
            case R.id.ll_picture:
                mVpContent.setCurrentItem(0, true);//设置page_picture
                mTvPictureNormal.getBackground().setAlpha(1);
                mTvPicturePress.getBackground().setAlpha(255);
                mTvPictureTextPress.setTextColor(getResources().getColor(R.color.blue1));
                setToolbarTitle("选择");
                setToolbarSubTitleClickListener(this::onSelectTabClick);
                setToolbarRightAction(true, PhotosMainActivity::onEmptyPhotoClick);
                break;
            case R.id.ll_photos:
                mVpContent.setCurrentItem(1, true);//设置page_photos
                mTvPhotosNormal.getBackground().setAlpha(1);
                mTvPhotosPress.getBackground().setAlpha(255);
                mTvPhotosTextPress.setTextColor(getResources().getColor(R.color.blue1));
                setToolbarRightAction(false, null);
                setToolbarTitle("");
                break;
        }
    }

    private void onSelectTabClick(View view) {
        enterSelectMode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * No-op right action set when the ll_picture tab is clicked.
     */
    private static void onEmptyPhotoClick(View view) {

    }

    /**
     * No-op right action set when page 0 is selected by paging.
     */
    private static void onEmptyTabClick(View view) {

    }

    /**
     * Updates the save label from outside the toggle, for example 4 gives "保存(4)".
     */
    public void showSaveCount(int selectedCount) {
        tvSave.setText("保存(" + selectedCount + ")");
    }
}
