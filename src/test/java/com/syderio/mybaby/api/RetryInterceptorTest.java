package com.syderio.mybaby.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.model.response.CustomResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * A call whose connection is dropped is sent again by RetryInterceptor after its one second
 * wait, and the answer to the second attempt reaches the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class RetryInterceptorTest {
    private MockWebServer server;
    private String savedBaseUrl;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        savedBaseUrl = AppConstants.webBaseUrl;
        // One address only, so the drop is not retried by OkHttp on another route.
        AppConstants.webBaseUrl = "http://127.0.0.1:" + server.getPort() + "/";
        // Clearing the instance makes the new client read the test address.
        ApiManager.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        ApiManager.instance = null;
        AppConstants.webBaseUrl = savedBaseUrl;
        server.shutdown();
    }

    @Test
    public void droppedConnectionIsRetriedAfterDelay() {
        // The first attempt is cut before any reply, and the second is answered.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":true}"));

        long start = System.currentTimeMillis();
        CustomResponse response = ApiManager.getInstance().addViewRecord("home")
                .toBlocking().first();
        long elapsed = System.currentTimeMillis() - start;

        assertEquals(200, response.code);
        assertTrue(response.data);
        // Exactly two requests mean one drop and one retry, with no extra attempt.
        assertEquals(2, server.getRequestCount());
        // An elapsed time of at least 1000 ms shows the retry waited its second.
        assertTrue("waited " + elapsed + " ms", elapsed >= 1000);
    }
}
