package com.syderio.mybaby.testing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.syderio.mybaby.app.base.BaseApp;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The server's side of a VOD upload: the upload slot a create-upload call answers with (its
 * UploadAddress, Base64 of a JSON object as VOD sends it, points at the test server) and the OSS
 * put the upload client then sends there.
 */
public final class VodUploads {
    public static final String BUCKET = "vod-test";

    private VodUploads() {
    }

    /** Puts the upload client MyApp.onPostInit makes (once the agreement is accepted) where the
     *  app keeps it. */
    public static void installClient() {
        BaseApp.vodUploadClient = new VODUploadClientImpl(RuntimeEnvironment.getApplication());
    }

    /** One slot of CreateUploadImages / CreateUploadVideo: the file is to be stored as the object. */
    public static String slot(TestServer server, String aid, String object) {
        // aid and object are pasted in unescaped, so a quote or backslash in either breaks the
        // JSON.
        return "{\"AId\":\"" + aid + "\",\"UploadAuth\":\"" + auth() + "\",\"UploadAddress\":\"" + address(server, object) + "\"}";
    }

    /** A slot's UploadAuth: test keys and STS token. */
    public static String auth() {
        // These values are what assertPut checks for: "OSS TEST-AK:" in Authorization and
        // TEST-TOKEN as the security token.
        return base64("{\"AccessKeyId\":\"TEST-AK\",\"AccessKeySecret\":\"TEST-SK\",\"SecurityToken\":\"TEST-TOKEN\"}");
    }

    /** A slot's UploadAddress: the object in the test bucket on the test server. */
    public static String address(TestServer server, String object) {
        // Drops the URL's last character, the slash it ends with, so "/bucket/object" can be
        // appended. An empty URL would throw StringIndexOutOfBoundsException here.
        String endpoint = server.url().substring(0, server.url().length() - 1);
        return base64("{\"Endpoint\":\"" + endpoint + "\",\"Bucket\":\"" + BUCKET + "\",\"FileName\":\"" + object + "\"}");
    }

    private static String base64(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /** Waits for the put of the object and checks that it carried the slot's credentials and the file's bytes. */
    public static RecordedRequest assertPut(TestServer server, String object, File file) throws Exception {
        RecordedRequest put = server.await("/" + BUCKET + "/" + object);
        assertEquals("PUT", put.getMethod());
        // Only the "OSS <AccessKeyId>:" prefix is checked. The signature after the colon is not. A
        // missing header throws NullPointerException instead of failing with the message.
        assertTrue(put.getHeader("Authorization"), put.getHeader("Authorization").startsWith("OSS TEST-AK:"));
        assertEquals("TEST-TOKEN", put.getHeader("x-oss-security-token"));
        // The body must match the file byte for byte, so a partial or chunked-then-truncated
        // upload fails here.
        assertArrayEquals(Files.readAllBytes(file.toPath()), put.getBody().readByteArray());
        return put;
    }

    /** The storage refuses the put of the object, as OSS does: a 403 with its error XML. */
    public static void refuse(TestServer server, String object) {
        // The path must be exactly the one assertPut awaits, "/vod-test/" plus the object, or the
        // put never meets this 403.
        server.on("/" + BUCKET + "/" + object, new MockResponse().setResponseCode(403).setHeader("Content-Type", "application/xml")
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>AccessDenied</Code>"
                        + "<Message>The bucket you access does not belong to you.</Message><RequestId>r1</RequestId>"
                        + "<HostId>127.0.0.1</HostId></Error>"));
    }
}
