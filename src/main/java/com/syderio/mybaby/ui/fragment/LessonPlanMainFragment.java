/*
 * Shows one week of lesson plans: for each of seven days a title with a morning and an afternoon
 * text field, plus a date range, an image and a layout without an image. These views are handed to
 * LessonPlanPresenter through the ProfileEditForm getters. The index argument picks the week:
 * index 1 loads week offset 0 as soon as initData runs, while index 0 and index 2 load offsets -1
 * and 1 only when a "finished0" or "finished2" event arrives. The fragment stays on the default
 * EventBus from initData until onDestroy.
 */
package com.syderio.mybaby.ui.fragment;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.contract.ProfileEditForm;
import com.syderio.mybaby.ui.activity.LessonPlanMainActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.LessonPlanPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 周教案
 */

public class LessonPlanMainFragment extends BaseFragment<ProfileEditForm, LessonPlanPresenter> implements ProfileEditForm{


  @BindView(R.id.tv_copy)
  TextView tv_copy;
  @BindView(R.id.tv_save)
  TextView tv_save;
  @BindView(R.id.tv_day_01)
  TextView tv_day_01;
  @BindView(R.id.edt_am_01)
  EditText edt_am_01;
  @BindView(R.id.edt_pm_01)
  EditText edt_pm_01;
  @BindView(R.id.tv_day_02)
  TextView tv_day_02;
  @BindView(R.id.edt_am_02)
  EditText edt_am_02;
  @BindView(R.id.edt_pm_02)
  EditText edt_pm_02;
  @BindView(R.id.tv_day_03)
  TextView tv_day_03;
  @BindView(R.id.edt_am_03)
  EditText edt_am_03;
  @BindView(R.id.edt_pm_03)
  EditText edt_pm_03;
  @BindView(R.id.tv_day_04)
  TextView tv_day_04;
  @BindView(R.id.edt_am_04)
  EditText edt_am_04;
  @BindView(R.id.edt_pm_04)
  EditText edt_pm_04;
  @BindView(R.id.tv_day_05)
  TextView tv_day_05;
  @BindView(R.id.edt_am_05)
  EditText edt_am_05;
  @BindView(R.id.edt_pm_05)
  EditText edt_pm_05;
  @BindView(R.id.tv_day_06)
  TextView tv_day_06;
  @BindView(R.id.edt_am_06)
  EditText edt_am_06;
  @BindView(R.id.edt_pm_06)
  EditText edt_pm_06;
  @BindView(R.id.tv_day_07)
  TextView tv_day_07;
  @BindView(R.id.edt_am_07)
  EditText edt_am_07;
  @BindView(R.id.edt_pm_07)
  EditText edt_pm_07;
  @BindView(R.id.rl_content)
  RelativeLayout rl_content;
  @BindView(R.id.pv_image)
  ImageView pv_image;
  @BindView(R.id.tv_date)
  TextView tv_date;
  /**
   * Read from the "classId" argument and passed to every week load; it stays null when no
   * arguments were set.
   */
  private String classId;

  /**
   * Read from "intent_int_index"; Bundle.getInt yields 0 when the key is absent, so a missing key
   * behaves like index 0.
   */
  private int index;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_lesson_plan_main;
  }

  @Override
  public void initData() {
    if(getArguments() != null) {
      index = getArguments().getInt("intent_int_index");
      classId = getArguments().getString("classId");
      // Example: index 1 calls loadWeekLessonPlan(true, 0, classId) here, while index 0 or 2
      // requests nothing until its event arrives.
      if(index == 1) {
        presenter.loadWeekLessonPlan(true, 0, classId);
      }
    }
    // Registration sits outside the arguments check, so the fragment receives events even when it
    // was created without arguments, and the guard avoids registering twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * The getters map numbered views to weekdays, 01 for Monday through 07 for Sunday, in the
   * tv_day, edt_am and edt_pm groups alike; they appear in no particular order.
   */
  @Override
  public TextView getWednesdayTitleView() {
    return tv_day_03;
  }

  @Override
  public EditText getThursdayAmView() {
    return edt_am_04;
  }

  @Override
  public EditText getMondayPmView() {
    return edt_pm_01;
  }

  @Override
  public EditText getMondayAmView() {
    return edt_am_01;
  }

  @Override
  public TextView getTuesdayTitleView() {
    return tv_day_02;
  }

  @Override
  public EditText getSundayAmView() {
    return edt_am_07;
  }

  @Override
  public EditText getWednesdayAmView() {
    return edt_am_03;
  }

  @Override
  public TextView getMondayTitleView() {
    return tv_day_01;
  }

  @Override
  public TextView getSundayTitleView() {
    return tv_day_07;
  }

  @Override
  public EditText getSaturdayAmView() {
    return edt_am_06;
  }

  @Override
  public TextView getSaturdayTitleView() {
    return tv_day_06;
  }

  @Override
  public EditText getTuesdayAmView() {
    return edt_am_02;
  }

  @Override
  public EditText getSundayPmView() {
    return edt_pm_07;
  }

  @Override
  public EditText getSaturdayPmView() {
    return edt_pm_06;
  }

  @Override
  public EditText getFridayPmView() {
    return edt_pm_05;
  }

  @Override
  public EditText getThursdayPmView() {
    return edt_pm_04;
  }

  @Override
  public EditText getFridayAmView() {
    return edt_am_05;
  }

  @Override
  public TextView getDateRangeView() {
    return tv_date;
  }

  @Override
  public TextView getThursdayTitleView() {
    return tv_day_04;
  }

  @Override
  public TextView getFridayTitleView() {
    return tv_day_05;
  }

  @Override
  public EditText getWednesdayPmView() {
    return edt_pm_03;
  }

  @Override
  public EditText getTuesdayPmView() {
    return edt_pm_02;
  }

  @Override
  public ImageView getPlanImageView() {
    return pv_image;
  }

  @Override
  public RelativeLayout getNoImageView() {
    // Returns rl_content, the layout the presenter treats as the no-image view.
    return rl_content;
  }

  @Override
  protected LessonPlanPresenter createPresenter() {
    // Unlike the list fragments, this casts getActivity(), so the host activity must be a
    // LessonPlanMainActivity or creation throws ClassCastException.
    return new LessonPlanPresenter((LessonPlanMainActivity) getActivity());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageFinishedEvent messageEvent) {
    // Each message is matched together with index, so "finished0" reloads only the index 0
    // fragment at offset -1 and "finished2" only the index 2 fragment at offset 1; the index 1
    // fragment ignores both.
    if (messageEvent.getMessage().equals("finished0") && index == 0) {
      presenter.loadWeekLessonPlan(true, -1, classId);
    } else if (messageEvent.getMessage().equals("finished2") && index == 2) {
      presenter.loadWeekLessonPlan(true, 1, classId);
    }
  }

  /**
   * Returns the presenter's last date label rather than text from any morning field.
   */
  public String getSavedAmPlan() {
    return presenter.getLastDateLabel();
  }

  /**
   * Returns the presenter's first date label rather than text from any afternoon field.
   */
  public String getSavedPmPlan() {
    return presenter.getFirstDateLabel();
  }
}
