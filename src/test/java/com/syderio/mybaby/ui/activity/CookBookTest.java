/*
 * Tests both cookbook screens against stubbed Meal endpoints. The week screen is chosen by
 * MealType 0 and the DL screen by any other value. setUp stores a login, records today and the
 * dates of this week from Monday to Sunday, and holds the server; open builds a screen and then
 * releases it. The dish and day helpers build the reply JSON, giving each day a different number
 * of dishes so the displayed day can be told apart. Tests compare each request's date query with
 * dates computed from the week array, shifted by seven days for the next-week button.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.fragment.CookBookDLOneFragment;
import com.syderio.mybaby.ui.fragment.CookBookDLTwoFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import okhttp3.mockwebserver.RecordedRequest;
import com.syderio.mybaby.ui.testing.Screens;

/**
 * Cookbook from the menu: the week's meals by day (several dishes), another day and week, the
 * DL cookbook's day with its dishes' details and the day's nutrition, and a week without data.
 */
@RunWith(RobolectricTestRunner.class)
public class CookBookTest {
    private static final String WEEK = "/api/Meal/GetWeekMeals";
    private static final String DAYS = "/api/Meal/GetMealDays";
    private static final String NUTRITION = "/api/Meal/GetDayNutrition";

    @Rule
    public TestServer server = new TestServer();

    /**
     * Matches both the date query parameter and the date part of the Date values that day builds.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private String today;
    /**
     * week[0] is Monday and week[6] is Sunday of the current week.
     */
    private String[] week;

    @Before
    public void setUp() {
        TestServer.storeLogin("ticket-1", "u1", "s1", "baby-7", "c1");
        Calendar c = Calendar.getInstance();
        today = format.format(c.getTime());
        // Monday .. Sunday of this week (Sunday ends the week).
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // back counts days since Monday: Sunday (1) gives (1 + 5) % 7 = 6, Monday (2) gives 0 and
        // Wednesday (4) gives 2, so the step back always lands on Monday.
        c.add(Calendar.DATE, -back);
        week = new String[7];
        for (int i = 0; i < 7; i++) {
            week[i] = format.format(c.getTime());
            c.add(Calendar.DATE, 1);
        }
        // Paired with server.release() in open, which is reached only after the activity has been
        // set up and the main looper idled.
        server.hold();
    }

    /**
     * Every dish has two photos from FilePath and two foods: the named one with one material of
     * 50, and a second with no materials. This is why the tests expect two photos, two foods and
     * the detail text with that material.
     */
    private static String dish(String meal, String foods) {
        return "{\"MealTypeName\":\"" + meal + "\",\"FoodNames\":\"" + foods + "\",\"FilePath\":\"f1.jpg,f2.jpg\","
                + "\"Foods\":[{\"Name\":\"" + foods + "\",\"MaterialList\":[{\"Name\":\"大米\",\"Phr\":50}]},"
                + "{\"Name\":\"青菜\",\"MaterialList\":[]}]}";
    }

    /**
     * Takes meal names from a four-entry array, so dishes must be 0 to 4; each food name joins the
     * date and slot index, making it unique per day.
     */
    private String day(String date, int dishes) {
        StringBuilder meals = new StringBuilder();
        String[] names = {"早餐", "午餐", "午点", "晚餐"};
        for (int i = 0; i < dishes; i++) {
            meals.append(i > 0 ? "," : "").append(dish(names[i], "菜" + date + i));
        }
        // The time part is appended so Date carries a full date-time, as in the replies the
        // screens parse.
        return "{\"Date\":\"" + date + " 00:00:00\",\"MealFoods\":[" + meals + "]}";
    }

    private <T extends android.app.Activity> T open(Class<T> type) {
        // The menu's cookbook entry: MealType 0 opens the week screen, any other the DL one.
        T activity = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        // Lets setup's posted work run before the held replies are let through.
        TestServer.idle();
        server.release();
        return activity;
    }

