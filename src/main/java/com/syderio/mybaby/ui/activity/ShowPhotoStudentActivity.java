package com.syderio.mybaby.ui.activity;

import com.syderio.mybaby.ui.presenter.ShowPhotoPresenter;

/**
 * Full-screen viewer of the student's photos (the photo tab, the growth photos): pages through
 * the "urlList" items from "pos", shares, saves to the gallery and deletes the shown photo.
 */
public class ShowPhotoStudentActivity extends ShowPhoto2Activity {

    @Override
    protected ShowPhotoPresenter createActivityPresenter() {
        return new ShowPhotoPresenter(this);
    }

    /**
     * The photo is gone on the server: the viewer closes and the list it came from refreshes.
     */
    public void onPhotoDeleted() {
        // RESULT_OK is set before finish so the caller sees it and can refresh its list.
        setResult(RESULT_OK);
        finish();
    }
}
