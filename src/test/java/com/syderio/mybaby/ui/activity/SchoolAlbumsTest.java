package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.testing.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/** School activity albums: browse the class albums, search, add an album. */
@RunWith(RobolectricTestRunner.class)
public class SchoolAlbumsTest {
    @Rule
    public TestServer server = new TestServer();

    static final String ALBUMS = "{\"Total\":3,\"ListObj\":["
            + "{\"AlbumId\":\"11\",\"Title\":\"Spring outing\",\"Type\":1,\"ImgCount\":2,\"ShowImgs\":\"a.jpg,b.jpg\",\"CreateTime\":\"2024-04-01 10:00:00\",\"CreatorName\":\"Ms Li\"},"
            + "{\"AlbumId\":\"12\",\"Title\":\"Sports day\",\"Type\":1,\"ImgCount\":1,\"ShowImgs\":\"c.jpg\",\"CreateTime\":\"2024-04-02 10:00:00\",\"CreatorName\":\"Ms Li\"},"
            + "{\"AlbumId\":\"13\",\"Title\":\"Song\",\"Type\":0,\"ImgCount\":1,\"ShowImgs\":\"d.jpg\",\"VideoPath\":\"v.mp4\",\"CreateTime\":\"2024-04-03 10:00:00\",\"CreatorName\":\"Mr Wu\"}]}";

    @Before
    public void login() {
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
    }

    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void browseClassAlbums() {
        server.ok("/api/Album/GetPageAlbumParent", ALBUMS);
        SchoolActivityNewMainActivity activity = Robolectric.buildActivity(SchoolActivityNewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolActivityNewMainActivity.class)).setup().get();
        RecordedRequest request = server.await("/api/Album/GetPageAlbumParent");
        assertTrue(request.getPath(), request.getPath().contains("classId=c1"));
        TestServer.settle();
        RecyclerView list = activity.findViewById(com.syderio.mybaby.R.id.recycle_view);
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> shown = texts(list, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Spring outing"));
        assertTrue(shown.toString(), shown.contains("Sports day"));
    }

    @Test
    public void searchByTopicTextAndOpenResult() {
        server.ok("/api/Album/GetPageAlbumParent", ALBUMS);
        server.on("/api/admin/hs/archives/topic/getTemplateTopic",
                "{\"code\":0,\"msg\":\"ok\",\"data\":[{\"label\":\"Spring\",\"value\":\"t1\"}]}");
        // the search icon of the album screen opens the result screen with the form on top
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SchoolActivitySearchResultMainActivity.class);
        open.putExtra("showSearch", true);
        org.robolectric.android.controller.ActivityController<SchoolActivitySearchResultMainActivity> results =
                Robolectric.buildActivity(SchoolActivitySearchResultMainActivity.class, open).setup();
        Intent formIntent = shadowOf(results.get()).getNextStartedActivityForResult().intent;
        assertEquals(SchoolActivitySearchMainActivity.class.getName(), formIntent.getComponent().getClassName());
        SchoolActivitySearchMainActivity form = Robolectric.buildActivity(SchoolActivitySearchMainActivity.class, formIntent).setup().get();
        ((android.widget.EditText) form.findViewById(com.syderio.mybaby.R.id.et_search)).setText("Spring");
        form.findViewById(com.syderio.mybaby.R.id.tv_search_pop).performClick();
        assertTrue(form.isFinishing());
        shadowOf(results.get()).receiveResult(formIntent, android.app.Activity.RESULT_OK, shadowOf(form).getResultIntent());
        RecordedRequest search = server.await("/api/Album/GetPageAlbumParent");
        assertTrue(search.getPath(), search.getPath().contains("querykey=Spring"));
        TestServer.settle();
        RecyclerView list = results.get().findViewById(com.syderio.mybaby.R.id.recycle_view);
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
