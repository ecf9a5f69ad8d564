package com.syderio.mybaby.contract;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderio.mybaby.widget.MyRoundImageView;

/**
 * The views of the medicine-feed detail that MedicineFeedDetailPresenter fills: the texts, the
 * remind/sign/cancel actions, the pending and processed rows and the four photos.
 */
public interface UserProfileViews {
    TextView getViewSign();
    TextView getViewCancel();
    TextView getTvApplyTime();
    MyRoundImageView getIvImage3();
    TextView getTvProcessTime();
    TextView getTvSymptom();
    TextView getTvRemind();
    TextView getTvApprover();
    LinearLayout getLayoutPendingActions();
    MyRoundImageView getIvImage2();
    MyRoundImageView getIvImage1();
    TextView getTvTitle();
    MyRoundImageView getIvImage4();
    TextView getTvProcessTimeLabel();
    TextView getTvDrugName();
    LinearLayout getLayoutProcessInfo();
    LinearLayout getLayoutImages();
    TextView getTvState();
    TextView getTvInstructions();
}
