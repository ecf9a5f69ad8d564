/*
 * Seeds the local database with one album draft and its uploaded video, opens the failed-album
 * screen, and checks its behaviour. The first test checks that submitting re-sends the video with
 * the stored level. The second checks that editing the title writes straight back to the stored
 * draft. The album and file rows are linked only by sharing the same album id. The screen asks the
 * server for the allowed levels when it opens, so both tests stub that call.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.download.greendao.DBManager;
import com.syderio.mybaby.download.greendao.FileUploadModel;
import com.syderio.mybaby.download.greendao.SchoolActivityModel;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.util.LevelUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A video album whose saving failed, opened again from the album list's fail bar and sent again. */
@RunWith(RobolectricTestRunner.class)
public class FailedVideoRetryTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void theVideoIsSentAgainWithTheLevelItShows() {
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        // the video was uploaded, then saving the album failed; it was for the parent only
        SchoolActivityModel album = new SchoolActivityModel();
        // The album row and the file row share this id, which is what ties the video to this
        // draft.
        album.setAlbumId("400");
        album.setTitle("Song");
        album.setLevel(LevelUtils.LEVEL_PRIVATE);
        album.setType(0);
        DBManager.getInstance().insertSchoolActivity(album);
        FileUploadModel file = new FileUploadModel();
        file.setAlbumId("400");
        file.setLocalPath("/sdcard/song.mp4");
        file.setFileId("vf1");
        file.setUrl("v/song.mp4");
        // The file row already carries a server file id and URL, which the resend is expected to
        // reuse as AId.
        file.setStatus(0);
        file.setType(0);
        DBManager.getInstance().insertFileUpload(file);
        // Levels 0, 1 and 2 are offered, so the stored level is among the choices.
        server.ok("/api/Album/GetAlbumLevel", "{\"Level\":\"0,1,2\"}");
        server.ok("/api/Album/CreateAlyVideo2", "true");
        // the album list's fail bar opens it with a plain intent
        SchoolVideoAlbumAddFailItemMainActivity a = Robolectric.buildActivity(SchoolVideoAlbumAddFailItemMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolVideoAlbumAddFailItemMainActivity.class)).setup().get();
        server.await("/api/Album/GetAlbumLevel");
        TestServer.settle();
        // The stored level is shown by the name LevelUtils gives to "2", and the same number goes
        // out as Level in the request.
        assertEquals(LevelUtils.getLevelName("2"), ((TextView) a.findViewById(R.id.tv_mode_name)).getText().toString());
        a.findViewById(R.id.tv_submit_upload).performClick();
        // Submitting first asks for confirmation. Only the dialog's confirm button sends the
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        String body = server.await("/api/Album/CreateAlyVideo2").getBody().readUtf8();
        // The body is the assertion message, so a failure shows what was sent. vf1 is the file
        // row's file id.
        assertTrue(body, body.contains("\"AId\":\"vf1\"") && body.contains("\"Level\":2"));
    }

    @Test
    public void anEditedTitleIsStoredWithTheDraft() {
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        SchoolActivityModel album = new SchoolActivityModel();
        album.setAlbumId("401");
        album.setTitle("Song");
        DBManager.getInstance().insertSchoolActivity(album);
        FileUploadModel file = new FileUploadModel();
        file.setAlbumId("401");
        file.setLocalPath("/sdcard/song.mp4");
        DBManager.getInstance().insertFileUpload(file);
        server.ok("/api/Album/GetAlbumLevel", "{\"Level\":\"0,1,2\"}");
        SchoolVideoAlbumAddFailItemMainActivity a = Robolectric.buildActivity(SchoolVideoAlbumAddFailItemMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolVideoAlbumAddFailItemMainActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.edt_title)).setText("Spring song");
        // get(0) relies on this album being the only row in the table.
        assertEquals("Spring song", DBManager.getInstance().querySchoolActivityList().get(0).getTitle());
    }
}
