/*
 * Loads one week of lesson plans for a student, fills a seven-day timetable, then fetches that
 * week's plan image. loadWeekLessonPlan starts the request. onWeekLessonPlanLoaded stores the list
 * in lessonPlans, fills the day rows through showWeekLessons, builds the date range text, and
 * chains requestLessonImage using the first day's yyyy-MM-dd prefix. onLessonImageLoaded closes
 * the loading dialog and shows either the image, which can be tapped for a preview, or the
 * no-image view. Both requests share the subscription field, so the dialog's cancel callback stops
 * whichever request started last.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.LessonPlanBean;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.GetWeekLessonPlanResponse;
import com.syderio.mybaby.contract.ProfileEditForm;
import com.syderio.mybaby.ui.activity.LessonPlanMainActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import rx.Subscription;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class LessonPlanPresenter extends BasePresenter<ProfileEditForm> {

    private Subscription subscription;
    /**
     * Days from the most recent response with code 200, Monday first. It is replaced only on code
     * 200 and may be null if that response had no data; the date label getters read it.
     */
    private ArrayList<LessonPlanBean> lessonPlans;

    /**
     * Runs on the main thread with the week response. A code other than 200 goes to
     * handleErrorCode with the server message, or a generic one when msg is null. On 200 the rows
     * are filled even for an empty list. The date range, image request and finish events need a
     * first entry whose Date has at least 10 characters; without one the dialog is closed and an
     * error toast is shown.
     */
    private void onWeekLessonPlanLoaded(String studentID, int offsetWeek, GetWeekLessonPlanResponse response) {
        // 解析周课程计划数据, 并更新显示
        int code = response.code;
        // The view may be gone by the time the response arrives; nothing is touched then.
        if (getView() == null) return;

        if (code == 200) {
            lessonPlans = response.data;

            showWeekLessons(lessonPlans);

            if (response.data != null && response.data.size() > 0 && !StringUtils.isEmpty(response.data.get(0).Date) && response.data.get(0).Date.length() > 9) {
                // Hidden until the image response comes back; onLessonImageLoaded makes it visible
                // again only when an image exists, so the range appears together with the picture.
                getView().getDateRangeView().setVisibility(View.GONE);
                // The first 10 characters are the yyyy-MM-dd part, passed as the week's date; the
                // loading dialog stays open until this second response arrives.
                requestLessonImage(response.data.get(0).Date.substring(0, 10), studentID);
                Calendar startDate = Calendar.getInstance();
                startDate.setTime(TimeUtils.string2Date(response.data.get(0).Date, new SimpleDateFormat("yyyy-MM-dd hh:mm:ss")));
                StringBuilder dateRangeBuilder = new StringBuilder();
                dateRangeBuilder.append("日期: ");
                // Calendar.MONTH is zero-based, hence the +1; values under 10 get a leading zero,
                // so month index 2 becomes 03 and day 7 becomes 07.
                dateRangeBuilder.append(startDate.get(Calendar.MONTH) + 1 < 10 ? "0" + (startDate.get(Calendar.MONTH) + 1) : (startDate.get(Calendar.MONTH) + 1)).append(".");
                dateRangeBuilder.append(startDate.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + startDate.get(Calendar.DAY_OF_MONTH) : startDate.get(Calendar.DAY_OF_MONTH)).append("~");
                Calendar endDate = Calendar.getInstance();
                // The end of the range comes from the last entry whatever the list length, so a
                // five-entry week ends on its fifth day.
                endDate.setTime(TimeUtils.string2Date(response.data.get(response.data.size() - 1).Date, new SimpleDateFormat("yyyy-MM-dd hh:mm:ss")));
                dateRangeBuilder.append(endDate.get(Calendar.MONTH) + 1 < 10 ? "0" + (endDate.get(Calendar.MONTH) + 1) : (endDate.get(Calendar.MONTH) + 1)).append(".");
                dateRangeBuilder.append(endDate.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + endDate.get(Calendar.DAY_OF_MONTH) : endDate.get(Calendar.DAY_OF_MONTH));
                getView().getDateRangeView().setText(dateRangeBuilder.toString());

                // Only the current week (0) and the previous week (-1) announce completion; other
                // offsets post nothing, and no event is posted when the date check above fails.
                if (offsetWeek == 0) {
                    EventBus.getDefault().post(new MessageFinishedEvent("finished0"));
                } else if (offsetWeek == -1) {
                    EventBus.getDefault().post(new MessageFinishedEvent("finished2"));
                }
            } else {
                activity.hideLoading();
                activity.showToast("数据出错，请重试");
            }
        } else {
            // 解析错误信息
            int finalErrorCode = code;
            String errorMessage = response.msg;
            if (errorMessage == null) {
                errorMessage = ResourceUtils.getString(R.string.request_server_error);
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(finalErrorCode, errorMessage));
        }
    }

    public LessonPlanPresenter(LessonPlanMainActivity context) {
        super(context);
    }

    /**
     * Cancel callback of the loading dialog; unsubscribes whichever request last wrote
     * subscription, either the week request or the chained image request.
     */
    private void cancelRequest(LoadingDialog d) {
        subscription.unsubscribe();
    }

    /**
     * Opens a one-image preview when url is non-null. The previewed path is rebuilt from
     * response.data with 0 rather than the 300 used for the thumbnail, so url only decides whether
     * the preview opens.
     */
    private void previewImage(String url, CustomResponse2 response, View view) {
        if (url != null) {
            ArrayList<LocalMedia> images = new ArrayList<>();
            LocalMedia image = new LocalMedia();
            image.setPath(GlideUtils.buildImageUrl(response.data, 0));
            images.add(image);
            PictureSelectorUtils.openPreview(activity, 0, images, false);
        }
    }

    /**
     * Handles the plan image response. data longer than 2 characters counts as an image; anything
     * shorter, null included, shows the no-image view instead.
     */
    private void onLessonImageLoaded(CustomResponse2 response) {
        // 解析课程计划图片, 并更新显示
        int code = response.code;
        // Closed before the view check so the dialog opened for the week load is dismissed even if
        // the screen has gone.
        activity.hideLoading();
        if (getView() == null) return;

        if (code == 200) {
            if (response.data != null && response.data.length() > 2) {
                getView().getDateRangeView().setVisibility(View.VISIBLE);
                String url = GlideUtils.buildImageUrl(response.data, 300);
                getView().getPlanImageView().setVisibility(View.VISIBLE);
                getView().getNoImageView().setVisibility(View.GONE);
                // The listener captures this response, so each successful load replaces the
                // earlier preview target.
                getView().getPlanImageView().setOnClickListener(view -> {
                    previewImage(url, response, view);
                });
                GlideUtils.getInstance().loadImageWithOptions(activity, url, 0, 0, getView().getPlanImageView(), R.drawable.img_lesson_plan_default);
            } else {
                getView().getPlanImageView().setVisibility(View.GONE);
                getView().getNoImageView().setVisibility(View.VISIBLE);
            }
        } else {
            // 解析错误信息
            int finalErrorCode = response.code;
            String errorMessage = response.msg;
            if (errorMessage == null) {
                errorMessage = ResourceUtils.getString(R.string.request_server_error);
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(finalErrorCode, errorMessage));
        }
    }

    /**
     * List indexes 0 to 6 map to Monday through Sunday. A short list leaves the later days' views
     * with whatever text they already held. An empty AmContent or PmContent shows 无课程, and a day's
     * title is rewritten only when its Date has at least 10 characters.
     */
    public void showWeekLessons(ArrayList<LessonPlanBean> lessons) {
        if (getView() == null) return;
        if (lessons == null) return;

        // 星期一
        if (lessons.size() > 0) {
            if (!StringUtils.isEmpty(lessons.get(0).Date) && lessons.get(0).Date.length() > 9) {
                getView().getMondayTitleView().setText("星期一" + " (" + lessons.get(0).Date.substring(0, 10) + ")");
            }
            getView().getMondayAmView().setText(StringUtils.isEmpty(lessons.get(0).AmContent) ? "无课程" : lessons.get(0).AmContent);
            getView().getMondayPmView().setText(StringUtils.isEmpty(lessons.get(0).PmContent) ? "无课程" : lessons.get(0).PmContent);
        }

        // 星期二
        if (lessons.size() > 1) {
            if (!StringUtils.isEmpty(lessons.get(1).Date) && lessons.get(1).Date.length() > 9) {
                getView().getTuesdayTitleView().setText("星期二" + " (" + lessons.get(1).Date.substring(0, 10) + ")");
            }
            getView().getTuesdayAmView().setText(StringUtils.isEmpty(lessons.get(1).AmContent) ? "无课程" : lessons.get(1).AmContent);
            getView().getTuesdayPmView().setText(StringUtils.isEmpty(lessons.get(1).PmContent) ? "无课程" : lessons.get(1).PmContent);
        }

        // 星期三
        if (lessons.size() > 2) {
            if (!StringUtils.isEmpty(lessons.get(2).Date) && lessons.get(2).Date.length() > 9) {
                getView().getWednesdayTitleView().setText("星期三" + " (" + lessons.get(2).Date.substring(0, 10) + ")");
            }
            getView().getWednesdayAmView().setText(StringUtils.isEmpty(lessons.get(2).AmContent) ? "无课程" : lessons.get(2).AmContent);
            getView().getWednesdayPmView().setText(StringUtils.isEmpty(lessons.get(2).PmContent) ? "无课程" : lessons.get(2).PmContent);
        }

        // 星期四
        if (lessons.size() > 3) {
            if (!StringUtils.isEmpty(lessons.get(3).Date) && lessons.get(3).Date.length() > 9) {
                getView().getThursdayTitleView().setText("星期四" + " (" + lessons.get(3).Date.substring(0, 10) + ")");
            }
            getView().getThursdayAmView().setText(StringUtils.isEmpty(lessons.get(3).AmContent) ? "无课程" : lessons.get(3).AmContent);
            getView().getThursdayPmView().setText(StringUtils.isEmpty(lessons.get(3).PmContent) ? "无课程" : lessons.get(3).PmContent);
        }

        // 星期五
        if (lessons.size() > 4) {
            if (!StringUtils.isEmpty(lessons.get(4).Date) && lessons.get(4).Date.length() > 9) {
                getView().getFridayTitleView().setText("星期五" + " (" + lessons.get(4).Date.substring(0, 10) + ")");
            }
            getView().getFridayAmView().setText(StringUtils.isEmpty(lessons.get(4).AmContent) ? "无课程" : lessons.get(4).AmContent);
            getView().getFridayPmView().setText(StringUtils.isEmpty(lessons.get(4).PmContent) ? "无课程" : lessons.get(4).PmContent);
        }

        // 星期六
        if (lessons.size() > 5) {
            if (!StringUtils.isEmpty(lessons.get(5).Date) && lessons.get(5).Date.length() > 9) {
                getView().getSaturdayTitleView().setText("星期六" + " (" + lessons.get(5).Date.substring(0, 10) + ")");
            }
            getView().getSaturdayAmView().setText(StringUtils.isEmpty(lessons.get(5).AmContent) ? "无课程" : lessons.get(5).AmContent);
            getView().getSaturdayPmView().setText(StringUtils.isEmpty(lessons.get(5).PmContent) ? "无课程" : lessons.get(5).PmContent);
        }

        // 星期日
        if (lessons.size() > 6) {
            if (!StringUtils.isEmpty(lessons.get(6).Date) && lessons.get(6).Date.length() > 9) {
                getView().getSundayTitleView().setText("星期日" + " (" + lessons.get(6).Date.substring(0, 10) + ")");
            }
            getView().getSundayAmView().setText(StringUtils.isEmpty(lessons.get(6).AmContent) ? "无课程" : lessons.get(6).AmContent);
            getView().getSundayPmView().setText(StringUtils.isEmpty(lessons.get(6).PmContent) ? "无课程" : lessons.get(6).PmContent);
        }
    }

    /**
     * Overwrites the week request's handle, which has already delivered by the time this is called
     * from its callback.
     */
    public void requestLessonImage(String dateStr, String studentID) {
        subscription = ApiManager.getInstance().getWeekPlanImage(studentID, dateStr)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onLessonImageLoaded,
                        this::onError);
    }

    /**
     * 异步加载周课程计划
     *
     * @param repeat     是否显示加载框
     * @param offsetWeek 相对本周的周偏移
     * @param studentID  学生ID
     */
    public void loadWeekLessonPlan(boolean repeat, int offsetWeek, String studentID) {
        // Subscribed before showLoading so the cancel callback always finds subscription assigned,
        // even on the first load.
        subscription = ApiManager.getInstance().getWeekLessonPlan(studentID, offsetWeek)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(res -> onWeekLessonPlanLoaded(studentID, offsetWeek, res),
                        this::onError);
        if (repeat) activity.showLoading(ResourceUtils.getString(R.string.parent_show_loading), this::cancelRequest);
    }

    /**
     * Formats the last loaded day as month.day without zero padding; for example, month index 2
     * and day 7 give 3.7. Returns null before any successful load, for an empty list, or for an
     * empty Date.
     */
    public String getLastDateLabel() {
        if (lessonPlans != null && lessonPlans.size() > 0) {
            String dateStr = this.lessonPlans.get(this.lessonPlans.size() - 1).Date;
            if (!StringUtils.isEmpty(dateStr)) {
                Date date = TimeUtils.string2Date(dateStr);
                Calendar startDate = Calendar.getInstance();
                startDate.setTime(date);
                StringBuilder dateLabelBuilder = new StringBuilder();
                dateLabelBuilder.append(startDate.get(Calendar.MONTH) + 1).append(".");
                dateLabelBuilder.append(startDate.get(Calendar.DAY_OF_MONTH));
                return dateLabelBuilder.toString();
            }
        }

        return null;
    }

    /**
     * Same as getLastDateLabel but for the first loaded day, giving the start of the week in
     * month.day form.
     */
    public String getFirstDateLabel() {
        if (lessonPlans != null && lessonPlans.size() > 0) {
            String dateStr = this.lessonPlans.get(0).Date;
            if (!StringUtils.isEmpty(dateStr)) {
                Date date = TimeUtils.string2Date(dateStr);
                Calendar startDate = Calendar.getInstance();
                startDate.setTime(date);
                StringBuilder dateLabelBuilder = new StringBuilder();
                dateLabelBuilder.append(startDate.get(Calendar.MONTH) + 1).append(".");
                dateLabelBuilder.append(startDate.get(Calendar.DAY_OF_MONTH));
                return dateLabelBuilder.toString();
            }
        }

        return null;
    }
}
