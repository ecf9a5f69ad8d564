/*
 * Declares no members; GestureController implements it to act as a gesture host.
 */
package com.syderio.mybaby.widget.zoom.core;

public interface GestureHost {
}
