package com.syderio.datescrollerlibrary.listener;

import com.syderio.datescrollerlibrary.DateScrollerDialog;

/**
 * The range the user confirmed in a DateScrollerDialog (start and end as epoch milliseconds).
 */
public interface OnDateSelectedListener {
    /**
     * The dialog is passed so one listener can tell several dialogs apart.
     */
    void onDateSelected(DateScrollerDialog dialog, long startTimestamp, long endTimestamp);
}
