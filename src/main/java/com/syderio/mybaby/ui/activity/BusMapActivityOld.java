/*
 * Shows a selected child's school-bus records for one chosen day and keeps polling that bus's
 * position on a map screen. Picking a date or student calls fetchRecords; handleRecords fills the
 * sliding list and, when asked, starts a chain: fetchStation, then handleStation (stores busId),
 * then fetchTrail, then handleTrail, then fetchLocation. Each successful location response
 * schedules refreshTask to poll again five seconds later. The four response handlers share one
 * pattern: code 200 is success, 10010 or 10011 logs the user out, and any other code shows the
 * server message or a generic error. studentId, selectedDate and busId are the shared keys that
 * the requests read.
 */
package com.syderio.mybaby.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.qqtheme.framework.picker.SinglePicker;

import butterknife.BindView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.PageBusRecordBean;
import com.syderio.mybaby.model.bean.StudentInfo;
import com.syderio.mybaby.model.response.GetBusLocTrailResponse;
import com.syderio.mybaby.model.response.GetPageBusRecordResponse;
import com.syderio.mybaby.model.response.MyLocationResponse;
import com.syderio.mybaby.model.response.MyStationResponse;
import com.syderio.mybaby.ui.adapter.MapFeederRecordRecycleAdapyer;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.example.zhouwei.library.CustomPopWindow;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentRecyclerView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 实时地图
 */
public class BusMapActivityOld extends BaseActivity implements SensorEventListener {
    /**
     * Holds the latest location poll only, because each fetchLocation call overwrites it;
     * onDestroy cancels whichever one is current.
     */
    Subscription locationSubscription;
    Subscription trailSubscription;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Previous orientation reading, compared in onSensorChanged to detect a jump of more than one
     * degree.
     */
    private Double lastSensorValue = 0.0;
    /**
     * Set to the truncated reading after such a jump, e.g. last 10.0 and new 12.7 give a
     * difference of 2.7, so this becomes 12.
     */
    private int sensorStepCount = 0;

