/*
 * Loads the account's children into a plain name list, then lets the parent either confirm, moving
 * on to CheckInfoAddPhotoActivity, or report the information as wrong through userInfoConfirm.
 * Both requests share the base class's subscription field and one cancel handler, which
 * unsubscribes whichever request is current when the loading dialog is cancelled. Results arrive
 * on the main thread and close the loading dialog before anything else.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetChildrenInfosResponse;
import com.syderio.mybaby.ui.activity.CheckInfoAddPhotoActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.view.CheckInfoView;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The parent checks the children the school registered for the account. Information marked right
 * (with the box ticked) goes on to the photo step, which confirms it with the parent's photo;
 * information marked wrong is reported to the server as not confirmed (state 0).
 */
public class CheckInfoPresenter extends BasePresenter<CheckInfoView> {

    /**
     * Backing list of ChildrenAdapter; cleared and refilled in place on each load, so the adapter
     * always reads the current entries.
     */
    private final List<GetChildrenInfosResponse.StudentInfo> children = new ArrayList<>();

    public CheckInfoPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadData() {
        // A new adapter is set on every call, before the request, so the list shows empty until
        // data arrives.
        getView().getRefreshRecyclerView().setAdapter(new ChildrenAdapter());
        subscription = ApiManager.getInstance().getChildrenInfos()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChildrenLoaded, this::handleError);
        // Cancelling the dialog unsubscribes, so onChildrenLoaded never runs for that request.
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), this::cancelRequest);
    }

    private void onChildrenLoaded(GetChildrenInfosResponse response) {
        activity.hideLoading();
        if (getView() == null) {
            return;
        }
        // On 200 a null data field still clears the list and shows it empty; any other code goes
        // to the base error handler, with request_error as the text when msg is null.
        if (response.code == 200) {
            children.clear();
            if (response.data != null) {
                children.addAll(response.data);
            }
            getView().getRefreshRecyclerView().getAdapter().notifyDataSetChanged();
        } else {
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    /** The information is right: with the box ticked, the parent goes on to add a photo. */
    public void confirmInfoRight() {
        // The checkbox is read straight from the view; when unticked only a toast appears and the
        // screen stays.
        if (!getView().getCheckBox().isChecked()) {
            activity.showToast("请先确认以上信息无误");
            return;
        }
        activity.openActivity(CheckInfoAddPhotoActivity.class);
        // This screen is finished after starting the photo step, so going back does not return to
        // it.
        activity.finish();
    }

    /** The information is wrong: the server is told it is not confirmed. */
    public void markInfoWrong() {
        // Sends the stored userId, an empty string and state 0.
        subscription = ApiManager.getInstance().userInfoConfirm(SPUtils.getInstance().getString("userId"), "", 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onWrongReported, this::handleError);
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), this::cancelRequest);
    }

    private void onWrongReported(CustomResponse response) {
        activity.hideLoading();
        if (response.code == 200) {
            // The dialog's only button closes it and finishes this screen.
            activity.showOneButtonDialog("已反馈信息有误，请联系园所核对", "确定", false, v -> {
                activity.dismissOneButtonDialog();
                activity.finish();
            });
        } else {
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    /**
     * Shared by both requests; the null check covers a dialog cancelled while no subscription has
     * been assigned.
     */
    private void cancelRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /** One line per child: the name. */
    private class ChildrenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are plain TextViews built in code, with 16dp padding on every side and 16sp
            // text, so no row layout file is used.
            TextView textView = new TextView(parent.getContext());
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = ResourceUtils.dp2px(16);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(16);
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // A null StudentName shows as "-".
            String name = children.get(position).StudentName;
            ((TextView) holder.itemView).setText(name == null ? "-" : name);
        }

        @Override
        public int getItemCount() {
            return children.size();
        }
    }
}
