/*
 * Loads one leave request from the API and renders it into an InfoViewHolder, whose generic
 * widgets carry leave fields: the subtitle shows the application time, the count text shows the
 * student name, the amount text shows the leave type and the name text shows the leave period. The
 * status code picks which buttons appear and which click listeners are attached: pending offers
 * edit and delete, approved offers resubmit and withdraw, and rejected offers re-appeal. Delete
 * and withdraw first ask for confirmation in a two-button dialog. They then call the API behind a
 * loading dialog, and cancelling that dialog unsubscribes the shared inherited subscription field.
 * A successful withdraw reloads the detail through the stored leaveId, while a successful delete
 * shows a dialog whose button finishes the activity.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.data.LeaveRecord;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetLeaveDetailResponse;
import com.syderio.mybaby.contract.InfoViewHolder;
import com.syderio.mybaby.ui.activity.LeaveApplyActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

/**
 * Every network callback here checks getView() for null before touching widgets, so a response
 * that arrives after the view is detached only hides the loading dialog or is dropped.
 */
public class LeaveDetailPresenter extends BasePresenter<InfoViewHolder> {
    /**
     * 请假记录ID
     */
    private String leaveId;

    public LeaveDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 加载请假详情
     */
    public void loadLeaveDetail(String leaveId) {
        // Kept so onRevokeResponse can reload the same record after a successful withdraw.
        this.leaveId = leaveId;

        // 调用获取请假详情接口
        subscription = ApiManager.getInstance().getStudentLeaveDetail(leaveId, "").subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::bindLeaveDetail, this::onLoadDetailError);
        // Cancelling this loading dialog runs onLoadDetailCancel, which unsubscribes, so neither
        // bindLeaveDetail nor onLoadDetailError runs afterwards.
        activity.showLoading(ResourceUtils.getString(R.string.loading), this::onLoadDetailCancel);
    }

    /**
     * 绑定请假详情数据
     *
     * @param resp 后端响应数据
     */
    private void bindLeaveDetail(GetLeaveDetailResponse resp) {
        int code = resp.code;
        // The loading dialog is hidden before the view check, so it is dismissed even when the
        // view is already gone.
        activity.hideLoading();
        if (this.getView() == null) {
            return;
        }
        // Only code 200 renders data; if data is null on success nothing is changed. Any other
        // code hides the header and goes to handleErrorCode.
        if (code == 200) {
            LeaveRecord data = resp.data;
            if (data != null) {
                String timeStr = data.createtime;
                // The prefix reads "application time:" followed by createtime as it arrives.
                getView().getSubtitleText().setText("申请时间：" + timeStr);
                getView().getCountText().setText(resp.data.studentName + "的请假");
                int leaveType = resp.data.type;
                // Type 0 is personal leave, 1 is sick leave and 2 is other; any other value leaves
                // the amount text as it was.
                if (leaveType == 0) {
                    getView().getAmountText().setText("事假");
                } else if (leaveType == 1) {
                    getView().getAmountText().setText("病假");
                } else if (leaveType == 2) {
                    getView().getAmountText().setText("其他");
                }

                int status = resp.data.status;
                // Status 0 (pending): the remark text becomes a delete button and the time text
                // opens the edit page, while the footer, extra and action layouts are hidden.
                if (status == 0) {
                    getView().getValueText().setBackgroundResource(R.drawable.bg_label_primary);
                    getView().getValueText().setText("等待审批");

                    getView().getRemarkText().setVisibility(View.VISIBLE);
                    getView().getRemarkText().setText("删除请假");
                    getView().getTimeText().setVisibility(View.VISIBLE);
                    // The listeners capture this response, so a click acts on the record as it was
                    // rendered, not on a later reload.
                    getView().getTimeText().setOnClickListener(v -> onEditClick(resp, v));

                    getView().getContentView().setVisibility(View.VISIBLE);
                    getView().getRemarkText().setOnClickListener(v -> onDeleteLeaveClick(resp, v));
                    getView().getFooterLayout().setVisibility(View.GONE);
                    getView().getExtraLayout().setVisibility(View.GONE);
                    getView().getActionLayout().setVisibility(View.GONE);
                } else if (status == 1) {
                    getView().getActionLayout().setVisibility(View.VISIBLE);
                    // A null or empty approver name is replaced by a single space rather than left
                    // blank.
                    getView().getTitleText().setText(TextUtils.isEmpty(resp.data.ApprovalUser) ? " " : resp.data.ApprovalUser);
                    getView().getValueText().setBackgroundResource(R.drawable.bg_label_primary);
                    getView().getValueText().setText("已通过");
                    getView().getRemarkText().setText("撤回请假");

                    getView().getRemarkText().setVisibility(View.VISIBLE);
                    getView().getTimeText().setVisibility(View.VISIBLE);
                    getView().getContentView().setVisibility(View.VISIBLE);
                    getView().getTimeText().setOnClickListener(v -> onResubmitClick(resp, v));
                    getView().getRemarkText().setOnClickListener(v -> onWithdrawClick(resp, v));

                    getView().getFooterLayout().setVisibility(View.VISIBLE);
                    getView().getHintText().setText("审批时间：");
                    getView().getDateText().setText(resp.data.ApprovalTime);
                    getView().getExtraLayout().setVisibility(View.GONE);
                } else if (status == 2) {
                    getView().getActionLayout().setVisibility(View.VISIBLE);

                    getView().getTitleText().setText(TextUtils.isEmpty(resp.data.ApprovalUser) ? " " : resp.data.ApprovalUser);
                    getView().getValueText().setBackgroundResource(R.drawable.bg_label_warn);
                    getView().getValueText().setText("已拒绝");
                    getView().getRemarkText().setVisibility(View.GONE);
                    getView().getTimeText().setVisibility(View.VISIBLE);
                    getView().getContentView().setVisibility(View.GONE);
                    getView().getTimeText().setOnClickListener(v -> onReappealClick(resp, v));

                    getView().getFooterLayout().setVisibility(View.VISIBLE);
                    getView().getHintText().setText("拒绝时间：");
                    getView().getDateText().setText(resp.data.ApprovalTime);
                    getView().getExtraLayout().setVisibility(View.VISIBLE);

                    // A null reason is shown as "-".
                    getView().getLabelText().setText(resp.data.reason == null ? "-" : resp.data.reason);
                } else if (status == 4) {
                    getView().getActionLayout().setVisibility(View.GONE);
                    getView().getValueText().setBackgroundResource(R.drawable.bg_label_default);
                    getView().getValueText().setText("已撤回");
                    getView().getRemarkText().setVisibility(View.GONE);
                    getView().getTimeText().setVisibility(View.GONE);
                    getView().getContentView().setVisibility(View.GONE);
                    getView().getExtraLayout().setVisibility(View.GONE);

                    getView().getFooterLayout().setVisibility(View.VISIBLE);
                    getView().getHintText().setText("撤回时间：");
                    getView().getDateText().setText(resp.data.UpdateTime);
                }
                // The status text receives the leave content, or "-" when it is null.
                getView().getStatusText().setText(resp.data.content == null ? "-" : resp.data.content);

                // Both bounds start as "-" and are replaced only by a value longer than 16
                // characters, cut to its first 16. A value shaped like yyyy-MM-dd HH:mm:ss becomes
                // yyyy-MM-dd HH:mm, and a value of 16 characters or fewer stays "-".
                String startTimeStr = "-";
                String endTimeStr = "-";

                if (null != resp.data.startime) {
                    if (resp.data.startime.length() > 16) {
                        startTimeStr = resp.data.startime.substring(0, 16);
                    }
                }

                if (null != resp.data.endtime) {
                    if (resp.data.endtime.length() > 16) {
                        endTimeStr = resp.data.endtime.substring(0, 16);
                    }
                }

                // Dashes inside each time become dots, so the single "-" between them reads as the
                // range separator. A "-" placeholder also turns into ".", so two missing bounds
                // render as ".-.".
                getView().getNameText().setText(startTimeStr.replaceAll("-", ".") + "-" + endTimeStr.replaceAll("-", "."));
            }
        } else {
            // 隐藏头部布局
            getView().getHeaderLayout().setVisibility(View.GONE);
            // The error text falls back to the boom_hint string when the backend message is null.
            handleErrorCode(code, ErrorMessages.formatErrorMessage(resp.code, resp.msg == null ? ResourceUtils.getString(R.string.boom_hint) : resp.msg));
        }
    }

    /**
     * 显示删除请假记录对话框
     *
     * @param leaveId 请假记录ID
     */
    public void showDeleteDialog(String leaveId) {
        // 显示删除请假记录对话框
        activity.showTwoButtonDialog("是否确认删除？", ResourceUtils.getString(R.string.text_confirm), ResourceUtils.getString(R.string.cancel), v -> onDeleteConfirmed(leaveId, v), this::onDeleteDialogCancel);
    }

    /**
     * 打开编辑请假页面
     *
     * @param data 请假记录
     */
    public void openEditLeave(LeaveRecord data) {
        // The whole record goes to LeaveApplyActivity under the "data" key, so LeaveRecord must be
        // Serializable or Parcelable for putExtra to accept it.
        Intent i = new Intent(activity, LeaveApplyActivity.class);
        i.putExtra("data", data);
        activity.startActivity(i);
    }

    /**
     * 显示撤销请假记录对话框
     *
     * @param leaveId 请假记录ID
     */
    public void showRevokeDialog(String leaveId) {
        // Confirming runs onRevokeConfirmed, which calls revokeLeave with the same id; cancelling
        // only dismisses the dialog.
        activity.showTwoButtonDialog("是否确认撤销？", ResourceUtils.getString(R.string.text_confirm), ResourceUtils.getString(R.string.cancel), v -> onRevokeConfirmed(leaveId, v), this::onRevokeDialogCancel);
    }

    /**
     * 删除请假记录
     *
     * @param leaveId 请假记录ID
     */
    public void deleteLeave(String leaveId) {
        // The confirmation dialog is dismissed before the request starts, so it does not stay
        // under the loading dialog.
        activity.dismissTwoButtonDialog();
        // This replaces the shared subscription, so onDeleteCancel unsubscribes this delete
        // request.
        subscription = ApiManager.getInstance().delLeave(leaveId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onDeleteResponse, this::onDeleteError);
        activity.showLoading(ResourceUtils.getString(R.string.loading), this::onDeleteCancel);
    }

    /**
     * 撤销请假记录
     *
     * @param leaveId 请假记录ID
     */
    public void revokeLeave(String leaveId) {
        activity.dismissTwoButtonDialog();
        // The withdraw uses cancelStudentLeave; its response triggers a reload of the detail on
        // success.
        subscription = ApiManager.getInstance().cancelStudentLeave(leaveId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onRevokeResponse, this::onRevokeError);
        activity.showLoading(ResourceUtils.getString(R.string.loading), this::onRevokeCancel);
    }

    /**
     * 加载请假详情异常回调
     *
     * @param throwable 异常
     */
    private void onLoadDetailError(Throwable throwable) {
        // Errors that arrive after the view is detached are dropped; otherwise the inherited
        // onError handles them.
        if (this.getView() == null) {
            return;
        }
        this.onError(throwable);
    }

    /**
     * 加载请假详情取消回调
     */
    private void onLoadDetailCancel(LoadingDialog dialog) {
        // Unsubscribing stops the pending detail response from reaching bindLeaveDetail.
        subscription.unsubscribe();
    }

    /**
     * 重新提交请假记录点击回调
     *
     * @param resp 后端响应数据
     * @param v    控件
     */
    private void onResubmitClick(GetLeaveDetailResponse resp, View v) {
        // Resubmitting an approved leave opens the same edit page with the current record.
        openEditLeave(resp.data);
    }

    /**
     * 撤回请假记录点击回调
     *
     * @param resp 后端响应数据
     * @param v    控件
     */
    private void onWithdrawClick(GetLeaveDetailResponse resp, View v) {
        // The id comes from the response record, not from the stored leaveId field.
        showRevokeDialog(resp.data.leaveId);
    }

    /**
     * 重新申诉点击回调
     *
     * @param resp 后端响应数据
     * @param v    控件
     */
    private void onReappealClick(GetLeaveDetailResponse resp, View v) {
        // A re-appeal of a rejected leave also opens the edit page with the record.
        openEditLeave(resp.data);
    }

    /**
     * 编辑请假点击回调
     *
     * @param resp 后端响应数据
     * @param v    控件
     */
    private void onEditClick(GetLeaveDetailResponse resp, View v) {
        // For a pending leave, editing opens LeaveApplyActivity with the record.
        openEditLeave(resp.data);
    }

    /**
     * 删除请假点击回调
     *
     * @param resp 后端响应数据
     * @param v    控件
     */
    private void onDeleteLeaveClick(GetLeaveDetailResponse resp, View v) {
        // 显示删除请假对话框
        showDeleteDialog(resp.data.leaveId);
    }

    /**
     * 删除请假响应回调
     *
     * @param resp 后端响应数据
     */
    private void onDeleteResponse(CustomResponse resp) {
        int code = resp.code;
        // Loading is hidden before the view check, as in bindLeaveDetail.
        activity.hideLoading();
        if (this.getView() == null) {
            return;
        }
        if (code == 200) {
            // The dialog's third argument is false; its single button finishes the activity,
            // because the record it showed no longer exists.
            activity.showOneButtonDialog("删除成功", "关闭", false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        } else {
            // A failed delete keeps the page open and reports the formatted error.
            handleErrorCode(code, ErrorMessages.formatErrorMessage(resp.code, resp.msg == null ? ResourceUtils.getString(R.string.boom_hint) : resp.msg));
        }
    }

    /**
     * 删除请假记录异常回调
     *
     * @param throwable 异常
     */
    private void onDeleteError(Throwable throwable) {
        if (this.getView() == null) {
            return;
        }
        this.onError(throwable);
    }

    /**
     * 删除请假记录取消回调
     *
     * @param dialog 取消调用的对话框
     */
    private void onDeleteCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 撤回请假响应回调
     *
     * @param resp 后端响应数据
     */
    private void onRevokeResponse(CustomResponse resp) {
        // Loading is hidden before the view check, so a late response still clears the dialog.
        int code = resp.code;
        activity.hideLoading();
        if (this.getView() == null) {
            return;
        }
        if (code == 200) {
            // After the toast, loadLeaveDetail fetches the record again, so the page redraws with
            // its new status, for example status 4 with only the withdrawal time.
            activity.showToast("撤回成功");
            // 调用加载请假详情方法
            loadLeaveDetail(leaveId);
        } else {
            // On failure the current rendering stays and only the error is shown.
            handleErrorCode(code, ErrorMessages.formatErrorMessage(resp.code, resp.msg == null ? ResourceUtils.getString(R.string.boom_hint) : resp.msg));
        }
    }

    /**
     * 撤回请假记录异常回调
     *
     * @param throwable 异常
     */
    private void onRevokeError(Throwable throwable) {
        // A failed withdraw is ignored once the view is gone; otherwise it goes to onError.
        if (this.getView() == null) {
            return;
        }
        this.onError(throwable);
    }

    /**
     * 撤回请假记录取消回调
     *
     * @param dialog 取消调用的对话框
     */
    private void onRevokeCancel(LoadingDialog dialog) {
        // This unsubscribes the pending withdraw request, so onRevokeResponse does not run.
        subscription.unsubscribe();
    }

    /**
     * 删除请假记录确认回调
     *
     * @param leaveId 请假记录ID
     * @param v       控件
     */
    private void onDeleteConfirmed(String leaveId, View v) {
        // 调用删除请假记录方法
        deleteLeave(leaveId);
    }

    /**
     * 删除请假记录取消回调
     *
     * @param v 控件
     */
    private void onDeleteDialogCancel(View v) {
        // Declining only closes the confirmation dialog; no request is made.
        activity.dismissTwoButtonDialog();
    }

    /**
     * 撤销请假记录确认回调
     *
     * @param leaveId 请假记录ID
     * @param v       控件
     */
    private void onRevokeConfirmed(String leaveId, View v) {
        // 调用撤销请假记录方法
        revokeLeave(leaveId);
    }

    /**
     * 撤销请假记录对话框取消回调
     *
     * @param v 控件
     */
    private void onRevokeDialogCancel(View v) {
        // Declining the withdraw only closes the dialog; the record is unchanged.
        activity.dismissTwoButtonDialog();
    }
}
