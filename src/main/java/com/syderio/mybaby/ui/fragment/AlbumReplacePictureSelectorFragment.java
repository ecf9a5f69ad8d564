/*
 * Shows a five-column grid of album photos with pull-to-refresh, filled by an
 * AlbumPhotoPresenter2. initView copies the origin path, origin id and album id from the fragment
 * arguments into fields, and loadData later hands those same three values to the presenter. If
 * loadData ran before initView, the presenter would get nulls. Pulling down asks the presenter to
 * reload, and load-more is switched off.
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
import com.syderio.mybaby.contract.RecyclerRefreshSimpleViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.AlbumPhotoPresenter2;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.utils.DensityUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Objects;

public class AlbumReplacePictureSelectorFragment extends BaseFragment<RecyclerRefreshSimpleViews, AlbumPhotoPresenter2> implements RecyclerRefreshSimpleViews {

    @BindView(R.id.refresh_layout)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.iv_no_msg)
    ImageView imageView;
    @BindView(R.id.tv_no)
    TextView textView;

    /**
     * Set from the arguments in initView. It stays null when there are no arguments and becomes
     * the empty string when the key is absent.
     */
    private String originPath;
    private String originPid;
    private String albumId;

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
        presenter.loadPhotoPage(true, originPath, originPid, albumId);
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    @Override
    public void initView(View parentView) {
        if (getArguments() != null) {
            originPath = getArguments().getString("originPath", "");
            originPid = getArguments().getString("originPid", "");
            albumId = getArguments().getString("albumId", "");
        }

        // Converts the 10 dp gap to pixels for the current density, for example 20 px at density
        // 2.0. The span count 5 matches the GridLayoutManager below so the gaps line up.
        // requireNonNull throws if the fragment has no activity.
        recycleView.addItemDecoration(new GridSpacingItemDecoration(5, DensityUtil.dip2px(Objects.requireNonNull(getActivity()), 10), false));
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // With load-more disabled, the empty onLoadMore below has no effect, and only onRefresh
        // does work.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes through reloadPhotoPage, so the three ids are not passed again
                // here.
                presenter.reloadPhotoPage();
            }
        });

    }

    @Override
    protected AlbumPhotoPresenter2 createPresenter() {
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException.
        return new AlbumPhotoPresenter2((BaseActivity) getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.album_photo_fragment;
    }
}
