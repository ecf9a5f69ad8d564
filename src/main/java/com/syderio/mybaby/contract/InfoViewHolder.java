/*
 * Declares accessors a screen exposes for one info item: header and footer rows, a content view,
 * extra and action rows, and text views for label, status, hint, value, amount, date, time, count,
 * remark, title, subtitle and name.
 */
package com.syderio.mybaby.contract;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 信息的viewHolder数据结构定义
 *
 */

public interface InfoViewHolder {

    LinearLayout getHeaderLayout();
    LinearLayout getFooterLayout();

    View getContentView();
    TextView getLabelText();
    TextView getStatusText();
    TextView getHintText();

    LinearLayout getExtraLayout();
    LinearLayout getActionLayout();

    TextView getValueText();
    TextView getAmountText();
    TextView getDateText();
    TextView getTimeText();
    TextView getCountText();
    TextView getRemarkText();

    TextView getTitleText();
    TextView getSubtitleText();

    TextView getNameText();
}
