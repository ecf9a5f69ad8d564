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
import com.syderio.mybaby.widget.photoselect.SelectionManager;
import com.syderio.mybaby.widget.studentphoto.StudentPhotoPresenter;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Photo grid with a select mode. There is no MVP presenter here (createPresenter returns null).
 * The selection lives in photoSelectionManager and the grid in photoGridController, and
 * startLoading creates both.
 */
public class TeamPicturesMainActivity extends BaseActivity implements PhotoListView, PhotoUploadListener {
    private String albumId = null;

    @BindView(R.id.ll_down_mode)
    LinearLayout llDownMode;
    @BindView(R.id.tv_selectAll)
    TextView tvSelect;
    @BindView(R.id.tv_save)
    TextView tvSave;

    // Picture selection functionality
    private PhotoListPresenter photoSelectionManager;

    @BindView(R.id.photo_grid_container)
    ViewGroup mContainer;
    private MonthViewPageController photoGridController;

    /**
     * Returns 0 until startLoading has built the controller.
     */
    public int getSelectedCount() {
        if (photoGridController != null) {
            return photoGridController.getStickyHeight();
        }
        return 0;
    }

    public void setSelectable(boolean isSelectable) {
        if (photoGridController != null) {
            photoGridController.setRefreshEnabled(isSelectable);
        }
    }

    public void showGrid() {
        showGridAt(0);
    }

    public void showGridAt(int pos) {
        // The grid view is added only while the container is empty and SelectionManager is not
        // ready, so repeat calls never stack a second grid. pos is applied only on that first add.
        if (mContainer.getChildCount() == 0 && !SelectionManager.getInstance().isReady()) {
            mContainer.removeAllViews();
            mContainer.addView(photoGridController.getView());
            photoGridController.scrollToPosition(pos);
        }
    }

    @Override
    public void loadData() {
        albumId = getIntent().getStringExtra("albumId");
        // init page controller
        photoSelectionManager = new StudentPhotoPresenter(this, this);

        // initListeners and onDestroy dereference the controller and selection manager without
        // null checks, so both depend on startLoading having run first.
        photoGridController = new MonthViewPageController(this, "");
        photoGridController.setSelectionCallback(photoSelectionManager);
        photoGridController.setMode(2);
        showGrid();
    }

    @Override
    public void initListeners() {
        photoGridController.setCallback(TeamPicturesMainActivity.this);

        tvSelect.setOnClickListener(view -> onSelectAllClick(view));
        tvSave.setOnClickListener(view -> onSaveClick(view));
    }

    @Override
    public void initViews() {
        exitSelectMode();
    }


    @Override
    public void setHasMore(boolean hasMore) {
        photoGridController.setSectionsExpanded(hasMore);
    }

    @Override
    public void updateSelectedCount(int count) {
        // Same label format as enterSelectMode and toggleSelectAll, e.g. 3 selected gives "保存(3)".
        tvSave.setText("保存(" + count + ")");
    }

    @Override
    public void updateDateList(boolean scrollToTop, LinkedHashMap<String, PictureOneDate> dateList) {
        photoGridController.setData(dateList, scrollToTop);
    }

    @Override
    public void updateDateCount(int position, String date) {

    }

    @Override
    public void resetList() {

    }

    @Override
    public void openPhotoView(PhotoItem photoItem) {

    }

    @Override
    public void onListUpdated() {
        photoGridController.finishRefreshOrLoad();
    }

    @Override
    public void onFileUploaded(String operationId, int result, String absolutePath) {

    }

    @Override
    public void onUploadFailed(int errorCode) {
        // A failed upload puts the screen back into select mode.
        enterSelectMode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_pictures_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both branches use photoSelectionManager, which exists only after startLoading.
        if (photoSelectionManager.hasSelection() == false) {
            // clear the selection when quitting the page
            photoSelectionManager.deselectAll();
            photoGridController.notifyDataChanged(); //update grid state
        } else {
            photoSelectionManager.clear();
            photoSelectionManager.onDestroy();
        }
    }

    public void onRefreshRequested() {
        photoGridController.autoRefresh();
    }

    public void clearSelection() {
        if (photoSelectionManager != null && !photoSelectionManager.hasSelection()) {
            // clear selection
            photoSelectionManager.deselectAll();
            photoGridController.notifyDataChanged();
        }
    }

    public List<PhotoItem> getSelectedItems() {
        return photoSelectionManager.getSelectedItems();
    }

    public void enterSelectMode() {
        // Static flag that is true while this screen is in select mode. Only exitSelectMode sets
        // it back to false.
        AppConstants.photoSelectMode = true;
        setToolbarSubTitle("取消");
        tvSelect.setText("全选");
        tvSave.setText("保存(0)");
        // The toolbar click is rebound in each mode, so the same button alternates between
        // entering and leaving select mode.
        setToolbarSubTitleClickListener(view -> onCancelSelectClick(view));
        llDownMode.setVisibility(View.VISIBLE);
        setSelectable(false);
    }

    public void exitSelectMode() {
        AppConstants.photoSelectMode = false;
        setToolbarSubTitle("选择");
        setToolbarSubTitleClickListener(view -> onSelectClick(view));
        llDownMode.setVisibility(View.GONE);
        // clearSelection checks photoSelectionManager for null, so initViews can call
        // exitSelectMode before startLoading without throwing.
        clearSelection();
        setSelectable(true);
    }

    private void onCancelSelectClick(View view) {
        exitSelectMode();
    }

    private void onSelectAllClick(View view) {
        toggleSelectAll(view);
    }

    private void onSaveClick(View view) {
        logSelectedCount(view);
    }

    private void onSelectClick(View view) {
        enterSelectMode();
    }

    private void logSelectedCount(View view) {
        String message = "" + getSelectedItems().size();
    }

    private void toggleSelectAll(View view) {
        TextView text = (TextView) view;
        // The label text itself is the toggle state. "全选" switches to "取消全选"; any other text
        // switches back, clears the selection and resets the count to 0.
        if(text.getText().equals("全选")){
            text.setText("取消全选");
            int count = getSelectedCount();
            tvSave.setText("保存("+count+")");
        }else{
            text.setText("全选");
            clearSelection();
            tvSave.setText("保存(0)");
        }
    }
}
