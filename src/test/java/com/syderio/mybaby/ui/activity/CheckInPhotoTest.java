/*
 * Walks the check-in flow. CheckInfoActivity loads the children, refuses to continue until its
 * checkbox is ticked, and then starts CheckInfoAddPhotoActivity, which the test builds from that
 * same intent. The photo screen refuses to submit without a photo, opens the picture selector, and
 * receives a generated JPEG as the selector's result; the compressed image is then posted with
 * State 1 and the app moves to MainActivity. The second test presses the error button instead and
 * expects State 0 and an explanatory dialog.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.mybaby.MainActivity;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Check-in: the parent checks the children's information (CheckInfoActivity), then picks a photo
 * (CheckInfoAddPhotoActivity, PictureSelector through the activity-result launcher) that is
 * compressed and uploaded. The picker's screen is answered with the pick, as the picker would.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInPhotoTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        // The stored ids feed the requests: u-1 must appear in the confirm body.
        TestServer.storeLogin("tk-1", "u-1", "sc-1", "st-1", "cl-1");
    }

    /**
     * Writes a real 400 x 300 solid-colour JPEG to the cache dir, because compression needs a
     * decodable file at the picked path; each call overwrites the same me.jpg.
     */
    private static File photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(200, 120, 40));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void checksTheInformationThenUploadsAPickedPhoto() throws Exception {
        // Two children, so the adapter count can be matched against the reply.
        server.ok("/api/Account/GetChildrenInfos", "[{\"StudentId\":\"st-1\",\"StudentName\":\"小明\"},{\"StudentId\":\"st-2\",\"StudentName\":\"小红\"}]");
        server.ok("/api/Account/UserInfoConfirm", "true");
        CheckInfoActivity check = Robolectric.buildActivity(CheckInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckInfoActivity.class)).setup().get();
        server.await("/api/Account/GetChildrenInfos");
        RecyclerView children = check.findViewById(R.id.recycleView);
        // The adapter is filled on the main thread after the reply arrives, hence the wait rather
        // than an immediate count.
        TestServer.awaitMain(() -> children.getAdapter() != null && children.getAdapter().getItemCount() == 2);
        assertEquals(2, children.getAdapter().getItemCount());
        check.findViewById(R.id.btn_right).performClick();
        // Continuing before the checkbox is ticked is refused with a toast.
        assertEquals("请先确认以上信息无误", ShadowToast.getTextOfLatestToast());
        ((CheckBox) check.findViewById(R.id.checkbox)).setChecked(true);
        check.findViewById(R.id.btn_right).performClick();
        // getNextStartedActivity consumes the recorded intent, so it is read once and reused to
        // build the photo screen.
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(CheckInfoAddPhotoActivity.class.getName(), next.getComponent().getClassName());

        CheckInfoAddPhotoActivity a = Robolectric.buildActivity(CheckInfoAddPhotoActivity.class, next).setup().get();
        a.findViewById(R.id.tv_enter).performClick();
        // Submitting before any photo is picked is refused.
        assertEquals("请选取照片", ShadowToast.getTextOfLatestToast());

        // The picker ignores a tap within 600 ms of the last one by the device's uptime (its
        // DoubleUtils); a device has been up longer than the test's fresh clock.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        a.findViewById(R.id.rl_add).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertNotNull("the picture selector opens", picker);
        // A LocalMedia pointing at the generated file, with path, real path and JPEG type set so
        // the screen can load and compress it.
        LocalMedia picked = new LocalMedia();
        File file = photo();
        picked.setPath(file.getAbsolutePath());
        picked.setRealPath(file.getAbsolutePath());
        picked.setMimeType("image/jpeg");
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(picked);
        // The result is answered for the picker's own intent, so the activity-result launcher that
        // started it receives the selection list.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list));
        // Compression runs asynchronously; the head image becomes visible only when it has
        // finished.
        TestServer.awaitMain(() -> a.findViewById(R.id.iv_head).getVisibility() == View.VISIBLE);
        assertEquals("the compressed photo is shown", View.VISIBLE, a.findViewById(R.id.iv_head).getVisibility());

        a.findViewById(R.id.tv_enter).performClick();
        String body = server.await("/api/Account/UserInfoConfirm").getBody().readUtf8();
        // State 1 marks the information as confirmed; the length check makes a body holding only
        // the short fields fail.
        assertTrue(body, body.contains("\"UserId\":\"u-1\"") && body.contains("\"State\":1") && body.length() > 200);
        Intent main = TestServer.awaitNext(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // After a successful confirm the next screen is MainActivity and hasLogined is stored as
        // true.
        assertTrue(SPUtils.getInstance().getBoolean("hasLogined"));
    }

    @Test
    public void wrongInformationIsReportedToTheServer() throws Exception {
        server.ok("/api/Account/GetChildrenInfos", "[{\"StudentId\":\"st-1\",\"StudentName\":\"小明\"}]");
        server.ok("/api/Account/UserInfoConfirm", "true");
        CheckInfoActivity check = Robolectric.buildActivity(CheckInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckInfoActivity.class)).setup().get();
        server.await("/api/Account/GetChildrenInfos");
        // The error button reports wrong information straight away, with no checkbox or photo
        // needed.
        check.findViewById(R.id.btn_error).performClick();
        String body = server.await("/api/Account/UserInfoConfirm").getBody().readUtf8();
        // State 0 is the wrong-information report.
        assertTrue(body, body.contains("\"State\":0"));
        // The dialog appears after the reply is handled, so the main thread is polled until its
        // message view exists.
        TestServer.awaitMain(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        assertEquals("已反馈信息有误，请联系园所核对", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_dialog_message)).getText().toString());
    }
}
