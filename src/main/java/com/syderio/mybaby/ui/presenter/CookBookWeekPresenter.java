/*
 * Loads one week of meal data for a chosen day and presents it either as that day's meal list or
 * as a pager of week images, while keeping a Monday-to-Sunday day strip in step with the
 * selection. loadWeek fetches on an IO thread and hands the response to onWeekMealsLoaded on the
 * main thread. onWeekMealsLoaded stores weekBooks and weekMealImg and picks the starting view.
 * Every successful load passes through refreshMealList, which calls highlightSelectedDay; that
 * call redraws the strip and fills dateList, which onDateSelected needs before it does anything.
 * The previous and next week actions move selectedDate by seven days and reload, so selectedDate,
 * dateList and weekBooks are the state all these methods share.
 */
package com.syderio.mybaby.ui.presenter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.CookBookBean;
import com.syderio.mybaby.model.response.GetWeeksMealsResponse;
import com.syderio.mybaby.contract.HomeViews;
import com.syderio.mybaby.ui.activity.CookBookShowActivity;
import com.syderio.mybaby.ui.adapter.CookBookRecycleAdapter;
import com.syderio.mybaby.ui.adapter.ImagePagerAdapter2;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity passed in must be a CookBookShowActivity, because highlightSelectedDay casts it to
 * call resetWeekDays; any other BaseActivity fails there with a ClassCastException.
 */
public class CookBookWeekPresenter extends BasePresenter<HomeViews> {


    /**
     * One yyyy-MM-dd pattern is used for every parse and format here, so selectedDate, the
     * dateList entries and the first ten characters of each BookData.Date must all be in this form
     * to match as plain strings.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds Monday through Sunday of the shown week in that order, appended by
     * highlightSelectedDay. Only loadWeek starts a fresh list, so reselecting a day within the
     * same week appends the same seven dates again, and index lookups by pos 0 to 6 read the first
     * seven.
     */
    List<String> dateList = new ArrayList<>();
    /**
     * Per-day entries from the last successful response; null until the first load succeeds.
     */
    List<GetWeeksMealsResponse.BookData> weekBooks;
    /**
     * Never updated in place; each day change builds a new adapter and sets it on the recycler
     * view.
     */
    CookBookRecycleAdapter mealAdapter;
    /**
     * The day being shown as a yyyy-MM-dd string, set by loadWeek and onDateSelected; the week
     * navigation and highlighting parse it back into a Calendar.
     */
    String selectedDate;
    /**
     * Comma-separated image list for the week, split into pages by showImages; may be null or
     * empty.
     */
    String weekMealImg;

    public CookBookWeekPresenter(BaseActivity a) {
        super(a);
    }


    /**
     * Reads isMealListShown before the switch, so the label is chosen for the view being shown
     * next: the "今日\n食谱" label appears while the images are up and the "本周\n食谱" label while the
     * list is up, which matches the label set in onWeekMealsLoaded.
     */
    private void onToggleClick(View v) {
        if (isMealListShown) {
            getView().getMealSwitchView().setBackground(createLabelDrawable("今日\n食谱"));
            showImages();
        } else {
            getView().getMealSwitchView().setBackground(createLabelDrawable("本周\n食谱"));
            showMealList();
        }
    }


