/*
 * Connects the layout's views and the lifecycle of AMap's MapView to SchoolBusMapPresenter, which
 * loads the records, draws the map and polls the bus position. mapView is assigned only in
 * initView, so initView must already have run inside super.onCreate by the time mapView.onCreate
 * is called. onCreate then registers with EventBus and reads the intent extras to start loading. A
 * tapped record arrives as a SchoolBusTrjectoryEvent on the main thread and starts tracking that
 * ride. onDestroy stops the presenter's refresh, unregisters from EventBus and destroys the map,
 * in that order.
 */
package com.syderio.mybaby.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.contract.MapViews;
import com.syderio.mybaby.model.bean.SchoolBusTrjectoryEvent;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.SchoolBusMapPresenter;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * School bus on the AMap map (the bus-location push, type 17, and the old home menu open it): the
 * day's ride records of a student in the bottom sheet, and for the tracked ride the bus's trail,
 * start/stop markers and live position drawn by SchoolBusMapPresenter. Tapping a record tracks
 * that ride (SchoolBusTrjectoryEvent).
 */
public class LocationModeSourceActivity extends BaseActivity<MapViews, SchoolBusMapPresenter> implements MapViews {

    MapView mapView;
    NestedScrollView mScrollLayout;
    RelativeLayout rl_head;
    RecyclerView recyclerView;
    TextView tv_no;
    LinearLayout ll_date;
    TextView tv_date;
    LinearLayout ll_student_pop;
    TextView tv_name_student;

    /**
     * Set from the push extra. It stays null when the extras carry no "studentId".
     */
    private String studentId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_mode_source;
    }

    @Override
    protected SchoolBusMapPresenter createPresenter() {
        return new SchoolBusMapPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view needs its own lifecycle calls (AMap's MapView).
        mapView.onCreate(savedInstanceState);
        // The guard avoids a second registration of the same subscriber, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after registration, so record taps from the list that loading fills can reach
        // onMessageEvent.
        loadRecords();
    }

    @Override
    public void initView() {
        mapView = findViewById(R.id.map_view);
        mScrollLayout = findViewById(R.id.scroll_layout);
        rl_head = findViewById(R.id.rl_head);
        recyclerView = findViewById(R.id.list_view);
        tv_no = findViewById(R.id.tv_no);
        ll_date = findViewById(R.id.ll_date);
        tv_date = findViewById(R.id.tv_date);
        ll_student_pop = findViewById(R.id.ll_student_pop);
        tv_name_student = findViewById(R.id.tv_name_student);
        setTitle(getResources().getString(R.string.my_school_bus));
        // Runs only after the views above are found, because the presenter reaches them through
        // the getters below.
        presenter.initBottomSheet();
        presenter.initDate();
    }

    /**
     * A student list (from the menu) selects the stored default baby and lets the user switch; a
     * "studentId" extra alone (from the push) tracks that student.
     */
    private void loadRecords() {
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, nothing loads and the map stays empty.
        if (bundle == null) {
            return;
        }
        // A raw List taken from the extras. Its element type is not checked here, and it goes
        // straight to the presenter.
        List list = (List) bundle.getSerializable("students");
        studentId = bundle.getString("studentId");
        // The student list wins when both extras are present. With an empty list and an empty
        // studentId, nothing loads.
        if (list != null && list.size() > 0) {
            tv_name_student.setText(presenter.buildStudentLabel(SPUtils.getInstance().getString("defaultBabyName"), SPUtils.getInstance().getString("defaultClassNAME")));
            presenter.setupStudentSelector(SPUtils.getInstance().getString("defaultBabyID"), list);
            presenter.loadBusRecords(true);
        } else if (!StringUtils.isEmpty(studentId)) {
            // A single pushed student leaves nothing to switch between, so the student picker row
            // is hidden.
            ll_student_pop.setVisibility(View.GONE);
            presenter.setStudentId(studentId);
            presenter.loadBusRecords(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SchoolBusTrjectoryEvent event) {
        // Passes the record's terminal id, ride type and state straight to the presenter.
        presenter.startTracking(event.getTerminalId(), event.getType(), event.getState());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView has to receive the activity's resume, pause, save and destroy calls in order to
        // manage its own rendering.
        mapView.onResume();
        CrashReport.setUserSceneTag(this, 160633);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Stops the 5-second location polling before the map goes away.
        presenter.stopRefresh();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The map is destroyed before super.onDestroy and after the presenter's refresh has
        // stopped.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public AMap getAMap() {
        // The presenter draws the trail and the markers on this AMap.
        return mapView.getMap();
    }

    /**
     * The generic MapViews names map to specific views. The first layout is the student picker row
     * and the second is the date row. The first text is the no-data label, the second is the date,
     * and the third is the student name.
     */
    @Override
    public LinearLayout getFirstLinearLayout() {
        return ll_student_pop;
    }

    @Override
    public RelativeLayout getRelativeLayout() {
        return rl_head;
    }

    @Override
    public LinearLayout getSecondLinearLayout() {
        return ll_date;
    }

    @Override
    public NestedScrollView getNestedScrollView() {
        return mScrollLayout;
    }

    @Override
    public TextView getFirstTextView() {
        return tv_no;
    }

    @Override
    public TextView getSecondTextView() {
        return tv_date;
    }

    @Override
    public TextView getThirdTextView() {
        return tv_name_student;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
