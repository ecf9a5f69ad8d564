/*
 * A list screen for album search results. All loading and rendering is delegated to
 * AlbumSearchPresenter, which reaches the views through the CategoryListViews2 getters. Criteria
 * come from SchoolActivitySearchMainActivity: it is opened through an activity-result launcher,
 * either from the toolbar button or immediately when the starting Intent carries showSearch=true.
 * An OK result is unpacked into one searchAlbums call. Pull-to-refresh and load-more go to the
 * presenter's refresh and loadNextPage.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.CategoryListViews2;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.AlbumSearchPresenter;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class SchoolActivitySearchResultMainActivity extends BaseActivity<CategoryListViews2, AlbumSearchPresenter> implements CategoryListViews2 {
    /**
     * Set from the starting Intent. When true, the filter screen opens as soon as the view is set
     * up.
     */
    private boolean showSearch = false;

    @BindView(R.id.swipe_refresh_layout)
    RefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    @BindView(R.id.image_view)
    ImageView imageView;

    @BindView(R.id.text_view)
    TextView textView;

    private ActivityResultLauncher<Intent> resultLauncher;

    private IWXAPI wxApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_my_friend_relatives_main;
    }

    @Override
    public void initView() {
        setTitle("搜索");
        setLeftIcon(R.drawable.ic_back_arrow, 24,24);
        // The toolbar's more button is made visible and reused to reopen the filter screen.
        mIbToolbarMore.setVisibility(View.VISIBLE);
        mIbToolbarMore.setOnClickListener(view -> { openSearch(view); }); //找一个可以搜索选项
        // This handle is created once and passed to the presenter with every search.
        wxApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Reaching the bottom of the list triggers onLoadMore without a manual pull.
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });
        // registerForActivityResult has to be called before the activity reaches STARTED, so the
        // launcher is created here rather than on first tap. Both launch sites rely on it being
        // non-null.
        resultLauncher = registerSearchLauncher();
        //显示弹窗
        showSearch = getIntent().getBooleanExtra("showSearch", false);
        if (showSearch) {
            Intent intent = new Intent(SchoolActivitySearchResultMainActivity.this, SchoolActivitySearchMainActivity.class);
            resultLauncher.launch(intent);
        }
    }

    private void openSearch(View view) {
        Intent intent = new Intent(SchoolActivitySearchResultMainActivity.this, SchoolActivitySearchMainActivity.class);
        resultLauncher.launch(intent);
    }

    private ActivityResultLauncher<Intent> registerSearchLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    onSearchResult(result);
                });
    }

    private void onSearchResult(androidx.activity.result.ActivityResult result) {
        // A cancelled filter screen, or one that returns no Intent, leaves the current list
        // unchanged.
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            // Missing int extras fall back to 0. The filter screen always puts both type and
            // timeType, so this default only applies if another caller omits them.
            int type = result.getData().getIntExtra("type", 0);
            String id = result.getData().getStringExtra("classId");
            String content = result.getData().getStringExtra("content");
            String month = result.getData().getStringExtra("date");
            int timeType = result.getData().getIntExtra("timeType", 0);
            String publishId = result.getData().getStringExtra("publishId");
            String topicId = result.getData().getStringExtra("topicId");
            // String criteria can be empty (keyword, month) or null (topicId when none was
            // picked), and they are passed through as they are.
            presenter.searchAlbums(true, type, id, publishId, content, month, timeType, wxApi, -1, topicId);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public com.scwang.smart.refresh.layout.api.RefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public TextView getTextView1() {
        return textView;
    }

    /**
     * Both text getters return the same TextView, so whatever the presenter writes to one appears
     * in the other.
     */
    @Override
    public TextView getTextView2() {
        return textView;
    }

    @Override
    public MaskPopupWindow getCategoryView() {
        // No MaskPopupWindow exists on this screen, so the presenter gets null here.
        return null;
    }

    @Override
    protected AlbumSearchPresenter createPresenter() {
        return new AlbumSearchPresenter(this);
    }
}
