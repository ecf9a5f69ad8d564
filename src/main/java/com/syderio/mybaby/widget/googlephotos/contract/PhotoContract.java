package com.syderio.mybaby.widget.googlephotos.contract;

import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.model.data.PictureOneDate;
import com.syderio.mybaby.widget.photomvp.PhotoListPresenter;

import java.util.LinkedHashMap;

/**
 * Contract of the photo grid in widget.GooglePhotosWidget: the loader fetches the class photos
 * grouped by date, the data listener shows them, and the grid reports taps to its host.
 */
public interface PhotoContract {

    /**
     * What the grid reports to the screen hosting it.
     */
    interface GooglePhotosListener {
        /**
         * The photos map is a LinkedHashMap, so dates keep the order in which the loader put them
         * in.
         */
        void onPhotoClick(PhotoItem key);

        /**
         * A long press on the item at hostId asks the host to enter select mode.
         */
        void onEnterSelectMode(int hostId);

        /**
         * The section at position, titled name, was picked; the host scrolls the grid to it.
         */
        void onItemSelect(int position, String name);
    }

    /**
     * What the loader pushes to the screen.
     */
    interface PhotoDataListener {
        /**
         * A date received more photos: count is how many arrived, time is the date.
         */
        void onPhotoUpdate(String count, int viewType, String time);

        /**
         * isUpDate true replaces the grid's dates; false appends them.
         */
        void showPhotos(boolean isUpDate, LinkedHashMap<String, PictureOneDate> photosList);

        void showSelectedCount(int count);

        void showLoading();

        void hideLoading();

        /**
         * Select mode may only be entered while there are photos to select.
         */
        void setSelectable(boolean enable);

        void refreshPhotos();
    }

    /**
     * Loads pages of dates and the photos of one date, keeps the selection and downloads it. The
     * grid drives it through PhotoListPresenter.
     */
    interface PhotoLoader extends PhotoListPresenter {
        /**
         * Downloading works on the selection the loader keeps.
         */
        void download();

        /**
         * True once a first page has arrived.
         */
        boolean isLoaded();

        void stop();

        /**
         * Results arriving while paused are held until resume.
         */
        void pause();

        /**
         * Delivers the results held since pause.
         */
        void resume();
    }
}
