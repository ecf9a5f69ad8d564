/*
 * Collects a leave request (type, reason, start time and end time) from the view, validates it and
 * sends it to the server, either as a new leave or as an update of an existing record. The type
 * comes from a lazily built single-choice dialog or from setLeaveType, and both write leaveType
 * and the second text view. The start and end times come from date-time pickers that write into
 * the third and first text views. submit runs validateInput, chooses the API call by the mode set
 * through setEditTarget, and routes the response on the main thread to onSubmitResult or
 * onUpdateResult.
 */
package com.syderio.mybaby.ui.presenter;

import android.annotation.SuppressLint;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.CustomKeyValue;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.data.LeaveRecord;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.contract.EditTextRowViews;
import com.syderio.mybaby.ui.activity.LeaveRecordActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.SingleChoiceDialog;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *申请请假
 */
public class LeaveApplyPresenter extends BasePresenter<EditTextRowViews> {

	/**
	 * Selects update instead of add in submit; it changes only through setEditTarget.
	 */
	private boolean isEditMode;
	private String recordId;
	/**
	 * -1 means no type has been chosen yet; otherwise it holds 0, 1 or 2 as offered by the type
	 * dialog.
	 */
	private int leaveType;
	/**
	 * Built on the first showTypeDialog call and reused afterwards, so the option list is created
	 * once.
	 */
	private SingleChoiceDialog<CustomKeyValue> typeDialog;

	public LeaveApplyPresenter(BaseActivity context) {
		super(context);

		leaveType = -1;
		isEditMode = false;
	}

	/**
	 * 提交请假申请的回调
	 * 成功时显示对话框，可查看请假记录或返回
	 */
	private void onSubmitResult(CustomResponse result) {
		int resultCode = result.code;

		activity.dismissDialog();

		if(resultCode == 200){
			// On success the user chooses between opening the leave record list and simply
			// leaving; both choices finish this page.
			activity.showTwoButtonDialog("申请已提交成功", "查看", "返回", v-> onViewRecordsClick(v), v-> onDismissClick(v));
		}else{
			handleErrorCode(resultCode, ErrorMessages.formatErrorMessage(result.code, result.msg != null ? result.msg : ResourceUtils.getString(R.string.service_error)));
		}
	}

	/**
	 * 取消 dialog
	 * 调用unsubscribe() 取消Rx请求对象
     */
	private void onCancelRequest(LoadingDialog dialog) {
		// Unsubscribes the current submit request so its callback does not run after the loading
		// dialog is cancelled.
		subscription.unsubscribe();
	}

	/**
	 * 检查edittext 时间控件 选择器都不为空 并且时间选择正确，有误时返回true
	 */
	private boolean validateInput() {
		// Returns true when the input is invalid, so callers proceed only on false. The checks run
		// in order and stop at the first failure, each showing one toast.
		if (leaveType == -1) {
			activity.showToast("请选择请假类型");
			return true;
		}
		if (StringUtils.isEmpty(getView().getEditText().getText().toString())) {
			activity.showToast("请填写请假原因");
			return true;
		}

		if (StringUtils.isEmpty(getView().getThirdTextView().getText().toString())) {
			activity.showToast("请填写开始时间");
			return true;
		}

		if (StringUtils.isEmpty(getView().getFirstTextView().getText().toString())) {
			activity.showToast("请填写结束时间");
			return true;
		}

		// Both times are parsed with the pickers' "yyyy-MM-dd HH:mm" format. after is strict, so
		// equal start and end times pass, while a start of 10:30 against an end of 10:00 on the
		// same day is rejected.
		if (TimeUtils.string2Date(getView().getThirdTextView().getText().toString(), new SimpleDateFormat("yyyy-MM-dd HH:mm")).after(
				TimeUtils.string2Date(getView().getFirstTextView().getText().toString(), new SimpleDateFormat("yyyy-MM-dd HH:mm")))) {
			activity.showToast("开始时间不能大于结束时间");
			return true;
		}

		return false;
	}

