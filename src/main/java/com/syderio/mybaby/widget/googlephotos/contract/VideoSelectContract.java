package com.syderio.mybaby.widget.googlephotos.contract;

import com.syderio.mybaby.model.data.Video;
import com.syderio.mybaby.model.data.VideoOneDate;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Contract of the class video grid (PhotoGridWidget): the presenter pages the videos grouped by
 * date and keeps the selection, the view shows them, and the grid reports to its host.
 */
public interface VideoSelectContract {

    /**
     * What the presenter pushes to the screen.
     */
    interface VideoSelectView {
        /**
         * isRefresh true replaces the grid's dates; false appends them.
         */
        void onVideosLoaded(boolean isRefresh, LinkedHashMap<String, VideoOneDate> videos);

        /**
         * The video at the flat position got a new duration text.
         */
        void onItemUpdated(int position, String time);

        void updateSelectedCount(int count);

        void showLoadingView();

        void hideLoadingView();

        /**
         * False once the last page has arrived.
         */
        void setLoadEnabled(boolean enabled);

        void onDataEmpty();

        void addVideo(Video item);

        /**
         * The video at the flat position is gone; the screen confirms through deleteVideo.
         */
        void removeVideo(int position);
    }

    /**
     * What the grid reports to the screen hosting it.
     */
    interface VideoSelectListener {
        /**
         * A long press selected a video; the host enters select mode.
         */
        void onSelectModeRequested(int selectedCount);
    }

    /**
     * The screen's side of the contract. Position arguments are flat positions, counted across all
     * loaded dates in order.
     */
    interface VideoSelectPresenter {
        /**
         * refresh true starts again from the first page.
         */
        void loadVideos(boolean refresh);

        void loadMore();

        /**
         * Flips the video's selection and reports the new count.
         */
        void toggleSelected(Video video);

        /**
         * Opens the player on the video at the flat position, with every loaded video.
         */
        void playVideo(int position);

        void download();

        void uploadSelected(List<LocalMedia> selectedList, String remark);

        void upload(String filePath, String remark);

        /**
         * Finds the video by id and asks the screen to remove it.
         */
        void deleteItem(Video item);

        /**
         * Removes the video at the flat position from the loaded dates.
         */
        void deleteVideo(int position);

        /**
         * True while at least one video is selected.
         */
        boolean hasSelection();

        /**
         * Clears the selection flags and the selection.
         */
        void onSelectionReset();

        /**
         * Unlike destroy, only the view is let go.
         */
        void detachView();

        void destroy();
    }
}
