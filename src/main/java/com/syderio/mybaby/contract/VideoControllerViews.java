package com.syderio.mybaby.contract;

import com.syderio.mybaby.util.CommentPopupView;
import com.dueeeke.videocontroller.StandardVideoController;

/**
 * This contract defines the interface for accessing views.
 */
public interface VideoControllerViews {
    /**
     * The controller is the dueeeke library's StandardVideoController; getViewStateHolder returns
     * a CommentPopupView.
     */
    StandardVideoController getStandardVideoController();
    CommentPopupView getViewStateHolder();
}
