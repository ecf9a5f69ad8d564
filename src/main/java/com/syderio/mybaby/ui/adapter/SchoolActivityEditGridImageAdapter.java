package com.syderio.mybaby.ui.adapter;

/**
 * The album edit grid's callbacks.
 */
public class SchoolActivityEditGridImageAdapter {

    /**
     * The grid's "add" cell was tapped.
     */
    public interface AddPhotoListener {
        /**
         * Carries no position or data; the implementer decides what to add.
         */
        void onAddPhoto();
    }
}
