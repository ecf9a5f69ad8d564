package com.syderio.mybaby.widget.googlephotos.contract;

import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.model.data.PictureOneDate;
import com.syderio.mybaby.widget.photomvp.PhotoListPresenter;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Contract of the photo grid in view.GooglePhotosWidget: the loader fetches the photos grouped by
 * date, the data listener shows them, and the grid reports taps to its host.
 */
public interface GooglePhotosContract {

    /**
     * What the grid reports to the screen hosting it.
     */
    interface GooglePhotosListener {
        /**
         * Dates come in a LinkedHashMap, which keeps the date keys in the order the loader
         * inserted them.
         */
        void onPhotoClick(PhotoItem item);

        void onAction(int viewId, String actionName);

        /**
         * A long press asks the host to switch mode; 1 is the select mode.
         */
        void onSelectModeChanged(int mode);
    }

    /**
     * What the loader pushes to the screen.
     */
    interface PhotoDataListener {
        /**
         * refresh true replaces the grid's dates; false appends them.
         */
        void onPicturesLoaded(boolean refresh, LinkedHashMap<String, PictureOneDate> pictures);

        void onAlbumLoaded(String name, int count, String albumId);

        void onSelectCountChanged(int count);

        void showLoading();

        void hideLoading();

        void showEmpty(boolean show);

        void onPhotosChanged();
    }

    /**
     * Loads pages of dates and the photos of one date, and keeps the selection. The grid drives it
     * through PhotoListPresenter.
     */
    interface PhotoLoader extends PhotoListPresenter {
        /**
         * True while a request is in flight.
         */
        boolean isRunning();

        void stop();

        /**
         * Drops the loaded dates and the selection.
         */
        void release();

        /**
         * Stops and forgets the screen; nothing is reported afterwards.
         */
        void destroy();

        /**
         * Returns the items selected in the grid; release drops this selection.
         */
        List<PhotoItem> getSelectedItems();
    }
}
