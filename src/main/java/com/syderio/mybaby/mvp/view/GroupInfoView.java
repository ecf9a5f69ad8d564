/*
 * Lets the presenter reach the screen's widgets without depending on the activity class. Each
 * method hands back one view for the presenter to fill or read.
 */
package com.syderio.mybaby.mvp.view;

import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of the group info screen that ChatGroupInfoPresenter fills.
 */
public interface GroupInfoView {
    SwipeRefreshLayout getRefreshLayout();

    RecyclerView getUserList();

    TextView getMoreView();

    ImageView getHeadView();

    TextView getNameView();

    Switch getMuteSwitch();
}