    /**
     * Success and failure both reach this point through the same subscription, so the loading
     * dialog is hidden before the status check and closes in either case.
     */
    private void onWeekMealsLoaded(GetWeeksMealsResponse response) {
        int statusCode = response.code;
        activity.hideLoading();
        if (statusCode == 200) {
            weekBooks = response.data.WeekMeals;
            weekMealImg = response.data.WeekMealImg;
            // When IsFoodMeal is 1 the meal list starts visible and the toggle exists only if
            // there are week images to switch to. For any other value the toggle is always hidden,
            // and the images, when present, take the screen.
            if (1 == response.data.IsFoodMeal) {// 展示图文模式
                showMealList();
                //本周食谱是图片格式,显示切换按钮
                if (!StringUtils.isEmpty(response.data.WeekMealImg)) {
                    getView().getMealSwitchView().setVisibility(View.VISIBLE);
                    //设置按钮当前状态
                    getView().getMealSwitchView().setBackground(createLabelDrawable("本周\n食谱"));
                    // Registered only on this branch, so a week loaded in the other mode leaves
                    // the button hidden but keeps any listener set by an earlier load.
                    getView().getMealSwitchView().setOnClickListener(this::onToggleClick);
                } else {
                    //本周食谱是图片格式，显示的是菜式，不存在图片，不显示按钮
                    getView().getMealSwitchView().setVisibility(View.GONE);
                }
            } else {
                //本周食谱是菜式格式，不显示按钮
                getView().getMealSwitchView().setVisibility(View.GONE);
                //本周食谱是菜式格式，但是也有图片，初始显示图片
                if (StringUtils.isEmpty(response.data.WeekMealImg)) {
                    showMealList();
                } else {
                    // showImages does not touch the list or the day strip. The refreshMealList
                    // that follows still loads the hidden list for selectedDate and runs
                    // highlightSelectedDay, which fills dateList so later date taps work.
                    showImages();
                    refreshMealList();
                }
            }
        } else {
            // Uses the server message when one is given, otherwise the generic load failure
            // string. On this path dateList stays as the empty list set by loadWeek, so
            // onDateSelected returns early until a load succeeds.
            handleErrorCode(statusCode, ErrorMessages.formatErrorMessage(response.code, (response.msg != null ? response.msg : ResourceUtils.getString(R.string.load_data_fail))));
        }
    }

    /**
     * Cancelling the dialog drops the request started in loadWeek, so onWeekMealsLoaded never runs
     * for it and the screen keeps its previous data.
     */
    private void onLoadingCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void refreshMealList() {
        if (getView() == null) return;
        // An empty adapter goes in first so a day with no entry in weekBooks shows an empty list
        // instead of the previous day's meals.
        mealAdapter = new CookBookRecycleAdapter(activity, new ArrayList<>());
        getView().getMealRecyclerView().setAdapter(mealAdapter);

        //查找周一到周天中被点击的这天的数据并加载
        if (weekBooks != null && weekBooks.size() > 0) {
            for (GetWeeksMealsResponse.BookData data : weekBooks) {
                // substring(0, 10) keeps only the yyyy-MM-dd part and needs Date to be at least
                // ten characters long. Every match replaces the adapter, so if two entries share a
                // date the later one is shown.
                if (data.Date.substring(0, 10).equals(selectedDate)) {
                    List<CookBookBean> foods = data.MealFoods;
                    // A day whose MealFoods is null is shown as an empty list rather than keeping
                    // the placeholder adapter.
                    foods = foods == null ? new ArrayList<>() : foods;
                    mealAdapter = new CookBookRecycleAdapter(activity, foods);
                    getView().getMealRecyclerView().setAdapter(mealAdapter);
                }
            }
        }

        // This call also rebuilds the day strip and appends the week to dateList, so every
        // successful load ends with dateList filled.
        highlightSelectedDay();
    }


    /**
     * pos indexes dateList, so 0 is Monday and 6 is Sunday. The day list and the strip are rebuilt
     * for that day without a network call, because weekBooks already holds the whole week.
     */
    @SuppressLint("WrongConstant")
    public void onDateSelected(int pos) {
        if (getView() == null) return;
        // A list shorter than seven means no load has succeeded since the last loadWeek, so there
        // are no days to pick from yet.
        if (dateList == null || dateList.size()<7)return;
        selectedDate = dateList.get(pos);
        //顶部年月刷新
        Calendar c = Calendar.getInstance();
        c.setTime(TimeUtils.string2Date(selectedDate, dateFormat));
        int y = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March is stored as 2 and the header shows year.3,
        // without zero padding.
        int m = c.get(Calendar.MONTH) + 1;
        getView().getYearMonthView().setText(y + "." + m);

        //数据刷新
        mealAdapter = new CookBookRecycleAdapter(activity, new ArrayList<>());
        // Same empty-first step as refreshMealList, so a day missing from weekBooks ends with an
        // empty list.
        getView().getMealRecyclerView().setAdapter(mealAdapter);
        if (weekBooks != null && weekBooks.size() > 0) {
            for (GetWeeksMealsResponse.BookData data : weekBooks) {
                //加载第pos天的数据
                if (dateList.get(pos).equals(data.Date.substring(0, 10))) {
                    List<CookBookBean> dataMealFoods = data.MealFoods;
                    dataMealFoods = dataMealFoods == null ? new ArrayList<>() : dataMealFoods;
                    mealAdapter = new CookBookRecycleAdapter(activity, dataMealFoods);
                    getView().getMealRecyclerView().setAdapter(mealAdapter);
                }
            }
        }
        //周几高亮展示
        highlightSelectedDay();
    }

