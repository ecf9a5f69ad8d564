package com.syderio.mybaby.util;

/**
 * Process-wide flags.
 */
public class AppFlags {

    /**
     * A single instance shared by the whole process.
     */
    public static final SessionState sessionState = new SessionState();

    public static class SessionState {
        /** When true, a forced logout push does not open the login screen. */
        public boolean isVailibleActive;
    }
}
