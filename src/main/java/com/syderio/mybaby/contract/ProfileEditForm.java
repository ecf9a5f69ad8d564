package com.syderio.mybaby.contract;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The week's lesson plan page (LessonPlanMainFragment) that LessonPlanPresenter fills: each
 * weekday's title and morning/afternoon plan, the date range, the plan image and the text plan
 * shown when there is no image.
 */
public interface ProfileEditForm {
    TextView getMondayTitleView();
    EditText getMondayAmView();
    EditText getMondayPmView();
    TextView getTuesdayTitleView();
    EditText getTuesdayAmView();
    EditText getTuesdayPmView();
    TextView getWednesdayTitleView();
    EditText getWednesdayAmView();
    EditText getWednesdayPmView();
    TextView getThursdayTitleView();
    EditText getThursdayAmView();
    EditText getThursdayPmView();
    TextView getFridayTitleView();
    EditText getFridayAmView();
    EditText getFridayPmView();
    TextView getSaturdayTitleView();
    EditText getSaturdayAmView();
    EditText getSaturdayPmView();
    TextView getSundayTitleView();
    EditText getSundayAmView();
    EditText getSundayPmView();
    TextView getDateRangeView();
    ImageView getPlanImageView();
    RelativeLayout getNoImageView();
}
