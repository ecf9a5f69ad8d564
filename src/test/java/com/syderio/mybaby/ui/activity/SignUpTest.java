/*
 * Covers signing a child up in advance, the status page after that, and the per-student health
 * survey list. The sign-up test fills the name, picks sex and birthday in wheel dialogs and the
 * relation in a popup, then checks the AddIntended body and the move to the status screen. Missing
 * fields stop at toasts, and no request is sent. The survey tests read student states from
 * GetMyStudentSurveyState, open the survey of one student and check its validation, and show a
 * server error message. login stores the session whose user and class ids appear in the sign-up
 * body.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.widget.MultiLineChooseLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.syderio.mybaby.ui.testing.Screens;

/** Sign a child up (the school's introduction page opens BabySingUpActivity), its status page, the examine list. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        // u-1 and cl-1 are expected back as UserId and ClassId in the AddIntended body.
        TestServer.storeLogin("tk-1", "u-1", "sc-1", "st-1", "cl-1");
    }

    /** Taps the view showing this text inside the dialog (the pickers' buttons). */
    private BabySingUpActivity open() {
        // Builds the sign-up screen from a plain intent with no extras.
        return Robolectric.buildActivity(BabySingUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BabySingUpActivity.class)).setup().get();
    }

    @Test
    public void signsAChildUpAndShowsTheStatus() throws Exception {
        server.ok("/api/Intended/AddIntended", "true");
        BabySingUpActivity a = open();
        ((EditText) a.findViewById(R.id.edt_name)).setText("小刚");
        a.findViewById(R.id.tv_sex).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        // Value 1 on the sex wheel is shown in tv_sex and is later sent as Sex 1.
        Screens.wheel(sex.getWindow().getDecorView()).setValue(1);
        assertTrue(Screens.clickText(sex.getWindow().getDecorView(), "确定"));
        assertEquals("男", ((TextView) a.findViewById(R.id.tv_sex)).getText().toString());
        a.findViewById(R.id.tv_birthday).performClick();
        // The birthday picker is confirmed without being moved, so only the yyyy-MM-dd form of its
        // text is checked.
        assertTrue(Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        String birthday = ((TextView) a.findViewById(R.id.tv_birthday)).getText().toString();
        assertTrue(birthday, birthday.matches("\\d{4}-\\d{2}-\\d{2}"));
        ((EditText) a.findViewById(R.id.edt_telphone)).setText("13500135000");
        a.findViewById(R.id.tv_parent).performClick();
        // The relation chooser is a PopupWindow, not a dialog, so it is found through the
        // application's shadow. Child 1 of its layout is the relation then shown in tv_parent.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((MultiLineChooseLayout) popup.findViewById(R.id.multiLine)).getChildAt(1).performClick();
        popup.findViewById(R.id.tv_confirm).performClick();
        assertEquals("妈妈", ((TextView) a.findViewById(R.id.tv_parent)).getText().toString());

        a.findViewById(R.id.tv_sign).performClick();
        String body = server.await("/api/Intended/AddIntended").getBody().readUtf8();
        // The body is JSON text: the name and phone as typed, the sex as a number, the relation as
        // the chosen text, and the ids from the stored login.
        assertTrue(body, body.contains("\"StudentName\":\"小刚\"") && body.contains("\"Sex\":1")
                && body.contains("\"Cellphone\":\"13500135000\"") && body.contains("\"Relation\":\"妈妈\"")
                && body.contains("\"UserId\":\"u-1\"") && body.contains("\"ClassId\":\"cl-1\""));
        // A successful sign-up starts the status screen, sets RESULT_OK and finishes this screen.
        Intent next = TestServer.awaitNext(a);
        assertEquals(BabySignUpStatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());

        // The status screen is built from the very intent that was started, and it shows its own
        // title.
        BabySignUpStatusActivity status = Robolectric.buildActivity(BabySignUpStatusActivity.class, next).setup().get();
        assertEquals("预报名结果", ((TextView) status.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void aMissingSexOrPhoneIsAskedFor() {
        BabySingUpActivity a = open();
        // The checks run in order. An empty name fails first; once a name is given, the missing
        // sex fails, so the phone check is never reached here.
        a.findViewById(R.id.tv_sign).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edt_name)).setText("小刚");
        a.findViewById(R.id.tv_sign).performClick();
        assertEquals("请选择宝宝性别", ShadowToast.getTextOfLatestToast());
        TestServer.settle();
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void theExamineListOpensTheSurveyOfAStudentNotDoneToday() throws Exception {
        // State 2 shows as not submitted and State 1 as submitted today. The test opens the survey
        // from the first row, whose student is st-1.
        server.ok("/api/Survey/GetMyStudentSurveyState", "[{\"StudentId\":\"st-1\",\"StudentName\":\"小明\",\"State\":2},{\"StudentId\":\"st-2\",\"StudentName\":\"小红\",\"State\":1}]");
        BabyExamineListMainActivity a = Robolectric.buildActivity(BabyExamineListMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BabyExamineListMainActivity.class)).setup().get();
        server.await("/api/Survey/GetMyStudentSurveyState");
        RecyclerView list = a.findViewById(R.id.recycle_view);
        TestServer.awaitMain(() -> list.getAdapter() != null);
        // The list is measured and laid out by hand so that both rows are attached as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        assertEquals(2, list.getChildCount());
        assertEquals("未提交", ((TextView) list.getChildAt(0).findViewById(R.id.state)).getText().toString());
        assertEquals("今日已提交", ((TextView) list.getChildAt(1).findViewById(R.id.state)).getText().toString());
        // The first row's action button starts the survey screen with that row's studentId.
        list.getChildAt(0).findViewById(R.id.action).performClick();
        Intent survey = shadowOf(a).getNextStartedActivity();
        assertEquals(ExamineManageMainActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals("st-1", survey.getStringExtra("studentId"));

        ExamineManageMainActivity m = Robolectric.buildActivity(ExamineManageMainActivity.class, survey).setup().get();
        ((RadioButton) m.findViewById(R.id.rb_01_no)).setChecked(true);
        // The test starts with only the first question answered, then accepts the confirm dialog.
        // Validation stops at a toast about a question that is still unanswered.
        m.findViewById(R.id.btn_start).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("请选择是否与（疑似）肺炎患者接触", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theExamineListShowsAServerError() throws Exception {
        // A code 500 envelope makes the list request fail, and its message must reach a toast.
        server.on("/api/Survey/GetMyStudentSurveyState", "{\"code\":500,\"msg\":\"服务器忙\",\"data\":null}");
        BabyExamineListMainActivity a = Robolectric.buildActivity(BabyExamineListMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BabyExamineListMainActivity.class)).setup().get();
        server.await("/api/Survey/GetMyStudentSurveyState");
        TestServer.awaitMain(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("服务器忙"));
    }
}
