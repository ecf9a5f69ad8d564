/*
 * Drives a screen that shows one medicine-feeding request and lets the user remind the approver or
 * cancel the request. loadRecord fetches the record off the main thread and showRecord fills the
 * view, choosing the status layout, the remind button state and up to four image thumbnails.
 * Remind and cancel each call the API, show a loading dialog that cancels the call when dismissed,
 * and handle the response on the main thread. All requests share the inherited subscription field.
 * A successful cancel reloads the record through the id that loadRecord stored.
 */
package com.syderio.mybaby.ui.presenter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.model.data.MedicineFeedRecord;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetMedicineFeedDetailResponse;
import com.syderio.mybaby.contract.UserProfileViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class MedicineFeedDetailPresenter extends BasePresenter<UserProfileViews> {
    /**
     * Used only in showRecord to reformat the creation time to minute precision, so "14:05:37" is
     * shown as "14:05".
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Built once on the first successful remind and reused by every later toast, so its size,
     * padding, colours and alpha are set only once.
     */
    private TextView tvToast;

    public MedicineFeedDetailPresenter(BaseActivity activity) {
        super(activity);
    }



    /**
     * Stores the new call in the shared subscription field, replacing whatever request was held
     * there before.
     */
    public void requestRemind(String feedMedicineId) {
        subscription = ApiManager.getInstance()
                .remindFeedMedicine(feedMedicineId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleRemindResponse, this::onError);
        
        // The dialog is shown after subscribing, and dismissing it unsubscribes, so the response
        // handler never runs and hideLoading is never reached from that path.
        activity.showLoading(ResourceUtils.getString(R.string.loading), dialog -> unsubscribeRemind(dialog));
    }

    /**
     * Cancels whatever request the shared field holds at that moment, which is the latest one
     * started.
     */
    private void unsubscribeRemind(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Hides the loading dialog before looking at the code, so it closes on both success and
     * failure.
     */
    private void handleRemindResponse(CustomResponse resp) {
        int code = resp.code;
        activity.hideLoading();
        if (code == 200) {
            showRemindToast();
        } else {
            String msg = resp.msg;
            // A missing server message falls back to the generic failure string before it is
            // combined with the code for handleErrorCode.
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.do_fail);
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(resp.code, msg));
        }
    }
    
    /**
     * The toast text names the same 30-minute window that isWithinRemindInterval checks.
     */
    private void showRemindToast() {
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Only the first call creates and styles the view; later calls just reset its text.
        if (tvToast == null) {
            tvToast = new TextView(activity);
            tvToast.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tvToast.setPadding(ResourceUtils.dp2px(21), ResourceUtils.dp2px(10), ResourceUtils.dp2px(21), ResourceUtils.dp2px(10));
            tvToast.setTextColor(activity.getResources().getColor(R.color.color_ffffff));
            tvToast.setTextSize(15);
            tvToast.setBackgroundColor(activity.getResources().getColor(R.color.color_1c1e1f));
            tvToast.setAlpha(0.8f);
        }
        tvToast.setText("提醒成功\n30分钟后可再次提醒");
        toast.setView(tvToast);
        toast.show();
    }

    /**
     * The id is kept in feedRecordId so handleCancelResponse can reload the same record after a
     * cancel.
     */
    public void loadRecord(String feedRecordId) {
        // The record id is sent as the feed-medicine id, and the second request argument is always
        // an empty string.
        String feedMedicineId = feedRecordId;
        this.feedRecordId = feedRecordId;
        subscription = ApiManager.getInstance()
                .getFeedMedicineDetail(feedMedicineId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleDetailResponse, this::handleDetailError);
        
        activity.showLoading(ResourceUtils.getString(R.string.loading), dialog -> unsubscribeDetail(dialog));
    }

    private void unsubscribeDetail(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Hides the loading dialog even when the view is gone. A 200 reply whose data is null changes
     * nothing on screen.
     */
    private void handleDetailResponse(GetMedicineFeedDetailResponse res) {
        int code = res.code;
        activity.hideLoading();
        // Stops here if the view has detached while the request was running, so showRecord never
        // touches a missing view.
        if (getView() == null) {
            return;
        }
        if (code == 200) {
            if (res.data != null) {
                showRecord(res.data);
            }
        } else {
            String msg = res.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.do_fail);
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(res.code, msg));
        }
    }

    /**
     * Errors reach onError only while a view is attached. A detached screen drops them silently.
     */
    private void handleDetailError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        onError(throwable);
    }

    /**
     * Fills every part of the detail view from one record and binds the click handlers to that
     * same record instance.
     */
    private void showRecord(MedicineFeedRecord data) {
        String studentName = data.StudentName;
        getView().getTvTitle().setText(studentName + "的喂药申请");
        getView().getTvInstructions().setText(data.Instructions == null ? "" : data.Instructions);
        getView().getTvDrugName().setText(data.DrugName == null ? "" : data.DrugName);
        getView().getTvSymptom().setText(data.Symptom == null ? "" : data.Symptom);
        // State 0 is pending and shows the pending-action layout. States 1 and 2 share one branch
        // that shows the process info. Any other value matches no case, so the status, apply-time
        // and process views are left as they were.
        switch (data.State) {
            case 0:
                getView().getTvState().setBackgroundResource(R.drawable.gradient_orange_bg);
                getView().getTvState().setText("等待审批");
                getView().getLayoutPendingActions().setVisibility(View.VISIBLE);
                // Createtime is parsed with TimeUtils' default pattern and only then reformatted
                // by sdf. An empty value leaves the apply-time text untouched.
                if (!StringUtils.isEmpty(data.Createtime)) {
                    String createTime = sdf.format(TimeUtils.string2Date(data.Createtime));
                    getView().getTvApplyTime().setText("申请时间：" + createTime);
                }
                break;
            // 1 and 2 differ only in their label and background. Both hide the pending actions and
            // show the confirm time and approver, with null fields shown as empty text.
            case 1:
            case 2:
                getView().getTvState().setText(data.State == 1 ? "已处理" : "已取消");
                if (data.State == 1) {
                    getView().getTvState().setBackgroundResource(R.drawable.gradient_orange_bg);
                } else {
                    getView().getTvState().setBackgroundResource(R.drawable.gradient_gray_bg);
                }
                if (!StringUtils.isEmpty(data.Createtime)) {
                    String createTime = sdf.format(TimeUtils.string2Date(data.Createtime));
                    getView().getTvApplyTime().setText("申请时间：" + createTime);
                }
                
                getView().getLayoutPendingActions().setVisibility(View.GONE);
                getView().getLayoutProcessInfo().setVisibility(View.VISIBLE);
                getView().getTvProcessTimeLabel().setText("处理时间：");
                String confirmTime = data.Confirmtime == null ? "" : data.Confirmtime;
                getView().getTvProcessTime().setText(confirmTime);
                
                getView().getTvApprover().setVisibility(View.VISIBLE);
                String self = data.ApprovalUser == null ? "" : data.ApprovalUser;
                getView().getTvApprover().setText("处理人：" + self);
                break;
        }
        
        // The listener is attached in every case. When the interval check fails, the disabled and
        // non-clickable state below is what blocks taps.
        getView().getTvRemind().setOnClickListener((View view) -> onRemindClicked(data, view));

        String lastRemindTime = data.LastRemindTime;
        // A null LastRemindTime means no reminder has been sent yet, so the button is enabled in
        // blue.
        if (lastRemindTime != null && isWithinRemindInterval(lastRemindTime)) {
            getView().getTvRemind().setEnabled(false);
            getView().getTvRemind().setClickable(false);
            getView().getTvRemind().setTextColor(Color.LTGRAY);
        } else {
            getView().getTvRemind().setTextColor(Color.parseColor("#ff017aff"));
            getView().getTvRemind().setClickable(true);
            getView().getTvRemind().setEnabled(true);
        }

        // Previews the signature as a single image at index 0, with the built URL set as both its
        // path and its real path.
        getView().getViewSign().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<LocalMedia> imgList = new ArrayList<>();
                LocalMedia imgItem = new LocalMedia();
                imgItem.setPath(GlideUtils.buildImageUrl(data.SignUrl, 0));
                imgItem.setRealPath(GlideUtils.buildImageUrl(data.SignUrl, 0));
                imgList.add(imgItem);
                PictureSelectorUtils.previewImagesByRealPath(activity, 0, imgList, false);
            }
        });
        // Only opens the confirmation dialog. Nothing is sent until the user confirms.
        getView().getViewCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCancel(data.FeedMedicineId);
            }
        });

        // ImgUrls is a comma-separated list. With "a,b", slots 1 and 2 load those images and slots
        // 3 and 4 become invisible.
        if (!StringUtils.isEmpty(data.ImgUrls)) {
            // String.split drops trailing empty strings, so a value made only of commas such as
            // ",," gives zero entries and reaches the else branch below.
            String[] imgUrlList = data.ImgUrls.split(",");
            ArrayList<LocalMedia> imgList = new ArrayList<>();
            for (String imgUrl : imgUrlList) {
                LocalMedia imgItem = new LocalMedia();
                imgItem.setPath(GlideUtils.buildImageUrl(imgUrl, 0));
                imgList.add(imgItem);
            }
            
            // Every URL goes into imgList, but only the first four get a thumbnail. Each
            // thumbnail's handler opens the preview at its own position in the list.
            if (imgUrlList.length > 0) {
                GlideUtils.getInstance().loadImageWithOptions(activity, GlideUtils.buildImageUrl(imgUrlList[0], 0),
                        2, 8, getView().getIvImage1(), R.drawable.icon_default_picture);
                getView().getIvImage1().setOnClickListener((View v) -> previewImage0(imgList, v));
            } else {
                getView().getIvImage1().setVisibility(View.INVISIBLE);
                getView().getLayoutImages().setVisibility(View.GONE);
            }
            
            if (imgUrlList.length > 1) {
                GlideUtils.getInstance().loadImageWithOptions(activity, GlideUtils.buildImageUrl(imgUrlList[1], 0),
                        2, 8, getView().getIvImage2(), R.drawable.icon_default_picture);
                getView().getIvImage2().setOnClickListener((View v) -> previewImage1(imgList, v));
            } else {
                getView().getIvImage2().setVisibility(View.INVISIBLE);
            }
            
            if (imgUrlList.length > 2) {
                GlideUtils.getInstance().loadImageWithOptions(activity, GlideUtils.buildImageUrl(imgUrlList[2], 0),
                        2, 8, getView().getIvImage3(), R.drawable.icon_default_picture);
                getView().getIvImage3().setOnClickListener((View v) -> previewImage2(imgList, v));
            } else {
                getView().getIvImage3().setVisibility(View.INVISIBLE);
            }
            
            if (imgUrlList.length > 3) {
                GlideUtils.getInstance().loadImageWithOptions(activity, GlideUtils.buildImageUrl(imgUrlList[3], 0),
                        2, 8, getView().getIvImage4(), R.drawable.icon_default_picture);
                getView().getIvImage4().setOnClickListener((View v) -> previewImage3(imgList, v));
            } else {
                getView().getIvImage4().setVisibility(View.INVISIBLE);
            }
        } else {
            getView().getLayoutImages().setVisibility(View.GONE);
        }
    }

    /**
     * The tapped view is ignored. The fixed index picks which image the preview opens on, matching
     * the thumbnail slot.
     */
    private void previewImage0(ArrayList<LocalMedia> imgList, View v) {
        PictureSelectorUtils.openPreview(activity, 0, imgList, false);
    }

    private void previewImage1(ArrayList<LocalMedia> imgList, View v) {
        PictureSelectorUtils.openPreview(activity, 1, imgList, false);
    }

    private void previewImage2(ArrayList<LocalMedia> imgList, View v) {
        PictureSelectorUtils.openPreview(activity, 2, imgList, false);
    }

    private void previewImage3(ArrayList<LocalMedia> imgList, View v) {
        PictureSelectorUtils.openPreview(activity, 3, imgList, false);
    }

    /**
     * The button is disabled before the request goes out, so further taps cannot send a second
     * reminder while the first is running.
     */
    private void onRemindClicked(MedicineFeedRecord data, View v) {
        getView().getTvRemind().setTextColor(Color.LTGRAY);
        getView().getTvRemind().setEnabled(false);
        getView().getTvRemind().setClickable(false);
        
        requestRemind(data.FeedMedicineId);
    }

    // True while the last reminder is less than 30 minutes old
    @SuppressLint("WrongConstant")
    private boolean isWithinRemindInterval(String lastRemindTime) {
        Calendar cal = Calendar.getInstance();
        // Unlike Createtime, this timestamp is parsed with an explicit pattern that includes
        // seconds.
        Date lastDate = TimeUtils.string2Date(lastRemindTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        cal.setTime(lastDate);
        cal.add(Calendar.MINUTE, 30);
        Calendar now = Calendar.getInstance();
        // A reminder at 10:00:00 gives a cutoff of 10:30:00. The check returns true at 10:29:59
        // and false from 10:30:00 on.
        return cal.after(now);
    }

    /**
     * The first listener is the confirm action and the second only closes the dialog.
     */
    public void confirmCancel(final String feedMedicineId) {
        activity.showTwoButtonDialog("您确定取消喂药？", "确定", "取消",
                (View view) -> onCancelConfirmed(feedMedicineId, view),
                (View view) -> onCancelDismissed(view));
    }

    private void onCancelDismissed(View view) {
        activity.dismissDialog();
    }

    /**
     * Closes the confirmation dialog first so that only the loading dialog is on screen during the
     * request.
     */
    private void onCancelConfirmed(String feedMedicineId, View view) {
        activity.dismissDialog();
        requestCancel(feedMedicineId);
    }

    /**
     * Like the other requests, this replaces the call held in the shared subscription field, and
     * dismissing the loading dialog cancels it.
     */
    private void requestCancel(String feedMedicineId) {
        subscription = ApiManager.getInstance()
                .cancelFeedMedicine(feedMedicineId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCancelResponse, this::onError);
        
        activity.showLoading(ResourceUtils.getString(R.string.loading), dialog -> unsubscribeCancel(dialog));
    }

    private void unsubscribeCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * On success it shows a toast, posts an EventBus event, then reloads the record so the screen
     * shows its new state.
     */
    private void handleCancelResponse(CustomResponse resp) {
        int code = resp.code;
        activity.hideLoading();
        if (code == 200) {
            activity.showToast("取消成功");
            // The event carries a fixed tag string that subscribers can match on.
            EventBus.getDefault().post(new MessageFinishedEvent("finished_medicine_record"));
            // The reload starts a new request and a new loading dialog, and it replaces the shared
            // subscription.
            loadRecord(feedRecordId);
        } else {
            String msg = resp.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.do_fail);
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(resp.code, msg));
        }
    }

    /**
     * Set by loadRecord. The cancel button is only bound inside showRecord, which runs after a
     * load, so this holds an id by the time a cancel succeeds.
     */
    private String feedRecordId;
}
