/*
 * One-method callback: callers pass a string to displayText, and the implementer decides what to
 * do with it.
 */
package com.syderio.mybaby.contract;

public interface TextSink {
    void displayText(String text);
}
