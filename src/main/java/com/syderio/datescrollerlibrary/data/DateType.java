package com.syderio.datescrollerlibrary.data;

/**
 * What the date scroller lets the user pick.
 */
public enum DateType {
    /** year, month and day */
    YEAR_MONTH_DAY
}