    private static int rows(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /**
     * Today is always in week, because both come from the same Calendar reading; the
     * AssertionError names today if it is not.
     */
    private int indexOfToday() {
        for (int i = 0; i < 7; i++) {
            if (week[i].equals(today)) {
                return i;
            }
        }
        throw new AssertionError(today);
    }

    @Test
    public void weekShowsTodaysDishesAndSwitchesDayAndWeek() {
        // MealType 0 selects the week screen's flow for the menu entry.
        SPUtils.getInstance().put("MealType", 0);
        int t = indexOfToday();
        // A day other than today: Tuesday if today is Monday, otherwise Monday.
        int other = t == 0 ? 1 : 0;
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            // Today gets 3 dishes, the other day 2 and the rest 1, so the row count shows which
            // day is displayed.
            days.append(i > 0 ? "," : "").append(day(week[i], i == t ? 3 : (i == other ? 2 : 1)));
        }
        server.ok(WEEK, "{\"WeekMeals\":[" + days + "],\"WeekMealImg\":\"\",\"IsFoodMeal\":1}");
        CookBookShowActivity activity = open(CookBookShowActivity.class);
        RecordedRequest request = server.await(WEEK);
        TestServer.settle();
        // The first request asks for today's date, not for the week's Monday.
        assertEquals(today, request.getRequestUrl().queryParameter("date"));

        View list = activity.findViewById(R.id.recycleView);
        // Three rows means today's day was selected from the week reply.
        assertEquals(3, rows(list));
        int[] dates = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7};
        // The strip shows the day of the month without a leading zero: substring(8) takes "dd",
        // and parseInt turns "05" into 5.
        assertEquals(String.valueOf(Integer.parseInt(week[other].substring(8))),
                ((TextView) activity.findViewById(dates[other])).getText().toString());

        // Another day of the strip.
        int[] cells = {R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5, R.id.ll_6, R.id.ll_7};
        // Switching days inside the week needs only an idle pass, with no new request, and shows
        // that day's 2 dishes.
        activity.findViewById(cells[other]).performClick();
        TestServer.idle();
        assertEquals(2, rows(activity.findViewById(R.id.recycleView)));

        // The next week is asked for the same weekday, 7 days on.
        server.ok(WEEK, "{\"WeekMeals\":[],\"WeekMealImg\":\"\",\"IsFoodMeal\":1}");
        activity.findViewById(R.id.tvNext).performClick();
        // At least two requests: the first load and the next-week fetch.
        TestServer.awaitMain(() -> server.requestsTo(WEEK).size() >= 2);
        TestServer.settle();
        Calendar next = Calendar.getInstance();
        try {
            next.setTime(format.parse(week[other]));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // For example, if the selected day was the 3rd, the next-week request asks for the 10th,
        // the same weekday a week later.
        next.add(Calendar.DATE, 7);
        assertEquals(format.format(next.getTime()), server.requestsTo(WEEK).get(1).getRequestUrl().queryParameter("date"));
        // A week without data: the empty list.
        assertEquals(0, rows(activity.findViewById(R.id.recycleView)));
    }

