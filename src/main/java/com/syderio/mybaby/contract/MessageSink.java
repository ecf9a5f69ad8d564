/*
 * One-method callback: callers hand a message string to showMessage, and the implementer decides
 * what to do with it.
 */
package com.syderio.mybaby.contract;

public interface MessageSink {
    void showMessage(String msg);
}
