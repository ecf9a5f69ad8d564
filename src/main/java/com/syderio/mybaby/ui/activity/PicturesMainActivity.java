/*
 * Shows a month-grouped photo list inside the container and lets the user switch to a selection
 * mode that has select-all and a save counter. initData creates the StudentPhotoPresenter that
 * acts as the selection controller and the MonthViewPageController that hosts the list, and sets
 * the first as the second's selection callback. The presenter reports back through the
 * PhotoListView methods, which pass data, paging state and counts on to the controller and to the
 * save label. Selection mode is also written to the shared AppConstants.photoSelectMode flag.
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

public class PicturesMainActivity extends BaseActivity implements PhotoListView, PhotoUploadListener {
    @BindView(R.id.ll_down_mode)
    LinearLayout llDownMode;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.container)
    ViewGroup mContainer;
    /**
     * Null until initData runs; getSelectedCount and setItemsSelectable check for that.
     */
    private MonthViewPageController googlePhotos;
    /**
     * Set as googlePhotos' selection callback in initData; getSelectedPhotos reads from it.
     */
    private PhotoListPresenter selectionController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pictures;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        // An empty name extra is shown as "-"; the extra must be present, because a null value
        // would throw on isEmpty.
        setToolbarTitle(getIntent().getStringExtra("name").isEmpty() ? "-" : getIntent().getStringExtra("name"));
        // Starts outside selection mode; the null checks in clearSelection and setItemsSelectable
        // let this run before initData.
        exitSelectionMode();
    }

    private void onExitSelectionClick(View v){
        exitSelectionMode();
    }

    private void onSelectAllClick(View v) {
        toggleSelectAll(v);
    }

    private void onSaveClick(View v) {
        logSelectedCount(v);
    }

    private void onEnterSelectionClick(View v) {
        enterSelectionMode();
    }

    private void logSelectedCount(View v) {
        String msg = String.valueOf(getSelectedPhotos().size());
    }

    private void toggleSelectAll(View v) {
        TextView btn = (TextView) v;
        // The label text acts as the state: the select-all label switches to the cancel label and
        // puts getSelectedCount() into the save label, e.g. 保存(5), and the other branch clears the
        // selection and resets the label to 保存(0).
        if (btn.getText().equals("全选")) {
            btn.setText("取消全选");
            int selectedCount = getSelectedCount();
            tvSave.setText("保存(" + selectedCount + ")");
        } else {
            btn.setText("全选");
            clearSelection();
            tvSave.setText("保存(0)");
        }
    }

    @Override
    public void bindListeners() {
        // googlePhotos is created in initData, so this needs initData to have run first.
        googlePhotos.setCallback(this);
        tvSelect.setOnClickListener(v -> onSelectAllClick(v));
        tvSave.setOnClickListener(v -> onSaveClick(v));
    }


    public void loadFirstPage(){
        showPhotos(0);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        googlePhotos.setSectionsExpanded(hasMore);
    }

    @Override
    public void updateSelectedCount(int count) {
        tvSave.setText("保存(" + count + ")");
    }

    @Override
    public void updateDateList(boolean loadMore, LinkedHashMap<String, PictureOneDate> dates) {
        googlePhotos.setData(dates, loadMore);
    }

    @Override
    public void updateDateCount(int position, String hDate) {

    }

    @Override
    public void openPhotoView(PhotoItem photoItem) {

    }

    @Override
    public void resetList() {

    }

    @Override
    public void onListUpdated() {
        googlePhotos.finishRefreshOrLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With no selection, the items are deselected, the list is refreshed and the method
        // returns without calling clear or onDestroy; otherwise the selection is cleared and the
        // controller is torn down.
        if (!selectionController.hasSelection()) {
            selectionController.deselectAll();
            googlePhotos.notifyDataChanged();
            return;
        }
        selectionController.clear();
        selectionController.onDestroy();
    }

    @Override
    public void hideLoading() {
        // Does not call the base hideLoading; it triggers googlePhotos.autoRefresh instead.
        googlePhotos.autoRefresh();
    }


    @Override
    public void initData() {
        // The presenter must exist before googlePhotos so it can be set as the selection callback,
        // and both must exist before loadFirstPage adds the view.
        selectionController = new StudentPhotoPresenter(this, this);
        googlePhotos = new MonthViewPageController(this, "");
        googlePhotos.setSelectionCallback(this.selectionController);
        loadFirstPage();
    }

    public int getSelectedCount() {
        if (googlePhotos != null) {
            return googlePhotos.getStickyHeight();
        }
        return 0;
    }

    public void clearSelection() {
        if (selectionController != null && !selectionController.hasSelection()) {
            selectionController.deselectAll();
            googlePhotos.notifyDataChanged();
        }
    }

    public List<PhotoItem> getSelectedPhotos() {
        return selectionController.getSelectedItems();
    }

    public void enterSelectionMode() {
        // The shared flag is set first; setItemsSelectable(false) at the end turns off refresh on
        // the controller while selecting.
        AppConstants.photoSelectMode = true;
        setNavigationIcon(R.drawable.ic_w_back);
        showNavigation(false, null);
        setToolbarSubTitle("取消");
        tvSelect.setText("全选");
        tvSave.setText("保存(0)");
        setToolbarSubTitleClickListener(this::onExitSelectionClick);
        llDownMode.setVisibility(View.VISIBLE);
        setItemsSelectable(false);
    }

    public void exitSelectionMode() {
        AppConstants.photoSelectMode = false;
        setNavigationIcon(R.drawable.ic_w_back);
        // The navigation is shown with a listener that does nothing.
        showNavigation(true, v -> {});
        setToolbarSubTitle("选择");
        setToolbarSubTitleClickListener(this::onEnterSelectionClick);
        llDownMode.setVisibility(View.GONE);
        clearSelection();
        setItemsSelectable(true);
    }

    public void showPhotos(int index) {
        // Returns early when the container already holds a view or SelectionManager reports ready,
        // so the list view is added only into an empty container.
        if (mContainer.getChildCount() != 0 || SelectionManager.getInstance().isReady()) {
            return;
        }
        this.mContainer.removeAllViews();
        this.mContainer.addView(this.googlePhotos.getView());
        this.googlePhotos.scrollToPosition(index);
    }


    /**
     * The flag goes to googlePhotos.setRefreshEnabled, so refresh is on outside selection mode and
     * off inside it.
     */
    public void setItemsSelectable(boolean selectable) {
        if (googlePhotos != null) {
            googlePhotos.setRefreshEnabled(selectable);
        }
    }

    @Override
    public void onUploadFailed(int id) {
        // A failed upload puts the screen back into selection mode.
        enterSelectionMode();
    }

    @Override
    public void onFileUploaded(String type, int succ, String path) {

    }
}
