/*
 * Shows a list of teachers that the user can like for a class and subject. initView wires the
 * RecyclerView, pull-to-refresh and each row's like button to the shared likeAdapter. loadLikeList
 * fetches the list and keeps the class and subject in fields, so a pull-to-refresh, which passes
 * nulls, repeats the last query. A like click checks a daily limit of 20 before praiseTeacher
 * sends the like. A 200 reply raises the counts locally without reloading the list.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.RecyclerRefreshLayoutViews;
import com.syderio.mybaby.model.bean.GetPraisedTeacherListBean;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.GetPraisedTeacherListResponse;
import com.syderio.mybaby.ui.adapter.VideoClassroomLikeFraAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public class TeacherLikeListPresenter extends BasePresenter<RecyclerRefreshLayoutViews> {
    /**
     * classId and subjectId hold the last query; they stay null until loadLikeList receives ids
     * and are reset by clearList.
     */
    private String classId = null;
    private String subjectId = null;
    /**
     * Built lazily on the first custom toast and reused for every later one.
     */
    public TextView toastText;
    /**
     * Created with the presenter and attached in initView; its data list is cleared and refilled
     * in place.
     */
    private VideoClassroomLikeFraAdapter likeAdapter = new VideoClassroomLikeFraAdapter(new ArrayList());

    public TeacherLikeListPresenter(BaseActivity activity) {
        super(activity);
    }


    /**
     * The list is emptied and the empty-state layout shown first; only code 200 with non-null data
     * hides it and fills the rows. Any other code leaves an empty list with no message.
     */
    private void onLikeListResult(GetPraisedTeacherListResponse response) {
        int code = response.code;
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        likeAdapter.getData().clear();
        getView().getLinearLayout().setVisibility(View.VISIBLE);
        if (code == 200) {
            if (response.data != null) {
                getView().getLinearLayout().setVisibility(View.GONE);
                likeAdapter.getData().addAll(response.data);
            }
        }
        likeAdapter.notifyDataSetChanged();
    }

    private void onLikeListError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        activity.showToast("获取点赞列表错误请重试");
    }

    /**
     * At 20 or more likes today for this teacher only a toast is shown. Any exception from the
     * cast or lookup is swallowed, so the click does nothing.
     */
    private void onLikeItemClick(BaseQuickAdapter adapter, View v, int position) {
        try {
            GetPraisedTeacherListBean bean = (GetPraisedTeacherListBean) adapter.getItem(position);
            if (bean.MyTodayLikeCount >= 20) {
                activity.showToast("今日为该教师点赞数量已上限~");
            } else {
                praiseTeacher(bean.TeacherId, position);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Null arguments make loadLikeList reuse the stored class and subject.
     */
    private void onRefreshRequested() {
        loadLikeList(null, null);
    }

    /**
     * Does nothing until a teacher id and a stored class id are both present.
     */
    private void praiseTeacher(String teacherId, int position) {
        if (teacherId == null || classId == null) {
            return;
        }
        subscription = ApiManager.getInstance()
                .liveLikeLike(classId, teacherId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onPraiseResult(position, response), this::handleError);
        // Dismissing the dialog unsubscribes through cancelPraiseRequest.
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), loadingDialog -> cancelPraiseRequest(loadingDialog));
    }

    /**
     * On code 200 the dialog is hidden, the row's total and today's counts each rise by 1, the row
     * is redrawn and a custom toast is shown.
     */
    private void onPraiseResult(int position, CustomResponse2 response) {
        int code = response.code;
        if (code == 200) {
            activity.hideLoading();
            likeAdapter.getData().get(position).TotalLikeCount += 1;
            likeAdapter.getData().get(position).MyTodayLikeCount += 1;
            likeAdapter.notifyItemChanged(position);
            showToast("点赞+1");
        } else {
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error)));
        }

    }

    private void cancelPraiseRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
    /**
     * Builds a centred short toast around a custom TextView with 22 by 7 dp padding, 16 sp text
     * and 0.8 alpha.
     */
    private void showToast(String message) {
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        if (toastText == null) {
            toastText = new TextView(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            toastText.setLayoutParams(layoutParams);
            toastText.setPadding(ResourceUtils.dp2px(22), ResourceUtils.dp2px(7),
                    ResourceUtils.dp2px(22), ResourceUtils.dp2px(7));
            toastText.setTextColor(activity.getResources().getColor(R.color.baby_examine_list_main_color));
            toastText.setTextSize(16);
            toastText.setBackgroundColor(activity.getResources().getColor(R.color.teacher_like_list_color));
            toastText.setAlpha(0.8f);
        }
        toastText.setText(message);
        toast.setView(toastText);
        toast.show();
    }

    /**
     * After this call a refresh returns early until loadLikeList is given new ids.
     */
    public void clearList() {
        classId = null;
        subjectId = null;
        if (likeAdapter != null) {
            if(likeAdapter.getData() != null) {
                likeAdapter.getData().clear();
                likeAdapter.notifyDataSetChanged();
            }
        }
    }

    public void loadLikeList(String baseClassId, String baseSubjectId) {
        // && binds tighter than ||, so the call stops when there is neither a stored nor a given
        // class, or neither a stored nor a given subject. After clearList, loadLikeList(null, "s")
        // returns because classId is null.
        if (classId == null && baseClassId == null || subjectId == null && baseSubjectId == null) {
            return;
        }

        if (baseClassId != null) {
            classId = baseClassId;
            // A new class clears the old rows right away, but only once the adapter is attached to
            // the RecyclerView.
            if (likeAdapter  != null && getView() != null && getView().getRecyclerView() != null && getView().getRecyclerView().getAdapter() != null) {
                likeAdapter.getData().clear();
                likeAdapter.notifyDataSetChanged();
            }
        }
        if (baseSubjectId != null) {
            subjectId = baseSubjectId;
        }
        // This request is not kept in subscription, so cancelPraiseRequest cannot cancel it.
        ApiManager.getInstance()
                .getPraisedTeacherList(classId, subjectId, SPUtils.getInstance().getString("defaultBabyID")).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onLikeListResult(response), error -> onLikeListError(error));
    }

    public void initView() {

        getView().getSwipeRefreshLayout().setColorSchemeResources(R.color.album_made_picture_selector_recycle_view_res);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(likeAdapter);
        // Only the registered like-button id triggers onLikeItemClick, not a click anywhere on the
        // row.
        likeAdapter.addChildClickViewIds(R.id.xfrmt_subject_like_likeLin);
        likeAdapter.setOnItemChildClickListener((adapter, view, position) ->
                onLikeItemClick(adapter, view, position));
        getView().getSwipeRefreshLayout().setOnRefreshListener(() -> onRefreshRequested());
    }

    /** The name the like fragment calls: sets up the list. */
    public void initList() { initView(); }
}
