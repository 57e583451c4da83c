/*
 * Each test runs a com.sun HttpServer on a free localhost port and points BluzoneClient's base URL
 * at it, so the app's requests reach handlers the test controls. The sign-in handler answers from
 * mStatus, mBody and mErrorMessage as they stand when a request arrives, so a test sets them
 * before calling signIn and may change them between calls. The sync test adds a second handler
 * after signing in, makes Sugar's tables itself, queues two data logs and watches the sync's
 * callback.
 */
package com.bratavio.sdk.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bratavio.sdk.cloud.domain.CoolerUser;
import com.bratavio.sdk.cloud.domain.RCMQueue;
import com.bratavio.sdk.utilities.DataLogPacket;
import com.orm.SchemaGenerator;
import com.orm.SugarContext;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Signing in to the beacon cloud (User.SignIn through BluzoneClient) against a local server, how
 * BluzoneCallback turns the cloud's failures into an Error, and how a signed-in user's queued data
 * logs are synced.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSignInTest {

    /**
     * Read by the handler on each request; mErrorMessage left null sends no error header.
     */
    private HttpServer mServer;
    private int mStatus;
    private String mBody;
    private String mErrorMessage;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, read back from getAddress() for the base URL.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/portal/auth/slogin", exchange -> {
            if (mErrorMessage != null) {
                exchange.getResponseHeaders().add("X-BZ-ErrorMessage", mErrorMessage);
            }
            byte[] body = mBody.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(mStatus, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
        BluzoneClient.getInstance().overrideBaseUrl("http://127.0.0.1:" + mServer.getAddress().getPort());
    }

    @After
    public void stopServer() {
        mServer.stop(0);
    }

    private Object[] signIn() throws InterruptedException {
        // Slot 0 receives the user and slot 1 the error; the latch drops to zero once the callback
        // has run.
        final Object[] result = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        User.SignIn("tech", "secret", RuntimeEnvironment.getApplication(), (user, error) -> {
            result[0] = user;
            result[1] = error;
            done.countDown();
        });
        // the client answers on the main thread, as Retrofit does on Android
        assertTrue(com.syrirel.SignIn.waitFor(() -> done.getCount() == 0, com.syrirel.SignIn.TIMEOUT_MS));
        return result;
    }

    @Test
    public void signInMakesTheUserCurrent() throws Exception {
        mStatus = 200;
        mBody = "{\"username\":\"tech\",\"authToken\":\"token-1\",\"projectId\":7,\"availableProjects\":[]}";

        Object[] result = signIn();

        assertNull(result[1]);
        assertSame(result[0], User.getCurrentUser());
        assertEquals("tech", User.getCurrentUser().getUsername());
        assertEquals(7, User.getCurrentUser().getProjectId());
    }

    @Test
    public void cloudFailuresBecomeErrors() throws Exception {
        // 480: the code after the type's last underscore, offset by 50000, and the header's message
        mStatus = 480;
        mBody = "{\"type\":\"invalid_credentials_12\"}";
        mErrorMessage = "Wrong password";
        Error error = (Error) signIn()[1];
        assertEquals(50012, error.getCode());
        assertEquals("Wrong password", error.getMessage());

        // 480 whose type carries no code
        mBody = "{\"type\":\"invalid\"}";
        // With no number after an underscore the expected code comes from the HTTP status: 50000 +
        // 480 = 50480.
        assertEquals(50480, ((Error) signIn()[1]).getCode());

        // no answer at all
        mServer.stop(0);
        // With the server stopped no HTTP answer arrives, and the expected code is -1.
        assertEquals(-1, ((Error) signIn()[1]).getCode());
    }

    @Test
    public void aRefusedDataLogEndsTheSyncOnceTheOtherIsTakenOffTheQueue() throws Exception {
        mStatus = 200;
        mBody = "{\"username\":\"tech\",\"authToken\":\"token-1\",\"projectId\":7,\"availableProjects\":[]}";
        signIn();
        // the cloud refuses the first data log sent to it and takes the other a moment later
        final int[] uploads = {0};
        // HttpServer picks a handler by path prefix, so this one answers every request under
        // project 7, the projectId from the sign-in body.
        mServer.createContext("/portal/papis/v1/projects/7/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            boolean upload = exchange.getRequestURI().getPath().endsWith("/rcmraw");
            // The counter is compared before it is raised: the first upload sees 0 and is answered
            // at once, the second sees 1 and waits 500 ms.
            if (upload && uploads[0]++ > 0) {
                try { Thread.sleep(500); } catch (InterruptedException ignored) { }
            }
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            // The first upload leaves the counter at 1 and gets 500; the second leaves it at 2 and
            // gets 200, as does any request that is not an upload.
            exchange.sendResponseHeaders(upload && uploads[0] == 1 ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        // Sugar finds its tables by listing the app's dex, which the JVM has not: the sync's tables are made beforehand
        try (SQLiteDatabase db = app.openOrCreateDatabase("Sugar.db", Context.MODE_PRIVATE, null)) {
            for (Class<?> table : List.of(RCMQueue.class, CoolerUser.class)) {
                // An anonymous SchemaGenerator subclass reaches createTableSQL, whose statement is
                // run for each table.
                db.execSQL(new SchemaGenerator(app) {
                    String sql() {
                        return createTableSQL(table);
                    }
                }.sql());
            }
            db.setVersion(1);
        }
        SugarContext.init(app);
        for (String sid : new String[]{"sid-1", "sid-2"}) {
            // Each queue row names a private file holding one serialized packet list, with project
            // 7 to match the signed-in user.
            try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("Datalog-" + sid, Context.MODE_PRIVATE))) {
                out.writeObject(new ArrayList<>(List.of(new DataLogPacket(new byte[]{1, 2}, 0, 1, 100, 200))));
            }
            new RCMQueue(new Date(), sid, 7, "client", "Datalog-" + sid).save();
        }

        final List<Integer> codes = new ArrayList<>();
        final long[] queued = {-1};
        RemoteConditionMonitor.syncCache(app, (result, code) -> {
            codes.add(code);
            // Counted inside the callback, so it shows what stayed queued when the sync reported.
            queued[0] = RCMQueue.count(RCMQueue.class);
        });
        assertTrue(com.syrirel.SignIn.waitFor(() -> !codes.isEmpty(), com.syrirel.SignIn.TIMEOUT_MS));
        com.syrirel.SignIn.idle(1500);

        // once, when both have finished: the refused one stays queued
        assertEquals(List.of(500), codes);
        // Two rows were queued and only the accepted one was removed, leaving 1.
        assertEquals(1, queued[0]);
    }
}