    // 高亮选中的那天，并依次记录本周周一到周日的日期
    @SuppressLint("WrongConstant")
    public void highlightSelectedDay() {
        if (getView() == null) return;


        // Redraws the seven-day strip around selectedDate. The selected cell gets white text, its
        // day number and the selection background. Every other cell gets its day number and the
        // today colour when it falls on the current date. Meanwhile the week's dates are appended
        // to dateList from Monday to Sunday.
        Calendar c = Calendar.getInstance();
        c.setTime(TimeUtils.string2Date(selectedDate, dateFormat));
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DAY_OF_MONTH);
        getView().getYearMonthView().setText(y + "." + m);

        // The week is laid out Monday first, so each case steps c back to Monday by the selected
        // day's distance from it, then forward one day at a time. At the selected day it adds
        // selectedDate itself instead of moving c.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                ((CookBookShowActivity) activity).resetWeekDays();
                getView().getSundayDayView().setTextColor((Color.parseColor("#FFFFFF")));
                getView().getSundayWeekView().setTextColor((Color.parseColor("#FFFFFF")));
                getView().getSundayDayView().setText(d + "");
                getView().getSundayLayout().setBackgroundResource(R.drawable.ic_select_day);
                // Sunday is the last cell, so c goes back six days to the Monday of the same week,
                // and selectedDate is appended only after Saturday, as the seventh entry.
                c.add(Calendar.DAY_OF_MONTH, -6);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getMondayDayView(), getView().getMondayWeekView());
                getView().getMondayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getTuesdayDayView(), getView().getTuesdayWeekView());
                getView().getTuesdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getWednesdayDayView(), getView().getWednesdayWeekView());
                getView().getWednesdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getThursdayDayView(), getView().getThursdayWeekView());
                getView().getThursdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getFridayDayView(), getView().getFridayWeekView());
                getView().getFridayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                // selectedDate goes in before the Saturday label is set, but c still holds
                // Saturday, so the list order and the labels stay Monday to Sunday.
                dateList.add(this.selectedDate);
                highlightIfToday(c.getTime(), getView().getSaturdayDayView(), getView().getSaturdayWeekView());
                getView().getSaturdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");

                break;
            case Calendar.MONDAY:
                ((CookBookShowActivity) activity).resetWeekDays();
                getView().getMondayDayView().setTextColor((Color.parseColor("#FFFFFF")));
                getView().getMondayWeekView().setTextColor((Color.parseColor("#FFFFFF")));
                getView().getMondayDayView().setText(d + "");
                getView().getMondayLayout().setBackgroundResource(R.drawable.ic_select_day);
                // Monday is the first cell, so selectedDate is the first entry and c moves forward
                // from it one day at a time through Sunday.
                dateList.add(this.selectedDate);
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getTuesdayDayView(), getView().getTuesdayWeekView());
                getView().getTuesdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getWednesdayDayView(), getView().getWednesdayWeekView());
                getView().getWednesdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getThursdayDayView(), getView().getThursdayWeekView());
                getView().getThursdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getFridayDayView(), getView().getFridayWeekView());
                getView().getFridayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getSaturdayDayView(), getView().getSaturdayWeekView());
                getView().getSaturdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getSundayDayView(), getView().getSundayWeekView());
                getView().getSundayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");

                break;
            case Calendar.TUESDAY:
                ((CookBookShowActivity) activity).resetWeekDays();
                getView().getTuesdayDayView().setTextColor((Color.parseColor("#FFFFFF")));
                getView().getTuesdayWeekView().setTextColor((Color.parseColor("#FFFFFF")));
                getView().getTuesdayDayView().setText(d + "");
                getView().getTuesdayLayout().setBackgroundResource(R.drawable.ic_select_day);
                // Tuesday case: c steps back one day to Monday, which is appended before
                // selectedDate. Then the jump of two skips over Tuesday, whose cell was already
                // filled from d.
                c.add(Calendar.DAY_OF_MONTH, -1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));

                dateList.add(this.selectedDate);

                highlightIfToday(c.getTime(), getView().getMondayDayView(), getView().getMondayWeekView());
                getView().getMondayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 2);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getWednesdayDayView(), getView().getWednesdayWeekView());
                getView().getWednesdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getThursdayDayView(), getView().getThursdayWeekView());
                getView().getThursdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getFridayDayView(), getView().getFridayWeekView());
                getView().getFridayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getSaturdayDayView(), getView().getSaturdayWeekView());
                getView().getSaturdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getSundayDayView(), getView().getSundayWeekView());
                getView().getSundayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");

                break;
            case Calendar.WEDNESDAY:
                ((CookBookShowActivity) activity).resetWeekDays();
                getView().getWednesdayDayView().setTextColor((Color.parseColor("#FFFFFF")));
                getView().getWednesdayWeekView().setTextColor((Color.parseColor("#FFFFFF")));
                getView().getWednesdayDayView().setText(d + "");
                getView().getWednesdayLayout().setBackgroundResource(R.drawable.ic_select_day);
                // Wednesday case: c goes back two days to Monday and forward one to Tuesday.
                // selectedDate is appended third, and the step of two lands c on Thursday.
                c.add(Calendar.DAY_OF_MONTH, -2);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getMondayDayView(), getView().getMondayWeekView());
                getView().getMondayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));

                dateList.add(this.selectedDate);

                highlightIfToday(c.getTime(), getView().getTuesdayDayView(), getView().getTuesdayWeekView());
                getView().getTuesdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 2);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getThursdayDayView(), getView().getThursdayWeekView());
                getView().getThursdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getFridayDayView(), getView().getFridayWeekView());
                getView().getFridayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getSaturdayDayView(), getView().getSaturdayWeekView());
                getView().getSaturdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getSundayDayView(), getView().getSundayWeekView());
                getView().getSundayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");

                break;
            case Calendar.THURSDAY:
                ((CookBookShowActivity) activity).resetWeekDays();
                getView().getThursdayDayView().setTextColor((Color.parseColor("#FFFFFF")));
                getView().getThursdayWeekView().setTextColor((Color.parseColor("#FFFFFF")));
                getView().getThursdayDayView().setText(d + "");
                getView().getThursdayLayout().setBackgroundResource(R.drawable.ic_select_day);
                // Thursday case: c goes back three days to Monday and walks to Wednesday.
                // selectedDate is appended fourth, before the Wednesday cell is labelled from c,
                // then c steps two to Friday.
                c.add(Calendar.DAY_OF_MONTH, -3);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getMondayDayView(), getView().getMondayWeekView());
                getView().getMondayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getTuesdayDayView(), getView().getTuesdayWeekView());
                getView().getTuesdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));

                dateList.add(this.selectedDate);

                highlightIfToday(c.getTime(), getView().getWednesdayDayView(), getView().getWednesdayWeekView());
                getView().getWednesdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 2);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getFridayDayView(), getView().getFridayWeekView());
                getView().getFridayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getSaturdayDayView(), getView().getSaturdayWeekView());
                getView().getSaturdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getSundayDayView(), getView().getSundayWeekView());
                getView().getSundayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");

                break;
            case Calendar.FRIDAY:
                ((CookBookShowActivity) activity).resetWeekDays();
                getView().getFridayDayView().setTextColor((Color.parseColor("#FFFFFF")));
                getView().getFridayWeekView().setTextColor((Color.parseColor("#FFFFFF")));
                getView().getFridayDayView().setText(d + "");
                getView().getFridayLayout().setBackgroundResource(R.drawable.ic_select_day);
                // Friday case: c goes back four days to Monday and walks to Thursday. selectedDate
                // is appended fifth, then c steps two to Saturday.
                c.add(Calendar.DAY_OF_MONTH, -4);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getMondayDayView(), getView().getMondayWeekView());
                getView().getMondayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");

                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getTuesdayDayView(), getView().getTuesdayWeekView());
                getView().getTuesdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getWednesdayDayView(), getView().getWednesdayWeekView());
                getView().getWednesdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));

                dateList.add(this.selectedDate);

                highlightIfToday(c.getTime(), getView().getThursdayDayView(), getView().getThursdayWeekView());
                getView().getThursdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 2);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getSaturdayDayView(), getView().getSaturdayWeekView());
                getView().getSaturdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getSundayDayView(), getView().getSundayWeekView());
                getView().getSundayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");

                break;
            case Calendar.SATURDAY:
                ((CookBookShowActivity) activity).resetWeekDays();
                getView().getSaturdayDayView().setTextColor((Color.parseColor("#FFFFFF")));
                getView().getSaturdayWeekView().setTextColor((Color.parseColor("#FFFFFF")));
                getView().getSaturdayDayView().setText(d + "");
                getView().getSaturdayLayout().setBackgroundResource(R.drawable.ic_select_day);
                // Saturday case: c goes back five days to Monday and walks to Friday. selectedDate
                // is appended sixth, then c steps two to Sunday.
                c.add(Calendar.DAY_OF_MONTH, -5);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getMondayDayView(), getView().getMondayWeekView());
                getView().getMondayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");

                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getTuesdayDayView(), getView().getTuesdayWeekView());
                getView().getTuesdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getWednesdayDayView(), getView().getWednesdayWeekView());
                getView().getWednesdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getThursdayDayView(), getView().getThursdayWeekView());
                getView().getThursdayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));

                dateList.add(this.selectedDate);

                highlightIfToday(c.getTime(), getView().getFridayDayView(), getView().getFridayWeekView());
                getView().getFridayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                c.add(Calendar.DAY_OF_MONTH, 2);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightIfToday(c.getTime(), getView().getSundayDayView(), getView().getSundayWeekView());
                getView().getSundayDayView().setText(c.get(Calendar.DAY_OF_MONTH) + "");
                break;
        }


    }

    /**
     * Returns null until loadWeek has run; otherwise it is a yyyy-MM-dd string.
     */
    public String getSelectedDate() {
        return selectedDate;
    }

    /**
     * Renders the label layout off screen into a 70 by 70 dp bitmap, used as the toggle button's
     * background. Each call inflates a new view and allocates a new bitmap. The explicit layout
     * step is what gives root a non-zero width and height; without it, getWidth and getHeight
     * return 0 and Bitmap.createBitmap rejects the size.
     */
    public BitmapDrawable createLabelDrawable(String label) {
        // 1. 加载源视图
        View root = LayoutInflater.from(activity).inflate(R.layout.drawable_cookbook_tab_meal, null, false);
        TextView tvLabel = root.findViewById(R.id.tv_label);
        tvLabel.setText(label);
        // 2. 显式测量（必须指定宽高！）
        root.measure(
                View.MeasureSpec.makeMeasureSpec(ResourceUtils.dp2px(70), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(ResourceUtils.dp2px(70), View.MeasureSpec.EXACTLY)
        );
        // 3. 布局（必须调用！）
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // 4. 创建 Bitmap
        Bitmap bitmap = Bitmap.createBitmap(
                root.getWidth(),
                root.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        // 5. 绑定 Canvas 并绘制
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // 6. 返回 Drawable
        return new BitmapDrawable(null, bitmap);
    }

    /**
     * Compares the formatted date with today's date in the same pattern, so only the calendar day
     * matters and the time of day is ignored. The selected cell is never passed here, so a
     * selected day that is also today keeps its white text.
     */
    public void highlightIfToday(Date date, TextView tvDay, TextView tvWeek) {
        if (TimeUtils.date2String(date, dateFormat).equals(TimeUtils.getNowString(dateFormat))) {
            // Both colours share the same RGB value. The week label uses alpha 0x88, so it is
            // partly transparent, and the day number is fully opaque.
            tvWeek.setTextColor(Color.parseColor("#88FF6F61"));
            tvDay.setTextColor(Color.parseColor("#FFFF6F61"));
        }
    }

    /**
     * Moves selectedDate back exactly seven days, so the same weekday stays selected in the
     * previous week. It relies on selectedDate having been set by an earlier loadWeek.
     */
    @SuppressLint("WrongConstant")
    public void loadPreviousWeek() {
        Calendar c = Calendar.getInstance();
        c.setTime(TimeUtils.string2Date(selectedDate, dateFormat));
        c.add(Calendar.DATE, -7);
        Date date = c.getTime();
        loadWeek(TimeUtils.date2String(date, dateFormat));
    }

    @SuppressLint("WrongConstant")
    public void loadNextWeek() {
        Calendar c = Calendar.getInstance();
        c.setTime(TimeUtils.string2Date(selectedDate, dateFormat));
        // Same as loadPreviousWeek but seven days forward; Calendar carries month and year
        // boundaries.
        c.add(Calendar.DATE, 7);
        Date date = c.getTime();
        loadWeek(TimeUtils.date2String(date, dateFormat));
    }

    /**
     * nowTime must be in yyyy-MM-dd form. It becomes the selected day, and the week fetched is the
     * one containing it.
     */
    public void loadWeek(String nowTime) {
        selectedDate = nowTime;
        // A fresh list here is the only reset of dateList. Until the response arrives and
        // highlightSelectedDay refills it, onDateSelected ignores taps.
        dateList = new ArrayList<>();

        // The request runs on the IO scheduler and both callbacks run on the main thread, where
        // they touch views. Keeping the subscription lets onLoadingCancel unsubscribe it.
        subscription = ApiManager.getInstance().getWeekMeals(selectedDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onWeekMealsLoaded, this::onError
                );
        // The dialog is shown after the subscription is assigned, so its cancel callback always
        // finds the request it has to stop.
        activity.showLoading(ResourceUtils.getString(R.string.loading), this::onLoadingCancel);
    }

    //菜式列表是否显示标志
    private boolean isMealListShown = true;

    /**
     * Switches to week-image mode without reading weekBooks; the meal list is only hidden, not
     * cleared.
     */
    public void showImages() {
        isMealListShown = false;

        getView().getMealRecyclerView().setVisibility(View.GONE);
        getView().getImageViewPager().setVisibility(View.VISIBLE);
        getView().getImageIndicatorView().setVisibility(View.VISIBLE);

        // Each comma-separated entry becomes one page. For example "a,b,c" gives three pages and
        // the indicator starts at "1/3". With no image string the array is empty and the indicator
        // reads "1/0".
        String[] images = weekMealImg != null ? weekMealImg.split(",") : new String[]{};
        ImagePagerAdapter2 adapter = new ImagePagerAdapter2(activity.getSupportFragmentManager(), images);

        getView().getImageIndicatorView().setText("1/" + images.length);
        getView().getImageViewPager().setAdapter(adapter);
        // The listener captures this call's images array, so the indicator total always matches
        // the adapter built here.
        getView().getImageViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager positions start at 0, so page index 1 shows as "2/3" for three images.
                getView().getImageIndicatorView().setText((position + 1) + "/" + images.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Switches to list mode and turns each dish's FilePath into media entries for every day of the
     * week, not just the selected one, then shows the selected day through refreshMealList.
     */
    public void showMealList() {
        isMealListShown = true;

        getView().getMealRecyclerView().setVisibility(View.VISIBLE);
        getView().getImageViewPager().setVisibility(View.GONE);
        getView().getImageIndicatorView().setVisibility(View.GONE);

        if (this.weekBooks != null) {
            for (GetWeeksMealsResponse.BookData week : this.weekBooks) {
                // Days with no MealFoods are skipped. Dishes with an empty FilePath keep whatever
                // localMediaArrayList they already had.
                if (week.MealFoods == null) continue;
                for (CookBookBean book : week.MealFoods) {
                    if (!StringUtils.isEmpty(book.FilePath)) {
                        ArrayList<LocalMedia> medias = new ArrayList<>();
                        // FilePath may list several files separated by commas, and each becomes
                        // one LocalMedia. For example "x,y" gives two entries.
                        for (String filepath : book.FilePath.split(",")) {
                            LocalMedia local = new LocalMedia();
                            // The built URL is used as both path and real path, so either field
                            // gives the same image source.
                            local.setPath(GlideUtils.buildImageUrl(filepath, 0));
                            local.setRealPath(GlideUtils.buildImageUrl(filepath, 0));
                            medias.add(local);
                        }
                        // Replaced with a new list on each call, so repeated showMealList calls do
                        // not duplicate entries.
                        book.localMediaArrayList = medias;
                    }
                }
            }
        }
        // This also runs highlightSelectedDay, which is how the list path fills dateList after a
        // load.
        refreshMealList();
    }
}
