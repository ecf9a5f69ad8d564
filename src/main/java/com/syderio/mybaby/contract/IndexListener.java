/*
 * Single-method callback that reports a new index as an int.
 */
package com.syderio.mybaby.contract;

public interface IndexListener {
    void onIndexChanged(int index);
}
