/*
 * Drives a recipe screen with a Monday-to-Sunday date strip and two image pagers. renderDate fills
 * the strip around the selected date and appends that week's seven dates to weekDates in order.
 * showPreviousWeek and showNextWeek shift the selected date by seven days, reset weekDates,
 * re-render, post the new date on EventBus and call loadWeekCookBook. loadWeekCookBook fetches the
 * week's images for selectedDate, and handleCookBookResponse loads them into the second pager with
 * a page counter. A floating button, drawn from text by createTextBackground, calls
 * toggleWeekView, which uses weekMode to swap between the first and second pager.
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
import com.syderio.mybaby.contract.TabPagerViews;
import com.syderio.mybaby.model.bean.MessageEventSelectCookBook;
import com.syderio.mybaby.model.response.WeekCookBookResponse;
import com.syderio.mybaby.ui.adapter.ImagePagerAdapter2;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class WeekCookBookPresenter extends BasePresenter<TabPagerViews> {
    /**
     * Date in yyyy-MM-dd form that drives rendering and the fetch; loadWeekCookBook fills it with
     * today when it is empty.
     */
    String selectedDate;
    /**
     * Dates of the rendered week, Monday first. renderDate only appends, so a caller wanting a
     * single week must replace the list first, as the week-shift methods do.
     */
    ArrayList<String> weekDates = new ArrayList<>();
    /**
     * One pattern used to parse selectedDate, to format every date added to weekDates and to
     * compare days in highlightToday.
     */
    @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * True while the first pager is shown; toggleWeekView flips it.
     */
    private boolean weekMode = true;

    public WeekCookBookPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Stores the date only; nothing is rendered or fetched.
     */
    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    /**
     * Writes the year.month header, then fills seven day columns from Monday to Sunday around
     * selectedDate. The selected day's column gets white text and the current-date background. The
     * other six are reached by moving the calendar, and highlightToday checks each against today.
     * Every branch adds seven dates to weekDates in Monday-to-Sunday order, with the selected date
     * where its weekday falls.
     */
    @SuppressLint({"WrongConstant", "SetTextI18n"})
    public void renderDate(String selectedDate) {
        this.selectedDate = selectedDate;
        Calendar calendar = Calendar.getInstance();
        // Parsed with dateFormat, so selectedDate must be in yyyy-MM-dd form.
        Date date = TimeUtils.string2Date(this.selectedDate, dateFormat);
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, hence the plus one.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The date is already parsed before this check. With no view attached, nothing is written
        // and weekDates is left unchanged.
        if (getView() == null) {
            return;
        }

        // Pads one-digit months, so month 3 shows as year.03 and month 11 as year.11.
        getView().getTextView14().setText(year + "." + (month < 10 ? "0" + month : month));
        // Column pairs from Monday to Sunday are textView6/16, 4/11, 10/3, 9/1, 15/8, 12/5 and
        // 13/7. Each case colours the selected day's pair and moves the calendar to fill the rest.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                getView().getTextView13().setTextColor(Color.parseColor("#FFFFFF")); // 已选日期
                getView().getTextView7().setTextColor(Color.parseColor("#FFFFFF")); // 已选星期

                getView().getTextView13().setText(day + ""); // 写已选日期
                getView().getLinearLayout4().setBackgroundResource(R.drawable.shape_bg_current_date); // 设置背景色

                // Sunday is the last column, so the walk starts six days back at Monday and steps
                // forward a day at a time up to Saturday.
                calendar.add(Calendar.DATE, -6);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat)); // 周一
                highlightToday(calendar.getTime(), getView().getTextView6(), getView().getTextView16()); // 当天高亮
                getView().getTextView6().setText(calendar.get(Calendar.DAY_OF_MONTH) + ""); // 写日期

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView4(), getView().getTextView11()); // 当天高亮
                getView().getTextView4().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView10(), getView().getTextView3()); // 当天高亮
                getView().getTextView10().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView9(), getView().getTextView1()); // 当天高亮
                getView().getTextView9().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView15(), getView().getTextView8()); // 当天高亮
                getView().getTextView15().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                // The selected Sunday is added last, after Saturday, which keeps weekDates in
                // Monday-to-Sunday order.
                weekDates.add(this.selectedDate);
                highlightToday(calendar.getTime(), getView().getTextView12(), getView().getTextView5()); // 当天高亮
                getView().getTextView12().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                break;
            // Monday is the first column: the selected date goes in first and the calendar then
            // steps forward six times to reach Sunday.
            case Calendar.MONDAY:
                getView().getTextView6().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getTextView16().setTextColor(Color.parseColor("#FFFFFF"));

                getView().getTextView6().setText(day + "");
                getView().getLinearLayout7().setBackgroundResource(R.drawable.shape_bg_current_date);

                weekDates.add(this.selectedDate);
                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView4(), getView().getTextView11()); // 当天高亮
                getView().getTextView4().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView10(), getView().getTextView3()); // 当天高亮
                getView().getTextView10().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView9(), getView().getTextView1()); // 当天高亮
                getView().getTextView9().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView15(), getView().getTextView8()); // 当天高亮
                getView().getTextView15().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView12(), getView().getTextView5()); // 当天高亮
                getView().getTextView12().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView13(), getView().getTextView7()); // 当天高亮
                getView().getTextView13().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                break;
            case Calendar.TUESDAY:
                getView().getTextView4().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getTextView11().setTextColor(Color.parseColor("#FFFFFF"));

                getView().getTextView4().setText(day + "");
                getView().getLinearLayout6().setBackgroundResource(R.drawable.shape_bg_current_date);

                // One day back reaches Monday, which is added before the selected Tuesday.
                calendar.add(Calendar.DATE, -1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                weekDates.add(this.selectedDate);
                highlightToday(calendar.getTime(), getView().getTextView6(), getView().getTextView16()); // 当天高亮
                getView().getTextView6().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                // A step of two skips the selected Tuesday, already written, and lands on
                // Wednesday.
                calendar.add(Calendar.DATE, 2);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView10(), getView().getTextView3()); // 当天高亮
                getView().getTextView10().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView9(), getView().getTextView1()); // 当天高亮
                getView().getTextView9().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView15(), getView().getTextView8()); // 当天高亮
                getView().getTextView15().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView12(), getView().getTextView5()); // 当天高亮
                getView().getTextView12().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView13(), getView().getTextView7()); // 当天高亮
                getView().getTextView13().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                break;
            case Calendar.WEDNESDAY:
                getView().getTextView10().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getTextView3().setTextColor(Color.parseColor("#FFFFFF"));

                getView().getTextView10().setText(day + "");
                getView().getLinearLayout5().setBackgroundResource(R.drawable.shape_bg_current_date);

                // Wednesday: two days back reaches Monday, then Tuesday is added, then the
                // selected date.
                calendar.add(Calendar.DATE, -2);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView6(), getView().getTextView16()); // 当天高亮
                getView().getTextView6().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                weekDates.add(this.selectedDate);
                highlightToday(calendar.getTime(), getView().getTextView4(), getView().getTextView11()); // 当天高亮
                getView().getTextView4().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                // Two days forward from Tuesday passes the selected Wednesday and reaches
                // Thursday.
                calendar.add(Calendar.DATE, 2);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView9(), getView().getTextView1()); // 当天高亮
                getView().getTextView9().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView15(), getView().getTextView8()); // 当天高亮
                getView().getTextView15().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView12(), getView().getTextView5()); // 当天高亮
                getView().getTextView12().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView13(), getView().getTextView7()); // 当天高亮
                getView().getTextView13().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                break;
            case Calendar.THURSDAY:
                getView().getTextView9().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getTextView1().setTextColor(Color.parseColor("#FFFFFF"));

                getView().getTextView9().setText(day + "");
                getView().getLinearLayout3().setBackgroundResource(R.drawable.shape_bg_current_date);

                // Thursday: three days back reaches Monday, and the walk goes through Wednesday
                // before the selected date is added.
                calendar.add(Calendar.DATE, -3);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView6(), getView().getTextView16()); // 当天高亮
                getView().getTextView6().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView4(), getView().getTextView11()); // 当天高亮
                getView().getTextView4().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                weekDates.add(this.selectedDate);
                highlightToday(calendar.getTime(), getView().getTextView10(), getView().getTextView3()); // 当天高亮
                getView().getTextView10().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                // Two days forward from Wednesday skips the selected Thursday and reaches Friday.
                calendar.add(Calendar.DATE, 2);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView15(), getView().getTextView8()); // 当天高亮
                getView().getTextView15().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView12(), getView().getTextView5()); // 当天高亮
                getView().getTextView12().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView13(), getView().getTextView7()); // 当天高亮
                getView().getTextView13().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                break;
            case Calendar.FRIDAY:
                getView().getTextView15().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getTextView8().setTextColor(Color.parseColor("#FFFFFF"));

                getView().getTextView15().setText(day + "");
                getView().getLinearLayout2().setBackgroundResource(R.drawable.shape_bg_current_date);

                // Friday: four days back reaches Monday, and the walk goes through Thursday before
                // the selected date is added.
                calendar.add(Calendar.DATE, -4);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView6(), getView().getTextView16()); // 当天高亮
                getView().getTextView6().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView4(), getView().getTextView11()); // 当天高亮
                getView().getTextView4().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView10(), getView().getTextView3()); // 当天高亮
                getView().getTextView10().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                weekDates.add(this.selectedDate);
                highlightToday(calendar.getTime(), getView().getTextView9(), getView().getTextView1()); // 当天高亮
                getView().getTextView9().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                // Two days forward from Thursday skips the selected Friday and reaches Saturday.
                calendar.add(Calendar.DATE, 2);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView12(), getView().getTextView5()); // 当天高亮
                getView().getTextView12().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView13(), getView().getTextView7()); // 当天高亮
                getView().getTextView13().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                break;
            case Calendar.SATURDAY:
                getView().getTextView12().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getTextView5().setTextColor(Color.parseColor("#FFFFFF"));

                getView().getTextView12().setText(day + "");
                getView().getLinearLayout1().setBackgroundResource(R.drawable.shape_bg_current_date);

                // Saturday: five days back reaches Monday, and the walk goes through Friday before
                // the selected date is added.
                calendar.add(Calendar.DATE, -5);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView6(), getView().getTextView16()); // 当天高亮
                getView().getTextView6().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView4(), getView().getTextView11()); // 当天高亮
                getView().getTextView4().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView10(), getView().getTextView3()); // 当天高亮
                getView().getTextView10().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView9(), getView().getTextView1()); // 当天高亮
                getView().getTextView9().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                calendar.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                weekDates.add(this.selectedDate);
                highlightToday(calendar.getTime(), getView().getTextView15(), getView().getTextView8()); // 当天高亮
                getView().getTextView15().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

                // Two days forward from Friday skips the selected Saturday and reaches Sunday, the
                // last column.
                calendar.add(Calendar.DATE, 2);
                weekDates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTextView13(), getView().getTextView7()); // 当天高亮
                getView().getTextView13().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                break;
        }
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public ArrayList<String> getWeekDates() {
        return weekDates;
    }

    /**
     * Renders text into a drawable for the floating button. The inflated layout is measured at
     * exactly 70dp square and then laid out, so getWidth and getHeight are non-zero when the
     * bitmap is created. Without layout both would be zero, and createBitmap rejects a zero size.
     */
    public BitmapDrawable createTextBackground(String text) {
        View toView = LayoutInflater.from(activity).inflate(R.layout.view_drag_float_button, null, false);
        TextView tv = toView.findViewById(R.id.textView17);
        tv.setText(text);
        toView.measure(View.MeasureSpec.makeMeasureSpec(ResourceUtils.dp2px(70), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(ResourceUtils.dp2px(70), View.MeasureSpec.EXACTLY));
        toView.layout(0, 0, toView.getMeasuredWidth(), toView.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(toView.getWidth(), toView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        toView.draw(c);
        return new BitmapDrawable(null, b);
    }

    /**
     * A null or empty selectedDate is replaced with today's date in yyyy-MM-dd before the request.
     * The reply is handled on the main thread by handleCookBookResponse.
     */
    public void loadWeekCookBook() {
        if (StringUtils.isEmpty(selectedDate)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            selectedDate = TimeUtils.getNowString(format);
        }
        subscription = ApiManager.getInstance().getWeekImage(selectedDate)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleCookBookResponse(response), this::onError);
    }

    /**
     * Moves the selected date back seven days, keeping its weekday, so the strip shows the
     * previous week. weekDates is replaced before renderDate so it holds only the new week. The
     * new date is then posted with code 20206 and the week's images are reloaded.
     */
    @SuppressLint("WrongConstant")
    public void showPreviousWeek() {
        Calendar calendar = Calendar.getInstance();
        // selectedDate must already be set here; the shift is done on a Calendar, so month and
        // year boundaries roll over.
        calendar.setTime(TimeUtils.string2Date(selectedDate, dateFormat));
        calendar.add(Calendar.DATE, -7);
        weekDates = new ArrayList<>();
        this.selectedDate = TimeUtils.date2String(calendar.getTime(), dateFormat);
        renderDate(this.selectedDate);
        EventBus.getDefault().post(new MessageEventSelectCookBook(20206, selectedDate));
        loadWeekCookBook();
    }

    /**
     * Same sequence as showPreviousWeek, but seven days forward.
     */
    @SuppressLint("WrongConstant")
    public void showNextWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtils.string2Date(selectedDate, dateFormat));
        calendar.add(Calendar.DATE, 7);
        weekDates = new ArrayList<>();
        this.selectedDate = TimeUtils.date2String(calendar.getTime(), dateFormat);
        renderDate(this.selectedDate);
        EventBus.getDefault().post(new MessageEventSelectCookBook(20206, selectedDate));
        loadWeekCookBook();
    }

    /**
     * Recolours the pair only when date formats to the same yyyy-MM-dd string as the current time;
     * otherwise both views keep their existing colour. view2 gets the same colour as view1 but
     * with alpha 0x88, about half opacity.
     */
    public void highlightToday(Date date, TextView view1, TextView view2) {
        if (TimeUtils.date2String(date, dateFormat).equals(TimeUtils.getNowString(dateFormat))) {
            view2.setTextColor(Color.parseColor("#88FF6F61"));
            view1.setTextColor(Color.parseColor("#FFFF6F61"));
        }
    }

    /**
     * On a 200 reply, first resets the screen to the first pager, with the button showing the week
     * label and the page counter hidden.
     */
    private void handleCookBookResponse(WeekCookBookResponse weekCookBookResponse) {
        if (weekCookBookResponse.code == 200) {

            getView().getDragFloatActionButton().setBackground(createTextBackground("本周\n食谱"));
            getView().getScrollIndicatorView().setVisibility(View.VISIBLE);
            getView().getViewPager1().setVisibility(View.VISIBLE);
            getView().getViewPager2().setVisibility(View.GONE);
            getView().getTextView2().setVisibility(View.GONE);

            // Data of two characters or fewer, including null and empty, counts as no images and
            // hides the floating button.
            if (weekCookBookResponse.data != null && weekCookBookResponse.data.length() > 2) {

                if (this.getView() == null) {
                    return;
                }

                this.getView().getDragFloatActionButton().setVisibility(View.VISIBLE);

                String[] images;
                if (weekCookBookResponse.data != null) {
                    // Data is a comma-separated list. Example: "a,b,c" gives three pages and the
                    // counter starts at "1/3".
                    images = weekCookBookResponse.data.split(",");
                } else {
                    images = new String[]{};
                }
                // The adapter gets the activity's fragment manager and the split image array.
                ImagePagerAdapter2 adapter = new ImagePagerAdapter2(activity.getSupportFragmentManager(), images);
                getView().getTextView2().setText("1/" + images.length);
                getView().getViewPager2().setAdapter(adapter);
                getView().getViewPager2().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onPageSelected(int position) {
                        // Page positions start at 0, so selecting position 2 of three shows "3/3".
                        getView().getTextView2().setText((position + 1) + "/" + images.length);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            } else {
                if (this.getView() == null) {
                    return;
                }
                this.getView().getDragFloatActionButton().setVisibility(View.GONE);
            }

            // The click handler is installed whether or not images were found, replacing any
            // earlier one.
            getView().getDragFloatActionButton().setOnClickListener(v -> toggleWeekView(v));

        } else {
            // Non-200 replies leave the views as they are and pass the message, or the tips_500
            // string when it is null, to handleErrorCode.
            handleErrorCode(weekCookBookResponse.code, ErrorMessages.formatErrorMessage(weekCookBookResponse.code, weekCookBookResponse.msg == null ? ResourceUtils.getString(R.string.tips_500) : weekCookBookResponse.msg));
        }
    }

    /**
     * 切换查看当周食谱
     */
    private void toggleWeekView(View v) {
        // weekMode true means the first pager is showing. A tap switches to the second pager with
        // its page counter and relabels the button; the next tap switches back.
        if (weekMode) {
            weekMode = false;
            getView().getDragFloatActionButton().setBackground(createTextBackground("今日\n食谱"));
            getView().getScrollIndicatorView().setVisibility(View.GONE);
            getView().getViewPager1().setVisibility(View.GONE);
            getView().getViewPager2().setVisibility(View.VISIBLE);
            getView().getTextView2().setVisibility(View.VISIBLE);
        } else {
            weekMode = true;
            getView().getDragFloatActionButton().setBackground(createTextBackground("本周\n食谱"));
            getView().getScrollIndicatorView().setVisibility(View.VISIBLE);
            getView().getViewPager1().setVisibility(View.VISIBLE);
            getView().getViewPager2().setVisibility(View.GONE);
            getView().getTextView2().setVisibility(View.GONE);
        }
    }
}
