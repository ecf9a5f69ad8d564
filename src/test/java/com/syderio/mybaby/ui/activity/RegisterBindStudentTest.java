/*
 * Drives the student-binding screen that opens after registration, against stubbed endpoints.
 * Typing in the school field sends GetSchoolSelect and fills the field's suggestion adapter. The
 * search icon sends SearchMyStudent with the chosen school's key, and the bind button sends the
 * user id, the checked student's id and the relation to BindingStudent. After that the screen
 * starts BindStudentMainActivity. Other tests check that a null school answer still allows another
 * search, and which toasts come back when the school or the name is missing.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.widget.MultiLineChooseLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** After registration: find the school, search the student, choose the relation, bind. */
@RunWith(RobolectricTestRunner.class)
public class RegisterBindStudentTest {
    /**
     * Each test gets a new server; stubs are set before the screen makes the matching request.
     */
    @Rule
    public TestServer server = new TestServer();

    private RegisterBindStudentMainActivity open() {
        // RegisterPresenter starts it with the new account's id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterBindStudentMainActivity.class);
        // The id passed here must come back unchanged in the bind request and in the next screen's
        // extras.
        intent.putExtra("userId", "user-42");
        // setup() runs the activity through resume so its views and listeners are in place.
        return Robolectric.buildActivity(RegisterBindStudentMainActivity.class, intent).setup().get();
    }

    @Test
    public void findsTheStudentAndBindsIt() throws Exception {
        // Two schools, so the adapter count shows both entries arrived; the first has key S1.
        server.ok("/api/Parent/GetSchoolSelect", "[{\"Key\":\"S1\",\"Name\":\"阳光幼儿园\"},{\"Key\":\"S2\",\"Name\":\"阳光二园\"}]");
        // Two students with the same name but different ids and classes, so the bind must use the
        // checked row's id, st-2, and not the name.
        server.ok("/api/Parent/SearchMyStudent", "[{\"STUDENT_ID\":\"st-1\",\"STUDENTNAME\":\"小明\",\"CLASSNAME\":\"大一班\",\"BIRTHDAY\":\"2019-05-01T00:00:00\"},"
                + "{\"STUDENT_ID\":\"st-2\",\"STUDENTNAME\":\"小明\",\"CLASSNAME\":\"中二班\",\"BIRTHDAY\":\"2020-02-03T00:00:00\"}]");
        // The stubs above are set before the screen opens, so they answer the requests the typing
        // and the search send.
        RegisterBindStudentMainActivity a = open();
        AutoCompleteTextView school = a.findViewById(R.id.edt_school_name);
        school.setText("阳光");
        // await returns the recorded request, whose path must carry the typed text as schoolName.
        RecordedRequest schools = server.await("/api/Parent/GetSchoolSelect");
        assertTrue(schools.getPath(), schools.getPath().contains("schoolName="));
        // The adapter is set from a background answer, so the test waits on the main looper until
        // it holds both schools.
        TestServer.awaitMain(() -> school.getAdapter() != null && school.getAdapter().getCount() == 2);
        assertEquals(2, school.getAdapter().getCount());
        assertEquals("阳光幼儿园", school.getAdapter().getItem(0));

        // The full name of the first entry picks that school, which the search query below shows
        // as schoolId=S1.
        school.setText("阳光幼儿园");
        ((EditText) a.findViewById(R.id.edt_student_name)).setText("小明");
        a.findViewById(R.id.iv_search).performClick();
        // The search carries the key of the chosen school, not its name.
        RecordedRequest search = server.await("/api/Parent/SearchMyStudent");
        assertTrue(search.getPath(), search.getPath().contains("schoolId=S1"));
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Waits until the list adapter holds both students before laying it out.
        TestServer.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // An exact 1080 by 1920 measure and layout gives the list room for both rows, so
        // getChildCount reaches 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        // The results header repeats the chosen school's name.
        assertEquals("阳光幼儿园", ((TextView) a.findViewById(R.id.tv_school_name)).getText().toString());
        // The bind button is only checked once results are shown.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_bind).getVisibility());

        // Bind without choosing: the code asks for a student first.
        a.findViewById(R.id.btn_bind).performClick();
        assertEquals("请先选择您的宝宝", ShadowToast.getTextOfLatestToast());

        // Child 1 is the second student, st-2, whose radio is checked.
        View row = list.getChildAt(1);
        ((RadioButton) row.findViewById(R.id.radio)).setChecked(true);
        // The relation field opens a popup window, which is found through the application shadow
        // below.
        row.findViewById(R.id.tv_relation).performClick();
        View popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        MultiLineChooseLayout relations = popup.findViewById(R.id.cl_relation);
        // Index 1 of the relation choices, the mother entry per the inline note.
        relations.getChildAt(1).performClick(); // 妈妈
        // Saving closes the choice and writes it into the row's relation field, which the next
        // line checks.
        popup.findViewById(R.id.tv_save).performClick();
        assertEquals("妈妈", ((TextView) row.findViewById(R.id.tv_relation)).getText().toString());

        a.findViewById(R.id.btn_bind).performClick();
        RecordedRequest bind = server.await("/api/Parent/BindingStudent");
        // The relation value is not ASCII, so the path is percent-encoded and is decoded before
        // the contains checks.
        String path = java.net.URLDecoder.decode(bind.getPath(), "UTF-8");
        assertTrue(path, path.contains("userId=user-42") && path.contains("studentId=st-2") && path.contains("type=妈妈"));
        // awaitNext waits for the activity the bind answer starts and returns its intent.
        Intent next = TestServer.awaitNext(a);
        assertEquals(BindStudentMainActivity.class.getName(), next.getComponent().getClassName());
        // The next screen gets show set to true and the same user id.
        assertTrue(next.getBooleanExtra("show", false));
        assertEquals("user-42", next.getStringExtra("userId"));
    }

