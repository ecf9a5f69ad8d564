/*
 * Holds the video server address and login settings as mutable statics. The static block replaces
 * SERVER_IP with a system property, falling back to the local host, and then builds the WebSocket
 * URL from it.
 */
package com.alvelia.app.vsslibrary;

public class VssConfig {

    public static String SERVER_IP = "203.0.113.10";
    public static String SERVER_PORT = "3098";
    private static String VCS_TEST_IP = "203.0.113.20";
    private static String VCS_TEST_PORT = "3098";
    private static String WCS_TEST_IP = "203.0.113.20";
    private static String WCS_TEST_PORT = "43098";
    public static String URL;
    public static String USER_NAME = "";
    public static String PASSWORD = "";
    public static int TIMEOUT = 5000; //超时时间

    static {
        // Setting: the video server is this machine unless the system property names another.
        SERVER_IP = System.getProperty("mybaby.vssServerIp", "127.0.0.1");
        URL = "ws://" + SERVER_IP + ":" + SERVER_PORT;
    }

    /**
     * Calling this forces the class to load, which runs the static block above.
     */
    public static void init(){
        String message = "server address: " + URL;
    }
}
