/*
 * Sets up PictureSelector's own image grid for picking many images at once when the fragment
 * attaches, and posts every selection change on the EventBus as a signed step, so a listener can
 * keep a running count. updateAdapter lets the owner force the grid to redraw from outside.
 */
package com.syderio.mybaby.ui.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.picselector_util.ImageEngineProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * The "本地相册" page of the made-album photo picker (AlbumMadePicSelectMainFragment): the phone's
 * images in PictureSelector's own grid. Each pick or unpick is reported with event 30031 (+1/-1)
 * so the picker's counter follows; the picked media are read from the selector's result when the
 * picker confirms.
 */
public class AlbumLocalPictureSelectorFragment extends PictureSelectorFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        // The selector reads its configuration when it is attached: images only, several at a
        // time, no camera cell; the picker dialog enforces the album's photo count.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageEngineProvider.getImageEngine())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(Integer.MAX_VALUE)
                .isDisplayCamera(false)
                .isGif(false);
        // Called after the builder chain, so the configuration above is already made when the base
        // class attaches.
        super.onAttach(context);
    }

    @Override
    public void onSelectedChange(boolean isAddRemove, LocalMedia currentMedia) {
        // The base class updates its selection first, then the event is posted; one pick followed
        // by one unpick nets zero on the listener's count.
        super.onSelectedChange(isAddRemove, currentMedia);
        EventBus.getDefault().post(new MessageEvent(30031, isAddRemove ? 1 : -1));
    }

    /**
     * Redraws the grid (the picker asks for it after a selection changed elsewhere).
     */
    public void updateAdapter() {
        // Returns quietly while no view exists, before it is created or after it is destroyed, so
        // the picker may call this at any point in the lifecycle.
        if (getView() == null) {
            return;
        }
        // The grid is found by the library's own recycler id; if there is no such view or no
        // adapter yet, nothing is redrawn.
        RecyclerView recyclerView = getView().findViewById(com.luck.picture.lib.R.id.recycler);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
