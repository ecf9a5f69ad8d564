package com.syderio.mybaby.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.model.response.MainResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The home data call as HomePresenter makes it: ApiManager.getInstance() talks to the server the
 * webBaseUrl setting names, sends the stored login ticket as auth and Authorization, and the
 * envelope's data reaches the subscriber on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerRoundTripTest {
    private MockWebServer server;
    private String savedBaseUrl;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // webBaseUrl is static, so it is saved here and put back in tearDown to keep other tests
        // on their own address.
        savedBaseUrl = AppConstants.webBaseUrl;
        AppConstants.webBaseUrl = "http://127.0.0.1:" + server.getPort() + "/";
        // Clearing the instance makes getInstance build a new client that reads the test address.
        ApiManager.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        // Clearing it again stops later tests from reusing a client that points at the stopped
        // server.
        ApiManager.instance = null;
        AppConstants.webBaseUrl = savedBaseUrl;
        server.shutdown();
    }

    @Test
    public void homeDataReachesCallerWithStoredTicket() throws Exception {
        SPUtils.getInstance().put(AppConstants.cookieHeaderKey, "ticket-7f3a");
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":{"
                + "\"IsLiveMode\":true,\"Ticket\":\"ticket-new\","
                + "\"Students\":[{},{}]}}"));

        AtomicReference<MainResponse> received = new AtomicReference<>();
        AtomicReference<Throwable> failed = new AtomicReference<>();
        ApiManager.getInstance().getHomeVM("user-1", "student-2", "push-3")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(received::set, failed::set);

        // observeOn delivers through the main looper, which runs only when idled. The loop idles
        // it until a result, an error or 10 seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (received.get() == null && failed.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // The timeout makes a missing request fail the test instead of hanging it.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/api/Parent/GetHomeVM?userId=user-1&studentId=student-2&pushId=push-3", request.getPath());
        assertEquals("ticket-7f3a", request.getHeader("auth"));
        assertEquals("ticket-7f3a", request.getHeader("Authorization"));

        assertEquals(null, failed.get());
        MainResponse response = received.get();
        assertNotNull(response);
        assertEquals(200, response.code);
        assertTrue(response.data.IsLiveMode);
        assertEquals("ticket-new", response.data.Ticket);
        assertEquals(2, response.data.Students.size());
    }
}
