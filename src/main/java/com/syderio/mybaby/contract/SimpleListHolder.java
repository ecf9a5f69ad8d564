/*
 * Declares what a plain list screen exposes: its list and container layout.
 */
package com.syderio.mybaby.contract;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表的界面接口
 */
public interface SimpleListHolder {

    RecyclerView getRecyclerView();

    LinearLayout getContainerLayout();
}
