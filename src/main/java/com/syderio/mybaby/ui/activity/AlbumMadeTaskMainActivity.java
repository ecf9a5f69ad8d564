/*
 * Lists album-making tasks in a vertical RecyclerView inside a SmartRefresh RefreshLayout.
 * AlbumMadeTaskPresenter does the loading and paging and reaches the views through the
 * RecyclerImageViews getters. loadData registers an activity-result launcher and hands it to the
 * presenter, and the state, pos and count that launched screens return are passed to
 * updateAlbumState. While the activity lives it is subscribed to EventBus, and message 20121
 * reloads the first page. The header image opens a web page and the floating button opens
 * AlbumAiMainActivity.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.RecyclerImageViews;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.AlbumMadeTaskPresenter;
import com.syderio.mybaby.widget.DragFloatActionButton;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 相册定制
 */
public class AlbumMadeTaskMainActivity extends BaseActivity<RecyclerImageViews, AlbumMadeTaskPresenter> implements RecyclerImageViews {
    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.fab)
    DragFloatActionButton fab;

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.image)
    ImageView image;
    /**
     * Created in loadData and shared with the presenter, which uses it to start screens whose
     * results come back to onPickResult.
     */
    private ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Acts only on RESULT_OK, and missing data or extras fall back to 0. A result with state=2 and
     * pos=5 but no count calls updateAlbumState(2, 5, 0).
     */
    private void onPickResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            int state = 0, pos = 0, count = 0;
            if (result.getData() != null) {
                state = result.getData().getIntExtra("state", 0);
                pos = result.getData().getIntExtra("pos", 0);
                count = result.getData().getIntExtra("count", 0);
            }

            presenter.updateAlbumState(state, pos, count);
        }
    }

    @Override
    public void loadData() {
        // AndroidX requires registerForActivityResult before the activity reaches STARTED, so
        // loadData must run early in the lifecycle.
        resultLauncher = registerResultLauncher();
        presenter.loadAlbums(true, resultLauncher);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // loadData harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews() {
        // Loads the next page automatically when the list scrolls to its end, through onLoadMore
        // below.
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 重新请求
                presenter.reloadFirstPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Paging state lives in the presenter; this only asks for the following page.
                presenter.loadNextPage();
            }
        });
        image.setOnClickListener(this::openAdvertisement);
        fab.setOnClickListener(this::openAiPage);
    }

    @Override
    public void init() {
        setToolbarTitle("相册定制");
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
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in loadData so the destroyed activity stops receiving
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so the presenter may update views straight away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only message 20121 triggers a reload; any other value is ignored.
        if (event.getMessage() == 20121) {
            presenter.reloadFirstPage();
        }
    }

    @Override
    protected AlbumMadeTaskPresenter createPresenter() {
        return new AlbumMadeTaskPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_made_task_main;
    }

    private void openAdvertisement(View v) {
        // 打开广告页
        Intent intent = new Intent(this, WebViewActivity.class);
        // The fixed advertisement address goes to WebViewActivity in its "url" extra.
        intent.putExtra("url", "https://www.album-app.example/mobileWeb/poster/advertisement/index.html");
        startActivity(intent);
    }

    private void openAiPage(View view) {
        openActivity(AlbumAiMainActivity.class);
    }

    private ActivityResultLauncher<Intent> registerResultLauncher() {
        // The callback forwards every result, and onPickResult filters by result code.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            onPickResult(result);
        });
    }
}