    /**
     * Exact measure specs give the RecyclerView a size, so it binds rows and
     * findViewHolderForAdapterPosition can return them.
     */
    private static void layout(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    @Test
    public void weekDishPhotosOpenTheirPreviewAndTheWeekImagesSwitchIn() throws Exception {
        SPUtils.getInstance().put("MealType", 0);
        // Two week images make the week-image switch visible and give two pages, hence "1/2".
        server.ok(WEEK, "{\"WeekMeals\":[" + day(today, 3) + "],\"WeekMealImg\":\"w1.jpg,w2.jpg\",\"IsFoodMeal\":1}");
        CookBookShowActivity activity = open(CookBookShowActivity.class);
        server.await(WEEK);
        TestServer.settle();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        assertEquals(3, rows(list));

        // A dish's detail: its photos open full screen in the picture preview.
        layout(list, 1080, 3000);
        // The first dish row's nested photo list, bound only after the outer list is laid out.
        RecyclerView photos = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler);
        layout(photos, 1000, 600);
        // Two photos, from the dish's FilePath of two names.
        assertEquals(2, photos.getAdapter().getItemCount());
        Screens.forgetPictureTaps();
        // Advances the main looper by one second after forgetPictureTaps and before the photo tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        // awaitNext gives the next started intent, and null if the tap started nothing.
        Intent preview = TestServer.awaitNext(activity);
        assertTrue("the picture preview opens", preview != null);

        // With week images the switch shows them ("1/2") in place of the list, and back.
        View toggle = activity.findViewById(R.id.dfab_week);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        // The first click shows the pager and hides the list; the second click reverses both.
        toggle.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewPager).getVisibility());
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.tv_page)).getText().toString());
        assertEquals(View.GONE, list.getVisibility());
        toggle.performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewPager).getVisibility());
    }

    @Test
    public void dlCookbookSwitchesDayWeekAndTheWeekImages() {
        // Any MealType other than 0 selects the DL screen's flow.
        SPUtils.getInstance().put("MealType", 1);
        // The week-image reply is a JSON string of comma-separated names.
        server.ok("/api/Meal/GetWeekImage", "\"w1.jpg,w2.jpg\"");
        server.ok(DAYS, "[" + day(today, 1) + "]");
        server.ok(NUTRITION, "[]");
        CookBookShowDLActivity activity = open(CookBookShowDLActivity.class);
        // The test waits for nutrition before tapping another day.
        server.await(NUTRITION);
        TestServer.settle();
        // Another day of the strip asks that day's meals and nutrition.
        int other = indexOfToday() == 0 ? 1 : 0;
        int[] cells = {R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5, R.id.ll_6, R.id.ll_7};
        activity.findViewById(cells[other]).performClick();
        // The tap fetches both the day's meals and its nutrition again, each with that day's date.
        TestServer.awaitMain(() -> server.requestsTo(DAYS).size() >= 2 && server.requestsTo(NUTRITION).size() >= 2);
        assertEquals(week[other], server.requestsTo(DAYS).get(1).getRequestUrl().queryParameter("date"));
        assertEquals(week[other], server.requestsTo(NUTRITION).get(1).getRequestUrl().queryParameter("date"));

        // The next week: the same weekday 7 days on, and that week's images.
        activity.findViewById(R.id.tv_next).performClick();
        // The next-week button fetches both the week images and the meals, each dated seven days
        // on.
        TestServer.awaitMain(() -> server.requestsTo("/api/Meal/GetWeekImage").size() >= 2 && server.requestsTo(DAYS).size() >= 3);
        Calendar next = Calendar.getInstance();
        // Parses with the same format used to build week, so the date arithmetic matches the
        // request format.
        next.setTime(com.blankj.utilcode.util.TimeUtils.string2Date(week[other], format));
        next.add(Calendar.DATE, 7);
        String nextDate = format.format(next.getTime());
        assertEquals(nextDate, server.requestsTo("/api/Meal/GetWeekImage").get(1).getRequestUrl().queryParameter("date"));
        assertEquals(nextDate, server.requestsTo(DAYS).get(2).getRequestUrl().queryParameter("date"));

        // With week images the switch shows them ("1/2"), then the day's pages again.
        TestServer.settle();
        View toggle = activity.findViewById(R.id.dfab_week);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        toggle.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewPager).getVisibility());
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.tv_page)).getText().toString());
        toggle.performClick();
        // The second click hides the pager again, returning to the day's pages.
        assertEquals(View.GONE, activity.findViewById(R.id.viewPager).getVisibility());
    }

    @Test
    public void dlCookbookShowsTheDaysDishesTheirDetailAndNutrition() {
        SPUtils.getInstance().put("MealType", 1);
        server.ok("/api/Meal/GetWeekImage", "\"w1.jpg,w2.jpg\"");
        server.ok(DAYS, "[" + day(today, 3) + "]");
        server.ok(NUTRITION, "[{\"Name\":\"能量\",\"IntakeAmount\":\"1200\"},{\"Name\":\"蛋白质\",\"IntakeAmount\":\"40\"}]");
        CookBookShowDLActivity activity = open(CookBookShowDLActivity.class);
        RecordedRequest days = server.await(DAYS);
        // The DL screen's first meals request is for today.
        assertEquals(today, days.getRequestUrl().queryParameter("date"));
        RecordedRequest nutrition = server.await(NUTRITION);
        TestServer.settle();
        // s1 is the school id stored by setUp's login.
        assertEquals("s1", nutrition.getRequestUrl().queryParameter("schoolId"));
        assertEquals(today, nutrition.getRequestUrl().queryParameter("date"));
        assertEquals(today, server.requestsTo("/api/Meal/GetWeekImage").get(0).getRequestUrl().queryParameter("date"));

        RecyclerView meals = null;
        RecyclerView nutrients = null;
        // The meals list and the nutrition list live in separate fragments, found by type.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CookBookDLOneFragment) {
                meals = f.getView().findViewById(R.id.recycleView);
            } else if (f instanceof CookBookDLTwoFragment) {
                nutrients = f.getView().findViewById(R.id.recycleView);
            }
        }
        assertEquals(3, meals.getAdapter().getItemCount());
        // Two nutrition rows, one for each entry in the reply.
        assertEquals(2, nutrients.getAdapter().getItemCount());

        // A meal's dishes with their ingredients.
        meals.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        meals.layout(0, 0, 480, 3000);
        RecyclerView dishes = meals.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_food);
        dishes.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        dishes.layout(0, 0, 400, 1000);
        // The meal's two foods: the named one and the second food with no materials.
        assertEquals(2, dishes.getAdapter().getItemCount());
        // A food with materials shows them after its name in brackets, with the amount and its
        // unit.
        assertEquals("菜" + today + "0(大米 50克)",
                ((TextView) dishes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_dishesName)).getText().toString());
    }

    @Test
    public void dlWeekWithADayWithoutMealsStillShowsTodaysDishes() {
        SPUtils.getInstance().put("MealType", 1);
        server.ok("/api/Meal/GetWeekImage", "\"\"");
        // Another day of the week has no meals (its list comes as null).
        String other = week[indexOfToday() == 6 ? 5 : 6];
        // A null MealFoods on another day must not stop today's two dishes from showing.
        server.ok(DAYS, "[{\"Date\":\"" + other + " 00:00:00\",\"MealFoods\":null}," + day(today, 2) + "]");
        server.ok(NUTRITION, "[]");
        CookBookShowDLActivity activity = open(CookBookShowDLActivity.class);
        server.await(NUTRITION);
        server.await(DAYS);
        TestServer.settle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CookBookDLOneFragment) {
                RecyclerView meals = f.getView().findViewById(R.id.recycleView);
                // Waits for the adapter to exist and to be filled, since the list may be bound
                // after the replies have been handled.
                TestServer.awaitMain(() -> meals.getAdapter() != null && meals.getAdapter().getItemCount() == 2);
                assertEquals(2, rows(meals));
            }
        }
    }

    @Test
    public void dlDayWithoutNutritionShowsTheEmptyPanel() {
        SPUtils.getInstance().put("MealType", 1);
        server.ok("/api/Meal/GetWeekImage", "\"\"");
        // Empty arrays for both days and nutrition cover a day with no data at all.
        server.ok(DAYS, "[]");
        server.ok(NUTRITION, "[]");
        CookBookShowDLActivity activity = open(CookBookShowDLActivity.class);
        server.await(NUTRITION);
        TestServer.settle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CookBookDLOneFragment) {
                assertEquals(0, rows(f.getView().findViewById(R.id.recycleView)));
            } else if (f instanceof CookBookDLTwoFragment) {
                // With no nutrition entries the fragment shows its no-data panel and hides the
                // list.
                assertEquals(View.VISIBLE, f.getView().findViewById(R.id.ll_nodata).getVisibility());
                assertEquals(View.GONE, f.getView().findViewById(R.id.recycleView).getVisibility());
            }
        }
        // Without week images the switch button stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.dfab_week).getVisibility());
    }
}
