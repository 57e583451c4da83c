/*
 * Drives share-live calls end to end under Robolectric, against a login server started before each
 * test and a share-live socket relay. Each test signs the app in, then plays the other phone with
 * a raw WebSocket client from phone, whose messages are parsed into a thread-safe list that
 * assertions poll with SignIn.waitFor. For a call the app places, the test checks the push the
 * relay records, found by newPush from the push count taken before the call. For a call to the
 * app, the push goes through the messaging service and the call opens from the notification it
 * posts. The other phone's token comes from a direct HTTP login to the same server, so startServer
 * must have run first.
 */
package com.syrirel.fluketools.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrirel.SignIn;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fcm.FCMListenerService;
import com.google.firebase.messaging.RemoteMessage;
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
import org.robolectric.Robolectric;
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
 * session's devices and the meter's live readings, byte for byte as the meter sent them. The other way round, a
 * call pushed to this phone opens from its notification, is accepted, and shows the caller's meter readings.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLiveTest {

    /**
     * Login server for the share-live scenario, created fresh in startServer and closed in
     * stopServer; its url is where signIn posts the other phone's login.
     */
    private CloudServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = SignIn.server("share-live");
    }

    @After
    public void stopServer() {
        // As an @After method this runs even when the test fails, so each test's server is
        // released before the next one starts.
        mServer.close();
    }

    @Test
    public void aColleagueAcceptsAndReceivesTheMetersReadings() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        CnxMeter meter = new CnxMeter("00:11:22:33:44:55", "Fluke 3000FC", "3000FC", "12345678");
        BleAir.connect(home, meter);
        // One reading is sent and settled before the call, so the capture already knows the meter
        // when the call is placed; the devices asserted later come from it.
        meter.send(0, 23456, 3, 0, false, 2, 12, 60, 0);
        BleAir.settle();

        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);   // given at an earlier call
        // Push count before the call: pushes() is static and keeps earlier tests' pushes, so
        // newPush(pushed) returns only the first push recorded after this point.
        int pushed = ShareLiveRelay.pushes().size();
        home.findViewById(R.id.call).performClick();
        Activity contacts = SignIn.waitForChild(home);
        ListView list = contacts.findViewById(R.id.activity_contact_listview);
        // The contact list fills asynchronously; exactly one entry is expected because the caller
        // is left out, and the click at index 0 relies on that.
        assertTrue(SignIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);   // Eli: the caller is not listed
        // Hands the picked contact back to home as the contacts activity's result; the call's push
        // is awaited only after this.
        SignIn.returnResult(home, contacts);

        JsonObject push = newPush(pushed);
        // The push must address the colleague's user id and carry the caller's display name.
        assertEquals("B3000000-0000-0000-0000-000000000002", push.get("to").getAsString());
        assertEquals("Bo Sand", push.getAsJsonObject("data").get("callerName").getAsString());

        // A CopyOnWriteArrayList, because onMessage adds from the socket's thread while the test's
        // streams read the list.
        List<JsonObject> received = new CopyOnWriteArrayList<>();
        WebSocketClient eli = phone(received);
        assertTrue(eli.connectBlocking());
        JsonObject accept = new JsonObject();
        accept.addProperty("c", "accept");
        accept.addProperty("calleeToken", signIn("eli@example.com", "remote-eyes"));
        // The session id comes from the push, which ties this accept to the call just placed.
        accept.addProperty("sessionId", push.getAsJsonObject("data").get("shareLiveSessionId").getAsLong());
        // The meter goes on sending, as one that is on does: capture takes a meter silent for its read timeout for gone.
        Runnable reading = () -> meter.send(0, 23456, 3, 0, false, 2, 12, 60, 0);
        reading.run();
        BleAir.settle();
        eli.send(accept.toString());
        // Keeps running reading until a sessionDescription arrives, so the meter never falls
        // silent for its read timeout however long the answer takes.
        BleAir.sendUntil(reading, () -> received.stream().anyMatch(m -> m.get("c").getAsString().equals("sessionDescription")));
        assertTrue(received.stream().anyMatch(m -> m.get("c").getAsString().equals("sessionDescription")));
        // The first message received must carry the session's devices, including the meter model;
        // the list is the assertion message, so a failure shows everything that came.
        assertTrue(received.toString(), received.get(0).get("devices").getAsString().contains("3000FC"));
        // The caller's capture streams readings once the relay's accept has reached it (on its socket's thread).
        assertTrue(SignIn.waitFor(() -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CaptureFragment && ((CaptureFragment) f).shareLiveSessionIsOpen()), SignIn.TIMEOUT_MS));

        // The app streams every reading (an earlier one may still be on its way): the next one reaches the colleague as sent.
        meter.send(0, 12345, 2, 0, false, 2, 12, 60, 0);
        BleAir.settle();
        StringBuilder hex = new StringBuilder();
        // Hex of the record exactly as the meter sent it, two uppercase digits per byte; the match
        // below ignores case, so only the bytes count.
        for (byte b : CnxMeter.record(0, 12345, 2, 0, false, 2, 12, 60, 0)) hex.append(String.format("%02X", b));
        // Filters for an addData whose payload equals that hex, so earlier readings still in
        // flight are passed over rather than failing the check.
        JsonObject data = SignIn.waitFor(() -> received.stream().filter(m -> m.get("c").getAsString().equals("addData")
                && hex.toString().equalsIgnoreCase(m.get("r").getAsString())).findFirst().orElse(null), SignIn.TIMEOUT_MS);
        assertTrue(received.toString(), data != null);
        // Field i must be "0", the same value the second test sends to the app in its addData.
        assertEquals(received.toString(), "0", data.get("i").getAsString());
        eli.closeBlocking();
    }

    @Test
    public void aCallPushedToThisPhoneIsAcceptedAndShowsTheCallersReadings() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("eli@example.com", "remote-eyes");
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        List<JsonObject> received = new CopyOnWriteArrayList<>();
        WebSocketClient bo = phone(received);   // Bo's phone calls with his 1587
        assertTrue(bo.connectBlocking());
        JsonObject call = new JsonObject();
        call.addProperty("c", "call");
        // These ids match the ones the first test sees in the push, so this phone, signed in as
        // the callee, is the one being called.
        call.addProperty("caller", "B3000000-0000-0000-0000-000000000001");
        // The caller's token comes from a real login through signIn, so the call carries a token
        // the server issued.
        call.addProperty("callerToken", signIn("bo@example.com", "meter-pass"));
        call.addProperty("callerName", "Bo Sand");
        call.addProperty("callee", "B3000000-0000-0000-0000-000000000002");
        call.addProperty("devices", "{Fluke 1587 FC=17}");
        int pushed = ShareLiveRelay.pushes().size();
        bo.send(call.toString());

        // The push reaches this phone; a tap on its notification opens the call.
        JsonObject push = newPush(pushed);
        // The recorded push is delivered as the messaging service would deliver it, its whole JSON
        // under the message key, which makes the app post the notification checked below.
        Robolectric.setupService(FCMListenerService.class).onMessageReceived(new RemoteMessage.Builder("fcm").addData("message", push.toString()).build());
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Share live", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Bo Sand would like to share live with you", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Starts the activity from the intent saved in the notification's PendingIntent, as a tap
        // on it would.
        Activity incoming = SignIn.start(shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals("Bo Sand would like to share live with you", ((TextView) incoming.findViewById(R.id.shareLiveInvitationPrompt)).getText().toString());
        incoming.findViewById(R.id.share_live_invitation_accept_button).performClick();
        // Accepting must send an accept message back over the relay to the caller's socket.
        assertTrue(SignIn.waitFor(() -> received.stream().anyMatch(m -> m.get("c").getAsString().equals("accept")), SignIn.TIMEOUT_MS));

        // 550.0 MOhm while a PI test runs at 500 V DC
        StringBuilder hex = new StringBuilder();
        // Both records are concatenated into one hex payload, two uppercase digits per byte, so a
        // single addData carries both readings.
        for (byte[] record : new byte[][]{CnxMeter.record(0, 5500, 1, 2, false, 11, 55, 0, 0), CnxMeter.record(0, 500, 0, 0, false, 2, 76, 5, 2)})
            for (byte b : record) hex.append(String.format("%02X", b));
        JsonObject data = new JsonObject();
        data.addProperty("c", "addData");
        data.addProperty("i", "0");
        data.addProperty("r", hex.toString());
        // ts and i are sent as strings, while dataType is a number.
        data.addProperty("ts", String.valueOf(System.currentTimeMillis()));
        data.addProperty("dataType", 0);
        bo.send(data.toString());
        // The display updates asynchronously, so the primary value is polled; text returns null
        // until the view exists, which simply keeps the wait going.
        assertTrue(SignIn.waitFor(() -> "550".equals(text(incoming, R.id.primary_value)), SignIn.TIMEOUT_MS));
        // Read once after the primary, since both records arrived in the same message.
        assertEquals("500", text(incoming, R.id.secondary_value));
        bo.closeBlocking();
    }

    @Test
    public void aCallWhoseAlertTextThisAppLacksStillRingsAndOpens() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("eli@example.com", "remote-eyes");
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        List<JsonObject> received = new CopyOnWriteArrayList<>();
        WebSocketClient bo = phone(received);
        assertTrue(bo.connectBlocking());
        JsonObject call = new JsonObject();
        call.addProperty("c", "call");
        call.addProperty("caller", "B3000000-0000-0000-0000-000000000001");
        call.addProperty("callerToken", signIn("bo@example.com", "meter-pass"));
        call.addProperty("callerName", "Bo Sand");
        call.addProperty("callee", "B3000000-0000-0000-0000-000000000002");
        call.addProperty("devices", "{Fluke 1587 FC=17}");
        int pushed = ShareLiveRelay.pushes().size();
        bo.send(call.toString());

        JsonObject push = newPush(pushed);
        // The key is added before delivery; the notification must still show the standard prompt,
        // as checked below.
        push.getAsJsonObject("data").addProperty("localizedAlertKey", "share_live_video_call_alert");   // a text of a later version
        Robolectric.setupService(FCMListenerService.class).onMessageReceived(new RemoteMessage.Builder("fcm").addData("message", push.toString()).build());
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Bo Sand would like to share live with you", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Starts and accepts in one step, because this test only needs the accept to reach the
        // caller.
        SignIn.start(shadowOf(notification.contentIntent).getSavedIntent()).findViewById(R.id.share_live_invitation_accept_button).performClick();
        assertTrue(SignIn.waitFor(() -> received.stream().anyMatch(m -> m.get("c").getAsString().equals("accept")), SignIn.TIMEOUT_MS));
        bo.closeBlocking();
    }

    @Test
    public void eachCallsNotificationOpensItsOwnCall() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("eli@example.com", "remote-eyes");
        // Received messages are not inspected here, so the list is never read.
        WebSocketClient bo = phone(new CopyOnWriteArrayList<>());
        assertTrue(bo.connectBlocking());
        JsonObject call = new JsonObject();
        call.addProperty("c", "call");
        call.addProperty("caller", "B3000000-0000-0000-0000-000000000001");
        call.addProperty("callerToken", signIn("bo@example.com", "meter-pass"));
        call.addProperty("callerName", "Bo Sand");
        call.addProperty("callee", "B3000000-0000-0000-0000-000000000002");
        call.addProperty("devices", "{Fluke 1587 FC=17}");
        int pushed = ShareLiveRelay.pushes().size();

        // Bo calls twice; both pushes reach this phone.
        bo.send(call.toString());
        // Each push is awaited before the next call, so first and second are distinct and sit at
        // indexes pushed and pushed + 1 in order.
        JsonObject first = newPush(pushed);
        bo.send(call.toString());
        JsonObject second = newPush(pushed + 1);
        for (JsonObject push : new JsonObject[]{first, second}) {
            // Both pushes are delivered only after both are recorded, so two notifications are
            // posted side by side.
            Robolectric.setupService(FCMListenerService.class).onMessageReceived(new RemoteMessage.Builder("fcm").addData("message", push.toString()).build());
        }
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        java.util.Set<Long> opened = new java.util.HashSet<>();
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            // -1 stands for an intent without a sessionId, which would make the set differ below.
            opened.add(shadowOf(notification.contentIntent).getSavedIntent().getLongExtra("sessionId", -1));
        }
        // Set equality needs both session ids: if both notifications carried the same id, the set
        // would hold one value and the assertion would fail.
        assertEquals(java.util.Set.of(first.getAsJsonObject("data").get("shareLiveSessionId").getAsLong(),
                second.getAsJsonObject("data").get("shareLiveSessionId").getAsLong()), opened);
        bo.closeBlocking();
    }

    /** The push that the relay sends after the first ones. */
    private static JsonObject newPush(int before) {
        // Yields null until the relay has more than before pushes, then the push at index before;
        // waitFor keeps polling until it is non-null or the timeout passes.
        return SignIn.waitFor(() -> ShareLiveRelay.pushes().size() > before ? ShareLiveRelay.pushes().get(before) : null, SignIn.TIMEOUT_MS);
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // null when the view is absent, so a waitFor comparing the text with a string just keeps
        // polling.
        return view == null ? null : view.getText().toString();
    }

    /** The other phone's socket to the share-live service; what it receives goes to the list. */
    private static WebSocketClient phone(List<JsonObject> received) {
        // The socket URL is read from the system property that ShareLiveRelay names; Draft_17 is
        // the RFC 6455 handshake.
        return new WebSocketClient(URI.create(System.getProperty(ShareLiveRelay.SOCKETS_PROPERTY)), new Draft_17()) {
            @Override public void onOpen(ServerHandshake handshake) { }
            // Every text frame is parsed as a JSON object; a message that is not an object throws
            // on the socket's thread and is not added.
            @Override public void onMessage(String message) { received.add(JsonParser.parseString(message).getAsJsonObject()); }
            @Override public void onClose(int code, String reason, boolean remote) { }
            // Errors are ignored here, so a socket failure shows up as a timed-out wait in the
            // test.
            @Override public void onError(Exception e) { }
        };
    }

    /** The other phone signs in: the token of the login answer. */
    private String signIn(String email, String password) throws Exception {
        // Posts the credentials as a JSON body to the server's login endpoint, with the values
        // inserted into the body as given.
        HttpResponse<String> answer = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(mServer.url() + "/service/login"))
                .POST(HttpRequest.BodyPublishers.ofString("{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}"))
                .header("Content-Type", "application/json").build(), HttpResponse.BodyHandlers.ofString());
        // The token is taken from the first element of the answer's user array.
        return JsonParser.parseString(answer.body()).getAsJsonObject().getAsJsonArray("user").get(0).getAsJsonObject().get("token").getAsString();
    }
}
