/*
 * Gives a presenter the widgets of a detail screen under two naming schemes. Implementers supply
 * the role-named getters and getSeekBar. The numbered defaults forward to the role getters, so the
 * presenter keeps calling getTextView1 through getTextView12. Changing what a role getter returns
 * also changes what its numbered alias returns.
 */
package com.syderio.mybaby.contract;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.makeramen.roundedimageview.RoundedImageView;

public interface PlayerViews {
    // The views by the names SurveyTaskDetailMainActivity gives them; the numbered getters the
    // presenter calls return them in the same order.
    TextView getTitleText();
    LinearLayout getStatusLayout();
    TextView getProgressText();
    AppCompatImageView getVideoIcon();
    FrameLayout getImageLayout();
    TextView getStatusText();
    TextView getDetailText();
    TextView getCountText();
    TextView getTimesText();
    TextView getTagText();
    TextView getSureButton();
    LinearLayout getQuestionLayout();
    TextView getTimeText();
    TextView getCreatorText();
    RoundedImageView getBackgroundImage();
    TextView getContentText();
    TextView getCreatorClassText();

    /**
     * Worked example: getTextView1 returns getTitleText and getTextView3 returns getStatusText.
     * The progress text sits in between as number 2, because the layouts and the icon are numbered
     * separately from the texts.
     */
    default TextView getTextView1() { return getTitleText(); }
    default LinearLayout getLinearLayout1() { return getStatusLayout(); }
    /**
     * getSeekBar is the only view with no role-named twin, so every implementer must declare it
     * directly. It sits among the numbered defaults but is abstract.
     */
    SeekBar getSeekBar();
    default TextView getTextView2() { return getProgressText(); }
    default AppCompatImageView getAppCompatImageView() { return getVideoIcon(); }
    default FrameLayout getFrameLayout() { return getImageLayout(); }
    default TextView getTextView3() { return getStatusText(); }
    default TextView getTextView4() { return getDetailText(); }
    default TextView getTextView5() { return getCountText(); }
    default TextView getTextView6() { return getTimesText(); }
    default TextView getTextView7() { return getTagText(); }
    /**
     * Number 8 is the sure button, and this contract types it as a TextView rather than a Button.
     */
    default TextView getTextView8() { return getSureButton(); }
    default LinearLayout getLinearLayout2() { return getQuestionLayout(); }
    default TextView getTextView9() { return getTimeText(); }
    default TextView getTextView10() { return getCreatorText(); }
    /**
     * The rounded image is the background image. The numbered LinearLayouts follow the same rule
     * as the texts: 1 is the status layout and 2 the question layout.
     */
    default RoundedImageView getRoundedImageView() { return getBackgroundImage(); }
    default TextView getTextView11() { return getContentText(); }
    default TextView getTextView12() { return getCreatorClassText(); }
}
