/*
 * Robolectric tests for two binding screens against a stubbed server. The licence screen shows one
 * input row per count, checks locally that each key is 10 or 16 digits and not empty, and sends
 * all keys in one JSON body with the school and parent ids. On success it finishes with pos and
 * parentId echoed back. The IC card screen sends the card number in the query and finishes with
 * that card as its result, or shows the server's message and stays open on a refusal.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pick-up licence keys (AddLicenseMainActivity, from the family list) and IC cards (AddICCodeMainActivity). */
@RunWith(RobolectricTestRunner.class)
public class LicenseAndCardTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        TestServer.storeLogin("tk-1", "u-1", "sc-1", "st-1", "cl-1");
        // The card screen shows this stored baby name in tv_name.
        SPUtils.getInstance().put("defaultBabyName", "小明");
    }

    /**
     * count 2 gives two input rows. pos and parentId come back unchanged in the result intent.
     */
    private AddLicenseMainActivity openLicences() {
        // FamilyPresenter: the school asks for 2 licences for this family member.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddLicenseMainActivity.class)
                .putExtra("pos", 3).putExtra("parentId", "p-7").putExtra("type", 2).putExtra("count", 2);
        return Robolectric.buildActivity(AddLicenseMainActivity.class, intent).setup().get();
    }

    /**
     * Laying the list out creates its rows. getChildAt counts laid-out children, so it matches the
     * row number only while every row fits on screen, which holds for two rows in 1600 pixels.
     */
    private static void typeRow(RecyclerView list, int row, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        EditText field = list.getChildAt(row).findViewById(R.id.tv_value);
        field.requestFocus();
        field.setText(text);
    }

    @Test
    public void bindsTheLicenceKeysOfAFamilyMember() throws Exception {
        server.ok("/api/SchoolLicense/SupplementPersonLicenses", "true");
        AddLicenseMainActivity a = openLicences();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        typeRow(list, 0, "1234567890");
        typeRow(list, 1, "1234567890123456");
        a.findViewById(R.id.btn_submit).performClick();
        String body = server.await("/api/SchoolLicense/SupplementPersonLicenses").getBody().readUtf8();
        // The keys are sent as a JSON array in row order.
        assertTrue(body, body.contains("\"SchoolId\":\"sc-1\"") && body.contains("\"ParentId\":\"p-7\"")
                && body.contains("[\"1234567890\",\"1234567890123456\"]"));
        TestServer.awaitMain(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(3, shadowOf(a).getResultIntent().getIntExtra("pos", -1));
        assertEquals("p-7", shadowOf(a).getResultIntent().getStringExtra("parentId"));
    }

    @Test
    public void emptyOrMalformedKeysAreRefused() {
        AddLicenseMainActivity a = openLicences();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Nine digits are refused with the row number counted from 1. Once row 1 is fixed, the
        // still-empty row 2 is refused next, so the rows are checked one by one and checking stops
        // at the first failure.
        typeRow(list, 0, "123456789");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("第1个卡号请正确输入10位数或16位数卡号", ShadowToast.getTextOfLatestToast());
        typeRow(list, 0, "1234567890");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入第2个卡号", ShadowToast.getTextOfLatestToast());
        TestServer.settle();
        // Neither refusal reaches the server.
        assertTrue(server.requests.isEmpty());
    }

    private AddICCodeMainActivity openCard() {
        // MyFamilyMainRecycleViewAdapter: a member with neither card nor licence.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddICCodeMainActivity.class)
                .putExtra("pos", 1).putExtra("userId", "p-8");
        return Robolectric.buildActivity(AddICCodeMainActivity.class, intent).setup().get();
    }

    @Test
    public void bindsAnIcCardForAPerson() throws Exception {
        server.ok("/api/IcCard/BindPersonLicense", "true");
        AddICCodeMainActivity a = openCard();
        assertEquals("小明", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        ((EditText) a.findViewById(R.id.edt_code)).setText("0012345678");
        a.findViewById(R.id.btn_submit).performClick();
        String path = server.await("/api/IcCard/BindPersonLicense").getPath();
        assertTrue(path, path.contains("icCardNumber=0012345678") && path.contains("schoolId=sc-1")
                && path.contains("userId=p-8") && path.contains("studentId=st-1"));
        TestServer.awaitMain(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("0012345678", shadowOf(a).getResultIntent().getStringExtra("card"));
    }

    @Test
    public void anEmptyCardOrARefusalIsShown() throws Exception {
        // The refusal reply has data false and a msg, and the toast shows a fixed prefix followed
        // by that msg.
        server.on("/api/IcCard/BindPersonLicense", "{\"code\":200,\"msg\":\"卡号不存在\",\"data\":false}");
        AddICCodeMainActivity a = openCard();
        a.findViewById(R.id.btn_submit).performClick();
        // An empty card number is refused locally before any request is made.
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edt_code)).setText("99");
        a.findViewById(R.id.btn_submit).performClick();
        server.await("/api/IcCard/BindPersonLicense");
        TestServer.awaitMain(() -> "绑定失败->卡号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("绑定失败->卡号不存在", ShadowToast.getTextOfLatestToast());
        // The screen stays open after a refusal.
        assertTrue(!a.isFinishing());
    }
}
