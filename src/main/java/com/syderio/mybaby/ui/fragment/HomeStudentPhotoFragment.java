/*
 * Shows a paged list of files through StudentFilePresenter in a RefreshRecyclerView, exposing the
 * list and empty-state views through ImageRecyclerViews2. The first load starts in lazyLoad rather
 * than initView. Later pages come from the list's load-more callback, and there is no
 * swipe-to-refresh. While alive, the fragment listens on EventBus: one message code reloads the
 * files and another passes counts to the presenter to lower its item total.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.contract.ImageRecyclerViews2;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.StudentFilePresenter;
import com.syderio.mybaby.widget.GridSpacingItemNotBothDecoration;
import com.syderio.mybaby.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeStudentPhotoFragment extends BaseFragment<ImageRecyclerViews2, StudentFilePresenter> implements ImageRecyclerViews2 {

    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.iv_no_msg)
    ImageView iv_no_msg;
    @BindView(R.id.tv_no)
    TextView tv_no;

    /**
     * Set as the list's load-more callback in initView.
     */
    private void loadMoreData() {
        presenter.loadNextPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_student_photo;
    }

    /**
     * Fetching here instead of in initView leaves the list empty until the base fragment calls
     * lazyLoad.
     */
    @Override
    public void lazyLoad() {
        presenter.loadFiles(true);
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
    public void initView(View view) {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Paging is driven only by this callback; no pull-to-refresh is wired in this fragment.
        refreshRecyclerView.setOnLoadMoreListener(this::loadMoreData);
        refreshRecyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 10, true, true));
        refreshRecyclerView.setFooterResource(R.layout.activity_baby_in_out_record_main_2);

        // The check prevents the exception EventBus throws when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected StudentFilePresenter createPresenter() {
        // The host activity is cast to BaseActivity, so any other host fails with
        // ClassCastException.
        return new StudentFilePresenter((BaseActivity) getActivity());
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread. Code 20013 reloads the files, code 20007 forwards the event's
     * message count and delete count to subtractItemTotal, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage() == 20013) {
            presenter.reloadFiles();
        } else if (messageEvent.getMessage() == 20007) {
            presenter.subtractItemTotal(messageEvent.getMessageCount(), messageEvent.getDeleteCount());
        }
    }
}
