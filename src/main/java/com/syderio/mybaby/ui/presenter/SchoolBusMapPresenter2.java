/*
 * Drives a school bus screen that pairs a list of bus image records with a web map page for one
 * student on one day. The day (yyyy-MM-dd, today by default) and the student id are the shared
 * state; the date picker and student picker each change one of them, clear the old records and
 * request new ones behind a cancellable loading dialog. A successful reply fills the recycler or
 * shows an empty message, then loads the map URL built from student, date and bus type, and
 * selectBusType reloads the map with another type. initDate, initBottomSheet and init attach the
 * click listeners and need an attached view.
 */
package com.syderio.mybaby.ui.presenter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.contract.ProgressWebViews;
import com.syderio.mybaby.model.bean.BusRecordForBusTrackBean;
import com.syderio.mybaby.model.bean.StudentInfo;
import com.syderio.mybaby.model.response.GetBusImageRecordResponse;
import com.syderio.mybaby.ui.adapter.SchoolBusImageRecordRecycleAdapyer;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import rx.Subscription;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class SchoolBusMapPresenter2 extends BasePresenter<ProgressWebViews> {

    /**
     * date is held as a yyyy-MM-dd string, the form sent as-is to both the record request and the
     * map URL.
     */
    private String date, studentId;

    private BottomSheetBehavior bottomSheet;

    private SinglePicker<String> optionsPicker;


    private List<BusRecordForBusTrackBean> busRecords = new ArrayList<>();
    private List<String> studentNames;

    /**
     * Set from the first record when images arrive and from selectBusType.
     */
    private int busType ;//最后选择的校车类型


    private String TAG = "SchoolBusMapPersenter";

    public SchoolBusMapPresenter2(BaseActivity activity) {
        super(activity);
    }



    public void initDate() {
        date = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));

        getView().getSecondTextView().setText(date);

       getView().getSecondLinearLayout().setOnClickListener(this::onDateClick);
    }


    public void initBottomSheet() {
        bottomSheet = BottomSheetBehavior.from(getView().getNestedScrollView());

        getView().getRelativeLayout().setOnClickListener(this::onToggleBottomSheet);

    }



    public void init(String studentId, List<StudentInfo> students) {

        // An id already stored, by an earlier init or setStudentId, wins over the one passed in.
        if (StringUtils.isEmpty(this.studentId)) {
            this.studentId = studentId;
        }

        // The names list starts empty here and is filled only when the picker is first built in
        // showStudentPicker.
        studentNames = new ArrayList<>();

        if (students != null && students.size() > 0) {


            getView().getFirstLinearLayout().setOnClickListener(view -> showStudentPicker(students, view));

        }

    }

    private void onDialogCancel(LoadingDialog dialog) {
        recordSubscription.unsubscribe();
    }
    Subscription recordSubscription;
    public void requestBusImageRecords() {


        recordSubscription = ApiManager.getInstance()
                .getBusImageRecord(date,studentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleBusImageRecords,this::onError);

        // The dialog is shown on every request; cancelling it unsubscribes recordSubscription so
        // the reply is not handled.
        activity.showLoading(
                ResourceUtils.getString(R.string.progress_data),
                this::onDialogCancel
        );
    }

    private void onDateSelected(Date date, View view) {
        this.date = TimeUtils.date2String(date,new SimpleDateFormat("yyyy-MM-dd"));

        getView().getSecondTextView().setText(this.date);

        clearBusRecords();
        requestBusImageRecords();
    }

    /**
     * Starts at construction time, so a date click within 500 ms of creating the presenter is
     * ignored. Example: presenter made at t, clicks at t+300 ms (ignored) and t+700 ms (opens the
     * picker and resets the timer).
     */
    long lastClickTime = System.currentTimeMillis();
    private void onDateClick(View view) {

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 500) {
            // While a picker is already open the click is dropped without resetting the timer.
            if (activity.pickerView != null && activity.pickerView.isShowing()) {
                return;
            }
            lastClickTime = currentTime;
            // Dates can be picked from 2018-01-01 up to the current moment.
            activity.showTimePicker(getView().getSecondTextView(),
                    this::onDateSelected,
                    CommonUtils.parseDateToCalendar("2018-01-01"),Calendar.getInstance(),new SimpleDateFormat("yyyy-MM-dd"),new boolean[]{true,true,true,false,false,false});
        }


    }



    private void onToggleBottomSheet(View view) {

        // Only an expanded sheet collapses; collapsed, dragging or any other state expands it.
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }


    private void onStudentSelected(List<StudentInfo> students, int index, String item) {
        getView().getThirdTextView().setText(buildStudentLabel(students.get(index).STUDENTNAME,students.get(index).CLASSNAME));

        studentId = students.get(index).STUDENT_ID;

        //下载新数据
        clearBusRecords();
        requestBusImageRecords();
    }

    /**
     * Show student picker
     */
    private void showStudentPicker(final List<StudentInfo> students, View view) {
        // The picker is built once, on the first click, and later clicks reuse it with the names
        // and students list captured then. Each label is the name followed by the class in
        // parentheses.
        if (optionsPicker == null) {
            for (int i = 0; i < students.size(); i++) {
                studentNames.add(students.get(i).STUDENTNAME+"("+students.get(i).CLASSNAME+")");
            }
            optionsPicker = new SinglePicker<>(activity, studentNames);

            optionsPicker.setTopBackgroundColor(Color.parseColor("#F2F2F2"));
            optionsPicker.setSubmitTextColor(Color.parseColor("#FFFF6F61"));

            optionsPicker.setOnItemPickListener((index, item) -> onStudentSelected(students, index, item));
        }
        optionsPicker.show();



    }



    /**
     * Guarded because a reply can set busRecords to null.
     */
    public void clearBusRecords() {
        if (busRecords != null) busRecords.clear();
    }


    private void updateBusImages() {
        if (busRecords == null || busRecords.size() == 0) {
            //没有图片，没有坐车记录
            getView().getFirstTextView().setVisibility(View.VISIBLE);
            getView().getRecyclerView().setVisibility(View.INVISIBLE);

            return;
        }
        // The first record's Type becomes busType, while the map URL in handleBusImageRecords uses
        // the last record's Type.
        busType = busRecords.get(0).Type;
        getView().getRecyclerView().setVisibility(View.VISIBLE);
        getView().getFirstTextView().setVisibility(View.GONE);

        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(new SchoolBusImageRecordRecycleAdapyer(activity, busRecords));

    }


    public void selectBusType(int type) {

        busType = type;
        // The random number from 0 to 999998 added under ramdom gives each load a different URL.
        String url = AppConstants.webBaseUrl + "/mobileWeb/map/index.html?studentId="+studentId+"&date="+date+"&type="+busType+"&exi="+true+"&ramdom="+new Random().nextInt(999999);

        getView().getProgressWebView().loadUrl(url);
    }

    private void handleBusImageRecords(GetBusImageRecordResponse response) {
        int responseCode = response.code;
        activity.hideLoading();

        if (responseCode == 200) {

            // The reply's list replaces busRecords outright and may be null; updateBusImages
            // treats null and empty the same way.
            busRecords = response.data;


            updateBusImages();

            // With no records the map loads with exi=false and type 0; otherwise with exi=true and
            // the last record's type.
            if (busRecords == null || busRecords.size() == 0) {
                String url = AppConstants.webBaseUrl + "/mobileWeb/map/index.html?studentId="+studentId+"&date="+date+"&exi="+false+"&type="+0+"&ramdom="+new Random().nextInt(999999);

                getView().getProgressWebView().loadUrl(url);
            } else {
                String url = AppConstants.webBaseUrl + "/mobileWeb/map/index.html?studentId="+studentId+"&date="+date+"&type="+busRecords.get(busRecords.size()-1).Type+"&exi="+true+"&ramdom="+new Random().nextInt(999999);
                getView().getProgressWebView().loadUrl(url);
            }



        } else {

            handleErrorCode(responseCode, ErrorMessages.formatErrorMessage(
                    response.code, response.msg == null ? ResourceUtils.getString(R.string.network_fail) : response.msg));
        }
    }


    /**
     * Builds the name plus the parenthesised class, the name at 13 dip and the class at 12 dip,
     * since AbsoluteSizeSpan with true uses density-independent pixels. Example: Ann and 2A give
     * Ann(2A) in two sizes.
     */
    public CharSequence buildStudentLabel(String studentName,String className) {
        className = "("+className+")";



        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString s1 = new SpannableString(studentName);
        s1.setSpan(new AbsoluteSizeSpan(13, true),
                0,s1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置标题字号
        stringBuilder.append(s1);
        SpannableString s2 = new SpannableString(className);
        s2.setSpan(new AbsoluteSizeSpan(12, true),
                0,s2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置标题字号
        stringBuilder.append(s2);

        return stringBuilder;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
