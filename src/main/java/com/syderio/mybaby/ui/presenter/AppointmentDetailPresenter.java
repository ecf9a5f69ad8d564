/*
 * Loads one appointment's detail, fills a profile-card view with it, and sends status changes for
 * it. loadAppointmentDetail stores the id and fetches on an IO thread. The response is handled on
 * the main thread, where bindDetail writes the text, the image and a status-specific set of
 * buttons. Those buttons call updateAppointmentStatus, which asks for confirmation first when
 * rejecting or cancelling. A successful change posts an EventBus event and reloads the detail with
 * the stored id. Every request replaces the shared subscription field, and the loading dialog's
 * cancel callback unsubscribes whichever request that field holds.
 */
package com.syderio.mybaby.ui.presenter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetAppointmentDetailResponse;
import com.syderio.mybaby.model.response.GetPageAppointmentResponse;
import com.syderio.mybaby.contract.ProfileCardViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AppointmentDetailPresenter extends BasePresenter<ProfileCardViews> {

    /**
     * Id of the appointment last loaded. Both status-change success handlers reload with it, so
     * loadAppointmentDetail must have run before any change is sent.
     */
    private String appointmentId;
    /**
     * Output format for the application time: year-month-day plus hours and minutes, with no
     * seconds.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public AppointmentDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * The request is started before the loading dialog is shown, so the subscription field already
     * holds it when the dialog's cancel callback unsubscribes. Both result and error arrive on the
     * main thread, which the view updates in handleDetailResponse need.
     */
    public void loadAppointmentDetail(String appointmentId) {
        this.appointmentId = appointmentId;
        subscription = ApiManager.getInstance().getAppointmentDetail(appointmentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleDetailResponse(response),
                        throwable -> handleDetailError(throwable)
                );
        this.activity.showLoading(ResourceUtils.getString(R.string.loading),
                loadingDialog -> cancelDetailRequest(loadingDialog));

    }

    /**
     * Status 2 (sent by the reject button) and 3 (sent by the cancel button) go through a
     * two-button confirmation dialog and then sendStatusChange. Any other value, such as 1 from
     * the confirm button, is sent at once and its result goes to handleBookResponse. Both routes
     * reload the detail on success.
     */
    public void updateAppointmentStatus(String id, int status) {
        boolean showDialog = false;
        String msg = "";
        if (status == 2) {
            msg = "确认拒绝吗？";
            showDialog = true;
        } else if (status == 3) {
            msg = "确认取消吗？";
            showDialog = true;
        }

        if (showDialog) {
            // The positive button sends the change; the negative one only closes the dialog, so
            // nothing is sent.
            activity.showTwoButtonDialog(msg, "确认", "取消",
                    v -> {
                        // 添加一个确认的请求
                        sendStatusChange(id, status, v);
                    },
                    v -> onDialogNegative(v));
        } else {
            subscription = ApiManager.getInstance().parentCheckAppointment(id, status)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> handleBookResponse(response),
                            throwable -> handleError(throwable)
                    );
            this.activity.showLoading(ResourceUtils.getString(R.string.loading),
                    loadingDialog -> cancelStatusRequest(loadingDialog));
        }
    }

    private void onDialogNegative(View view) {
        activity.dismissDialog();
    }

    /**
     * Writes one appointment into the view. Nullable text fields fall back to an empty string, and
     * the id number is masked before display. Every listed status sets the visibility of both
     * button bars itself, because the same views are rebound after each reload. A status outside
     * the listed cases leaves the bars and labels as the previous bind left them.
     */
    private void bindDetail(GetPageAppointmentResponse.Appointment area) {
        getView().getEighthTextView().setText(area.Name + "的预约");
        getView().getTenthTextView().setText(area.AdmUserName == null ? "" : area.AdmUserName);
        getView().getSeventhTextView().setText(area.VisitTime == null ? "" : area.VisitTime);
        getView().getFifthTextView().setText(area.Reason == null ? "" : area.Reason);
        getView().getEleventhTextView().setText(area.Cellphone == null ? "" : area.Cellphone);
        getView().getSecondTextView().setText(area.CID == null ? "" : maskIdNumber(area.CID));

        // The thumbnail URL is built for width 200, while previewImage builds the URL from the
        // same path with width 0.
        final int imageWidth = 200;
        GlideUtils.getInstance().loadImageWithOptions(activity,
                GlideUtils.buildImageUrl(area.ImgPath, imageWidth),
                2,
                8,
                getView().getRoundImageView(), R.drawable.icon_default_portrait);

        // The listener captures this appointment, so a tap previews the image from the most recent
        // bind.
        getView().getRoundImageView().setOnClickListener(v -> previewImage(area, v));
        // TimeUtils parses the server string and dateFormat rewrites it. Any exception in either
        // step shows the raw string instead, and a null or empty value shows a placeholder.
        if (!StringUtils.isEmpty(area.CreateTime)) {
            try {
                String createTime = dateFormat.format(TimeUtils.string2Date(area.CreateTime));
                getView().getThirdTextView().setText("申请时间：" + createTime);

            } catch (Exception e) {
                getView().getThirdTextView().setText("申请时间：" + area.CreateTime);
            }
        } else {
            getView().getThirdTextView().setText("申请时间：暂无");
        }
        // Status 0 offers only a cancel button, which sends 3. Status 1 offers reject on the first
        // text view (sends 2) and confirm on the sixth (sends 1), and colours the visit time.
        // Statuses 11 to 14 hide the buttons and show UpdateTime under a label, while 15 and 16
        // show VisitTime instead.
        switch (area.Status) {
            case 0: // 待确认
                getView().getTwelfthTextView().setBackgroundResource(R.drawable.btn_bg_normal);
                // For status 0 the action bar stays visible, but the sixth text view and the view
                // from getView() are hidden. Only the first text view remains, relabelled for
                // cancelling.
                getView().getSecondLinearLayout().setVisibility(View.VISIBLE);
                getView().getView().setVisibility(View.GONE);
                getView().getSixthTextView().setVisibility(View.GONE);
                getView().getTwelfthTextView().setText("等待确认");
                getView().getFirstTextView().setText("取消预约");
                getView().getFirstTextView().setOnClickListener(v -> onCancelClick(area, v));
                getView().getFirstLinearLayout().setVisibility(View.GONE);
                break;
            case 1:
                getView().getTwelfthTextView().setBackgroundResource(R.drawable.text_button_locked);
                getView().getSecondLinearLayout().setVisibility(View.VISIBLE);
                getView().getView().setVisibility(View.VISIBLE);
                getView().getSixthTextView().setVisibility(View.VISIBLE);
                getView().getSeventhTextView().setTextColor(Color.parseColor("#FF6F61"));
                getView().getTwelfthTextView().setText("请核对并确认时间");
                getView().getFirstTextView().setOnClickListener(v -> onRejectClick(area, v));
                getView().getSixthTextView().setOnClickListener(v -> onConfirmClick(area, v));
                getView().getFirstLinearLayout().setVisibility(View.GONE);
                break;
            case 11: // 已确认
                getView().getTwelfthTextView().setBackgroundResource(R.drawable.btn_bg_normal);
                getView().getSecondLinearLayout().setVisibility(View.GONE);
                getView().getTwelfthTextView().setText("已确认");
                getView().getFirstLinearLayout().setVisibility(View.VISIBLE);
                getView().getNinthTextView().setText("确认时间：");
                getView().getFourthTextView().setText(area.UpdateTime);
                break;
            case 12: // 已拒绝
                getView().getTwelfthTextView().setBackgroundResource(R.drawable.text_button_locked);
                getView().getSecondLinearLayout().setVisibility(View.GONE);
                getView().getTwelfthTextView().setText("已拒绝");
                getView().getFirstLinearLayout().setVisibility(View.VISIBLE);
                getView().getNinthTextView().setText("拒绝时间：");
                getView().getFourthTextView().setText(area.UpdateTime);
                break;
            case 13: // 您已拒绝
                getView().getTwelfthTextView().setBackgroundResource(R.drawable.text_button_locked);
                getView().getSecondLinearLayout().setVisibility(View.GONE);
                getView().getTwelfthTextView().setText("您已拒绝");
                getView().getFirstLinearLayout().setVisibility(View.VISIBLE);
                getView().getNinthTextView().setText("确认时间：");
                getView().getFourthTextView().setText(area.UpdateTime);
                break;
            case 14: // 已取消
                getView().getTwelfthTextView().setBackgroundResource(R.drawable.text_button_locked);
                getView().getSecondLinearLayout().setVisibility(View.GONE);
                getView().getTwelfthTextView().setText("已取消");
                getView().getFirstLinearLayout().setVisibility(View.VISIBLE);
                getView().getNinthTextView().setText("取消时间：");
                getView().getFourthTextView().setText(area.UpdateTime);
                break;
            case 15: // 已过期
                getView().getTwelfthTextView().setBackgroundResource(R.drawable.text_button_past_due);
                getView().getSecondLinearLayout().setVisibility(View.GONE);
                getView().getTwelfthTextView().setText("已过期");
                getView().getFirstLinearLayout().setVisibility(View.VISIBLE);
                getView().getNinthTextView().setText("过期时间：");
                getView().getFourthTextView().setText(area.VisitTime);
                break;
            case 16: // 超时审核
                getView().getTwelfthTextView().setBackgroundResource(R.drawable.text_button_past_due);
                getView().getSecondLinearLayout().setVisibility(View.GONE);
                getView().getTwelfthTextView().setText("超时审核");
                getView().getFirstLinearLayout().setVisibility(View.VISIBLE);
                getView().getNinthTextView().setText("过期时间：");
                getView().getFourthTextView().setText(area.VisitTime);
                break;
        }
    }

    private void onConfirmClick(GetPageAppointmentResponse.Appointment area, View view) {
        updateAppointmentStatus(area.AppointmentId, 1);
    }

    private void onRejectClick(GetPageAppointmentResponse.Appointment area, View view) {
        updateAppointmentStatus(area.AppointmentId, 2);
    }

    private void onCancelClick(GetPageAppointmentResponse.Appointment area, View view) {
        updateAppointmentStatus(area.AppointmentId, 3);
    }

    /**
     * Wraps the full-size URL in a single LocalMedia with its real, plain and original paths all
     * set to that URL, then opens the preview at index 0.
     */
    private void previewImage(GetPageAppointmentResponse.Appointment area, View view) {
        ArrayList<LocalMedia> previewImages = new ArrayList<>();
        String imageUrl = GlideUtils.buildImageUrl(area.ImgPath, 0);
        LocalMedia media = new LocalMedia();
        media.setRealPath(imageUrl);
        media.setPath(imageUrl);
        media.setOriginalPath(imageUrl);
        previewImages.add(media);
        PictureSelectorUtils.openPreview(activity, 0, previewImages, false);
    }

    /**
     * Keeps length/4 characters at each end, with exactly four asterisks between them whatever the
     * hidden length. For 18 characters part is 4, so the first 4 and last 4 remain. For 6
     * characters part is 1, giving the first character, four asterisks and the last character.
     * Null, empty or shorter than 6 returns only the asterisks.
     */
    private String maskIdNumber(String idNumber) {
        if (TextUtils.isEmpty(idNumber) || idNumber.length() < 6) {
            return "****";
        }

        int length = idNumber.length();
        int part = length / 4;
        String prefix = idNumber.substring(0, part);
        String suffix = idNumber.substring(length - part, length);
        return prefix + "****" + suffix;
    }

    /**
     * Closes the confirmation dialog before opening the loading one. Success goes to
     * handleActionResponse, which differs from handleBookResponse only in its toast text.
     */
    private void sendStatusChange(String id, int status, View v) {
        activity.dismissDialog();
        subscription = ApiManager.getInstance().parentCheckAppointment(id, status)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleActionResponse(response),
                        throwable -> handleError(throwable)
                );
        this.activity.showLoading(ResourceUtils.getString(R.string.loading),
                loadingDialog -> cancelConfirmedStatusRequest(loadingDialog));
    }

    /**
     * Each cancel callback unsubscribes whatever the shared subscription field holds, which is the
     * request started just before its loading dialog appeared. An unsubscribed request delivers no
     * result or error.
     */
    private void cancelStatusRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void cancelConfirmedStatusRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void cancelDetailRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * Loading is hidden before the view check, so the dialog closes even when the view is gone. On
     * code 200 with null data nothing is bound. Any other code goes to handleErrorCode with the
     * server message, or with a generic server-error string when msg is null.
     */
    private void handleDetailResponse(GetAppointmentDetailResponse response) {
        int code = response.code;
        activity.hideLoading();

        if (getView() == null) {
            return;
        }

        if (code == 200) {
            if (response.data != null) {
                bindDetail(response.data);
            }

        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.messages_server_error) : response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, msg));
        }
    }

    /**
     * The error is dropped when the view has gone; otherwise the shared handleError deals with it.
     */
    private void handleDetailError(Throwable e) {
        if (getView() == null) {
            return;
        }
        handleError(e);
    }

    /**
     * On success the toast is shown, EventBus subscribers get the finished_appointment_record
     * event, and the detail is fetched again so bindDetail shows the new status.
     */
    private void handleBookResponse(CustomResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            activity.showToast("预约成功");
            EventBus.getDefault().post(new MessageFinishedEvent("finished_appointment_record"));
            loadAppointmentDetail(appointmentId);

        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.messages_server_error) : response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, msg));
        }
    }

    private void handleActionResponse(CustomResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            activity.showToast("操作成功");
            EventBus.getDefault().post(new MessageFinishedEvent("finished_appointment_record"));
            loadAppointmentDetail(appointmentId);

        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.messages_server_error) : response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, msg));
        }
    }
}
