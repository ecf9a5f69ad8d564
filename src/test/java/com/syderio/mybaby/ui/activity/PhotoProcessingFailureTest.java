/*
 * Checks nine screens that take a picked photo, all while the processing folder is blocked. In
 * each, the picture selector's result must end with the loading dialog closed and no photo kept.
 * Each test builds its activity with the extras its real caller puts, then taps the add control,
 * going through a chooser dialog where the screen has one. It then hands over to pickPhoto, which
 * answers the selector, checks the loading text and waits for the dialog to close. Afterwards the
 * test checks the screen's own sign of failure: an unchanged item count, a toast, or only the
 * closed dialog.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.SurveyTaskState;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.testing.Picked;
import com.syderio.mybaby.ui.testing.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** A picked photo that can't be processed (the app's processing folder can't be written): the
 *  "图片处理中" loading dialog closes and nothing is added. */
@RunWith(RobolectricTestRunner.class)
public class PhotoProcessingFailureTest {
    /**
     * Endpoint stubs such as ok() are set on this per-test rule instance, while storeLogin,
     * awaitMain, settle and idle are static helpers on the same class.
     */
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() throws Exception {
        // A stored login comes first so that screens reading the session on create find one; the
        // five values are plain test identifiers.
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        // Blocking the folder before any activity is built makes every pick in this class fail at
        // the processing step rather than later.
        Picked.blockProcessingFolder();
        // Runs in the setup of every test, together with the looper advance below, so that each
        // test's first tap on a picture control is handled from the same starting point.
        Screens.forgetPictureTaps();
        // PictureSelector ignores taps within 600 ms of the device's boot clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Answers the picker with a photo and waits for the loading dialog to close. */
    private static void pickPhoto(Activity activity) throws Exception {
        // getNextStartedActivity consumes the intent the tap started; null here means the tap
        // never opened the selector, so the test stops with that message.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the picture selector opens", picker);
        // Delivers a RESULT_OK answer carrying a 400 by 400 face.jpg to the same activity, which
        // begins processing it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Picked.photo("face.jpg", 400, 400));
        // The first text in the latest dialog must be the loading message, which proves processing
        // started before it failed.
        assertEquals("图片处理中，请稍等", Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
        // awaitMain runs main-looper work until the condition holds; the assertion after it fails
        // the test if the wait ended with the dialog still showing.
        TestServer.awaitMain(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse("the loading dialog closes", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aMedicinePhotoThatCannotBeProcessed() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are looked up.
        MedicineFeedApplyActivity a = Robolectric.buildActivity(MedicineFeedApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MedicineFeedApplyActivity.class)).setup().get();
        // laidOut gives the list a layout so view holders exist; position 0 is the add cell,
        // because no photo has been added yet.
        RecyclerView photos = Screens.laidOut(a.findViewById(R.id.recycler));
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        pickPhoto(a);
        // A count of 1 is the add cell alone, so the failed photo was not appended.
        assertEquals("only the add cell", 1, photos.getAdapter().getItemCount());
    }

    @Test
    public void aCheckInPhotoThatCannotBeProcessed() throws Exception {
        // CheckInfoPresenter opens it with a plain intent
        CheckInfoAddPhotoActivity a = Robolectric.buildActivity(CheckInfoAddPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckInfoAddPhotoActivity.class)).setup().get();
        // On this screen the add area opens the selector directly, with no chooser dialog.
        a.findViewById(R.id.rl_add).performClick();
        pickPhoto(a);
        // This screen reports the failure with a toast instead of a changed list.
        assertEquals("图片处理失败，请重新选择", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoForAMadeAlbumsPageThatCannotBeProcessed() throws Exception {
        // The VodUploads client is installed before the activity is built, so the screen finds it
        // from create on.
        com.syderio.mybaby.testing.VodUploads.installClient();
        // the made album's task list opens it with the photos still needed, the row and the album
        AlbumModeAddPhotoMainActivity a = Robolectric.buildActivity(AlbumModeAddPhotoMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumModeAddPhotoMainActivity.class)
                        .putExtra("count", 1).putExtra("pos", 3).putExtra("albumId", "al9")).setup().get();
        // Extras count 1, pos 3 and albumId al9 stand for one photo still needed, the task row and
        // the album.
        RecyclerView grid = Screens.laidOut(a.findViewById(R.id.recyclerView));
        // Tapping the image of the first grid cell opens the selector.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
        pickPhoto(a);
        assertEquals("图片处理失败，请重新选择", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSchoolAlbumPhotoThatCannotBeProcessed() throws Exception {
        // The form requests the album levels on create; this stub answers that request.
        server.ok("/api/Album/GetAlbumLevel", "{\"Level\":\"1,2\"}");
        // the album screen opens the form with the photos picked there as "datas"
        com.luck.picture.lib.entity.LocalMedia first = new com.luck.picture.lib.entity.LocalMedia();
        // Only the path is set, inside the cache directory; no file is written for it.
        first.setPath(new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "first.jpg").getAbsolutePath());
        ArrayList<com.luck.picture.lib.entity.LocalMedia> datas = new ArrayList<>();
        datas.add(first);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("datas", datas);
        SchoolActivityAlbumAddMainActivity a = Robolectric.buildActivity(SchoolActivityAlbumAddMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolActivityAlbumAddMainActivity.class).putExtras(bundle)).setup().get();
        // settle lets the level request and the form's loading finish before the grid is read.
        TestServer.settle();
        android.view.ViewGroup grid = a.findViewById(R.id.dragLinearView);
        // 2 children: the add cell plus the one photo passed in datas.
        assertEquals("the add cell and the first photo", 2, grid.getChildCount());
        // Child 0 is the add cell, so this click opens the selector rather than the existing
        // photo.
        grid.getChildAt(0).performClick();
        pickPhoto(a);
        // Still 2 after the failed pick, so no third cell was added.
        assertEquals("the add cell and the first photo", 2, grid.getChildCount());
    }

    @Test
    public void aSurveyCommentPhotoThatCannotBeProcessed() throws Exception {
        // the completed day as the task detail opens it
        SurveyTaskState.MarkDay day = new SurveyTaskState().new MarkDay();
        // MarkDay is built through a SurveyTaskState instance above because it is an inner class;
        // only its MarkId is set.
        day.MarkId = "m1";
        ArrayList<SurveyTaskState.MarkDay> marks = new ArrayList<>();
        marks.add(day);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Marks", marks);
        // An empty ImgPath opens the day with no picture yet.
        bundle.putString("ImgPath", "");
        SurveyTaskCompleteDetail1MainActivity a = Robolectric.buildActivity(SurveyTaskCompleteDetail1MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SurveyTaskCompleteDetail1MainActivity.class)
                        .putExtra("studentName", "小明").putExtra("canReply", true).putExtras(bundle)).setup().get();
        // Lets the screen's start-up work finish before the picture control is tapped.
        TestServer.settle();
        a.findViewById(R.id.iv_picture).performClick();
        // No further assertion: the pass condition is pickPhoto's check that the dialog closed.
        pickPhoto(a);
    }

    @Test
    public void aPhotoForAFinishedTaskDayThatCannotBeProcessed() throws Exception {
        // the extras the task detail puts for a task without questions
        SurveyTaskFinishActivity a = Robolectric.buildActivity(SurveyTaskFinishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SurveyTaskFinishActivity.class)
                        .putExtra("taskId", "t1").putExtra("taskName", "跑步").putExtra("IsMark", 0).putExtra("State", 0)
                        .putExtra("StartTime", "2024-05-01 08:00:00")).setup().get();
        // Position 0 of the empty list is the add cell.
        RecyclerView photos = Screens.laidOut(a.findViewById(R.id.recyclerView));
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        // the chooser opens once the keyboard has had 100 ms to hide
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Chooses the chooser dialog's take-from-photos entry by its visible text.
        Screens.click(ShadowDialog.getLatestDialog(), "选取照片");
        pickPhoto(a);
        assertEquals("only the add cell", 1, photos.getAdapter().getItemCount());
    }

    @Test
    public void aPhotoForTheAiAlbumsSelectionThatCannotBeProcessed() throws Exception {
        // the extras AlbumAiMainActivity.openPhotoShow puts: no photo yet of a 3-photo template
        Bundle extras = new Bundle();
        // Empty data, local and online lists with totalCount 3 mean that no photo of the 3-photo
        // template is chosen yet.
        extras.putSerializable("data", new ArrayList<com.syderio.mybaby.model.bean.AlbumMadePersonalPhoto>());
        extras.putSerializable("local", new ArrayList<com.luck.picture.lib.entity.LocalMedia>());
        extras.putSerializable("online", new ArrayList<com.syderio.mybaby.model.bean.AlbumMadePersonalPhoto>());
        extras.putInt("totalCount", 3);
        AlbumAiPhotoShowMainActivity a = Robolectric.buildActivity(AlbumAiPhotoShowMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumAiPhotoShowMainActivity.class).putExtras(extras)).setup().get();
        RecyclerView grid = Screens.laidOut(a.findViewById(R.id.rv_people_details));
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        // Runs pending main-looper work so the chooser dialog is showing before it is clicked.
        TestServer.idle();
        // Picks the local-pictures entry of the chooser.
        Screens.click(ShadowDialog.getLatestDialog(), "本地图片");
        pickPhoto(a);
        // 1 item means only the add cell is in the selection grid.
        assertEquals("only the add cell", 1, grid.getAdapter().getItemCount());
    }

    @Test
    public void aPhotoForTheOldPhotoScreenThatCannotBeProcessed() throws Exception {
        // the intent the old main screens build to pick a photo again
        CustomAddPhotoActivity a = Robolectric.buildActivity(CustomAddPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomAddPhotoActivity.class)
                        .putExtra("isUseCustomCamera", true).putExtra("path", "old.jpg")).setup().get();
        // The head image opens the selector directly on this screen.
        a.findViewById(R.id.iv_head).performClick();
        // Passes once the loading dialog closes; no other state is checked.
        pickPhoto(a);
    }

    @Test
    public void aFacePhotoThatCannotBeProcessed() throws Exception {
        // the intent FeederAddNewActivity builds for the person's face photo
        CustomAddPhotoNewActivity a = Robolectric.buildActivity(CustomAddPhotoNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomAddPhotoNewActivity.class)
                        .putExtra("isUseCustomCamera", true).putExtra("path", "")).setup().get();
        // On this screen the head image first shows a choice dialog instead of the selector.
        a.findViewById(R.id.iv_head).performClick();
        // the choice dialog: from the album
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        // The album choice has started the selector, so the pick is answered here.
        pickPhoto(a);
    }
}
