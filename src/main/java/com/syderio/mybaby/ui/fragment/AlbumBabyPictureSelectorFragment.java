/*
 * Shows a five-column grid of album photos for selection, with pull-to-refresh and load-more
 * forwarded to AlbumMadePhotoPresenter. initViews reads originPath and albumId from the arguments,
 * and loadData passes them to the presenter for the first load. The presenter reaches the grid,
 * the refresh layout and the image_null and tv_null views through the RecyclerRefreshViews
 * getters. The selection is read or cleared through the presenter.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.contract.RecyclerRefreshViews;
import com.syderio.mybaby.model.bean.AlbumMadePersonalPhoto;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.AlbumMadePhotoPresenter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.utils.DensityUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Objects;

public class AlbumBabyPictureSelectorFragment extends BaseFragment<RecyclerRefreshViews, AlbumMadePhotoPresenter> implements RecyclerRefreshViews {
    private String originPath;
    private String albumId;
    @BindView(R.id.recycle_view_personal_pic)
    RecyclerView recycleView;
    @BindView(R.id.person_swipe_refresh_bottom_layout)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_null)
    TextView textView;
    @BindView(R.id.image_null)
    ImageView imageView;


    @Override
    protected AlbumMadePhotoPresenter createPresenter() {
        // Casts the host activity to BaseActivity, so the fragment must be hosted by one.
        return new AlbumMadePhotoPresenter((BaseActivity) getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_album_de_photo_selector;
    }

    @Override
    public void initViews(View view) {
        if (getArguments() != null) {
            // Missing keys become empty strings; with no arguments at all, both fields stay null.
            this.originPath = getArguments().getString("originPath", "");
            this.albumId = getArguments().getString("albumId", "");
        }
        // requireNonNull throws if the fragment is not attached. The spacing is 10 dp converted to
        // pixels for five columns, matching the layout manager's span count.
        recycleView.addItemDecoration(new GridSpacingItemDecoration(5, DensityUtil.dip2px(Objects.requireNonNull(getActivity()), 10), false));
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pulling down reloads the photos, and pulling past the end asks for the next
                // page.
                presenter.reloadPhotos();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });
    }


    /** Redraws the rows (the picker asks for it after a selection changed elsewhere). */
    public void updateAdapter() {
        presenter.refreshPhotoView();
    }

    public void close() {
        presenter.clearSelected();
    }
    public ArrayList<AlbumMadePersonalPhoto> getSelectedPhotos() {
        // Returns null rather than an empty list when no presenter exists, so callers must check
        // for null.
        if (presenter != null) {
            return presenter.getSelectedPhotos();
        }
        return null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void loadData() {
        // Passes true along with the two values read in initViews, so initViews must run before
        // this.
        presenter.loadPhotos(true, originPath, albumId);
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }
}