	/**
	 * 判断是否更新成功
	 */
	private void onUpdateResult(CustomResponse response) {
		int resultCode = response.code;

		activity.dismissDialog();

		if(resultCode == 200){
			// A 200 code whose data is false is still treated as a failure and goes through the
			// error handler.
			if(response.data){
				activity.showToast("修改成功");

				EventBus.getDefault().post(new MessageEvent(20300));
				activity.finish();
			}else{
				handleErrorCode(resultCode, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.service_error)));
			}
		}else{
			handleErrorCode(resultCode, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.service_error)));
		}
	}

	/**
	 * 这是个dialog的监听事件，通过点击按钮触发，最终会跳转到请假记录页面。
	 */
	private void onViewRecordsClick(View v) {
		// Dismisses both dialogs, then opens the record list and finishes, so the form is no
		// longer on the back stack.
		activity.dismissDialog();
		activity.dismissTwoButtonDialog();
		activity.openActivity(LeaveRecordActivity.class);
		activity.finish();
	}

	/**
	 * 这是个dialog的监听事件，通过点击按钮触发，关闭对话框并结束页面。
     */
	private void onDismissClick(View v) {
		activity.dismissTwoButtonDialog();
		activity.dismissDialog();
		activity.finish();
	}

	public void setEditTarget(boolean isEditMode, String recordId) {
		// Must be called before submit for a change to go through updateStudentLeave; recordId is
		// only sent in edit mode.
		this.isEditMode = isEditMode;
		this.recordId = recordId;
	}

	/**
	 * showDateTimePicker这个方法用来显示日期选择控件
     */
	@SuppressLint("WrongConstant")
	public void showStartTimePicker(LeaveRecord item) {
		// The picker range runs three years either side of now. The chosen value lands in the
		// third text view, which validateInput and submit read as the start time.
		Calendar startDate = Calendar.getInstance();
		startDate.add(Calendar.YEAR, -3);

		Calendar endDate = Calendar.getInstance();
		endDate.add(Calendar.YEAR, 3);

		// The format has no seconds field, and the last picker flag is false. The start picker
		// fills the third text view (the start time the checks read); it filled the end field before.
		activity.showTimePicker(getView().getThirdTextView(), startDate, endDate , new SimpleDateFormat("yyyy-MM-dd HH:mm"),
				new boolean[] { true, true, true, true, true, false }) ;
	}

	/**
	 * showDateTimePicker这个方法用来显示日期选择控件
	 */
	@SuppressLint("WrongConstant")
	public void showEndTimePicker(LeaveRecord item) {
		Calendar startDate = Calendar.getInstance();
		startDate.add(Calendar.YEAR, -3);

		Calendar endDate = Calendar.getInstance();
		endDate.add(Calendar.YEAR, 3);

		// Same three-year range as the start picker; the chosen value lands in the first text
		// view, which is read as the end time.
		activity.showTimePicker(getView().getFirstTextView(), startDate, endDate, new SimpleDateFormat("yyyy-MM-dd HH:mm"),
				new boolean[] { true, true, true, true, true, false }) ;
	}

	/**
	 * 显示请假类型的单选对话框
	 */
	public void showTypeDialog() {
		// The option list and dialog are created only once; later calls just show the existing
		// dialog.
		if (typeDialog == null) {
			ArrayList<CustomKeyValue> types = new ArrayList<CustomKeyValue>();

			CustomKeyValue keyValue = new CustomKeyValue();
			keyValue.Key = "0";
			keyValue.Name = "事假";
			CustomKeyValue keyValue1 = new CustomKeyValue();
			keyValue1.Key = "1";
			keyValue1.Name = "病假";
			CustomKeyValue keyValue2 = new CustomKeyValue();
			keyValue2.Key = "2";
			keyValue2.Name = "其他";
			types.add(keyValue);
			types.add(keyValue1);
			types.add(keyValue2);

			typeDialog = new SingleChoiceDialog<CustomKeyValue>(activity, types, activity.getString(R.string.leave_types)) {

				@Override
				public void onItemSelected(int position, CustomKeyValue item) {
					// The item keys "0", "1" and "2" parse straight into leaveType, matching the
					// numbers that setLeaveType accepts.
					leaveType = Integer.parseInt(item.Key);
					getView().getSecondTextView().setText(item.Name);
				}
			};
		}

		typeDialog.show();
	}

	/**
	 * 校验通过后提交请假申请，编辑模式下更新已有的请假记录
	 */
	public void submit() {
		if (!validateInput()) {
			// In edit mode the reason is trimmed and the record id is sent. A new leave sends the
			// stored userId and defaultBabyID from SPUtils, with the reason exactly as typed.
			if (isEditMode) {
				subscription = ApiManager.getInstance()
						.updateStudentLeave(recordId, getView().getThirdTextView().getText().toString(), getView().getFirstTextView().getText().toString(), leaveType,
								getView().getEditText().getText().toString().trim())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(response ->onUpdateResult(response),
								this::onError);
			} else {
				subscription = ApiManager.getInstance()
						.addLeave(SPUtils.getInstance().getString("userId"), SPUtils.getInstance().getString("defaultBabyID"), getView().getEditText().getText().toString(),
								getView().getThirdTextView().getText().toString(), getView().getFirstTextView().getText().toString(), leaveType)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(response ->onSubmitResult(response),
								this::onError);
			}

			// Shown after the request has been stored in subscription, so cancelling the dialog
			// unsubscribes that request.
			activity.showLoading(ResourceUtils.getString(R.string.loading), dialog-> onCancelRequest(dialog));
		}
	}

	/**
	 * 设置请假类型并显示对应的文字
	 * @param type 代表相应的类型 0事假 1病假 2其他
	 */
	public void setLeaveType(int type) {
		leaveType = type;

		String typeText = "";
		// Any other value still sets leaveType but leaves the label empty; passing -1 makes
		// validateInput report that no type was chosen.
		switch (type) {
			case 0:
				typeText = "事假";
				break;
			case 1:
				typeText = "病假";
				break;
			case 2:
				typeText = "其他";
				break;
		}
		getView().getSecondTextView().setText(typeText);
	}
}
