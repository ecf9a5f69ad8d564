/*
 * Shows a like list for a class on the video classroom screen. TeacherLikeListPresenter fills the
 * recycler and refresh layout and reads the ll_noOpen panel through RecyclerRefreshLayoutViews.
 * loadData uses its index argument to choose between loading and clearing the list, and shows the
 * tip text only when it clears. The visibility helpers let the not-open panel be shown or hidden
 * from outside.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.RecyclerRefreshLayoutViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.TeacherLikeListPresenter;

public class VideoClassroomLikeFragment extends BaseFragment<RecyclerRefreshLayoutViews, TeacherLikeListPresenter> implements RecyclerRefreshLayoutViews {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.ll_noOpen)
    LinearLayout ll_noOpen;

    @Override
    protected TeacherLikeListPresenter createPresenter() {
        // The host activity must extend BaseActivity, or this cast throws.
        return new TeacherLikeListPresenter((BaseActivity) getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_classroom_like;
    }
    @Override
    public void initView(View view) {
        super.initView(view);
        presenter.initList();
        // The listener body is empty, so taps on the panel do nothing.
        ll_noOpen.setOnClickListener(v -> {
        });
    }

    public void loadData(String className, String classId, int index) {
        // For example, index 1 hides tv_tip and loads likes for the two names, while index 0 or 2
        // shows tv_tip and clears the list; tv_tip changes even when presenter is null.
        tv_tip.setVisibility(index==1? View.GONE:View.VISIBLE);
        // The else pairs with the inner if, so a null presenter means nothing is loaded or
        // cleared.
        if (presenter != null)
            if(index==1)
                presenter.loadLikeList(className,classId);
            else
                presenter.clearList();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return srl_refresh;
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_noOpen;
    }

    public void setNoOpenVisible(boolean visible) {
        // The null check covers calls made before the views are bound or after they are cleared.
        if (ll_noOpen != null) ll_noOpen.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // The names the classroom screen (classPage) and its presenter (likeFragment) call.
    public void selectClassCamera(String classId, String cameraId, int viewLevel) { loadData(classId, cameraId, viewLevel); }
    /**
     * The flag is inverted: a visible like list hides the not-open panel, and a hidden one shows
     * it.
     */
    public void setLikeVisible(boolean visible) { setNoOpenVisible(!visible); }
}
