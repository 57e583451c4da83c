package com.syrirel.fluketools.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrirel.SignIn;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.ShareLiveRelay;
import com.syrirel.standin.ble.BleAir;
import com.syrirel.standin.ble.CnxMeter;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Share live: from the capture of a meter, a call to a colleague picked in the contact list goes to the share-live
 * socket service; the colleague's phone (played here: signed in, it takes the push's session and accepts) gets the
 * session's devices and the meter's live readings, byte for byte as the meter sent them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLiveTest {

    private CloudServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = SignIn.server("share-live");
    }

    @After
    public void stopServer() {
        mServer.close();
    }

    @Test
    public void aColleagueAcceptsAndReceivesTheMetersReadings() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        CnxMeter meter = new CnxMeter("00:11:22:33:44:55", "Fluke 3000FC", "3000FC", "12345678");
        BleAir.connect(home, meter);
        meter.send(0, 23456, 3, 0, false, 2, 12, 60, 0);
        BleAir.settle();

        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);   // given at an earlier call
        home.findViewById(R.id.call).performClick();
        Activity contacts = SignIn.waitForChild(home);
        ListView list = contacts.findViewById(R.id.activity_contact_listview);
        assertTrue(SignIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);   // Eli: the caller is not listed
        SignIn.returnResult(home, contacts);

        JsonObject push = SignIn.waitFor(() -> ShareLiveRelay.pushes().isEmpty() ? null : ShareLiveRelay.pushes().get(0), SignIn.TIMEOUT_MS);
        assertEquals("B3000000-0000-0000-0000-000000000002", push.get("callee").getAsString());
        assertEquals("Bo Sand", push.get("callerName").getAsString());

        List<JsonObject> received = new CopyOnWriteArrayList<>();
        WebSocketClient eli = new WebSocketClient(URI.create(System.getProperty(ShareLiveRelay.SOCKETS_PROPERTY)), new Draft_17()) {
            @Override public void onOpen(ServerHandshake handshake) { }
            @Override public void onMessage(String message) { received.add(JsonParser.parseString(message).getAsJsonObject()); }
            @Override public void onClose(int code, String reason, boolean remote) { }
            @Override public void onError(Exception e) { }
        };
        assertTrue(eli.connectBlocking());
        JsonObject accept = new JsonObject();
        accept.addProperty("c", "accept");
        accept.addProperty("calleeToken", signIn("eli@example.com", "remote-eyes"));
        accept.addProperty("sessionId", push.get("shareLiveSessionId").getAsLong());
        eli.send(accept.toString());
        assertTrue(SignIn.waitFor(() -> received.stream().anyMatch(m -> m.get("c").getAsString().equals("sessionDescription")), SignIn.TIMEOUT_MS));
        assertTrue(received.toString(), received.get(0).get("devices").getAsString().contains("3000FC"));

        meter.send(0, 12345, 2, 0, false, 2, 12, 60, 0);
        BleAir.settle();
        JsonObject data = SignIn.waitFor(() -> received.stream().filter(m -> m.get("c").getAsString().equals("addData")).findFirst().orElse(null), SignIn.TIMEOUT_MS);
        assertEquals(received.toString(), "0", data.get("i").getAsString());
        StringBuilder hex = new StringBuilder();
        for (byte b : CnxMeter.record(0, 12345, 2, 0, false, 2, 12, 60, 0)) hex.append(String.format("%02X", b));
        assertEquals(hex.toString(), data.get("r").getAsString().toUpperCase());
        eli.closeBlocking();
    }

    /** Eli's phone signs in: the token of the login answer. */
    private String signIn(String email, String password) throws Exception {
        HttpResponse<String> answer = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(mServer.url() + "/service/login"))
                .POST(HttpRequest.BodyPublishers.ofString("{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}"))
                .header("Content-Type", "application/json").build(), HttpResponse.BodyHandlers.ofString());
        return JsonParser.parseString(answer.body()).getAsJsonObject().getAsJsonArray("user").get(0).getAsJsonObject().get("token").getAsString();
    }
}
