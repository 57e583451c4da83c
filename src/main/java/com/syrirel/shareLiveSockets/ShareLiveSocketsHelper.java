/*
 * Runs the client side of a live-sharing call over one WebSocket. Outgoing requests (call, accept,
 * decline, heartbeat, data) are built as JSON objects keyed by a "c" command and sent through the
 * inner FlukeWebSocketClient. Incoming frames are parsed by that same command and turned into
 * ShareLiveSocketsServiceListener callbacks. The first request of a session goes through
 * openConnectionAndSendMessage, which connects and holds the message until onOpen; later sends go
 * out only while the socket is OPEN and are otherwise logged and dropped. mIsShareLiveCaller,
 * fixed at construction, decides which callback a session description produces, and mDeviceMap
 * holds the devices parsed from it.
 */
package com.syrirel.shareLiveSockets;

import android.util.Log;

import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.StringUtil;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.java_websocket.WebSocket;
import org.java_websocket.client.DefaultSSLWebSocketClientFactory;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareLiveSocketsHelper {
    private final String TAG = ShareLiveSocketsHelper.class.getSimpleName();

    private final ShareLiveSocketsServiceListener mListener;
    private final FlukeWebSocketClient mWebSocketClient;
    private final boolean mIsShareLiveCaller;
    /**
     * Keyed by device name from sessionDescription frames. It is a LinkedHashMap so the descending
     * order written back after sorting is the order keySet() later returns. Earlier entries are
     * not removed before a new description is parsed, so old and new devices are merged.
     */
    public Map<String, String> mDeviceMap = new LinkedHashMap<>();

    public ShareLiveSocketsHelper(ShareLiveSocketsServiceListener listener, boolean isCaller) {
        Log.d(TAG, "In ShareLive SocketsHelper Constructor for TooTallNate, isShareLiveCaller: " + (isCaller ? "yes" : "no"));

        mListener = listener;
        mIsShareLiveCaller = isCaller;

        // Share live sockets service initialization
        URI socketsURI = URI.create(Constants.Environment.getShareLiveSocketsServiceUri());

        Draft draft = new Draft_17();

        HashMap<String, String> httpHeaders = new HashMap<>();
        httpHeaders.put("Sec-WebSocket-Protocol", "liveshare");
        // Only a wss URI gets TLS, and the scheme check ignores case, so "WSS" counts too.
        final boolean isSecure = socketsURI.getScheme().equalsIgnoreCase("wss");

        // Stays null for a plain ws URI and is handed to the socket factory only when isSecure is
        // true.
        SSLContext context = null;
        if (isSecure) {
            TrustManager[] trust = null;
            if (Constants.Environment.getShareLiveTrustSelfSignedCertificates()) {
                trust = new TrustManager[]{
                        new X509TrustManager() {
                            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

                            }

                            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

                            }

                            public X509Certificate[] getAcceptedIssuers() {
                                return null;
                            }
                        }
                };
            }

            try {
                try {
                    context = SSLContext.getInstance("TLS");
                } catch (NoSuchAlgorithmException e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
                // A null trust array makes SSLContext.init fall back to the platform's default
                // trust managers, which is what happens whenever the environment flag is off.
                context.init(null, trust, null);
            } catch (KeyManagementException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }

        // The client is built for either scheme, and the SSL factory is installed here. No
        // connection is made until one of the call methods runs.
        mWebSocketClient = new FlukeWebSocketClient(socketsURI, draft, httpHeaders);
        if (isSecure) {
            mWebSocketClient.setWebSocketFactory(new DefaultSSLWebSocketClientFactory(context));
        }
    }

    /**
     * Starts a session as caller; the request is only stored here and goes out from onOpen once
     * the handshake completes. deviceKeys and deviceValues are paired by index, so deviceValues
     * must be at least as long as deviceKeys, and a repeated key keeps its last value.
     */
    public void initiateCall(String callerUUID, String callerLoginToken, String callerName, String calleeName, String[] deviceKeys, String[] deviceValues, String environment, String useOpenTok) {
        Log.d(TAG, "share live sockets service helper initiate call, callerUUID: " + callerUUID);

        String callParametersJson = buildInitiateCallRequestJSON(callerUUID, callerLoginToken, callerName, calleeName, deviceKeys, deviceValues, environment, useOpenTok);

        mWebSocketClient.openConnectionAndSendMessage(callParametersJson);
    }

    /**
     * Callee side: opens a connection and answers the given session with an "accept" request.
     * declineCall differs only in sending "decline".
     */
    public void acceptCall(String calleeToken, String sessionId) {
        String callParametersJson = buildAcceptDeclineCallRequestJSON(calleeToken, sessionId, true);

        mWebSocketClient.openConnectionAndSendMessage(callParametersJson);
    }

    public void declineCall(String calleeToken, String sessionId) {
        String callParametersJson = buildAcceptDeclineCallRequestJSON(calleeToken, sessionId, false);

        mWebSocketClient.openConnectionAndSendMessage(callParametersJson);
    }

    /**
     * Goes through sendMessage, so while the socket is not OPEN the heartbeat is logged and
     * dropped rather than triggering a reconnect.
     */
    public void sendHeartbeatKeepAlive() {
        String heartbeatJson = buildHeartbeatJSON();

        mWebSocketClient.sendMessage(heartbeatJson);
    }

    /**
     * Sends the bytes as a hex string in "r", the caller's interval in "ts" and dataType 0, with
     * "temp" added only when it is non-null. Example: deviceIndex 2 and interval 500 give "i" "2"
     * and "ts" "500".
     */
    public void sendInstrumentData(int deviceIndex, byte[] instrumentDataReadingBytes, long timeInteval, String temp) {
        String deviceIndexStr = String.valueOf(deviceIndex);
        String readingBytesHexStr = StringUtil.byteArrayToHexString(instrumentDataReadingBytes);
        String timeIntervalStr = String.valueOf(timeInteval);
        Log.d(TAG, "sending instrument data, device index: " + deviceIndexStr + " readingBytesHexStr: " + readingBytesHexStr + " timeIntervalStr: " + timeIntervalStr);

        String instrumentDataJson = buildSendDataPacketRequestJSON(deviceIndexStr, readingBytesHexStr, timeIntervalStr, temp, 0);

        if (mWebSocketClient != null && mWebSocketClient.isOpen()) {
            mWebSocketClient.sendMessage(instrumentDataJson);
        } else {
            Log.d(TAG, "NOT sending instrument data, connection is null or closed, device index: " + deviceIndexStr + " readingBytesHexStr: " + readingBytesHexStr + " timeIntervalStr: " + timeIntervalStr);
        }
    }

    /**
     * Unlike sendInstrumentData, the timestamp is the current wall-clock time in milliseconds
     * rather than a caller value. No temp field is sent, and the caller's dataType is passed
     * through so the receiver's addData branch can tell the payloads apart.
     */
    public void sendFluke166xData(int deviceIndex, byte[] fluke166xDataBytes, int dataType) {
        long timeInKMs = (new Date()).getTime();
        String deviceIndexStr = String.valueOf(deviceIndex);
        String dataByteArrayStr = StringUtil.byteArrayToHexString(fluke166xDataBytes);
        String timeIntervalStr = String.valueOf(timeInKMs);
        Log.d(TAG, "Fluke166x - sending instrument data, device index: " + deviceIndexStr + " dataByteArrayStr: " + dataByteArrayStr + " dataTypeStr: " + dataType + " timeIntervalStr: " + timeIntervalStr);

        String instrumentDataJson = buildSendDataPacketRequestJSON(deviceIndexStr, dataByteArrayStr, timeIntervalStr, null, dataType);

        if (mWebSocketClient != null && mWebSocketClient.isOpen()) {
            mWebSocketClient.sendMessage(instrumentDataJson);
        } else {
            Log.d(TAG, "NOT sending instrument data, connection is null or closed, device index: " + deviceIndexStr + " dataByteArrayStr: " + dataByteArrayStr + " dataTypeStr: " + dataType + " timeIntervalStr: " + timeIntervalStr);
        }
    }

    /**
     * Closes only from OPEN or CONNECTING, and the close then arrives at onClose, which reports to
     * the listener. In any other state the request is only logged.
     */
    public void disconnectFromSocket() {
        if (mWebSocketClient.isOpen() || mWebSocketClient.getReadyState() == WebSocket.READYSTATE.CONNECTING) {
            Log.d(TAG, "Share live conection disconnecting from socket");
            mWebSocketClient.close();
        } else {
            Log.d(TAG, "Share live conection disconnect request received, already disconnected");
        }
    }

    /**
     * Dispatches one inbound frame by its "c" command. A frame that is not JSON, or that lacks a
     * key read with getString, ends in the catch: it is logged and recorded, and no callback
     * fires. An unknown command is only logged.
     */
    private void processSocketResponse(String response) {
        try {
            Log.d(TAG, "Share live sockets service response received: " + response);
            JSONObject json = new JSONObject(response);
            String socketResponseCommand = json.getString("c");
            Log.d(TAG, "Share live response c parameter = " + socketResponseCommand);

            switch (socketResponseCommand) {
                case "sessionDescription":
                    String opentokSessionId = json.getString("opentokSessionId");
                    String opentokToken = json.getString("opentokToken");
                    // Parse the device string into the device map
                    String unParsedDevices = json.getString("devices");
                    // Expects text like "{a=Meter,b=Clamp}", which yields a→Meter and b→Clamp
                    // after splitting on commas, then on "=", and stripping the braces. Pieces
                    // without "=" are skipped, and only the text between the first and second "="
                    // is kept. Only the description is trimmed, so a space after a comma stays in
                    // the key.
                    String[] devices = unParsedDevices.split(",");
                    for (String device : devices) {
                        String[] split = device.split("=");
                        if (split.length > 1) {
                            String deviceName = split[0].replace("{", "");
                            String description = split[1].replace("}", "").trim();
                            mDeviceMap.put(deviceName, description);
                        }
                    }
                    Log.d(TAG, "in sessionDescription received, devices length=" + mDeviceMap.size());
                    // Rebuilds the map in descending key order: keys a and b reach the listener as
                    // [b, a]. The TreeMap orders keys by character code, so the order is
                    // case-sensitive.
                    TreeMap<String, String> sortedDeviceMap = new TreeMap<>(mDeviceMap);
                    mDeviceMap.clear();
                    mDeviceMap.putAll(sortedDeviceMap.descendingMap());
                    final ArrayList<String> sortedDeviceMapKeys = new ArrayList<>(mDeviceMap.keySet());

                    // A caller gets onShareLiveConnectionAccepted without the device keys, while a
                    // callee gets onShareLiveSessionDescription with the sorted keys.
                    if (mIsShareLiveCaller) {
                        mListener.onShareLiveConnectionAccepted(opentokSessionId, opentokToken);
                    } else {
                        mListener.onShareLiveSessionDescription(opentokSessionId, opentokToken, sortedDeviceMapKeys);
                    }
                    break;
                case "accept":
                    opentokSessionId = json.getString("opentokSessionId");
                    opentokToken = json.getString("opentokToken");
                    mListener.onShareLiveConnectionAccepted(opentokSessionId, opentokToken);
                    break;
                case "decline":
                    mListener.onShareLiveConnectionDeclined();
                    break;
                case "addData":
                    // "i" arrives as a string and is parsed here; a non-numeric value throws
                    // NumberFormatException, which the JSONException handler does not cover.
                    // "temp" and "dataType" default to null and 0 when absent, matching what the
                    // send methods omit or fill in.
                    int deviceIndex = Integer.parseInt(json.getString("i"));
                    String readingBytesString = json.getString("r");
                    String timeIntervalStr = json.getString("ts");
                    String temp = null;
                    if (json.has("temp")) {
                        temp = json.getString("temp");
                    }
                    int dataType = 0;
                    if (json.has("dataType")) {
                        dataType = json.getInt("dataType");
                    }

                    mListener.onShareLiveAddData(deviceIndex, readingBytesString, timeIntervalStr, temp, dataType);
                    break;
                default:
                    Log.d(TAG, "Error, unrecognized sharelive service response: " + response);
            }
        } catch (JSONException jsonException) {
            Log.d(TAG, "Error parsing json response: " + response + " error: " + jsonException.toString());
            FirebaseCrashlyticsUtil.recordException(jsonException);
        }
    }

    public class FlukeWebSocketClient extends WebSocketClient {
        private String mServerUri = "";
        private final WebSocket.READYSTATE READYSTATE_OPEN = WebSocket.READYSTATE.OPEN;
        private final WebSocket.READYSTATE READYSTATE_CLOSED = WebSocket.READYSTATE.CLOSED;
        /**
         * One-shot message set by openConnectionAndSendMessage and cleared in onOpen once it has
         * been sent.
         */
        private String mInitialMessageToSendUponConnect = null;

        public FlukeWebSocketClient(URI serverUri, Draft draft, Map<String, String> httpHeaders) {
            super(serverUri, draft, httpHeaders, 0);
            mServerUri = serverUri.toString();
        }

        public void openConnectionAndSendMessage(String initialMessageToSendUponConnect) {
            Log.d(TAG, "Opening share live sockets service connection to: " + mServerUri);
            // Stored before connect() so that onOpen finds it when the handshake completes.
            mInitialMessageToSendUponConnect = initialMessageToSendUponConnect;
            connect();
        }

        @Override
        public void onOpen(ServerHandshake handShakeData) {
            Log.d(TAG, "Status: " + "connected" + " to " + mServerUri);
            System.out.println("opened connection");

            // An empty string, which the build methods return on JSONException, is never sent.
            // Clearing the field keeps a later open from sending it again.
            if (mInitialMessageToSendUponConnect != null && mInitialMessageToSendUponConnect.length() > 0) {
                sendMessage(mInitialMessageToSendUponConnect);
                mInitialMessageToSendUponConnect = null;
            }
        }

        @Override
        public void onMessage(String message) {
            Log.d(TAG, "Received share live service message: " + message);

            processSocketResponse(message);
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            // array() returns the whole backing array regardless of the buffer's position and
            // limit. It is decoded as UTF-8 and parsed like a text frame.
            byte[] array = bytes.array();
            Log.d(TAG, "Received raw text message: " + Arrays.toString(array));
            String message = new String(array, StandardCharsets.UTF_8);
            Log.d(TAG, "Decoded UTF8 raw text message bytes: " + message);

            processSocketResponse(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Log.d(TAG, "share live socket connection closed by " + (remote ? "remote peer" : "us") + " reason: " + reason + " code: " + code);
            // A 4002 close fires onShareLiveConnectionDeclined first, and then also
            // onShareLiveSocketConnectionClosed unless the branch below applies.
            if (code == 4002) {
                Log.d(TAG, "share live socket connection was declined");
                mListener.onShareLiveConnectionDeclined();
            }
            // A remote close with code 1006 while the state is already CLOSED fires no closed
            // callback. Every other close reaches onShareLiveSocketConnectionClosed.
            if (remote && code == 1006 && getReadyState() == READYSTATE_CLOSED) {
                Log.d(TAG, "not calling onShareLiveSocketConnectionClosed even though socket onClosed received, should already be closed");
                String errorDetails = "";
                if (!remote) {
                    errorDetails += " not remote, ";
                }
                if (code != 1006) {
                    errorDetails += " code != CLOSED_BY_REMOTE_PEER_CODE";
                }
                if (getReadyState() != READYSTATE_CLOSED) {
                    errorDetails += " getReadyState != READYSTATE_CLOSED";
                }
                Log.d(TAG, "share live socket should already be closed because: " + errorDetails);
            } else {
                if (mListener != null) {
                    mListener.onShareLiveSocketConnectionClosed();
                }
            }
        }

        @Override
        public void onError(Exception e) {
            // Errors are only recorded and logged; no listener callback is made here.
            FirebaseCrashlyticsUtil.recordException(e);
            Log.d(TAG, "share live sockets exception: " + e.toString());
        }

        public boolean isOpen() {
            return getReadyState() == READYSTATE_OPEN;
        }

        /**
         * Sends only in the OPEN state; otherwise the message is logged and dropped, with no
         * queuing or reconnect.
         */
        public void sendMessage(String message) {
            if (isOpen()) {
                Log.d(TAG, "Sending share live message to socket: " + message);
                super.send(message);
            } else {
                Log.d(TAG, "Share Live Socket connection was not open/connected, skipping:" + message);
            }
        }
    }

    /**
     * Returns "" on JSONException, which onOpen then refuses to send.
     */
    private String buildInitiateCallRequestJSON(String callerUUID, String callerLoginToken, String callerName, String calleeName, String[] deviceKeys, String[] deviceValues, String environment, String useOpenTok) {
        try {
            JSONObject json = new JSONObject();
            HashMap<String, String> devices = new HashMap<String, String>();
            for (int i = 0; i < deviceKeys.length; i++) {
                devices.put(deviceKeys[i], deviceValues[i]);
            }

            json.put("c", "call");
            json.put("caller", callerUUID);
            json.put("callerToken", callerLoginToken);
            json.put("callerName", callerName);
            json.put("callee", calleeName);
            json.put("devices", devices);
            json.put("environment", environment);
            json.put("useOpenTok", useOpenTok);

            return json.toString();
        } catch (JSONException jsonException) {
            FirebaseCrashlyticsUtil.recordException(jsonException);
            return "";
        }
    }

    private String buildAcceptDeclineCallRequestJSON(String calleeToken, String sessionId, boolean doAccept) {
        try {
            JSONObject json = new JSONObject();

            json.put("c", (doAccept ? "accept" : "decline"));
            json.put("calleeToken", calleeToken);
            json.put("sessionId", sessionId);

            return json.toString();
        } catch (JSONException jsonException) {
            FirebaseCrashlyticsUtil.recordException(jsonException);
            return "";
        }
    }

    /**
     * dataType is always written and temp only when non-null; the receiving side's has("temp") and
     * has("dataType") checks mirror this.
     */
    private String buildSendDataPacketRequestJSON(String deviceIndexStr, String readingBytesHex, String timeIntervalStr, String temp, int dataType) {
        try {
            JSONObject json = new JSONObject();

            json.put("c", "addData");
            json.put("i", deviceIndexStr);
            json.put("r", readingBytesHex);
            json.put("ts", timeIntervalStr);
            if (temp != null) {
                json.put("temp", temp);
            }
            json.put("dataType", dataType);

            return json.toString();
        } catch (JSONException jsonException) {
            FirebaseCrashlyticsUtil.recordException(jsonException);
            return "";
        }
    }

    private String buildHeartbeatJSON() {
        try {
            JSONObject json = new JSONObject();

            json.put("c", "heartbeat");

            return json.toString();
        } catch (JSONException jsonException) {
            FirebaseCrashlyticsUtil.recordException(jsonException);
            return "";
        }
    }
}
