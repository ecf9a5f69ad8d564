/*
 * Shows a one-column photo list by hosting a GooglePhotosWidget in fl_container and pairing it
 * with a PhotoPresenter. initData builds the loader and the widget, links them and attaches the
 * widget's view. bindListeners needs that widget, so it depends on initData having run first.
 * Loader callbacks such as showPhotos, the loading calls and setSelectable are passed on to the
 * widget, and the widget's selection callbacks come back here. Those callbacks switch the toolbar
 * and the rl_download bar between normal and select mode, with the global AppConfig.selectMode
 * flag recording the current mode.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConfig;
import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.model.data.PictureOneDate;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.widget.googlephotos.config.GooglePhotosConfig;
import com.syderio.mybaby.widget.googlephotos.contract.PhotoContract.GooglePhotosListener;
import com.syderio.mybaby.widget.googlephotos.contract.PhotoContract.PhotoDataListener;
import com.syderio.mybaby.widget.googlephotos.contract.PhotoContract.PhotoLoader;
import com.syderio.mybaby.widget.googlephotos.presenter.PhotoPresenter;
import com.syderio.mybaby.widget.googlephotos.widget.GooglePhotosWidget;

import java.util.LinkedHashMap;

public class BabyTeamPhotosMainActivity extends BaseActivity implements GooglePhotosListener, PhotoDataListener{

    /**
     * Created in initData; every forwarding method below dereferences it, so none of them may run
     * before initData.
     */
    private GooglePhotosWidget photosWidget;
    /**
     * The presenter that loads photos and runs downloads; the widget receives the same instance
     * through setPresenter.
     */
    private PhotoLoader photoLoader;

    @BindView(R.id.fl_container)
    ViewGroup mContainer;

    @BindView(R.id.rl_download)
    RelativeLayout rl_download;

    @BindView(R.id.rl_down)
    RelativeLayout rl_down;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.team_photos));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_personal_pictures;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // The activity fills both constructor arguments, so the presenter reports back to this
        // class's PhotoDataListener methods.
        photoLoader = new PhotoPresenter(this, this);
        photosWidget = new GooglePhotosWidget(this, "");
        photosWidget.setPresenter(photoLoader);
        // A span count of 1 lays the photos out in a single column.
        photosWidget.setSpanCount(1);
        // Must follow the widget setup above, because it adds the widget's view to the container
        // and scrolls it.
        initPhotoView();
    }

    /**
     * Puts the screen into normal mode: clears the global flag and sets the toolbar title to "选择",
     * whose click calls enterSelectMode. It hides the download bar, turns the widget's select mode
     * off and then sets it checkable, and resets the counter label to "已选(0)".
     */
    public void exitSelectMode() {
        AppConfig.selectMode = false;
        setRightIcon(R.drawable.ic_svg_search_normal);
        // The right toolbar action stays enabled but its handler does nothing.
        setToolbarRightAction(true, BabyTeamPhotosMainActivity::onEmptyClick);
        setToolbarTitle("选择");
        photosWidget.setSelectMode(false);
        setToolbarSubTitleClickListener(this::onSelectTextClick);
        rl_download.setVisibility(View.GONE);
        setSelectMode(true);
        showSelectedCount(0);
    }

    private void onSelectTextClick(View view) {
        enterSelectMode();
    }

    /**
     * Mirror of exitSelectMode: sets the global flag, disables the right action and makes the "取消"
     * title call exitSelectMode. It shows the download bar and makes the widget non-checkable. The
     * counter label is left as it is.
     */
    public void enterSelectMode() {
        AppConfig.selectMode = true;
        setRightIcon(R.drawable.ic_svg_search_normal);
        setToolbarRightAction(false, null);
        setToolbarTitle("取消");
        photosWidget.setSelectMode(true);
        setToolbarSubTitleClickListener(this::onCancelTextClick);//点击取消
        rl_download.setVisibility(View.VISIBLE);

        setSelectMode(false);
    }

    private void onCancelTextClick(View view) {
        exitSelectMode();
    }

    @Override
    public void bindListeners() {
        photosWidget.setListener(this);
        rl_down.setOnClickListener(this::onDownloadClick);//点击下载按钮
    }

    private void onDownloadClick(View view) {
        // What gets downloaded, and from which selection, is decided inside the presenter.
        photoLoader.download();
    }

    @Override
    public void onPhotoUpdate(String count, int viewType, String time) {
    }

    @Override
    public void showPhotos(boolean isUpDate, LinkedHashMap<String, PictureOneDate> photosList) {
        // The map's values go to the widget together with the isUpDate flag; a LinkedHashMap hands
        // them over in insertion order.
        photosWidget.updatePhotos(photosList, isUpDate);
    }

    @Override
    public void onPhotoClick(PhotoItem key) {
    }

    @Override
    public void onEnterSelectMode(int hostId) {
        // Lets the widget start select mode; hostId is not used.
        enterSelectMode();
    }

    @Override
    public void onItemSelect(int position, String name) {
        // The widget's selection callback is sent straight back to the widget to mark the item at
        // that position.
        photosWidget.selectItem(position, name);
    }

    @Override
    public void showSelectedCount(int count) {
        // For example, a count of 3 shows "已选(3)".
        tv_count.setText("已选("+count+")");
    }

    public void initPhotoView() {
        attachPhotoView(0);
    }

    /**
     * Attaches the widget only while the container is empty and GooglePhotosConfig reports it is
     * not enabled, so a repeated call is a no-op. After attaching, it scrolls to pos (0 when
     * called from initPhotoView) and calls exitSelectMode to set up the normal-mode toolbar.
     */
    public void attachPhotoView(int pos) {
        if (mContainer.getChildCount() == 0) {
            if (!GooglePhotosConfig.getInstance().isEnabled()) {
                mContainer.removeAllViews();
                mContainer.addView(photosWidget.getPhotosView());
                photosWidget.scrollTo(pos);
                exitSelectMode();
            }
        }
    }

    @Override
    public void showLoading() {
        photosWidget.showLoading();
    }

    @Override
    public void hideLoading() {
        photosWidget.hideLoading();
    }

    @Override
    public void setSelectable(boolean enable) {
        photosWidget.setSelectable(enable);
    }

    @Override
    public void refreshPhotos() {
        photosWidget.refresh();
    }

    public void releaseLoader() {
        // Stops the loader and frees the widget only when a loader exists and has not finished
        // loading; otherwise nothing is released.
        if (photoLoader != null && !photoLoader.isLoaded()) {
            photoLoader.stop();
            photosWidget.release();
        }
    }

    public void setSelectMode(boolean isSelectable) {
        // The null check lets this run before initData has created the widget.
        if (photosWidget != null) photosWidget.setCheckable(isSelectable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy and dereferences photoLoader without a null check. An
        // unfinished load is stopped and the widget released; a finished loader is paused and then
        // resumed.
        if (!photoLoader.isLoaded()) {
            photoLoader.stop();
            photosWidget.release();
        } else {
            photoLoader.pause();
            photoLoader.resume();
        }
    }

    /**
     * A no-op click handler used as the right toolbar action in normal mode.
     */
    private static void onEmptyClick(View view) {

    }
}
