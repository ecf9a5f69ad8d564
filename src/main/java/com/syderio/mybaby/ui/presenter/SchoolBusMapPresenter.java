/*
 * Shows a student's school bus records for one date and tracks that bus on an AMap map.
 * loadBusRecords fetches the records. onBusRecordResponse then fills the list, and
 * refreshBusRecordView takes terminalId, busType and busState from the first record.
 * requestBusTrail comes next, and onTrailResponse turns the day's trail into TraceLocations and
 * places start and stop markers. After that, requestCurrentLocation polls the latest position, and
 * each reply either reschedules the 5-second refreshRunnable or sends the points to the trace
 * service once there are more than 10. The TraceListener callbacks draw the corrected or raw line
 * and schedule the next poll. requestSeed tags each trace query, so results that arrive after
 * clearMapData or startTracking are dropped.
 */
package com.syderio.mybaby.ui.presenter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.qqtheme.framework.picker.SinglePicker;

import com.google.gson.Gson;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.contract.MapViews;
import com.syderio.mybaby.model.bean.BusRecordForBusTrackBean;
import com.syderio.mybaby.model.bean.StudentInfo;
import com.syderio.mybaby.model.response.GetBusImageRecordResponse;
import com.syderio.mybaby.model.response.GetBusLocTrailResponse;
import com.syderio.mybaby.model.response.MyLocationResponse;
import com.syderio.mybaby.ui.adapter.SchoolBusImageRecordRecycleAdapyer;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.LogUtil;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class SchoolBusMapPresenter extends BasePresenter<MapViews> implements TraceListener {
    private List<BusRecordForBusTrackBean> busRecords = new ArrayList<>();
    private String selectedDate;
    private String studentId;
    /**
     * Line id passed to queryProcessedTrace. It is renewed by clearMapData and startTracking, so
     * onFinished and onRequestFailed ignore replies for an older id.
     */
    private int requestSeed = new Random().nextInt();
    private MarkerOptions currentMarkerOptions;
    private MarkerOptions startMarkerOptions;
    private MarkerOptions stopMarkerOptions;
    private Marker currentMarker;
    private Marker startMarker;
    private Marker stopMarker;
    /**
     * Starts at -1, which matches neither case in updateMarkers. A value of 1 stops all position
     * polling in requestCurrentLocation.
     */
    private int busState = -1;
    private List<GetBusLocTrailResponse.LocDetail> locDetails;
    private String terminalId;
    private int busType;
    /**
     * Points sent for trace correction. Trail points are appended in reply order, while each
     * polled position is inserted at index 0.
     */
    private List<TraceLocation> traceLocations;
    private String TAG = "SchoolBusMapPersenter";
    private BottomSheetBehavior bottomSheetBehavior;
    private SinglePicker<String> studentPicker;
    private List<String> studentNames;
    /**
     * Shared by every request, so it holds only the latest one. Each cancel handler unsubscribes
     * whatever it holds at that moment.
     */
    Subscription subscription;
    public SchoolBusMapPresenter(BaseActivity a) {
        super(a);
    }

    /**
     * Posted on the main handler with a 5-second delay to poll again. stopRefresh, onDateSelected
     * and onStudentSelected remove it.
     */
    private Runnable refreshRunnable = () -> {
        refreshTrace();
    };

    private void refreshBusRecordView() {
        if (this.busRecords == null || this.busRecords.size() == 0) {
            getView().getFirstTextView().setVisibility(View.VISIBLE);
            getView().getRecyclerView().setVisibility(View.INVISIBLE);
        } else {
            // Only the first record drives tracking. busType must be set before
            // resolveStateForItem runs, because that method compares against it.
            terminalId = busRecords.get(0).TerminalId;
            busType = busRecords.get(0).Type;
            busState = resolveStateForItem(busRecords.get(0).State);
            getView().getRecyclerView().setVisibility(View.VISIBLE);
            getView().getFirstTextView().setVisibility(View.GONE);
            // A new layout manager and adapter are installed on every call instead of updating the
            // existing ones.
            getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
            getView().getRecyclerView().setAdapter(new SchoolBusImageRecordRecycleAdapyer(activity, busRecords));
        }
    }

    /**
     * Places the start marker on the last trail point and, while the bus is stopped, the stop marker on the first.
     */
    private void updateMarkers() {
        // Callers must ensure locDetails is non-empty, because get(0) below throws otherwise.
        // onTrailResponse checks this before calling.
        LogUtil.log(TAG, "locDetailList.size()=" + locDetails.size());
        if (startMarker != null) {
            startMarker.destroy();
        }
        if (stopMarker != null) {
            stopMarker.destroy();
        }
        GetBusLocTrailResponse.LocDetail startPoint = locDetails.get(0);
        GetBusLocTrailResponse.LocDetail endPoint = locDetails.get(locDetails.size() - 1);

        // The camera centers on the first trail point, which is also where the stop marker goes.
        getView().getAMap().moveCamera(
                CameraUpdateFactory.changeLatLng(new LatLng(startPoint.Lat, startPoint.Lon)));

        LogUtil.log(TAG, "startinfo=" + new Gson().toJson(endPoint));
        LogUtil.log(TAG, "endinfo=" + new Gson().toJson(startPoint));
        LogUtil.log(TAG, "State=" + busState);
        if (startMarkerOptions == null) {
            startMarkerOptions = new MarkerOptions();
        }
        startMarkerOptions.position(new LatLng(endPoint.Lat, endPoint.Lon));
        startMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.school_bus_map_res_2));
        LogUtil.log(TAG, "markerStartIsNull=" + startMarker + ",isRemoved=" + (startMarker == null ? "null" : String.valueOf(startMarker.isRemoved())));
        // A marker that was destroyed or cleared with the map is added again from the options. A
        // live marker is only moved.
        if (startMarker == null || startMarker.isRemoved()) {
            startMarker = getView().getAMap().addMarker(startMarkerOptions);
        } else {
            startMarker.setPosition(new LatLng(endPoint.Lat, endPoint.Lon));
        }

        // State 0 leaves no stop marker; it was already destroyed above. State 1 places or moves
        // it at the first point. Any other state adds nothing.
        switch (busState) {
            case 0:
                if (stopMarker != null) {
                    stopMarker.destroy();
                }
                break;
            case 1:
                if (stopMarkerOptions == null) {
                    stopMarkerOptions = new MarkerOptions();
                }
                stopMarkerOptions.position(new LatLng(startPoint.Lat, startPoint.Lon));
                stopMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.school_bus_map_res));
                LogUtil.log(TAG, "markerStopIsNull=" + stopMarker + ",isRemoved=" + (stopMarker == null ? "null" : String.valueOf(stopMarker.isRemoved())));
                if (stopMarker == null || stopMarker.isRemoved()) {
                    stopMarker = getView().getAMap().addMarker(stopMarkerOptions);
                } else {
                    stopMarker.setPosition(new LatLng(startPoint.Lat, startPoint.Lon));
                }
                break;
        }
    }

    private void onLocationResponse(MyLocationResponse r) {
        if (r.code == 200) {
            if (r.data != null) {
                // The new point is appended to locDetails but inserted at the front of
                // traceLocations, so traceLocations.get(0) is the newest position.
                this.locDetails.add(r.data);
                if (currentMarkerOptions == null) {
                    currentMarkerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_map_activity_old_res));
                }

                currentMarkerOptions.position(new LatLng(r.data.Lat, r.data.Lon));
                if (currentMarker == null || currentMarker.isRemoved()) {
                    currentMarker = getView().getAMap().addMarker(currentMarkerOptions);
                } else {
                    currentMarker.setPosition(new LatLng(r.data.Lat, r.data.Lon));
                }
                currentMarker.showInfoWindow();

                TraceLocation source = new TraceLocation();
                source.setLatitude(r.data.Lat);
                source.setLongitude(r.data.Lon);
                source.setSpeed(r.data.Speed);
                source.setBearing(r.data.Angle);
                source.setTime(TimeUtils.string2Date(r.data.LocTime).getTime());
                this.traceLocations.add(0, source);
            }
            // Once the list holds more than 10 points, every poll triggers a trace query, and the
            // TraceListener callbacks post the next poll instead. For example, a 4-point trail
            // reaches 11 on the seventh polled position. A non-200 reply posts no further poll.
            if (traceLocations.size() > 10) {
                requestTraceProcessing();
            } else {
                BaseApp.getMainHandler().postDelayed(refreshRunnable, 5000);
            }
        } else {
            handleErrorCode(r.code, ErrorMessages.formatErrorMessage(r.code, r.msg != null ? r.msg : ResourceUtils.getString(R.string.error_getData)));
        }
    }

    private void onTrailResponse(GetBusLocTrailResponse r) {
        activity.hideLoading();
        if (r.code == 200) {
            // locDetails is replaced by the reply, but traceLocations is only appended to. Its
            // earlier contents are emptied by clearMapData or startTracking before the trail is
            // requested.
            this.locDetails = r.data;
            if (locDetails == null) {
                locDetails = new ArrayList<>();
            }
            if (traceLocations == null) {
                traceLocations = new ArrayList<>();
            }
            for (GetBusLocTrailResponse.LocDetail p : locDetails) {
                TraceLocation source = new TraceLocation();
                source.setLatitude(p.Lat);
                source.setLongitude(p.Lon);
                source.setSpeed(p.Speed);
                source.setBearing(p.Angle);
                source.setTime(TimeUtils.string2Date(p.LocTime).getTime());
                this.traceLocations.add(source);
            }

            // An empty trail skips this call, because get(0) inside it would fail.
            if (!locDetails.isEmpty()) {
                updateMarkers();
            }

            // A stopped bus is never polled, because requestCurrentLocation returns early when
            // busState is 1. So its whole trail, if it has points, is sent for correction once,
            // right here.
            if (busState == 1 && !traceLocations.isEmpty()) {
                requestTraceProcessing();
            }
            // For a moving bus this starts the polling cycle. For a stopped bus it returns at
            // once.
            requestCurrentLocation();
        } else {
            handleErrorCode(r.code, ErrorMessages.formatErrorMessage(r.code, r.msg != null ? r.msg : ResourceUtils.getString(R.string.error_getData)));
        }
    }

    private void onBusRecordResponse(boolean refreshTrail, GetBusImageRecordResponse r) {
        if (r.code == 200) {
            busRecords = r.data;
            refreshBusRecordView();
            // The loading dialog is hidden here only when no trail follows. Otherwise it stays
            // until onTrailResponse hides it.
            if (!refreshTrail || busRecords == null || busRecords.size() == 0) {
                activity.hideLoading();
                return;
            }

            requestBusTrail();
        } else {
            handleErrorCode(r.code, ErrorMessages.formatErrorMessage(r.code, r.msg != null ? r.msg : ResourceUtils.getString(R.string.error_getData)));
        }
    }

    private void cancelBusRecordRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onDateSelected(Date date, View v) {
        // The date becomes yyyy-MM-dd, the form sent to the record and trail requests.
        selectedDate = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd"));
        getView().getSecondTextView().setText(selectedDate);
        // Polling stops and the map is wiped before the new date's records and trail load, so old
        // points don't mix in.
        BaseApp.getMainHandler().removeCallbacks(refreshRunnable);
        clearMapData();
        loadBusRecords(true);
    }

    private long lastClickTime=System.currentTimeMillis();

    private void showDatePicker(View v) {
        long now=System.currentTimeMillis();
        // Clicks within 500 ms of the last accepted one are ignored. Because lastClickTime starts
        // at construction time, this also covers the first half second after the presenter is
        // created.
        if(now-lastClickTime<=500){
            return;
        }
        // lastClickTime is updated only when the picker is not already showing. A click while it
        // is open is ignored.
        if(activity.pickerView==null||!activity.pickerView.isShowing()){
            lastClickTime=now;
        }else{
            return ;
        }

        // The picker runs from 2018-01-01 to now and shows only year, month and day.
        activity.showTimePicker(getView().getSecondTextView(), (date, view) -> onDateSelected(date, view), CommonUtils.parseDateToCalendar("2018-01-01"), Calendar.getInstance(), new SimpleDateFormat("yyyy-MM-dd"), new boolean[]{true, true, true, false, false, false});
    }

    private void toggleBottomSheet(View view) {
        // Any state other than expanded, such as collapsed or dragging, expands the sheet.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void onStudentSelected(List<StudentInfo> students, int index, String item) {
        // index maps back to students because the picker names were built in the same order.
        getView().getThirdTextView().setText(buildStudentLabel(students.get(index).STUDENTNAME, students.get(index).CLASSNAME));
        studentId = students.get(index).STUDENT_ID;
        BaseApp.getMainHandler().removeCallbacks(refreshRunnable);
        clearMapData();
        loadBusRecords(true);
    }

    private void showStudentPicker(List<StudentInfo> students, View view) {
        // The picker and its names are built only once, from the first student list. studentNames
        // must already exist, which setupStudentSelector ensures before it installs this click
        // handler.
        if (studentPicker == null) {
            for (int i = 0; i < students.size(); i++) {
                studentNames.add(students.get(i).STUDENTNAME + "(" + students.get(i).CLASSNAME + ")");
            }
            studentPicker = new SinglePicker<>(activity, studentNames);
            studentPicker.setTopBackgroundColor(Color.parseColor("#F2F2F2"));
            studentPicker.setSubmitTextColor(Color.parseColor("#FFFF6F61"));
            studentPicker.setOnItemPickListener((index, item) -> onStudentSelected(students, index, item));
        }
        studentPicker.show();
    }

    private void refreshTrace() {
        requestCurrentLocation();
    }

    private void cancelTrailRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    Polyline tracedPolyline = null;
    Polyline sourcePolyline = null;

    private void drawTracedPolyline(List<LatLng> points) {
        LogUtil.log(TAG, "showTracedLocations=,rectifications=" + points.toString());
        if (tracedPolyline == null) {
            PolylineOptions mOptions = new PolylineOptions();
            mOptions.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture))
                    .width(20)
                    .zIndex(0);
            tracedPolyline = getView().getAMap().addPolyline(mOptions);
        }
        // The corrected points replace the raw red line, which is removed from the map.
        tracedPolyline.setPoints(points);
        if (sourcePolyline != null) {
            sourcePolyline.remove();
        }
    }

    private void drawSourcePolyline(List<TraceLocation> points) {
        LogUtil.log(TAG, "showSourceLocations=,locations=" + points.toString());
        if (sourcePolyline == null) {
            PolylineOptions mOptions = new PolylineOptions();
            mOptions.color(Color.parseColor("#88FF0000"))
                    .width(40)
                    .zIndex(0);
            sourcePolyline = getView().getAMap().addPolyline(mOptions);
        }
        // Raw points are drawn in list order, with the newest polled position first.
        List<LatLng> mLatLngList = new ArrayList<LatLng>();
        //将轨迹坐标加入到集合中
        for (TraceLocation point : points) {
            mLatLngList.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        sourcePolyline.setPoints(mLatLngList);
    }

    /**
     * Sends the collected points to the AMap trace service for correction; results arrive in the TraceListener callbacks.
     */
    private void requestTraceProcessing() {
        // A new trace client is created per query. Results come back on this presenter through
        // onFinished or onRequestFailed, with requestSeed as the line id.
        LBSTraceClient mTraceClient = new LBSTraceClient(activity.getApplicationContext());
        mTraceClient.queryProcessedTrace(requestSeed, traceLocations, 1, this);
    }

    private void requestCurrentLocation() {
        // Without a terminal id, or for a stopped bus, nothing is requested and no further poll is
        // scheduled, so polling ends.
        if (StringUtils.isEmpty(terminalId) || busState == 1) return;
        subscription = ApiManager.getInstance().getLastLocation(terminalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    onLocationResponse(r);

                }, this::onError);
    }

    private void requestBusTrail() {
        LogUtil.log(TAG, "getBusTrail");
        subscription = ApiManager.getInstance().getBusLocTrail(studentId, selectedDate, busType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    onTrailResponse(r);
                }, this::onError);
    }

    // A state of 0 becomes 1 when any record of the same bus type has state 1.
    private int resolveStateForItem(int start) {
        // Only a state of 0 can change. For example, if the first record is type 2 with state 0
        // and another type-2 record has state 1, the result is 1. Any other starting state is
        // returned as is.
        if (start == 0) {
            for (BusRecordForBusTrackBean record : this.busRecords) {
                if (record.Type == busType && record.State == 1) {
                    start = 1;
                    break;
                }
            }
        }
        LogUtil.log(TAG, "getStateForItem,start=" + start);
        return start;
    }


    public void setupStudentSelector(String selectedStudentId, List<StudentInfo> students) {
        // An id already set through setStudentId or a picker choice is kept. The given id is used
        // only when none is set.
        if (StringUtils.isEmpty(studentId)) {
            this.studentId = selectedStudentId;
        }
        studentNames = new ArrayList<>();
        // The student picker opens only when there are students to show.
        if (students != null && students.size() > 0) {
            getView().getFirstLinearLayout().setOnClickListener(v -> showStudentPicker(students, v));
        }
    }

    public void stopRefresh() {
        BaseApp.getMainHandler().removeCallbacks(refreshRunnable);
    }

    /**
     * Tracks the given bus directly, skipping the records request. It resets points, lines and
     * markers, renews requestSeed and stops polling before asking for the trail.
     */
    public void startTracking(String terminalId, int busType, int busState) {
        this.terminalId = terminalId;
        this.busType = busType;
        this.busState = busState;
        if (this.locDetails != null) {
            locDetails.clear();
        }
        if (this.traceLocations != null) {
            traceLocations.clear();
        }
        if (sourcePolyline != null) {
            sourcePolyline.remove();
            sourcePolyline = null;
        }
        if (tracedPolyline != null) {
            tracedPolyline.remove();
            tracedPolyline = null;
        }
        if (currentMarker != null) {
            currentMarker.destroy();
        }
        // Clearing the whole map also removes the start and stop markers. updateMarkers adds them
        // again because isRemoved is then true.
        getView().getAMap().clear();
        requestSeed = new Random().nextInt();
        stopRefresh();
        activity.showLoading(ResourceUtils.getString(R.string.loading), dialog -> {
            cancelTrailRequest(dialog);
        });
        requestBusTrail();
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    @Override
    public void onFinished(int lineId, List<LatLng> tracedPoints, int distance, int waitingTime) {
        LogUtil.log(TAG, "onFinished=lineID=" + lineId + ",distance=" + distance + ",watingtime=" + waitingTime);
        // Results tagged with an older seed belong to data already cleared and are dropped.
        if (lineId != requestSeed) {
            return;
        }
        drawTracedPolyline(tracedPoints);
        // The camera moves to the first corrected point, and the next poll is scheduled 5 seconds
        // later.
        getView().getAMap().animateCamera(CameraUpdateFactory.changeLatLng(tracedPoints.get(0)));
        BaseApp.getMainHandler().postDelayed(refreshRunnable, 5000);
    }

    @Override
    public void onRequestFailed(int lineId, String errorInfo) {
        LogUtil.log(TAG, "onRequestFailed=lineID=" + lineId + ",errorInfo" + errorInfo);
        if (lineId != requestSeed) {
            return;
        }
        // If correction fails, the raw points are drawn instead. The camera centers on
        // traceLocations.get(0), the newest polled position or else the first trail point.
        drawSourcePolyline(traceLocations);
        getView().getAMap().animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(traceLocations.get(0).getLatitude(), traceLocations.get(0).getLongitude())));
        BaseApp.getMainHandler().postDelayed(refreshRunnable, 5000);
    }

    @Override
    public void onTraceProcessing(int lineId, int index, List<LatLng> segments) {
        LogUtil.log(TAG, "onTraceProcessing=lineID=" + lineId + ",index=" + index + ",segments=" + segments.toString());
    }

    public void clearMapData() {
        if (this.busRecords != null) {
            busRecords.clear();
        }
        if (this.locDetails != null) {
            locDetails.clear();
        }
        if (this.traceLocations != null) {
            traceLocations.clear();
        }
        if (sourcePolyline != null) {
            sourcePolyline.remove();
            sourcePolyline = null;
        }
        if (tracedPolyline != null) {
            tracedPolyline.remove();
            tracedPolyline = null;
        }
        if (currentMarker != null) {
            currentMarker.destroy();
        }
        if (startMarker != null) {
            startMarker.destroy();
        }
        if (stopMarker != null) {
            stopMarker.destroy();
        }
        getView().getAMap().clear();
        // A new seed makes any trace query still in flight be ignored when it answers.
        requestSeed = new Random().nextInt();
    }

    public void loadBusRecords(boolean refreshTrail) {
        LogUtil.log(TAG, "getPageBusRecord," + refreshTrail);
        // Both selectedDate and studentId are sent as they stand, so initDate and
        // setupStudentSelector or setStudentId should run first.
        subscription = ApiManager.getInstance().getBusImageRecord(selectedDate, studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    onBusRecordResponse(refreshTrail, r);
                }, this::onError);
        // The dialog is shown after subscribing. Cancelling it unsubscribes the request.
        activity.showLoading(ResourceUtils.getString(R.string.loading), dialog -> {
            cancelBusRecordRequest(dialog);
        });
    }

    /**
     * Builds a label of the form name(class), with the name at 13 dp and the bracketed class at 12
     * dp.
     */
    public CharSequence buildStudentLabel(String studentName, String className) {

        String classNameLabel = "(" + className + ")";
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString a = new SpannableString(studentName);
        AbsoluteSizeSpan yellowSpan = new AbsoluteSizeSpan(13, true);
        a.setSpan(yellowSpan, 0, studentName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(a);
        SpannableString b = new SpannableString(classNameLabel);
        yellowSpan = new AbsoluteSizeSpan(12, true);
        b.setSpan(yellowSpan, 0, classNameLabel.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(b);
        return ssb;
    }

    public void initDate() {
        // The date defaults to today in yyyy-MM-dd, and tapping the date row opens the picker.
        String date = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        selectedDate = date;
        getView().getSecondTextView().setText(date);
        getView().getSecondLinearLayout().setOnClickListener(v -> showDatePicker(v));
    }

    public void initBottomSheet() {
        // The bottom sheet behavior comes from the nested scroll view, and tapping the relative
        // layout toggles it.
        bottomSheetBehavior = BottomSheetBehavior.from(getView().getNestedScrollView());
        getView().getRelativeLayout().setOnClickListener(v -> toggleBottomSheet(v));
    }
}