    @BindView(R.id.mScrollLayout)
    ScrollLayout mScrollLayout;

    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.recyclerView)
    ContentRecyclerView recyclerView;

    @BindView(R.id.tv_no)
    TextView tv_no;

    /**
     * Filled from the station response; fetchLocation returns early while it is null or empty, so
     * polling can only start after a station with a bus ID arrives.
     */
    private String busId;
    /**
     * Day string in yyyy-MM-dd form, sent as both start and end of the record query so the list
     * covers exactly one day.
     */
    private String selectedDate;

    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.tv_date)
    TextView tv_date;
    Subscription recordSubscription;
    /**
     * Full page of records from the latest successful response, replaced as a whole by
     * handleRecords.
     */
    private List<PageBusRecordBean> busRecords = new ArrayList<>();
    /**
     * First three records shown in the list; updateRecordList appends to it, so callers clear it
     * before each new fetch or the entries would pile up.
     */
    private List<PageBusRecordBean> visibleRecords = new ArrayList<>();

    @BindView(R.id.ll_student_pop)
    LinearLayout ll_student_pop;
    /**
     * Created empty in initStudentPicker and filled once, on the first tap that builds the picker.
     */
    private List<String> studentNames;

    /**
     * Built lazily on first tap and reused afterwards, so its entries reflect the student list at
     * that first tap.
     */
    private SinglePicker<String> studentPicker;

    @BindView(R.id.tv_name_student)
    TextView tv_name_student;
    private List<StudentInfo> students;
    @BindView(R.id.image_head)
    RoundedImageView image_head;

    /**
     * Selected child's ID; it keys both the record and the station requests.
     */
    private String studentId;
    Subscription stationSubscription;
    /**
     * Gains one point per successful location poll and is never cleared, so it grows for the life
     * of the screen.
     */
    private List<LatLng> trailPoints = new ArrayList<>();

    private CustomPopWindow popWindow = null;

    /**
     * Next step of the chain after records when handleRecords is told to reload the station.
     */
    private void reloadStation() {
        fetchStation();
    }

    /**
     * Clears the session, opens login and finishes this screen so Back does not return to it.
     */
    private void forceLogoutFromRecords(View v) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * When reloadStation is true the loading dialog stays open, because fetchStation follows and a
     * later handler hides it; otherwise it is hidden here.
     */
    private void handleRecords(boolean reloadStation, GetPageBusRecordResponse res) {
        if (res.code == 200) {
            busRecords = res.data.ListObj;
            updateRecordList();
            if (reloadStation) {
                reloadStation();
            } else {
                hideLoading();
            }
            return;
        }

        // Both codes mean the login expired; the loading dialog stays until the dialog button runs
        // the logout.
        if (res.code == 10011 || res.code == 10010) { // 登录失效
            showOneButtonDialog(
                    ResourceUtils.getString(R.string.login_out_time),            // 提示文案
                    "确定",
                    true,
                    v -> forceLogoutFromRecords(v)
            );
            return;
        }

        // 其它错误
        String msg = (res.msg != null)
                ? res.msg
                : ResourceUtils.getString(R.string.request_error);
        // The message above falls back to the generic error text when the server sends none.
        hideLoading();
        showToast(msg);
    }

    /**
     * Cancelling the loading dialog unsubscribes only the station request; record, trail and
     * location requests keep their subscriptions.
     */
    private void onDialogCancel(LoadingDialog dialog) {
        if (stationSubscription!=null){
            stationSubscription.unsubscribe();
        }
    }

    /**
     * 选择日期后的回调
     *
     * @param date 被选择的日期的Date类型表示
     * @param view 触发选择的View
     */
    private void onDateSelected(Date date, View view) {
        // Formats the picked day with a four-digit year and two-digit month and day, matching the
        // format used for today in initData.
        String dateTxt = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd"));

        // 记录给后端的选中日期
        selectedDate = dateTxt;

        tv_date.setText(dateTxt);
        // 拉列表
        fetchRecords(false);
        // Clearing right after subscribing still runs before the response handler, which is
        // delivered later on the main thread, so handleRecords starts from empty lists.
        visibleRecords.clear();
        busRecords.clear();
    }

    /**
     * Offers days from the fixed start date to today; the boolean array enables only the first
     * three picker fields, so only a day is chosen.
     */
    private void showDatePicker(View v) {
        showTimePicker(
                tv_date,
                (date, view) -> onDateSelected(date, view),
                CommonUtils.parseDateToCalendar("2018-01-01"),   // 起始日期
                Calendar.getInstance(),     // 结束日期 (今天)
                new SimpleDateFormat("yyyy-MM-dd"),
                new boolean[]{true, true, true, false, false, false}
        );

    }

    /**
     * position indexes students directly, because the picker names were added in the same order.
     * The bus is re-resolved for the new child by fetching records with a station reload.
     */
    private void onStudentSelected(int position, String value) {
        tv_name_student.setText(value);
        StudentInfo st = students.get(position);
        String picUrl  = st.IMGPATH;
        GlideUtils.getInstance().loadImageWithOptions(
                this,
                GlideUtils.buildImageUrl(picUrl, 0),
                2,
                0,
                image_head,
                R.drawable.appointment_add_main_res
        );
        studentId=students.get(position).STUDENT_ID;
        // Stops the five-second poll for the previous child's bus; the reload chain restarts
        // polling once the new busId is known.
        BaseApp.getMainHandler().removeCallbacks(refreshTask);
        visibleRecords.clear();
        busRecords.clear();
        fetchRecords(true);
    }

    private void showStudentPicker(View v) {
        if (studentPicker == null) {                               // 第一次点在这里初始化

            // Names are added in list order so a picker position maps straight back to students.
            for (int i = 0; i < students.size(); i++) {
                studentNames.add(students.get(i).STUDENTNAME);
            }

            studentPicker = new SinglePicker<>(this, studentNames);
            studentPicker.setDividerColor(Color.parseColor("#F2F2F2"));
            studentPicker.setSelectedColor(Color.parseColor("#FFFF6F61"));

            // 统一在这里绑回调
            studentPicker.setOnItemPickListener((position, value) -> {
                onStudentSelected(position, value);
            });

        }
        studentPicker.show();
    }

    /**
     * The click handler is attached only when at least one student exists; with none, tapping the
     * student area does nothing.
     */
    public void initStudentPicker() {
        studentNames = new ArrayList<>();
       if (students!=null&&students.size()>0){
           ll_student_pop.setOnClickListener(this::showStudentPicker);
       }

    }


    /**
     * Sizes the sliding panel from the record count: with no records the panel keeps only a 140dp
     * header, otherwise it gets 40dp plus 100dp per record up to three, e.g. 2 records give 240dp
     * and 5 records give 340dp.
     */
    private void updateRecordList() {
        mScrollLayout.setMinOffset(0);
        mScrollLayout.setExitOffset(ResourceUtils.dpToPx(this, 140));
        mScrollLayout.setIsSupportExit(true);
        mScrollLayout.setAllowHorizontalScroll(true);
        rl_head.setOnClickListener(this::toggleScrollLayout);

        if (busRecords == null || busRecords.size() == 0) {
            // 显示暂无记录，隐藏列表
            tv_no.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            // 没数据时只保留头部 140dp
            mScrollLayout.setMaxOffset(ResourceUtils.dpToPx(this, 140));
            mScrollLayout.scrollToClose(); // 折叠

        } else {
            // 有数据：恢复列表
            for (int i = 0; i < busRecords.size() ; i ++){
                if (i<3){
                    visibleRecords.add(busRecords.get(i));
                }
            }
            recyclerView.setVisibility(View.VISIBLE);
            tv_no.setVisibility(View.GONE);

            // 根据条数计算展示高度，最多 3 条
            mScrollLayout.setMaxOffset(ResourceUtils.dpToPx(this, 40 + 100 * (busRecords.size()>3?3:busRecords.size())));
            recyclerView.setAdapter(new MapFeederRecordRecycleAdapyer(this, visibleRecords == null ? busRecords : visibleRecords));
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            // Starts collapsed; the header tap wired above toggles it.
            mScrollLayout.setToClosed();
        }
    }

    /**
     * 广播监听类
     */
    public class SDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            
        }
    }

    boolean isActive = true;
    /**
     * Built in handleTrail with a single arrow bitmap.
     */
    private List<BitmapDescriptor> arrowIcons;
    /**
     * One zero per trail point that exists when the trail response arrives.
     */
    private List<Integer> arrowIndexes;

    private SDKReceiver sdkReceiver;
    private SensorManager sensorManager;
    private double lastLatitude = 0.0;
    private double lastLongitude = 0.0;
    private BitmapDescriptor arrowIcon;

    /**
     * Same logout steps as for the records request, triggered from the station dialog.
     */
    private void forceLogoutFromStation(View v) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * On success with a non-empty BusId, this stores it and fetches the trail, leaving the loading
     * dialog for handleTrail to close. Missing data hides loading and ends the chain, so no
     * polling starts.
     */
    private void handleStation(MyStationResponse res) {
        if (res.code == 200) {
            if (null != res.data && !res.data.BusId.isEmpty()) {
                busId = res.data.BusId;                 // ① 拿到公交 ID
                LatLng pos = onStationLoaded(res);      // ② 算出站点位置
                fetchTrail();                     // ③ 拉轨迹
            } else {
                hideLoading();                                  // 无站点信息
            }
            return;
        }

        /* ---------- 错误或登录失效 ---------- */
        if (res.code == 10011 || res.code == 10010) {
            showOneButtonDialog(
                    ResourceUtils.getString(R.string.login_out_time),
                    "确定", true,
                    v -> forceLogoutFromStation(v)
            );
        } else {                                                 // 其它错误
            String msg = (null != res.msg) ? res.msg : ResourceUtils.getString(R.string.request_error);
            hideLoading();
            showToast(msg);
        }
    }

    /**
     * Shared failure path for all four requests: it reports the exception to the crash service,
     * hides loading and shows the generic error, so a network failure at any step ends the chain.
     */
    private void handleError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
        hideLoading();
        showToast(ResourceUtils.getString(R.string.request_error));
    }


    /**
     * Only a success reaches addLocation, which schedules the next poll, so any other code stops
     * the polling loop.
     */
    private void handleLocation(MyLocationResponse location) {
        if (location.code == 200) {
            addLocation(location);
        } else if (location.code == 10010
                || location.code == 10011) {

            showOneButtonDialog(
                    ResourceUtils.getString(R.string.login_out_time),
                    "确定",
                    true,
                    v -> forceLogoutFromLocation(v)
            );
        } else {
            String msg = location.msg != null ? location.msg
                    : ResourceUtils.getString(R.string.request_error);
            showToast(msg);
        }
    }

    /** 接口失效时强制退出 **/
    private void forceLogoutFromLocation(View v) {
        hideLoading();
        BaseApp.clearUserSession();          // 清理用户信息
        openActivity(LoginActivityNew.class);       // 跳登录页
        finish();                            // 结束当前页面
    }

    /**
     * Builds the map point from the station's Lat and Lon.
     */
    private LatLng onStationLoaded(MyStationResponse res) {
        LatLng pos = new LatLng(res.data.Lat, res.data.Lon);
        return pos;
    }

    /**
     * Runs on the IO scheduler and delivers to the main thread; the stored subscription lets the
     * dialog cancel and onDestroy unsubscribe it.
     */
    public void fetchStation() {
        stationSubscription = ApiManager.getInstance()
                .getMyStation(studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleStation,
                        this::handleError
                );
    }

    /**
     * Requires busId to be set by handleStation first.
     */
    private void fetchTrail() {
        trailSubscription = ApiManager.getInstance()
                .getBusTrail(busId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                       this::handleTrail,
                       this::handleError
                        );
    }

    /**
     * Requests page 0 with 10 records for the single day in selectedDate.
     */
    public void fetchRecords(boolean reloadStation) {
        recordSubscription = ApiManager.getInstance()
                .getPageBusRecord(studentId, 0, 10, selectedDate, selectedDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleRecords(reloadStation, response),
                        this::handleError
                );
        // Shown after subscribing; because the result is posted to the main thread afterwards, the
        // hide in the handlers always runs after this show.
        showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> onDialogCancel(dialog));
    }

    /**
     * Hides loading first, so the dialog closes whatever the code. On success it calls
     * fetchLocation even when the trail is empty, which starts the poll loop.
     */
    private void handleTrail(GetBusLocTrailResponse response) {
        hideLoading();
        if (response.code == 200) {
            List<GetBusLocTrailResponse.LocDetail> points = response.data;
            if (null != points && points.size() > 0) {
                for (int i = 0; i < response.data.size(); i++) {
                }
                arrowIcons = new ArrayList<>();
                // Loads the arrow image from the app assets.
                arrowIcon = BitmapDescriptorFactory.fromAsset("icon_road_red_arrow.png");
                arrowIcons.add(arrowIcon);
                arrowIndexes = new ArrayList<>();
                // Sized to trailPoints as it stands now, not to the trail just received.
                for (int i = 0; i < trailPoints.size(); i++) {
                    arrowIndexes.add(0);
                }
            }
            fetchLocation();
        } else if (response.code == 10010
                || response.code == 10011) {

            showOneButtonDialog(
                    ResourceUtils.getString(R.string.login_out_time),
                    "确定",
                    true,
                    v -> forceLogoutFromTrail(v)
            );
        } else {
            String msg = response.msg != null ? response.msg
                    : ResourceUtils.getString(R.string.request_error);
            showToast(msg);
        }
    }

    /** 接口失效时强制退出 **/
    private void forceLogoutFromTrail(View v) {
        hideLoading();
        BaseApp.clearUserSession();          // 清理用户信息
        openActivity(LoginActivityNew.class);       // 跳登录页
        finish();                            // 结束当前页面
    }

    /**
     * Sets defaults only: today's date, the first student from the extras and the picker. No
     * request is made here; records load after a date or student is picked.
     */
    @Override
    public void initData() {
        setToolbarTitle(getResources().getString(R.string.main_11));
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 动态注册更新需要的广播
        IntentFilter iFilter = new IntentFilter();
        // 注册 SDK 广播监听者
        sdkReceiver = new SDKReceiver();
        registerReceiver(sdkReceiver, iFilter);
        // 当前日期
        selectedDate = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        tv_date.setText(selectedDate);
        ll_date.setOnClickListener(this::showDatePicker);
        ll_student_pop.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle args = intent.getExtras();
            if (args != null) {
                // The extras key "students" must hold a serializable List<StudentInfo>; the cast
                // is unchecked.
                students = (List<StudentInfo>) args.getSerializable("students");
                // 当前页面默认第一个孩子的信息
                if (students != null && students.size() > 0) {
                    studentId = students.get(0).STUDENT_ID;
                    tv_name_student.setText(students.get(0).STUDENTNAME);
                    GlideUtils.getInstance().loadImageWithOptions(this,
                            GlideUtils.buildImageUrl(students.get(0).IMGPATH, 0),
                            2,
                            0,
                            image_head,
                            R.drawable.bus_map_activity_old_res

                    );
                    initStudentPicker();
                }
            }
        }
        setupMap();
    }
    public void setupMap() {
    }

    /**
     * With null data nothing is scheduled, so the poll loop ends. Otherwise the point is stored
     * and the next poll runs five seconds later.
     */
    public void addLocation(MyLocationResponse location) {
        if (location.data != null) {
            double lat = location.data.Lat;
            double lon = location.data.Lon;
            LatLng pos = new LatLng(lat, lon);
            trailPoints.add(pos);
            BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.bus_map_activity_old_res);
            // refreshTask is also posted when the Activity is stopped; onDestroy removes it.
            BaseApp.getMainHandler().postDelayed(refreshTask, 5000);
        }
    }

    /**
     * A single Runnable instance, so removeCallbacks in onStudentSelected and onDestroy can find
     * the posted copy.
     */
    private Runnable refreshTask = () -> {
        refreshLocation();
    };

    /**
     * Each run makes one fetch; the next run is scheduled only by addLocation on success.
     */
    private void refreshLocation() {
        fetchLocation();
    }

    /**
     * The trail subscription is unsubscribed here as well.
     */
    @Override
    protected void onDestroy() {
        // 取消广播监听
        unregisterReceiver(sdkReceiver);
        // Removing the pending poll first means no new location request can start after the screen
        // is gone.
        BaseApp.getMainHandler().removeCallbacks(refreshTask);
        if (trailSubscription != null) {
            trailSubscription.unsubscribe();
        }
        if (stationSubscription != null) {
            stationSubscription.unsubscribe();
        }
        if (locationSubscription != null) {
            locationSubscription.unsubscribe();
        }
        if (recordSubscription != null) {
            recordSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and unregistered in onStop, so readings arrive only while the
        // screen is visible.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        CrashReport.setUserSceneTag(this, 160633);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the orientation sensor, values[0] is the azimuth in degrees.
        double x = event.values[0];
        Double i = Math.abs(x - lastSensorValue);
        if (i > 1) {
            sensorStepCount = (int) x;
        }
        lastSensorValue = x;
    }

    @Override
    protected void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    public void fetchLocation() {
        // Guards against polling before handleStation has set a bus ID.
        if (StringUtils.isEmpty(busId)) {
            return;
        }

        locationSubscription = ApiManager.getInstance()
                .getBusLocation(busId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleLocation,
                        this::handleError
                );
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen calls ApiManager directly and uses no presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_bus_map_activity_old;
    }

    /**
     * Any state other than OPENED opens the panel; OPENED closes it.
     */
    private void toggleScrollLayout(View v) {
        // 切换展开／折叠
        if (!mScrollLayout.getCurrentStatus()
                .equals(ScrollLayout.Status.OPENED)) {
            mScrollLayout.scrollToOpen();
        } else {
            mScrollLayout.scrollToClose();
        }

    }
}
