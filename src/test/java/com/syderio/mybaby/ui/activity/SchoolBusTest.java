/*
 * Tests the school bus screens under Robolectric. SchoolBusNewMainActivity lists a day's ride
 * photos and loads a web map page. LocationModeSourceActivity draws the trip on a real AMap map.
 * Two shadows sit under the AMap classes: RecordingMap passes markers and polylines through to the
 * real map while recording them in the shared drawn list, and NoTraceService makes trail
 * correction fail at once. setUp stores the login, clears drawn and holds the server, and every
 * opening path releases it only after setup() and an idle. Helpers build ride and trail-point
 * JSON, and pick and pickDay drive picker dialogs through their NumberPicker wheels.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.StudentInfo;
import com.syderio.mybaby.testing.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * School bus: the day's ride photos and the map (the web map of the home menu's screen, and the
 * AMap map of the bus push, where the trail and the markers go to the map object), another date or
 * student, and a day without rides.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SchoolBusTest.RecordingMap.class, SchoolBusTest.NoTraceService.class},
        instrumentedPackages = {"com.amap.api.maps", "com.amap.api.trace"})
public class SchoolBusTest {
    // The three bus endpoints the screens call: the day's ride records, the trip's trail points,
    // and the running bus's last position.
    private static final String RECORDS = "/api/BusTrack/GetBusImageRecord";
    private static final String TRAIL = "/api/BusTrack/GetBusLocTrail";
    private static final String LAST = "/api/BusTrack/GetLastLocation";

    /** What the app hands to the AMap map: markers and lines, in order. */
    static final List<Object> drawn = new ArrayList<>();

    /** Records the markers and lines given to the (real) AMap map object. */
    @Implements(AMap.class)
    public static class RecordingMap {
        /**
         * The AMap instance being shadowed, set by Robolectric. The reflector calls below go
         * through it.
         */
        @RealObject
        AMap real;

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            // reflector with the @Direct method runs AMap's own addMarker, so the map still gets
            // the marker. The returned marker is appended to drawn in call order.
            Marker marker = reflector(MapCalls.class, real).addMarker(options);
            drawn.add(marker);
            return marker;
        }

        @Implementation
        protected Polyline addPolyline(PolylineOptions options) {
            Polyline line = reflector(MapCalls.class, real).addPolyline(options);
            drawn.add(line);
            return line;
        }
    }

    @ForType(AMap.class)
    interface MapCalls {
        @Direct
        Marker addMarker(MarkerOptions options);

        @Direct
        Polyline addPolyline(PolylineOptions options);
    }

    /** AMap's trail-correction service is not reachable here: it answers as when it fails. */
    @Implements(LBSTraceClient.class)
    public static class NoTraceService {
        /**
         * Every trail query fails immediately through the listener. The push tests rely on this to
         * see the uncorrected trail drawn.
         */
        @Implementation
        protected void queryProcessedTrace(int lineId, List<TraceLocation> points, int type, TraceListener listener) {
            listener.onRequestFailed(lineId, "轨迹纠偏服务不可用");
        }
    }

    @Rule
    public TestServer server = new TestServer();

    // Today's date in the yyyy-MM-dd form used both for the expected date parameter and for the
    // ride and point times.
    private final String today = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));

    @Before
    public void setUp() {
        TestServer.storeLogin("ticket-1", "u1", "s1", "baby-7", "c1");
        SPUtils.getInstance().put("defaultBabyName", "小明");
        SPUtils.getInstance().put("defaultClassNAME", "大一班");
        // drawn is static and shared by every test of the class, so it is emptied before each one.
        drawn.clear();
        // The hold is paired with the release in each opening path, which happens only after
        // setup() and an idle.
        server.hold();
    }

    private static String ride(String terminal, int state, int type, String time) {
        // State and Type vary per ride, and the terminal name, driver and image are fixed. The
        // tests pair State 0 and State 1 on one terminal and Type as a finished trip, and Type
        // selects the trip that the map URL and the trail request follow.
        return "{\"TerminalId\":\"" + terminal + "\",\"TerminaName\":\"1号车\",\"State\":" + state + ",\"Type\":" + type
                + ",\"RecordTime\":\"" + time + "\",\"PersonName\":\"李司机\",\"Img\":\"bus.jpg\"}";
    }

    private String rides() {
        // Three rides in time order: two on T1 with type 1, and one on T2 with type 2. The last
        // ride's type 2 is what the home map URL first carries.
        return "[" + ride("T1", 0, 1, today + " 07:40:00") + "," + ride("T1", 1, 1, today + " 08:10:00") + ","
                + ride("T2", 0, 2, today + " 16:30:00") + "]";
    }

    private static String point(double lat, double lon, String time) {
        // A trail point. Angle and Speed are fixed, and only position and time vary.
        return "{\"Lat\":" + lat + ",\"Lon\":" + lon + ",\"Angle\":90,\"Speed\":30,\"LocTime\":\"" + time + "\"}";
    }

    private static StudentInfo student(String id, String name) {
        StudentInfo s = new StudentInfo();
        s.STUDENT_ID = id;
        s.STUDENTNAME = name;
        s.CLASSNAME = "大一班";
        return s;
    }

    /** HomePresenter.openBusTrack: the student list and the default baby. */
    private SchoolBusNewMainActivity openFromHome() {
        // Two students, the first being the stored default baby-7. The studentId extra selects
        // that student on opening.
        ArrayList<StudentInfo> students = new ArrayList<>();
        students.add(student("baby-7", "小明"));
        students.add(student("baby-8", "小红"));
        Bundle bundle = new Bundle();
        bundle.putSerializable("students", students);
        bundle.putString("studentId", "baby-7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolBusNewMainActivity.class).putExtras(bundle);
        SchoolBusNewMainActivity activity = Robolectric.buildActivity(SchoolBusNewMainActivity.class, intent).setup().get();
        // Idling runs the activity's posted startup work before the server is released.
        TestServer.idle();
        server.release();
        return activity;
    }

    private static String loadedUrl(SchoolBusNewMainActivity activity) {
        // The web map is checked only through the URL last loaded into the WebView's shadow.
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    // Depth-first list of a view and all its descendants, root first. pick and pickDay search it
    // for wheels and the confirm button.
    private static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** Moves the first wheel of the latest picker dialog by the shift, then confirms. */
    private static void pick(int shift) {
        // Only the first NumberPicker found is moved, and a zero shift leaves it alone and just
        // confirms. NumberPicker.setValue does not notify listeners, so the shadow's listener is
        // called by hand with the old and new value.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> all = views(dialog.getWindow().getDecorView());
        for (View v : all) {
            if (v instanceof NumberPicker) {
                NumberPicker wheel = (NumberPicker) v;
                int value = wheel.getValue();
                if (shift != 0) {
                    wheel.setValue(value + shift);
                    NumberPicker.OnValueChangeListener listener = shadowOf(wheel).getOnValueChangeListener();
                    if (listener != null) {
                        listener.onValueChange(wheel, value, value + shift);
                    }
                }
                break;
            }
        }
        for (View v : all) {
            // The confirm button is found by its text. The idle afterwards lets the dialog's
            // choice reach the activity.
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
                break;
            }
        }
        TestServer.idle();
    }

    @Test
    public void homeBusScreenShowsTheDaysRidesAndTheirMap() {
        server.ok(RECORDS, rides());
        SchoolBusNewMainActivity activity = openFromHome();
        RecordedRequest request = server.await(RECORDS);
        TestServer.settle();
        // The date parameter is today, and the student id travels in the parameter named studentd.
        assertEquals(today, request.getRequestUrl().queryParameter("date"));
        assertEquals("baby-7", request.getRequestUrl().queryParameter("studentd"));

        RecyclerView photos = activity.findViewById(R.id.list_view);
        assertEquals(3, photos.getAdapter().getItemCount());
        // The header joins the stored default baby name and class name in the form name(class).
        assertEquals("小明(大一班)", ((TextView) activity.findViewById(R.id.tv_name_student)).getText().toString());
        // The map page follows the last ride's type.
        String url = loadedUrl(activity);
        // type=2 comes from the last ride, on T2, and exi=true because there are rides. The map
        // page is loaded from the test server's root.
        assertTrue(url, url.startsWith(server.url() + "/mobileWeb/map/index.html?studentId=baby-7&date=" + today + "&type=2&exi=true"));

        // Tapping a ride shows that ride on the map.
        photos.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // Fixed 480 by 2000 specs bind the rows, so the first ride's views exist.
        photos.layout(0, 0, 480, 2000);
        View first = photos.findViewHolderForAdapterPosition(0).itemView;
        // The ride's stop/terminal, time and boarding state.
        assertEquals("(1号车)", ((TextView) first.findViewById(R.id.tv_bus_terminal_name)).getText().toString());
        // The first ride's time is shown as hour:minute without a leading zero. Its terminal name
        // is wrapped in parentheses, and tv_bus_state shows the ride's PersonName.
        assertEquals("7:40", ((TextView) first.findViewById(R.id.tv_bus_time)).getText().toString());
        assertEquals("上车", ((TextView) first.findViewById(R.id.tv_bus_type)).getText().toString());
        assertEquals("李司机", ((TextView) first.findViewById(R.id.tv_bus_state)).getText().toString());
        first.performClick();
        TestServer.idle();
        // The first ride has type 1, so tapping it reloads the map with type=1.
        assertTrue(loadedUrl(activity), loadedUrl(activity).contains("&type=1&exi=true"));
    }

    @Test
    public void anotherStudentOrDateReloads() {
        server.ok(RECORDS, rides());
        SchoolBusNewMainActivity activity = openFromHome();
        server.await(RECORDS);
        TestServer.settle();

        // Another student.
        activity.findViewById(R.id.ll_student_pop).performClick();
        // The student popup's wheel starts on baby-7. pick(1) moves it to baby-8, which sends a
        // second records request for that student and updates the header.
        TestServer.idle();
        pick(1);
        TestServer.awaitMain(() -> server.requestsTo(RECORDS).size() >= 2);
        assertEquals("baby-8", server.requestsTo(RECORDS).get(1).getRequestUrl().queryParameter("studentd"));
        assertEquals("小红(大一班)", ((TextView) activity.findViewById(R.id.tv_name_student)).getText().toString());

        // Another date (a day earlier than today is always in range).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The date dialog opens only after an extra second of main-looper time has run pending
        // delayed work.
        activity.findViewById(R.id.ll_date).performClick();
        TestServer.idle();
        // The shown date is read before picking. The requested date must sort before it as a
        // yyyy-MM-dd string and must then be what tv_date shows.
        String shown = ((TextView) activity.findViewById(R.id.tv_date)).getText().toString();
        pickDay(-1);
        TestServer.awaitMain(() -> server.requestsTo(RECORDS).size() >= 3);
        String date = server.requestsTo(RECORDS).get(2).getRequestUrl().queryParameter("date");
        assertTrue(date + " before " + shown, date.compareTo(shown) < 0);
        assertEquals(date, ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
    }

    /** Moves the day wheel (the third) of the date picker, then confirms. */
    private static void pickDay(int shift) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> all = views(dialog.getWindow().getDecorView());
        List<NumberPicker> wheels = new ArrayList<>();
        for (View v : all) {
            if (v instanceof NumberPicker) {
                wheels.add((NumberPicker) v);
            }
        }
        // Earlier by a month when today is the 1st, else by a day.
        NumberPicker wheel = wheels.get(wheels.get(2).getValue() > 1 ? 2 : 1);
        int value = wheel.getValue();
        if (wheel == wheels.get(1) && value == 1) {
            wheel = wheels.get(0);
            value = wheel.getValue();
        }
        // Unlike pick, the wheel's own value is left unchanged, so the change reaches the dialog
        // only through its change listener.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, value, value + shift);
        for (View v : all) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
                break;
            }
        }
        TestServer.idle();
    }

    @Test
    public void dayWithoutRidesShowsTheEmptyMessage() {
        // An empty ride array for the day.
        server.ok(RECORDS, "[]");
        SchoolBusNewMainActivity activity = openFromHome();
        server.await(RECORDS);
        TestServer.settle();
        TextView none = activity.findViewById(R.id.tv_no);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals("暂无乘车记录", none.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.list_view).getVisibility());
        // With no rides the list is hidden and the map URL carries exi=false followed by type=0,
        // the reverse order of the ride case.
        assertTrue(loadedUrl(activity), loadedUrl(activity).contains("&exi=false&type=0"));
    }

    @Test
    public void busPushShowsTheTrailAndMarkersOnTheMap() {
        // Rides of one trip, finished (boarded and alighted): the whole trail with its start and
        // stop markers; AMap's correction service fails here, so the raw trail is drawn.
        server.ok(RECORDS, "[" + ride("T1", 0, 1, today + " 07:40:00") + "," + ride("T1", 1, 1, today + " 08:10:00") + "]");
        // Trail points run newest first, from the latest position to the start. The marker checks
        // below depend on that order.
        server.ok(TRAIL, "[" + point(30.10, 120.10, today + " 08:10:00") + "," + point(30.05, 120.05, today + " 07:55:00") + ","
                + point(30.00, 120.00, today + " 07:40:00") + "]");
        // The bus-location push (type 17) carries the student.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationModeSourceActivity.class)
                .putExtras(bundleOf("studentId", "baby-7"));
        // The push screen opens with only the studentId extra. Its requests are released after
        // setup() and an idle, like the home screen's.
        LocationModeSourceActivity activity = Robolectric.buildActivity(LocationModeSourceActivity.class, intent).setup().get();
        TestServer.idle();
        server.release();

        RecordedRequest trail = server.await(TRAIL);
        TestServer.settle();
        assertEquals("baby-7", trail.getRequestUrl().queryParameter("studentId"));
        assertEquals(today, trail.getRequestUrl().queryParameter("date"));
        // type=1 is the trip of the two T1 rides, which holds both a State 0 and a State 1 ride.
        assertEquals("1", trail.getRequestUrl().queryParameter("type"));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.list_view)).getAdapter().getItemCount());

        List<Marker> markers = new ArrayList<>();
        List<Polyline> lines = new ArrayList<>();
        for (Object o : drawn) {
            if (o instanceof Marker) {
                markers.add((Marker) o);
            } else if (o instanceof Polyline) {
                lines.add((Polyline) o);
            }
        }
        // Start marker on the trail's last point, stop marker on its first (the latest position).
        assertEquals(2, markers.size());
        assertEquals(new LatLng(30.00, 120.00), markers.get(0).getPosition());
        assertEquals(new LatLng(30.10, 120.10), markers.get(1).getPosition());
        assertEquals(1, lines.size());
        assertEquals(3, lines.get(0).getPoints().size());
        assertEquals(new LatLng(30.05, 120.05), lines.get(0).getPoints().get(1));
        // A finished trip is not polled.
        assertTrue(server.requestsTo(LAST).isEmpty());
    }

    @Test
    public void finishedTripWithoutTrailPointsShowsItsRidesWithoutAnError() {
        // The bus reported no position that day: the trail is empty.
        server.ok(RECORDS, "[" + ride("T1", 0, 1, today + " 07:40:00") + "," + ride("T1", 1, 1, today + " 08:10:00") + "]");
        // The trail is empty, yet both rides still list, nothing reaches the map and no toast
        // appears.
        server.ok(TRAIL, "[]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationModeSourceActivity.class)
                .putExtras(bundleOf("studentId", "baby-7"));
        LocationModeSourceActivity activity = Robolectric.buildActivity(LocationModeSourceActivity.class, intent).setup().get();
        TestServer.idle();
        server.release();

        server.await(TRAIL);
        TestServer.settle();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.list_view)).getAdapter().getItemCount());
        assertTrue("nothing to draw: " + drawn, drawn.isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void runningBusGetsItsCurrentPosition() {
        // A single State 0 ride on T2 and no State 1 ride: the trip has not finished, so the
        // screen asks LAST for terminal T2.
        server.ok(RECORDS, "[" + ride("T2", 0, 2, today + " 16:30:00") + "]");
        server.ok(TRAIL, "[" + point(30.20, 120.20, today + " 16:35:00") + "," + point(30.15, 120.15, today + " 16:30:00") + "]");
        server.ok(LAST, point(30.30, 120.30, today + " 16:40:00"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationModeSourceActivity.class)
                .putExtras(bundleOf("studentId", "baby-7"));
        LocationModeSourceActivity activity = Robolectric.buildActivity(LocationModeSourceActivity.class, intent).setup().get();
        TestServer.idle();
        server.release();

        RecordedRequest last = server.await(LAST);
        TestServer.settle();
        assertEquals("T2", last.getRequestUrl().queryParameter("terminalId"));
        Marker current = null;
        for (Object o : drawn) {
            // Only a marker at the LAST answer's position, 30.30 and 120.30, counts. The trail's
            // own points lie elsewhere.
            if (o instanceof Marker && ((Marker) o).getPosition().equals(new LatLng(30.30, 120.30))) {
                current = (Marker) o;
            }
        }
        assertTrue("current position marker: " + drawn, current != null);
        activity.finish();
    }

    @Test
    public void tappingARideOnThePushMapTracksThatRide() {
        // The first ride (T1, trip 1, finished) is tracked on opening; tapping the third row (T2,
        // trip 2, only boarded) asks that trip's trail and polls the running bus's position.
        server.ok(RECORDS, rides());
        server.ok(TRAIL, "[" + point(30.20, 120.20, today + " 16:35:00") + "," + point(30.15, 120.15, today + " 16:30:00") + "]");
        server.ok(LAST, point(30.30, 120.30, today + " 16:40:00"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationModeSourceActivity.class)
                .putExtras(bundleOf("studentId", "baby-7"));
        LocationModeSourceActivity activity = Robolectric.buildActivity(LocationModeSourceActivity.class, intent).setup().get();
        TestServer.idle();
        server.release();
        // On opening, the first ride's trip, type 1, is tracked. Since it is finished, no LAST
        // request is made.
        assertEquals("1", server.await(TRAIL).getRequestUrl().queryParameter("type"));
        TestServer.settle();
        assertTrue(server.requestsTo(LAST).isEmpty());

        RecyclerView list = activity.findViewById(R.id.list_view);
        // An AT_MOST height lets the list measure to its content, up to 3000. Laying it out at
        // that height binds all three rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Row 2 is the T2 ride of type 2. Tapping it sends a second trail request with type=2, and
        // because that trip is only boarded, a LAST request for T2 follows.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        RecordedRequest last = server.await(LAST);
        TestServer.settle();
        List<RecordedRequest> trails = server.requestsTo(TRAIL);
        assertEquals(2, trails.size());
        assertEquals("2", trails.get(1).getRequestUrl().queryParameter("type"));
        assertEquals("T2", last.getRequestUrl().queryParameter("terminalId"));
        activity.finish();
    }

    // A Bundle holding one string extra, used to pass studentId to the push screen.
    private static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
