/*
 * Shows one album's photos in a month-grouped photo view and lets the user pick photos in a select
 * mode. initData reads the album id, builds the photo presenter and the view controller, links
 * them, and loads the pictures. initView sets the title and puts the screen in normal mode, and
 * initListener wires the buttons. The presenter calls back through PhotoListView to hand in data
 * and counts. While select mode is on, the bottom bar shows and pull refresh on the photo view is
 * turned off.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.model.data.PictureOneDate;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.widget.googlephotos.g_widget.MonthViewPageController;
import com.syderio.mybaby.widget.photomvp.PhotoListPresenter;
import com.syderio.mybaby.widget.photomvp.PhotoListView;
import com.syderio.mybaby.widget.photomvp.PhotoUploadListener;
import com.syderio.mybaby.widget.studentphoto.StudentPhotoPresenter;
import com.syderio.mybaby.widget.photoselect.SelectionManager;

import java.util.LinkedHashMap;
import java.util.List;

public class BabyTeamPicturesMainActivity extends BaseActivity implements PhotoListView, PhotoUploadListener {

    /**
     * Built in initData rather than bound from the layout, and its view is put into mContainer by
     * showPictures.
     */
    private MonthViewPageController googlePhotosView;

    @BindView(R.id.ll_down_mode)
    LinearLayout llDownMode;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.btn_save_modify_time)
    TextView tvSave;

    @BindView(R.id.viewPager)
    ViewGroup mContainer;

    /**
     * Set from the "albumId" extra in initData, and stays null when the extra is absent.
     */
    private String albumId = null;

    /**
     * Also serves as the controller's selection callback, so selection state passes through this
     * presenter.
     */
    private PhotoListPresenter pictureLoader;

    private void onExitSelectClick(View v) {
        exitSelectMode();
    }

    private void onSelectAllClick(View v) {
        toggleSelectAll((TextView) v);
    }

    private void onSaveClick(View v) {
        saveSelectedPhotos(v);
    }

    private void onEnterSelectClick(View v) {
        enterSelectMode();
    }

    private void saveSelectedPhotos(View v) {
        String save = "" + getSelectedPhotos().size();
    }

    /**
     * 切换全选/取消全选
     */
    private void toggleSelectAll(TextView tvSelect) {
        // The label text itself holds the toggle state, so the "全选" string here must match the one
        // that enterSelectMode and this method write back.
        if (tvSelect.getText().equals("全选")) {
            tvSelect.setText("取消全选");
            int selectedCount = getSelectedCount();
            tvSave.setText("保存(" + selectedCount + ")");
        } else {
            tvSelect.setText("全选");
            cancelLoading();
            tvSave.setText("保存(0)");
        }
    }



    @Override
    public void setHasMore(boolean hasMore) {
        googlePhotosView.setSectionsExpanded(hasMore);
    }

    @Override
    public void onListUpdated() {
        googlePhotosView.finishRefreshOrLoad();
    }

    @Override
    public void updateSelectedCount(int selectedCount) {
        tvSave.setText("保存(" + selectedCount + ")");
    }

    /**
     * Returns 0 while initData has not yet built the controller.
     */
    public int getSelectedCount() {
        return googlePhotosView != null ? googlePhotosView.getStickyHeight() : 0;
    }

    /**
     * The flag goes straight to setRefreshEnabled: enterSelectMode passes false and exitSelectMode
     * passes true. The null check covers calls made before the controller exists.
     */
    public void setSelectionMode(boolean hasMore) {
        if (googlePhotosView != null) {
            googlePhotosView.setRefreshEnabled(hasMore);
        }
    }

    public void loadPictures() {
        // Starts at position 0, the top of the list.
        showPictures(0);
    }

    /**
     * Order matters here: the presenter must exist before it is set as the controller's selection
     * callback, and the controller must exist before loadPictures adds its view.
     */
    @Override
    public void initData() {
        // 从Intent中获取相册ID
        albumId = getIntent().getStringExtra("albumId");
        // 初始化照片加载器
        pictureLoader = new StudentPhotoPresenter(this, this);
        // 初始化Google风格照片视图
        googlePhotosView = new MonthViewPageController(this, "");
        // 设置选择回调
        googlePhotosView.setSelectionCallback(pictureLoader);
        // 设置显示模式
        googlePhotosView.setMode(1);

        // 加载照片
        loadPictures();
    }

    public void showPictures(int startPosition) {
        // 清空并添加新的视图
        if(mContainer.getChildCount()==0&&!SelectionManager.getInstance().isReady()){
            mContainer.removeAllViews();
            mContainer.addView(googlePhotosView.getView());
            googlePhotosView.scrollToPosition(startPosition);
        }
    }

    @Override
    public void updateDateCount(int position, String dateStr) {

    }

    @Override
    public void resetList() {

    }

    @Override
    public void initListener() {
        // googlePhotosView is used here without a null check, so initData must already have built
        // it.
        googlePhotosView.setCallback(this);
        // 设置点击监听器
        tvSelect.setOnClickListener(this::onSelectAllClick);
        tvSave.setOnClickListener(this::onSaveClick);

    }

    @Override
    public void initView() {
        String name = getIntent().getStringExtra("name");
        // An empty "name" extra gives the title "-".
        name = name.isEmpty() ? "-" : getIntent().getStringExtra("name");
        setToolbarTitle(name);
        // 初始化时设置为非编辑模式
        exitSelectMode();
    }

    @Override
    public void updateDateList(boolean hasMore, LinkedHashMap<String, PictureOneDate> dataMap) {

        // Data grouped by date comes from the presenter and goes to the controller unchanged,
        // along with the has-more flag.
        googlePhotosView.setData(dataMap,hasMore);
    }

    @Override
    public void openPhotoView(PhotoItem photo) {
    }

    @Override
    public void onFileUploaded(String path, int progress, String photoUrl) {
        // 文件上传回调
    }

    @Override
    public void onUploadFailed(int selectedCount) {
        // 上传失败回调
        enterSelectMode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清理资源
        if (!pictureLoader.hasSelection()) {
            pictureLoader.deselectAll();
            // 通知视图更新
            googlePhotosView.notifyDataChanged();
        } else {
            pictureLoader.clear();
            pictureLoader.onDestroy();
        }
    }
    @Override
    public void hideLoading() {
        googlePhotosView.autoRefresh();
    }

    public void cancelLoading() {
        // The null check covers calls, such as through exitSelectMode, made before initData has
        // created the presenter.
        if(pictureLoader!=null&&!pictureLoader.hasSelection()){
            pictureLoader.deselectAll();
            // 通知视图更新
            googlePhotosView.notifyDataChanged();
        }
    }

    /**
     * 获取选中的照片列表
     */
    public List<PhotoItem> getSelectedPhotos() {
        return pictureLoader.getSelectedItems();
    }
    /**
     * The shared AppConstants.photoSelectMode flag is set here and cleared in exitSelectMode, so it
     * follows select mode.
     */
    public void enterSelectMode() {
        AppConstants.photoSelectMode = true;
        // 进入选择模式
        setToolbarSubTitle("取消");
        tvSelect.setText("全选");
        // 重置保存按钮
        tvSave.setText("保存(0)");
        // The same toolbar subtitle slot switches the mode both ways: here it becomes the cancel
        // action bound to exitSelectMode.
        setToolbarSubTitleClickListener(this::onExitSelectClick);

        // 显示底部操作栏
        llDownMode.setVisibility(View.VISIBLE);
        // 选择模式下禁用刷新
        setSelectionMode(false);

    }

    public void exitSelectMode() {
        // Mirrors enterSelectMode: each view change made there is undone here, so an edit to one
        // needs a matching edit to the other.
        AppConstants.photoSelectMode = false;
        // 退出选择模式
        setToolbarSubTitle("选择");
        setToolbarSubTitleClickListener(this::onEnterSelectClick);
        // 隐藏底部操作栏
        llDownMode.setVisibility(View.GONE);
        // 取消选中
        cancelLoading();
        setSelectionMode(true);//可以刷新

    }

    @Override
    protected BasePresenter createPresenter() {
        // No base presenter is used; photo loading goes through the StudentPhotoPresenter built in
        // initData.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_albums_detail_layout;
    }

}
