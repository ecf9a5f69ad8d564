/*
 * Shows albums in a two-column grid with pull-to-refresh and load-more, leaving data loading and
 * paging to SchoolAlbumMainPresenter. Each instance is tied to a page index equal to the
 * "intent_int_index" argument minus one. Only index -1 loads on creation; the others wait for
 * EventBus events whose codes match their index. Registration happens in initView and ends in
 * onDestroy.
 */
package com.syderio.mybaby.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MessageEventPhotosMyClass;
import com.syderio.mybaby.contract.RefreshListViews5;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.SchoolAlbumMainPresenter;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.FullyGridLayoutManager;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumPhotoFragment extends BaseFragment<RefreshListViews5, SchoolAlbumMainPresenter>
        implements RefreshListViews5 {
    /**
     * Equals the "intent_int_index" argument minus one, so argument 0 gives -1; it picks which
     * refresh events this instance reacts to.
     */
    private int pageIndex;
    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_no_msg)
    ImageView iv_no_msg;
    @BindView(R.id.tv_no)
    TextView tv_no;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_photo_class;
    }

    // 上拉加载更多
    private void loadMoreData() {
            this.presenter.loadNextPage();
    }

    // 下拉刷新
    private void refreshData() {
            this.presenter.refreshAlbums();
        // After asking the presenter to reload, the fragment posts event 20015 to other
        // subscribers.
        EventBus.getDefault().post(new MessageEvent(20015));
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public ImageView getImageView() {
        return iv_no_msg;
    }

    @Override
    public TextView getTextView() {
        return tv_no;
    }

    @Override
    public void initView(View rootView) {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());
        // Two columns, with 10 dp spacing that includes the outer edges.
        RecyclerView.LayoutManager layoutManager = new FullyGridLayoutManager(getActivity(), 2, FullyGridLayoutManager.VERTICAL, false);
        refreshRecyclerView.setLayoutManager(layoutManager);
        refreshRecyclerView.setOnLoadMoreListener(() -> loadMoreData());
        refreshRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ResourceUtils.dp2px(10), true));
        refreshRecyclerView.setFooterResource(R.layout.layout_footer_view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after EventBus registration, so events posted during the first load are not missed.
        loadIndexedPhotos();
    }

    @Override
    protected SchoolAlbumMainPresenter createPresenter() {
        return new SchoolAlbumMainPresenter((BaseActivity) getActivity());
    }

    public void requestPhotos(String startDate, int pageIndex_, String endDate) {
        presenter.requestAlbums(true, pageIndex, startDate, endDate, endDate);
    }

    public void loadIndexedPhotos() {
        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key, which also gives -1. Example: argument 0
            // gives -1 and loads now; argument 3 gives 2 and waits for event 20042.
            pageIndex = getArguments().getInt("intent_int_index") - 1;
            if (pageIndex == -1) {
                presenter.requestAlbums(true, pageIndex, "", "", "");
            }
        }

    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Event 20008 sets the scroll-to-top flag before the guard below, so the same event can
        // still get past it.
        if (event.getMessage() == 20008) {
            presenter.setScrollToTopPending(true);
        }
        // Returns early once the presenter holds albums and no scroll-to-top is pending, unless
        // the event is 20054. Reloads therefore reach only empty lists or follow a 20008.
        if (null != this.presenter &&
                null != this.presenter.albums &&
                this.presenter.albums.size() > 0 &&
                !this.presenter.scrollToTopPending &&
                event.getMessage() != 20054)
            return;

        // 只刷新与当前页索引对应的相册
        if (event.getMessage() == 20048 && pageIndex == -1) {
            // Code 20048 matches index -1, and codes 20040 through 20045 match indexes 0 through
            // 5. Each match resets the presenter's paging, then reloads from the start.
            presenter.resetPageIndex();
            presenter.requestAlbums(true, pageIndex, "", "", "");
        } else if (event.getMessage() == 20040 && pageIndex == 0) {
            presenter.resetPageIndex();
            presenter.requestAlbums(true, pageIndex, "", "", "");
        } else if (event.getMessage() == 20041 && pageIndex == 1) {
            presenter.resetPageIndex();
            presenter.requestAlbums(true, pageIndex, "", "", "");
        } else if (event.getMessage() == 20042 && pageIndex == 2) {
            presenter.resetPageIndex();
            presenter.requestAlbums(true, pageIndex, "", "", "");
        } else if (event.getMessage() == 20043 && pageIndex == 3) {
            presenter.resetPageIndex();
            presenter.requestAlbums(true, pageIndex, "", "", "");
        } else if (event.getMessage() == 20044 && pageIndex == 4) {
            presenter.resetPageIndex();
            presenter.requestAlbums(true, pageIndex, "", "", "");
        } else if (event.getMessage() == 20045 && pageIndex == 5) {
            presenter.resetPageIndex();
            presenter.requestAlbums(true, pageIndex, "", "", "");
        } else if (event.getMessage() == 20054 && pageIndex == event.getMessageCount()) {//相册修改回调
            // Event 20054 for this page, with the index in messageCount, swaps the edited album at
            // messagePosition instead of reloading.
            presenter.replaceAlbum(event.getAlbumBean(), event.getMessagePosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventPhotosMyClass mepmc) {
        // Every instance resets for the class filter. Only the one whose pageIndex equals
        // currentItem minus one reloads, so currentItem 1 reloads index 0. Index 5 is excluded.
        presenter.resetForRefresh(mepmc.isMyclass());
        if (mepmc.getCurrentItem() - 1 == pageIndex && pageIndex != 5)
            presenter.requestAlbums(true, pageIndex, "", "", "");
    }
}
