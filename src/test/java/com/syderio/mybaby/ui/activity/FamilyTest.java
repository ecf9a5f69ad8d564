/*
 * Covers the family screens reached from MyFamilyMainActivity: the member list from
 * GetStudentParents, adding a member, editing one, opening a member's photo, unbinding a card, and
 * changing a relation on HomeMyFamilyFragment. Each child screen is built from the intent the list
 * screen started, and results are fed back with receiveResult so the list reloads. Popups held in
 * private fields are reached by reflection, and rows are read only after the list is measured and
 * laid out, with position 0 being the tip header.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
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

/** My family (MainActivity's menu opens MyFamilyMainActivity): list, add, modify, unbind a card. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {
    @Rule
    public TestServer server = new TestServer();

    // one member who can't pick up (IsEnable 0) between two who can: it goes last, under a tip header
    private static final String FAMILY = "["
            + "{\"UserId\":\"u-1\",\"Name\":\"王芳\",\"Relation\":\"妈妈\",\"RelationId\":\"re-1\",\"CellPhone\":\"13800138000\",\"IsEnable\":1,\"Card\":\"C001\"},"
            + "{\"UserId\":\"u-2\",\"Name\":\"李奶奶\",\"Relation\":\"奶奶\",\"RelationId\":\"re-2\",\"CellPhone\":\"13800138002\",\"IsEnable\":0},"
            + "{\"UserId\":\"u-3\",\"Name\":\"李强\",\"Relation\":\"爸爸\",\"RelationId\":\"re-3\",\"CellPhone\":\"13800138003\",\"IsEnable\":1}]";

    @Before
    public void login() {
        // u-1 and sc-1 feed the requests: sc-1 must appear in the unbind query.
        TestServer.storeLogin("tk-1", "u-1", "sc-1", "st-1", "cl-1");
    }

    /**
     * Registers the family reply before building the screen, because the load starts during setup,
     * then waits for four items: three members plus the header.
     */
    private MyFamilyMainActivity open() {
        server.ok("/api/Parent/GetStudentParents", FAMILY);
        MyFamilyMainActivity a = Robolectric.buildActivity(MyFamilyMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFamilyMainActivity.class)).setup().get();
        // The list is requested for the stored student st-1.
        assertTrue(server.await("/api/Parent/GetStudentParents").getPath().contains("studentId=st-1"));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        TestServer.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        return a;
    }

    /**
     * Lays the list out at 1080 x 6000 so every row has a bound holder;
     * findViewHolderForAdapterPosition returns null for an unbound position, so a short list
     * height would fail here. It is called again after each change so the rows show the current
     * data.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Reads a private field by name through reflection; a PopupWindow yields its content view and
     * any other value is cast to View, so a field that is neither fails here.
     */
    private static View popup(Object screen, String field) throws Exception {
        java.lang.reflect.Field f = screen.getClass().getDeclaredField(field);
        f.setAccessible(true);
        Object value = f.get(screen);
        return value instanceof PopupWindow ? ((PopupWindow) value).getContentView() : (View) value;
    }

    /** The screens close a second after a success (a delayed post): the clock moves on while waiting. */
    static void finishes(Activity m) {
        TestServer.awaitMain(() -> {
            // Each poll moves the main looper 200 ms on, so the one-second delayed finish is
            // reached after about five polls.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return m.isFinishing();
        });
        assertTrue(m.isFinishing());
    }

    @Test
    public void listsTheFamilyAndAddsAMember() throws Exception {
        MyFamilyMainActivity a = open();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Position 0 is the header, so the members sit at positions 1 to 3.
        assertEquals("3 members under the tip header", 4, list.getAdapter().getItemCount());
        assertEquals("王芳", text(row(list, 1), R.id.textViewName));
        assertEquals("李强", text(row(list, 2), R.id.textViewName));
        assertEquals("the one who can't pick up goes last", "李奶奶", text(row(list, 3), R.id.textViewName));

        a.findViewById(R.id.ll_add_person).performClick();
        // The add button opens sharePopup, whose add-new item starts MyFamilyAddMainActivity.
        popup(a, "sharePopup").findViewById(R.id.popup_item_add_new).performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(MyFamilyAddMainActivity.class.getName(), add.getComponent().getClassName());

        // Two children in the reply; the test waits for ll_04 to show before submitting.
        server.ok("/api/Account/GetChildrenInfos", "[{\"StudentId\":\"st-1\",\"StudentName\":\"小明\"},{\"StudentId\":\"st-2\",\"StudentName\":\"小红\"}]");
        server.ok("/api/Parent/AddPerantUser", "true");
        MyFamilyAddMainActivity m = Robolectric.buildActivity(MyFamilyAddMainActivity.class, add).setup().get();
        server.await("/api/Account/GetChildrenInfos");
        TestServer.awaitMain(() -> m.findViewById(R.id.ll_04).getVisibility() == View.VISIBLE);
        // The three submits each miss one field; the toasts show the checks run in the order name,
        // phone, relation.
        m.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) m.findViewById(R.id.edt_name)).setText("张三");
        m.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) m.findViewById(R.id.edt_phone)).setText("13900139000");
        m.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择与宝宝关系", ShadowToast.getTextOfLatestToast());
        // None of the refused submits reaches the server.
        assertTrue(server.requestsTo("/api/Parent/AddPerantUser").isEmpty());

        // The relation popup sits in the popupView field; picking the third choice and confirming
        // fills the relation value checked next.
        View relations = popup(m, "popupView");
        ((ViewGroup) relations.findViewById(R.id.multiLineChooseLayout)).getChildAt(2).performClick();
        relations.findViewById(R.id.popup_item_confirm).performClick();
        assertEquals("爷爷", text(m.getWindow().getDecorView(), R.id.tv_relation_value));
        m.findViewById(R.id.btn_submit).performClick();
        String path = server.await("/api/Parent/AddPerantUser").getPath();
        // The query carries the student, phone and isAll=1, with the typed name and chosen
        // relation URL-encoded as UTF-8.
        assertTrue(path, path.contains("studentId=st-1") && path.contains("cellphone=13900139000") && path.contains("isAll=1")
                && path.contains("name=%E5%BC%A0%E4%B8%89") && path.contains("relation=%E7%88%B7%E7%88%B7"));
        finishes(m);
        // The add screen finishes with RESULT_OK for the list screen.
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
    }

    @Test
    public void modifiesAMembersNameAndRelation() throws Exception {
        MyFamilyMainActivity a = open();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Row 2 is the member with RelationId re-3 in FAMILY, since the disabled member was moved
        // last; its edit button passes that id in the intent.
        row(list, 2).findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(MyFamilyModifyMainActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("re-3", edit.getStringExtra("relationId"));

        server.ok("/api/Parent/UpdatePerentUser", "true");
        MyFamilyModifyMainActivity m = Robolectric.buildActivity(MyFamilyModifyMainActivity.class, edit).setup().get();
        // The modify screen starts filled with that member's name and relation.
        assertEquals("李强", ((EditText) m.findViewById(R.id.edt_name)).getText().toString());
        assertEquals("爸爸", text(m.getWindow().getDecorView(), R.id.tv_relation_value));
        ((EditText) m.findViewById(R.id.edt_name)).setText("");
        m.findViewById(R.id.btn_submit).performClick();
        // An emptied name is refused before any request is sent.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) m.findViewById(R.id.edt_name)).setText("李大强");
        View relations = popup(m, "popupView");
        ((MultiLineChooseLayout) relations.findViewById(R.id.multiChoose)).getChildAt(6).performClick();
        relations.findViewById(R.id.tv_sure).performClick();
        m.findViewById(R.id.btn_submit).performClick();
        String path = server.await("/api/Parent/UpdatePerentUser").getPath();
        // relaId identifies the member; the new name and relation are URL-encoded as UTF-8.
        assertTrue(path, path.contains("relaId=re-3") && path.contains("uname=%E6%9D%8E%E5%A4%A7%E5%BC%BA")
                && path.contains("relation=%E5%8F%94%E5%8F%94"));
        finishes(m);
        // The chosen relation is also returned in the result intent.
        assertEquals("叔叔", shadowOf(m).getResultIntent().getStringExtra("relation"));

        // Counted before the result is fed back, so a reload on RESULT_OK shows as one more
        // GetStudentParents request.
        int before = server.requestsTo("/api/Parent/GetStudentParents").size();
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, shadowOf(m).getResultIntent());
        TestServer.awaitMain(() -> server.requestsTo("/api/Parent/GetStudentParents").size() > before);
        assertTrue("the list is loaded again", server.requestsTo("/api/Parent/GetStudentParents").size() > before);
    }

    /** PictureSelector ignores a tap within 600 ms of its last one: forgotten, and the clock moved on. */
    private static void pictureTapsAllowed() throws Exception {
        com.syderio.mybaby.ui.testing.Screens.forgetPictureTaps();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void anAvatarOpensOnlyItsOwnMembersPhoto() throws Exception {
        // Only the first member gets an ImgUrl, placed right after her card.
        server.ok("/api/Parent/GetStudentParents", FAMILY.replace("\"Card\":\"C001\"", "\"Card\":\"C001\",\"ImgUrl\":\"face/wf.jpg\""));
        MyFamilyMainActivity a = Robolectric.buildActivity(MyFamilyMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFamilyMainActivity.class)).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        TestServer.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // first keeps the row's view itself, so after the reload the same view can be checked for
        // what it now shows.
        View first = row(list, 1);
        assertEquals("王芳", text(first, R.id.textViewName));
        pictureTapsAllowed();
        first.findViewById(R.id.imageViewPhoto).performClick();
        assertTrue("her photo opens", shadowOf(a).getNextStartedActivity() != null);

        // After an edit the list loads again; 王芳 can no longer pick up and moves down, so 李强,
        // who has no photo, takes her row.
        row(list, 1).findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        // The replace keys on the same card text, so only her enabled flag changes while her photo
        // stays.
        server.ok("/api/Parent/GetStudentParents", FAMILY.replace("\"IsEnable\":1,\"Card\":\"C001\"",
                "\"IsEnable\":0,\"Card\":\"C001\",\"ImgUrl\":\"face/wf.jpg\""));
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, new Intent());
        TestServer.awaitMain(() -> "李强".equals(text(row(list, 1), R.id.textViewName)));
        // The list reuses the same item view for row 1, so the held reference now shows the other
        // member.
        assertEquals("the same row shows 李强", first, row(list, 1));
        pictureTapsAllowed();
        first.findViewById(R.id.imageViewPhoto).performClick();
        // getNextStartedActivity returns null when nothing was started, showing the photo tap
        // follows the row's current member.
        assertEquals("no one's photo opens for him", null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void unbindsAMembersCardAfterConfirming() throws Exception {
        // Both replies are registered before opening, since the unbind starts from a tap in the
        // list.
        server.ok("/api/SchoolLicense/IsRepealWhenUnbind", "true");
        server.ok("/api/IcCard/UnbindPersonLicense", "true");
        MyFamilyMainActivity a = open();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        View first = row(list, 1);
        // The member with a card shows the unbind text in her row.
        assertEquals("解绑卡号", text(first, R.id.tv_icbind));
        first.findViewById(R.id.tv_icbind).performClick();
        // The card number is sent as key to ask whether unbinding revokes it; the true reply is
        // followed by the warning dialog checked next.
        assertTrue(server.await("/api/SchoolLicense/IsRepealWhenUnbind").getPath().contains("key=C001"));
        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("该卡号绑定已超过14天，解绑后将会永久失效不可再次绑定，确定是否解绑？", text(ask.getWindow().getDecorView(), R.id.tv_dialog_message));
        // Counted before confirming, so a reload after the unbind shows as one more
        // GetStudentParents request.
        int before = server.requestsTo("/api/Parent/GetStudentParents").size();
        ask.findViewById(R.id.tv_dialog_confirm).performClick();
        String path = server.await("/api/IcCard/UnbindPersonLicense").getPath();
        // The unbind sends the card number with the stored school id.
        assertTrue(path, path.contains("icCardNumber=C001") && path.contains("schoolId=sc-1"));
        TestServer.awaitMain(() -> server.requestsTo("/api/Parent/GetStudentParents").size() > before);
        assertTrue("the list is loaded again", server.requestsTo("/api/Parent/GetStudentParents").size() > before);
    }

    @Test
    public void theFamilyPageChangesAMembersRelation() throws Exception {
        // No screen hosts HomeMyFamilyFragment: it sits on a plain BaseActivity here and loads on
        // event 20013, the refresh HomeFragment posts.
        server.ok("/api/Parent/GetFamilies", "[{\"Name\":\"李奶奶\",\"Relation\":\"奶奶\",\"RelationId\":\"re-2\",\"PhoneNum\":\"13800138002\"},"
                + "{\"Name\":\"李强\",\"Relation\":\"爸爸\",\"RelationId\":\"re-3\",\"PhoneNum\":\"13800138003\"}]");
        server.ok("/api/Teacher/UpdateBandRelation", "true");
        // The host is a bare BaseActivity; commitNow attaches the fragment synchronously, so it is
        // in place before the event is posted.
        com.syderio.mybaby.ui.base.BaseActivity host = Robolectric.buildActivity(com.syderio.mybaby.ui.base.BaseActivity.class).setup().get();
        com.syderio.mybaby.ui.fragment.HomeMyFamilyFragment page = new com.syderio.mybaby.ui.fragment.HomeMyFamilyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.syderio.mybaby.model.bean.MessageEvent(20013));
        assertTrue(server.await("/api/Parent/GetFamilies").getPath().contains("studentId=st-1"));
        // getRecyclerView gives the fragment's own list, which has no id looked up here.
        RecyclerView list = page.getRecyclerView();
        TestServer.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("奶奶", text(row(list, 0), R.id.tv_relation));

        // Tapping the row opens a chooser dialog; row(relations, 4) picks its fifth relation.
        row(list, 0).findViewById(R.id.rl_item).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        RecyclerView relations = choose.findViewById(R.id.rv_choose);
        row(relations, 4).performClick();
        choose.findViewById(R.id.tv_sure).performClick();
        String path = server.await("/api/Teacher/UpdateBandRelation").getPath();
        // reId is the RelationId of the tapped member; relation is the chosen name URL-encoded as
        // UTF-8.
        assertTrue(path, path.contains("reId=re-2") && path.contains("relation=%E5%A4%96%E5%85%AC"));
        TestServer.awaitMain(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast, row 0 shows the chosen relation.
        assertEquals("外公", text(row(list, 0), R.id.tv_relation));
    }
}