    @Test
    public void aSchoolSearchWithNoDataLetsTheParentTypeOn() {
        // No school matches: the server answers 200 without data.
        server.ok("/api/Parent/GetSchoolSelect", "null");
        // The school search here is answered with the literal null body.
        RegisterBindStudentMainActivity a = open();
        AutoCompleteTextView school = a.findViewById(R.id.edt_school_name);
        school.setText("阳光");
        server.await("/api/Parent/GetSchoolSelect");
        // settle lets the null answer be handled before the second search.
        TestServer.settle();

        // Typing on searches again.
        server.ok("/api/Parent/GetSchoolSelect", "[{\"Key\":\"S1\",\"Name\":\"阳光幼儿园\"}]");
        // Typing one more character must start another school search after the null answer.
        school.setText("阳光幼");
        // Waits for the second request; exactly 2 afterwards shows one request per text change.
        TestServer.awaitMain(() -> server.requestsTo("/api/Parent/GetSchoolSelect").size() >= 2);
        assertEquals(2, server.requestsTo("/api/Parent/GetSchoolSelect").size());
        TestServer.awaitMain(() -> school.getAdapter() != null && school.getAdapter().getCount() == 1);
        // The second answer fills the adapter with the single school.
        assertEquals("阳光幼儿园", school.getAdapter().getItem(0));
    }

    @Test
    public void searchNeedsTheSchoolAndTheName() {
        RegisterBindStudentMainActivity a = open();
        // With both fields empty, the school-name toast comes first.
        a.findViewById(R.id.iv_search).performClick();
        assertEquals("请填写学校名称", ShadowToast.getTextOfLatestToast());
        ((AutoCompleteTextView) a.findViewById(R.id.edt_school_name)).setText("阳光幼儿园");
        // Lets work started by the text change run before the next click.
        TestServer.settle();
        a.findViewById(R.id.iv_search).performClick();
        // With the school set, the missing student name is reported next.
        assertEquals("请填写宝宝名字", ShadowToast.getTextOfLatestToast());
        // Neither click sent a student search.
        assertTrue(server.requestsTo("/api/Parent/SearchMyStudent").isEmpty());
    }
}
