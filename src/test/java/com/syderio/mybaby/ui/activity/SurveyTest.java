/*
 * Robolectric tests for the survey task screens: the three-tab task list (states 0, 1 and 2), a
 * task's detail and question answering, finishing a day with photos or a video, comments on a
 * marked day, and the daily health survey. Each test registers stub answers, builds the screen
 * with the extras its opening screen would pass, waits for the recorded requests, and inspects
 * their JSON bodies. For media, the screen first asks the server for upload slots and then starts
 * an upload service with an intent. The test captures that intent, installs a client that sends
 * uploads to the test server, runs the service itself, and then checks the final request for the
 * media URLs. Lists are measured and laid out by hand so their view holders exist before rows are
 * tapped.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.mybaby.R;
import com.syderio.mybaby.download.UploadToAliServiceAddSurveyTaskComment;
import com.syderio.mybaby.download.UploadToAliServiceFinishTaskDayNew;
import com.syderio.mybaby.model.bean.SurveyTaskState;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.testing.VodUploads;
import com.syderio.mybaby.ui.fragment.SurveyTaskCompletedFragment;
import com.syderio.mybaby.ui.fragment.SurveyTaskFinishedFragment;
import com.syderio.mybaby.ui.fragment.SurveyTaskUnFinishedFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;
import com.syderio.mybaby.ui.testing.Screens;

/**
 * Surveys and daily tasks: the task tabs, a task's questions answered, a day finished with
 * photos, a completed task's comments, and the daily health survey's result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
    /**
     * A fresh stub server for each test. Its recorded requests are filtered by path with
     * requestsTo.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * The first %d is the page index and the second is the task state. The page size is fixed at
     * 20, so a page of 20 tasks implies more may follow and a shorter page ends paging. studentId
     * b1 comes from the stored login.
     */
    private static final String TASKS = "/api/Survey/GetPageStudentTask?pageIndex=%d&pageSize=20&studentId=b1&state=%d";

    @Before
    public void login() {
        TestServer.storeLogin("ticket-1", "u1", "s1", "b1", "c1");
        // The child's name stored here, not any task answer, is the only source of the name shown
        // on the finish result screen at the end of the answering test.
        com.blankj.utilcode.util.SPUtils.getInstance().put("defaultBabyName", "小明");
        com.blankj.utilcode.util.SPUtils.getInstance().put("trueName", "小明妈妈");
    }

    /**
     * Builds one page of tasks whose ids and names count up from `from`. For example tasks("u",
     * 20, 4) yields u20 to u23. Total is always 99, so the tests show paging stops on a short
     * page, not on Total.
     */
    private static String tasks(String prefix, int from, int count) {
        StringBuilder sb = new StringBuilder("{\"Total\":99,\"ListObj\":[");
        for (int i = 0; i < count; i++) {
            if (i > 0) sb.append(',');
            sb.append("{\"SurveyTaskId\":\"").append(prefix).append(from + i).append("\",\"Name\":\"任务")
                    .append(from + i).append("\",\"State\":0,\"RemainDays\":3,\"CreateTime\":\"2024-05-01 08:00:00\"}");
        }
        return sb.append("]}").toString();
    }

    /**
     * Gives a list a 1080 by 1920 size. Without an explicit measure and layout,
     * findViewHolderForAdapterPosition finds no bound rows.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * Like layout, but with a chosen height. A short window lets a list of small rows scroll.
     */
    private static void layoutIn(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, height);
    }

    /**
     * Returns the first attached fragment of the type. It fails with an AssertionError if the
     * pager has not created that tab's fragment.
     */
    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void taskTabsListTheirTasksAndPage() {
        // Unfinished gets 20 then 4 tasks, completed gets 2, and finished gets 20 then 3.
        server.ok(String.format(TASKS, 0, 0), tasks("u", 0, 20));
        server.ok(String.format(TASKS, 1, 0), tasks("u", 20, 4));
        server.ok(String.format(TASKS, 0, 1), tasks("c", 0, 2));
        server.ok(String.format(TASKS, 0, 2), tasks("f", 0, 20));
        server.ok(String.format(TASKS, 1, 2), tasks("f", 20, 3));
        // The home grid's task entry opens it with a plain intent.
        SurveyTaskRecycleViewMainActivity a = Robolectric.buildActivity(SurveyTaskRecycleViewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SurveyTaskRecycleViewMainActivity.class)).setup().get();
        // Unfinished (state 0) loads first; its answer loads the completed tab (1), whose answer
        // loads the finished tab (2).
        server.await(String.format(TASKS, 0, 0).split("\\?")[0]);
        // Each tab's answer triggers the next tab's request, so all three arrive, in state order
        // 0, 1, 2.
        TestServer.awaitMain(() -> server.requestsTo("/api/Survey/GetPageStudentTask").size() >= 3);
        String order = server.requestsTo("/api/Survey/GetPageStudentTask").toString();
        assertTrue(order, server.requestsTo("/api/Survey/GetPageStudentTask").get(0).getPath().endsWith("state=0"));
        assertTrue(order, server.requestsTo("/api/Survey/GetPageStudentTask").get(1).getPath().endsWith("state=1"));
        assertTrue(order, server.requestsTo("/api/Survey/GetPageStudentTask").get(2).getPath().endsWith("state=2"));

        RecyclerView unfinished = fragment(a, SurveyTaskUnFinishedFragment.class).getRecyclerView();
        RecyclerView completed = fragment(a, SurveyTaskCompletedFragment.class).getRefreshRecyclerView();
        RecyclerView finished = fragment(a, SurveyTaskFinishedFragment.class).getRecyclerView();
        TestServer.awaitMain(() -> finished.getAdapter() != null);
        // A full page of 20 adds a loading row at the end: 20 + 1 = 21.
        assertEquals("20 tasks and the loading row", 21, unfinished.getAdapter().getItemCount());
        // Completed got a short page of 2, so it has no loading row.
        assertEquals(2, completed.getAdapter().getItemCount());
        assertEquals("20 tasks and the loading row", 21, finished.getAdapter().getItemCount());

        // Scrolling the unfinished list to its end asks for page 1; a short page ends paging.
        layout(unfinished);
        // Each pass scrolls 2000 px, lays the list out again and runs the main thread so the
        // end-of-list check fires. The loop stops once the fourth task request is recorded, or
        // after 30 tries.
        for (int i = 0; i < 30 && server.requestsTo("/api/Survey/GetPageStudentTask").size() < 4; i++) {
            unfinished.scrollBy(0, 2000);
            layout(unfinished);
            TestServer.settle();
        }
        RecordedRequest page1 = server.await("/api/Survey/GetPageStudentTask");
        // The fourth task request asks for page 1 of the unfinished tab.
        assertTrue(page1.getPath(), page1.getPath().contains("pageIndex=1"));
        // 20 + 4 = 24 rows. The short second page removes the loading row, and no further page is
        // requested.
        TestServer.awaitMain(() -> unfinished.getAdapter().getItemCount() == 24);
        assertEquals(24, unfinished.getAdapter().getItemCount());

        // The finished tab (its tab chosen) pages the same way (state 2, page 1).
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        TestServer.settle();
        // (its short rows laid out in a small window, so the list can scroll)
        layoutIn(finished, 600);
        // Stops once the fifth task request is recorded.
        for (int i = 0; i < 30 && server.requestsTo("/api/Survey/GetPageStudentTask").size() < 5; i++) {
            finished.scrollBy(0, 600);
            layoutIn(finished, 600);
            TestServer.settle();
        }
        String finishedPage = server.await("/api/Survey/GetPageStudentTask").getPath();
        assertTrue(finishedPage, finishedPage.endsWith("pageIndex=1&pageSize=20&studentId=b1&state=2"));
        // 20 + 3 = 23, again with no loading row after the short page.
        TestServer.awaitMain(() -> finished.getAdapter().getItemCount() == 23);
        assertEquals(23, finished.getAdapter().getItemCount());

        // A task row opens the task's detail with its id.
        layout(unfinished);
        unfinished.scrollToPosition(0);
        layout(unfinished);
        unfinished.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(SurveyTaskDetailMainActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the row's task id.
        assertEquals("u0", detail.getStringExtra("taskId"));
    }

    /** A refused later page of the completed tab leaves its tasks shown, without the empty-state text over them. */
    @Test
    public void aRefusedCompletedPageKeepsTheListShown() {
        server.ok(String.format(TASKS, 0, 0), tasks("u", 0, 2));
        server.ok(String.format(TASKS, 0, 1), tasks("c", 0, 20));
        // Page 1 of the completed tab gets an error answer, code 500 with null data, instead of a
        // success answer.
        server.on(String.format(TASKS, 1, 1), "{\"code\":500,\"msg\":\"服务繁忙\",\"data\":null}");
        server.ok(String.format(TASKS, 0, 2), tasks("f", 0, 2));
        SurveyTaskRecycleViewMainActivity a = Robolectric.buildActivity(SurveyTaskRecycleViewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SurveyTaskRecycleViewMainActivity.class)).setup().get();
        TestServer.awaitMain(() -> server.requestsTo("/api/Survey/GetPageStudentTask").size() >= 3);
        SurveyTaskCompletedFragment tab = fragment(a, SurveyTaskCompletedFragment.class);
        RecyclerView completed = tab.getRefreshRecyclerView();
        TestServer.awaitMain(() -> completed.getAdapter() != null);
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        TestServer.settle();
        // Scrolls 300 px at a time until the fourth task request is seen, or 30 tries pass.
        for (int i = 0; i < 30 && server.requestsTo("/api/Survey/GetPageStudentTask").size() < 4; i++) {
            completed.scrollBy(0, 300);
            TestServer.settle();
        }
        // (each answer of the completed tab, refused or not, reloads the finished tab: the fifth request)
        String page1 = server.requestsTo("/api/Survey/GetPageStudentTask").get(3).getPath();
        assertTrue(page1, page1.endsWith("pageIndex=1&pageSize=20&studentId=b1&state=1"));
        TestServer.awaitMain(() -> server.requestsTo("/api/Survey/GetPageStudentTask").size() >= 5);
        // After the refusal the empty-state text and image stay hidden, and the 20 loaded tasks
        // plus the loading row remain.
        assertEquals(View.GONE, tab.getTextView().getVisibility());
        assertEquals(View.GONE, tab.getImageView().getVisibility());
        assertEquals("20 tasks and the loading row", 21, completed.getAdapter().getItemCount());
    }

    /**
     * Task t1 has one marked day of Days 7 and three questions. Type 1 is multiple choice, 2 is
     * single choice and 3 is text. Questions 1 and 2 are required and question 3 is not. isMark
     * fills IsMark.
     */
    private static String task(int isMark) {
        return "{\"SurveyTaskId\":\"t1\",\"Name\":\"亲子阅读打卡\",\"Content\":\"每天读一本绘本\",\"State\":0,\"IsMark\":" + isMark
                + ",\"Days\":7,\"RemainDays\":3,\"PartakeCount\":12,\"CreatorName\":\"王老师\",\"ClassName\":\"大一班\","
                + "\"SartTime\":\"2024-05-01 08:00:00\",\"EndTime\":\"2024-05-08 08:00:00\",\"Tags\":\"阅读\","
                + "\"Marks\":[{\"MarkDate\":\"2024-05-02\",\"MarkId\":\"m1\"}],"
                + "\"Questions\":["
                + "{\"QuestionId\":\"q1\",\"Question\":\"读了哪些书\",\"Type\":1,\"Required\":1,\"QuestionItems\":[\"绘本\",\"童话\",\"科普\"]},"
                + "{\"QuestionId\":\"q2\",\"Question\":\"孩子喜欢吗\",\"Type\":2,\"Required\":1,\"QuestionItems\":[\"喜欢\",\"一般\"]},"
                + "{\"QuestionId\":\"q3\",\"Question\":\"感想\",\"Type\":3,\"Required\":0}]}";
    }

    /** Opens task t1 the way the task list does: with its id, state and remaining days. */
    private SurveyTaskDetailMainActivity openTask() {
        // The same three extras the task list passes: taskId, State and RemainDays.
        Bundle extras = new Bundle();
        extras.putString("taskId", "t1");
        extras.putInt("State", 0);
        extras.putInt("RemainDays", 3);
        return Robolectric.buildActivity(SurveyTaskDetailMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SurveyTaskDetailMainActivity.class).putExtras(extras)).setup().get();
    }

    @Test
    public void aTasksQuestionsAreAnsweredAndTheDayIsMarked() {
        server.ok("/api/Survey/GetStudentTask", task(0));
        SurveyTaskDetailMainActivity d = openTask();
        RecordedRequest req = server.await("/api/Survey/GetStudentTask");
        // The student id in the request is the stored login's b1.
        assertTrue(req.getPath(), req.getPath().contains("taskId=t1") && req.getPath().contains("studentId=b1"));
        TextView title = d.findViewById(com.luck.picture.lib.R.id.tv_title);
        // The title view uses the picture library's resource id, not the app's.
        TestServer.awaitMain(() -> "亲子阅读打卡".contentEquals(title.getText()));
        // Progress is the number of Marks over Days: one mark of 7 gives 1/7.
        assertEquals("1/7", ((TextView) d.findViewById(R.id.tv_progress)).getText().toString());
        // The line combines RemainDays (3) and PartakeCount (12).
        assertEquals("剩余3天截止 | 12人已参加", ((TextView) d.findViewById(R.id.tv_detail1)).getText().toString());

        // The questions open for the day's answers.
        d.findViewById(R.id.ll_question).performClick();
        // The question screen is opened for a result. The test builds it from that same intent.
        Intent open = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(SurveyTaskQuestionRecycleViewMainActivity.class.getName(), open.getComponent().getClassName());
        SurveyTaskQuestionRecycleViewMainActivity q = Robolectric.buildActivity(SurveyTaskQuestionRecycleViewMainActivity.class, open).setup().get();
        View submit = q.findViewById(R.id.toolbar_subtitle);
        assertEquals("提交", ((TextView) submit).getText().toString());

        // Required questions left open: the code's message names the first.
        submit.performClick();
        // With nothing answered, the message names the first unanswered required question, number
        // 1.
        assertEquals("请回答第1题", ShadowToast.getTextOfLatestToast());

        RecyclerView list = q.findViewById(R.id.recyclerView);
        layout(list);
        // Multiple choice: the first and third options.
        RecyclerView options = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView);
        layout(options);
        ((CheckBox) options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox)).setChecked(true);
        ((CheckBox) options.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.checkbox)).setChecked(true);
        submit.performClick();
        // With question 1 answered, the message moves on to question 2.
        assertEquals("请回答第2题", ShadowToast.getTextOfLatestToast());
        // Single choice: the first option.
        RadioGroup group = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.radioGroup);
        ((RadioButton) group.getChildAt(0)).setChecked(true);
        // Text: typed into the focused field.
        EditText text = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_content);
        text.requestFocus();
        text.setText("很喜欢恐龙书");

        server.ok("/api/Survey/MarkTaskDay", "1");
        submit.performClick();
        String body = server.await("/api/Survey/MarkTaskDay").getBody().readUtf8();
        assertTrue(body, body.contains("\"SurveyTaskId\":\"t1\""));
        assertTrue(body, body.contains("\"StudentId\":\"b1\""));
        // Multiple choice sends the checked option indexes joined by commas: options 0 and 2 give
        // "0,2". Single choice sends the index "0", and text sends the typed string.
        assertTrue(body, body.contains("\"QuestionId\":\"q1\"") && body.contains("\"Answer\":\"0,2\""));
        assertTrue(body, body.contains("\"Answer\":\"0\""));
        assertTrue(body, body.contains("\"Answer\":\"很喜欢恐龙书\""));

        // The success dialog appears only after MarkTaskDay answers. Its confirm opens the result
        // screen.
        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        assertEquals("提交成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        Intent result = shadowOf(q).getNextStartedActivity();
        assertEquals(SurveyTaskFinishResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen gets the task name under name_task.
        assertEquals("亲子阅读打卡", result.getStringExtra("name_task"));
        SurveyTaskFinishResultActivity r = Robolectric.buildActivity(SurveyTaskFinishResultActivity.class, result).setup().get();
        assertEquals("太棒啦~ 恭喜小明完成任务!", ((TextView) r.findViewById(R.id.tv_detail)).getText().toString());
    }

    @Test
    public void aTaskWithoutDaysShowsItsDetail() {
        // Days set to 0 while one mark remains.
        server.ok("/api/Survey/GetStudentTask", task(0).replace("\"Days\":7", "\"Days\":0"));
        SurveyTaskDetailMainActivity d = openTask();
        server.await("/api/Survey/GetStudentTask");
        TextView title = d.findViewById(com.luck.picture.lib.R.id.tv_title);
        TestServer.awaitMain(() -> "亲子阅读打卡".contentEquals(title.getText()));
        // The count is shown raw over Days, so 0 days gives 1/0 and the screen still opens.
        assertEquals("1/0", ((TextView) d.findViewById(R.id.tv_progress)).getText().toString());
    }

    /** A single-choice answer changed before sending goes out as the last option only. */
    @Test
    public void aChangedSingleChoiceIsSentAsTheLastOption() {
        server.ok("/api/Survey/GetStudentTask", task(0));
        SurveyTaskDetailMainActivity d = openTask();
        server.await("/api/Survey/GetStudentTask");
        TextView title = d.findViewById(com.luck.picture.lib.R.id.tv_title);
        TestServer.awaitMain(() -> "亲子阅读打卡".contentEquals(title.getText()));
        d.findViewById(R.id.ll_question).performClick();
        SurveyTaskQuestionRecycleViewMainActivity q = Robolectric.buildActivity(SurveyTaskQuestionRecycleViewMainActivity.class,
                shadowOf(d).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = q.findViewById(R.id.recyclerView);
        layout(list);
        RecyclerView options = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView);
        // Option 2 of question 1 is checked, so the required question 1 does not block the send.
        layout(options);
        ((CheckBox) options.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.checkbox)).setChecked(true);
        // The first option is picked, then the second instead.
        RadioGroup group = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.radioGroup);
        ((RadioButton) group.getChildAt(0)).setChecked(true);
        ((RadioButton) group.getChildAt(1)).setChecked(true);

        server.ok("/api/Survey/MarkTaskDay", "1");
        q.findViewById(R.id.toolbar_subtitle).performClick();
        String body = server.await("/api/Survey/MarkTaskDay").getBody().readUtf8();
        assertTrue(body, body.contains("\"Answer\":\"1\""));
        assertTrue(body, !body.contains("\"Answer\":\"0,1\""));
    }

    /** Opens a completed task's detail for one marked day, as the task detail does. */
    private static <T extends android.app.Activity> T openMarkDay(Class<T> screen, String markId) {
        // MarkDay is an inner class, so it needs an enclosing SurveyTaskState instance.
        SurveyTaskState.MarkDay day = new SurveyTaskState().new MarkDay();
        day.MarkId = markId;
        ArrayList<SurveyTaskState.MarkDay> marks = new ArrayList<>();
        marks.add(day);
        Bundle bundle = new Bundle();
        // The marked days go as a Serializable list under "Marks". studentName and canReply go as
        // plain extras.
        bundle.putSerializable("Marks", marks);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("studentName", "小明").putExtra("canReply", true).putExtras(bundle);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Writes a real 40 by 30 JPEG at quality 90, so code that decodes the picked media gets a
     * valid image.
     */
    private static File photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /**
     * Each entry uses the same file for path and real path, with an image mime type. Callers may
     * change the mime type, as the video test does.
     */
    private static ArrayList<LocalMedia> photos(String... names) throws Exception {
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (String n : names) {
            LocalMedia m = new LocalMedia();
            String path = photo(n).getAbsolutePath();
            m.setPath(path);
            m.setRealPath(path);
            m.setMimeType("image/jpeg");
            list.add(m);
        }
        return list;
    }

    /**
     * getDeclaredField searches only the runtime class itself. The field must be declared on the
     * activity, not on a superclass.
     */
    private static void setField(Object target, String name, Object value) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    @Test
    public void aDayIsFinishedWithPhotos() throws Exception {
        // A task without questions is finished on SurveyTaskFinishActivity (from the task detail).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyTaskFinishActivity.class)
                .putExtra("taskId", "t2").putExtra("taskName", "户外运动").putExtra("taskContent", "跑步十分钟")
                .putExtra("IsMark", 0).putExtra("State", 0).putExtra("StartTime", "2024-05-01 08:00:00");
        // StartTime is in the past, so only the content check can refuse the send.
        SurveyTaskFinishActivity f = Robolectric.buildActivity(SurveyTaskFinishActivity.class, intent).setup().get();
        View submit = f.findViewById(R.id.toolbar_subtitle);
        submit.performClick();
        // Nothing entered and no media, so the send is refused.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        // The two photos the picker returned (after compression).
        ArrayList<LocalMedia> picked = photos("run1.jpg", "run2.jpg");
        // Puts the media straight into the screen's selection, in place of the picker.
        setField(f, "selectedMedia", picked);
        ((EditText) f.findViewById(R.id.edt)).setText("今天跑了两圈");
        // One upload slot per image, each pointing its upload at the test server under the given
        // key.
        server.ok("/api/AlyAlbum/CreateUploadImagesResponse", "[" + VodUploads.slot(server, "a1", "image/r1.jpg") + ","
                + VodUploads.slot(server, "a2", "image/r2.jpg") + "]");
        submit.performClick();
        // num matches the number of selected images: 2.
        assertTrue(server.await("/api/AlyAlbum/CreateUploadImagesResponse").getPath().contains("num=2"));

        // The upload service puts the photos where the server said, then sends the day.
        Intent service = null;
        // The service starts after background work finishes, so the test polls up to 100 times for
        // the start intent.
        for (int i = 0; i < 100 && service == null; i++) {
            TestServer.settle();
            service = shadowOf(f).getNextStartedService();
        }
        assertEquals(UploadToAliServiceFinishTaskDayNew.class.getName(), service.getComponent().getClassName());
        // Installs the upload client before the service runs, so its PUTs reach the test server.
        VodUploads.installClient();
        server.ok("/api/Survey/FinishTaskDayNew", "1");
        // The test runs the service with the captured intent: create, then one start command with
        // start id 1.
        Robolectric.buildService(UploadToAliServiceFinishTaskDayNew.class, service).create().startCommand(0, 1);
        VodUploads.assertPut(server, "image/r1.jpg", new File(picked.get(0).getRealPath()));
        VodUploads.assertPut(server, "image/r2.jpg", new File(picked.get(1).getRealPath()));
        String body = server.await("/api/Survey/FinishTaskDayNew").getBody().readUtf8();
        assertTrue(body, body.contains("t2") && body.contains("今天跑了两圈"));
        // The day request carries media URLs formed from the slot keys, plus the task id and the
        // text.
        assertTrue(body, body.contains("https://media.example/image/r1.jpg") && body.contains("https://media.example/image/r2.jpg"));

        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null
                && "提交成功".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        Intent result = shadowOf(f).getNextStartedActivity();
        assertEquals(SurveyTaskFinishResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("户外运动", result.getStringExtra("name_task"));
    }

    @Test
    public void aDayIsFinishedWithAVideo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyTaskFinishActivity.class)
                .putExtra("taskId", "t4").putExtra("taskName", "亲子舞蹈").putExtra("IsMark", 0).putExtra("State", 0)
                .putExtra("StartTime", "2024-05-01 08:00:00");
        SurveyTaskFinishActivity f = Robolectric.buildActivity(SurveyTaskFinishActivity.class, intent).setup().get();
        // The video the picker returned (after its processing).
        ArrayList<LocalMedia> video = photos("dance.mp4");
        // A video mime type makes the screen ask for one video slot, by file name, instead of
        // image slots.
        video.get(0).setMimeType("video/mp4");
        setField(f, "selectedMedia", video);
        ((EditText) f.findViewById(R.id.edt)).setText("跳了一支舞");
        server.ok("/api/AlyAlbum/CreateUploadVideoResponse", VodUploads.slot(server, "v1", "video/d1.mp4"));
        f.findViewById(R.id.toolbar_subtitle).performClick();
        // The slot request names the picked file.
        assertTrue(server.await("/api/AlyAlbum/CreateUploadVideoResponse").getPath().contains("fileName=dance.mp4"));
        Intent service = null;
        for (int i = 0; i < 100 && service == null; i++) {
            TestServer.settle();
            service = shadowOf(f).getNextStartedService();
        }
        assertEquals(UploadToAliServiceFinishTaskDayNew.class.getName(), service.getComponent().getClassName());
        VodUploads.installClient();
        server.ok("/api/Survey/FinishTaskDayNew", "1");
        Robolectric.buildService(UploadToAliServiceFinishTaskDayNew.class, service).create().startCommand(0, 1);
        VodUploads.assertPut(server, "video/d1.mp4", new File(video.get(0).getRealPath()));
        String body = server.await("/api/Survey/FinishTaskDayNew").getBody().readUtf8();
        assertTrue(body, body.contains("t4") && body.contains("跳了一支舞") && body.contains("https://media.example/video/d1.mp4"));
        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(SurveyTaskFinishResultActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFinishedDayCannotBeSentBeforeTheTaskStarts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyTaskFinishActivity.class)
                .putExtra("taskId", "t3").putExtra("taskName", "未来任务").putExtra("IsMark", 0).putExtra("State", 0)
                .putExtra("StartTime", "2999-01-01 08:00:00");
        // StartTime lies far in the future, so the send is refused before the task has started.
        SurveyTaskFinishActivity f = Robolectric.buildActivity(SurveyTaskFinishActivity.class, intent).setup().get();
        ((EditText) f.findViewById(R.id.edt)).setText("提前提交");
        f.findViewById(R.id.toolbar_subtitle).performClick();
        // The toast reports that the task has not started yet.
        assertEquals("未到开始时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCompletedTasksCommentsAndAddingOne() throws Exception {
        // The mark's TaskStateId ts1 becomes the stateId of the comments request and the
        // TaskStateId of new comments.
        server.ok("/api/Survey/GetMarkDetail", "{\"MarkId\":\"m1\",\"UserName\":\"王老师\",\"TaskStateId\":\"ts1\",\"Comment\":\"很棒\","
                + "\"Questions\":[{\"QuestionId\":\"q3\",\"Question\":\"感想\",\"Type\":3,\"Required\":0,\"Answer\":\"开心\"}]}");
        server.ok("/api/Survey/GetComments", "{\"Total\":2,\"PageIndex\":0,\"ListObj\":["
                + "{\"ID\":\"k1\",\"Content\":\"坚持得很好\",\"UserName\":\"王老师\",\"CreateTime\":\"2024-05-03 10:00:00\"},"
                + "{\"ID\":\"k2\",\"Content\":\"谢谢老师\",\"UserName\":\"小明妈妈\",\"CreateTime\":\"2024-05-03 11:00:00\"}]}");
        // The task detail opens a task with questions here, with its marked days.
        SurveyTaskState state = new SurveyTaskState();
        SurveyTaskState.MarkDay day = state.new MarkDay();
        day.MarkId = "m1";
        day.MarkDate = "2024-05-02";
        ArrayList<SurveyTaskState.MarkDay> marks = new ArrayList<>();
        marks.add(day);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Marks", marks);
        bundle.putString("ImgPath", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyTaskCompleteDetail1MainActivity.class)
                .putExtra("studentName", "小明").putExtra("canReply", true).putExtras(bundle);
        SurveyTaskCompleteDetail1MainActivity c = Robolectric.buildActivity(SurveyTaskCompleteDetail1MainActivity.class, intent).setup().get();
        // The mark detail is fetched for the MarkId of the first marked day passed in.
        assertTrue(server.await("/api/Survey/GetMarkDetail").getPath().contains("markId=m1"));
        assertTrue(server.await("/api/Survey/GetComments").getPath().contains("stateId=ts1"));
        RecyclerView answers = c.findViewById(R.id.recyclerView);
        TestServer.awaitMain(() -> answers.getAdapter() != null);
        layout(answers);
        // The comments list sits inside a row of the answers list, so it exists only after that
        // list has been laid out.
        RecyclerView comments = answers.findViewById(R.id.commentsRecycleView);
        TestServer.awaitMain(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 2);
        assertEquals(2, comments.getAdapter().getItemCount());

        // An empty comment is refused; a text comment is sent and shown.
        c.findViewById(R.id.tv_submit).performClick();
        // An empty comment is refused before any request.
        assertEquals("点评内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) c.findViewById(R.id.edt_add_comment)).setText("明天继续");
        // AddComment answers with the new comment's id. The comment is then appended locally,
        // taking the count from 2 to 3.
        server.ok("/api/Survey/AddComment", "\"k3\"");
        c.findViewById(R.id.tv_submit).performClick();
        String body = server.await("/api/Survey/AddComment").getBody().readUtf8();
        assertTrue(body, body.contains("\"Content\":\"明天继续\"") && body.contains("\"TaskStateId\":\"ts1\""));
        TestServer.awaitMain(() -> comments.getAdapter().getItemCount() == 3);
        assertEquals(3, comments.getAdapter().getItemCount());

        // A comment with a photo goes through the upload service, then the same comment request.
        ArrayList<LocalMedia> note = photos("note.jpg");
        // Puts a photo in the comment's selection, which sends it through the upload service
        // instead of straight to AddComment.
        setField(c, "selectedMedia", note);
        ((EditText) c.findViewById(R.id.edt_add_comment)).setText("附上照片");
        server.ok("/api/AlyAlbum/CreateUploadImagesResponse", "[" + VodUploads.slot(server, "a9", "image/n9.jpg") + "]");
        c.findViewById(R.id.tv_submit).performClick();
        server.await("/api/AlyAlbum/CreateUploadImagesResponse");
        Intent service = null;
        for (int i = 0; i < 100 && service == null; i++) {
            TestServer.settle();
            service = shadowOf(c).getNextStartedService();
        }
        assertEquals(UploadToAliServiceAddSurveyTaskComment.class.getName(), service.getComponent().getClassName());
        VodUploads.installClient();
        // Counts the earlier AddComment requests, so the one the service sends can be read by
        // index.
        int before = server.requestsTo("/api/Survey/AddComment").size();
        Robolectric.buildService(UploadToAliServiceAddSurveyTaskComment.class, service).create().startCommand(0, 1);
        VodUploads.assertPut(server, "image/n9.jpg", new File(note.get(0).getRealPath()));
        TestServer.awaitMain(() -> server.requestsTo("/api/Survey/AddComment").size() > before);
        String withPhoto = server.requestsTo("/api/Survey/AddComment").get(before).getBody().readUtf8();
        // The service's AddComment carries both the text and the uploaded photo's URL.
        assertTrue(withPhoto, withPhoto.contains("附上照片") && withPhoto.contains("https://media.example/image/n9.jpg"));
    }

    @Test
    public void aCommentPostedWhereNoCommentsCameIsShown() {
        server.ok("/api/Survey/GetMarkDetail", "{\"MarkId\":\"m1\",\"UserName\":\"王老师\",\"TaskStateId\":\"ts1\",\"Comment\":\"很棒\","
                + "\"Questions\":[{\"QuestionId\":\"q3\",\"Question\":\"感想\",\"Type\":3,\"Required\":0,\"Answer\":\"开心\"}]}");
        // The comments answer carries no data.
        server.ok("/api/Survey/GetComments", "null");
        SurveyTaskCompleteDetail1MainActivity c = openMarkDay(SurveyTaskCompleteDetail1MainActivity.class, "m1");
        server.await("/api/Survey/GetComments");
        TestServer.settle();

        ((EditText) c.findViewById(R.id.edt_add_comment)).setText("明天继续");
        server.ok("/api/Survey/AddComment", "\"k3\"");
        c.findViewById(R.id.tv_submit).performClick();
        server.await("/api/Survey/AddComment");
        RecyclerView answers = c.findViewById(R.id.recyclerView);
        layout(answers);
        RecyclerView comments = answers.findViewById(R.id.commentsRecycleView);
        TestServer.awaitMain(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
        // The posted comment still appears, and the comments list is made visible even though
        // nothing came from the server.
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, comments.getVisibility());
    }

    @Test
    public void aCompletedTaskOpenedFromAPushLoadsThatTask() {
        // The task answer carries the marked days. The first one, m7, is the mark whose detail is
        // loaded next.
        server.ok("/api/Survey/GetStudentTask", "{\"StudentName\":\"小明\",\"Marks\":[{\"MarkId\":\"m7\",\"MarkDate\":\"2024-05-02\"}]}");
        server.ok("/api/Survey/GetMarkDetail", "{\"MarkId\":\"m7\",\"UserName\":\"王老师\",\"TaskStateId\":\"ts7\",\"Comment\":\"好\"}");
        server.ok("/api/Survey/GetComments", "{\"Total\":0,\"PageIndex\":0,\"ListObj\":[]}");
        // MyMessageReceiver opens a push of type 30 with the task and the child.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyTaskCompleteDetail1MainActivity.class)
                .putExtra("id", "t3").putExtra("studentid", "b1");
        Robolectric.buildActivity(SurveyTaskCompleteDetail1MainActivity.class, intent).setup();
        RecordedRequest task = server.await("/api/Survey/GetStudentTask");
        // queryParameter reads the decoded value of a single parameter, so the check is not fooled
        // by other parameters.
        assertEquals("t3", task.getRequestUrl().queryParameter("taskId"));
        assertEquals("b1", task.getRequestUrl().queryParameter("studentId"));
        assertTrue(server.await("/api/Survey/GetMarkDetail").getPath().contains("markId=m7"));
    }

    @Test
    public void aCompletedTaskWithoutQuestionsShowsTheTeachersCommentAndTakesAReply() {
        server.ok("/api/Survey/GetMarkDetail", "{\"MarkId\":\"m5\",\"UserName\":\"王老师\",\"TaskStateId\":\"ts5\","
                + "\"Comment\":\"做得很好\",\"MarkDate\":\"2024-05-02 09:00:00\"}");
        server.ok("/api/Survey/GetComments", "{\"Total\":1,\"PageIndex\":0,\"ListObj\":["
                + "{\"ID\":\"k1\",\"Content\":\"继续加油\",\"UserName\":\"王老师\",\"CreateTime\":\"2024-05-03 10:00:00\"}]}");
        // The task detail opens this one for a task without questions.
        SurveyTaskCompleteDetail2MainActivity c = openMarkDay(SurveyTaskCompleteDetail2MainActivity.class, "m5");
        assertTrue(server.await("/api/Survey/GetMarkDetail").getPath().contains("markId=m5"));
        assertTrue(server.await("/api/Survey/GetComments").getPath().contains("stateId=ts5"));
        RecyclerView list = c.findViewById(R.id.recyclerView);
        // 2 rows: the header and the one loaded reply.
        TestServer.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        // The title joins the child's name with the mark's UserName.
        assertEquals("小明的王老师", ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("做得很好", ((TextView) header.findViewById(R.id.tv_content)).getText().toString());

        ((EditText) c.findViewById(R.id.edt_add_comment)).setText("谢谢老师");
        server.ok("/api/Survey/AddComment", "\"k2\"");
        c.findViewById(R.id.tv_submit).performClick();
        String body = server.await("/api/Survey/AddComment").getBody().readUtf8();
        assertTrue(body, body.contains("\"Content\":\"谢谢老师\"") && body.contains("\"TaskStateId\":\"ts5\""));
        TestServer.awaitMain(() -> list.getAdapter().getItemCount() == 3);
        // The posted reply is appended: 2 + 1 = 3.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aReplyPostedAfterTheCommentsFailedToLoadIsShown() {
        server.ok("/api/Survey/GetMarkDetail", "{\"MarkId\":\"m5\",\"UserName\":\"王老师\",\"TaskStateId\":\"ts5\",\"Comment\":\"做得很好\"}");
        // The comments request is refused with code 500.
        server.on("/api/Survey/GetComments", "{\"code\":500,\"msg\":\"服务器忙\",\"data\":null}");
        SurveyTaskCompleteDetail2MainActivity c = openMarkDay(SurveyTaskCompleteDetail2MainActivity.class, "m5");
        server.await("/api/Survey/GetComments");
        TestServer.settle();

        ((EditText) c.findViewById(R.id.edt_add_comment)).setText("谢谢老师");
        server.ok("/api/Survey/AddComment", "\"k2\"");
        c.findViewById(R.id.tv_submit).performClick();
        server.await("/api/Survey/AddComment");
        RecyclerView list = c.findViewById(R.id.recyclerView);
        TestServer.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // After the failed load, posting a reply still leaves one row in the list, and the input
        // field is cleared.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("", ((EditText) c.findViewById(R.id.edt_add_comment)).getText().toString());
    }

    @Test
    public void theCommentScreensPickerAddsAPhotoToTheReply() throws Exception {
        server.ok("/api/Survey/GetMarkDetail", "{\"MarkId\":\"m6\",\"UserName\":\"王老师\",\"TaskStateId\":\"ts6\",\"Comment\":\"好\"}");
        server.ok("/api/Survey/GetComments", "{\"Total\":0,\"PageIndex\":0,\"ListObj\":[]}");
        SurveyTaskCompleteDetail2MainActivity c = openMarkDay(SurveyTaskCompleteDetail2MainActivity.class, "m6");
        server.await("/api/Survey/GetComments");
        TestServer.settle();
        // Clears earlier picture taps and advances the main clock by one second, so the tap below
        // is not dropped as a repeat.
        Screens.forgetPictureTaps();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        c.findViewById(R.id.iv_picture).performClick();
        Intent picker = shadowOf(c).getNextStartedActivity();
        assertTrue("the picture selector opens", picker != null);
        shadowOf(c).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(com.luck.picture.lib.config.PictureConfig.EXTRA_RESULT_SELECTION, photos("reply.jpg")));
        TestServer.awaitMain(() -> c.findViewById(R.id.iv_media).getVisibility() == View.VISIBLE);
        assertEquals("the compressed photo is shown", View.VISIBLE, c.findViewById(R.id.iv_media).getVisibility());

        ((EditText) c.findViewById(R.id.edt_add_comment)).setText("看照片");
        // This slot has no test-server upload address. The service never runs here, and only its
        // start intent is checked.
        server.ok("/api/AlyAlbum/CreateUploadImagesResponse", "[{\"AId\":\"a7\",\"UploadAddress\":\"addr\",\"UploadAuth\":\"auth\"}]");
        c.findViewById(R.id.tv_submit).performClick();
        assertTrue(server.await("/api/AlyAlbum/CreateUploadImagesResponse").getPath().contains("num=1"));
        Intent service = null;
        for (int i = 0; i < 100 && service == null; i++) {
            TestServer.settle();
            service = shadowOf(c).getNextStartedService();
        }
        assertEquals(UploadToAliServiceAddSurveyTaskComment.class.getName(), service.getComponent().getClassName());
        // The service receives the comment request as jsonData and the picked photo in
        // selectListActivity.
        assertTrue(service.getStringExtra("jsonData").contains("看照片"));
        assertEquals(1, ((ArrayList<?>) service.getSerializableExtra("selectListActivity")).size());
    }

    @Test
    public void theHealthSurveyFormIsFilledAndSubmitted() throws Exception {
        server.ok("/api/Survey/SubmitSurvey", "true");
        // As BabyExamineListMainActivity's row opens it for a child not submitted today.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamineManageMainActivity.class)
                .putExtra("studentId", "b2").putExtra("studentName", "小红");
        ExamineManageMainActivity m = Robolectric.buildActivity(ExamineManageMainActivity.class, intent).setup().get();
        ((RadioButton) m.findViewById(R.id.rb_01_no)).setChecked(true);
        ((RadioButton) m.findViewById(R.id.rb_02_no)).setChecked(true);
        // Two answers are given but the area is still empty. Submit asks for confirmation first,
        // and the area check comes after confirming.
        m.findViewById(R.id.btn_start).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("请选择宝宝所在区域", ShadowToast.getTextOfLatestToast());
        // The area: the picker opens on the area list (assets/city.json) and its confirm fills it in.
        m.findViewById(R.id.ll_area).performClick();
        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof com.syderio.mybaby.widget.AddressPickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_address_confirm).performClick();
        assertEquals("广东省广州市天河区", ((TextView) m.findViewById(R.id.tv_area)).getText().toString());
        ((RadioButton) m.findViewById(R.id.rb_03_no)).setChecked(true);
        ((EditText) m.findViewById(R.id.edt_remark)).setText("体温正常");
        m.findViewById(R.id.btn_start).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // The body carries the child id from the intent, the chosen area and the remark.
        String body = server.await("/api/Survey/SubmitSurvey").getBody().readUtf8();
        assertTrue(body, body.contains("b2") && body.contains("广东省广州市天河区") && body.contains("体温正常"));
        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null
                && "小红提交成功".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // Confirming the success dialog sets RESULT_OK and finishes the form.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(m).getResultCode());
        assertTrue(m.isFinishing());
    }

    @Test
    public void theDailyHealthSurveyOfASubmittedChildOpensItsResult() {
        // Only two states appear here. State 3 counts as submitted today and opens the result
        // screen, while state 2 opens the form.
        server.ok("/api/Survey/GetMyStudentSurveyState", "[{\"StudentId\":\"b1\",\"StudentName\":\"小明\",\"State\":3},"
                + "{\"StudentId\":\"b2\",\"StudentName\":\"小红\",\"State\":2}]");
        BabyExamineListMainActivity list = Robolectric.buildActivity(BabyExamineListMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BabyExamineListMainActivity.class)).setup().get();
        server.await("/api/Survey/GetMyStudentSurveyState");
        RecyclerView rv = list.findViewById(R.id.recycle_view);
        TestServer.awaitMain(() -> rv.getAdapter() != null);
        layout(rv);
        // Not yet submitted: the survey form, for a result.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.action).performClick();
        Intent form = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(ExamineManageMainActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("b2", form.getStringExtra("studentId"));
        // Submitted today: the result screen.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SurveySubmitResultActivity.class.getName(), next.getComponent().getClassName());
        SurveySubmitResultActivity r = Robolectric.buildActivity(SurveySubmitResultActivity.class, next).setup().get();
        assertEquals(r.getString(R.string.survey_submit_result_text), ((TextView) r.findViewById(R.id.tv_result)).getText().toString());
        // The back button on the result screen finishes it.
        r.findViewById(R.id.tv_back).performClick();
        assertTrue(r.isFinishing());
    }
}
