/*
 * Binds the album replace-photo grid's holders by hand and checks its selected mark. The mark has
 * to follow the chosen photo, not the holder that showed it when it was tapped. The test binds two
 * holders and moves photos between them the way scrolling recycles views. It then checks that
 * choosing another photo hides the first photo's mark wherever that photo is now shown.
 */
package com.syderio.mybaby.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.syderio.mybaby.model.bean.AlbumMadePersonalPhoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The replace-photo grid (AlbumModeAddPhotoDetailMainActivity) shows one chosen photo. */
@RunWith(RobolectricTestRunner.class)
public class SelectGridImageAdapterForAlbumTest {

    @Test
    public void choosingAnotherPhotoAfterScrollingClearsTheFirstMark() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectGridImageAdapterForAlbum adapter = new SelectGridImageAdapterForAlbum(activity);
        ArrayList<AlbumMadePersonalPhoto> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AlbumMadePersonalPhoto photo = new AlbumMadePersonalPhoto();
            photo.ImgPath = "p" + i + ".jpg";
            photos.add(photo);
        }
        // Three photos, p0.jpg to p2.jpg, with no other fields set.
        adapter.setPhotos(photos);
        FrameLayout parent = new FrameLayout(activity);
        // Both holders are made with view type 2 from the same parent.
        SelectGridImageAdapterForAlbum.ViewHolder first = adapter.createViewHolder(parent, 2);
        SelectGridImageAdapterForAlbum.ViewHolder second = adapter.createViewHolder(parent, 2);
        adapter.bindViewHolder(first, 0);
        // Photo 0 becomes the chosen photo, through holder "first".
        first.itemView.performClick();
        // photo 0 scrolls away and its holder shows photo 1; photo 0 comes back in another holder
        adapter.bindViewHolder(first, 1);
        adapter.bindViewHolder(second, 0);
        // Photo 0 is now bound to "second", and the mark comes with it even though it was tapped
        // in "first".
        assertEquals(View.VISIBLE, second.selectedMark.getVisibility());
        adapter.bindViewHolder(first, 2);
        // Choosing photo 2 through the recycled "first" holder must hide photo 0's mark in
        // "second", leaving one chosen photo.
        first.itemView.performClick();
        assertEquals(View.GONE, second.selectedMark.getVisibility());
        assertEquals(View.VISIBLE, first.selectedMark.getVisibility());
    }
}
