/*
 * Holds one recording's id with its start_time and end_time values.
 */
package com.alvelia.app.vsslibrary;

public class Record {
    public String id;
    public long start_time;
    public long end_time;
}
