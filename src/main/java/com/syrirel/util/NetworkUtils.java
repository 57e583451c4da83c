/*
 * Fetches data from HTTP endpoints on the joined Wi-Fi network and derives a few network facts:
 * the gateway socket address, a scan result's security type, and whether a gateway has changed.
 * The two GET helpers return cold RxJava Observables that do the whole request on each
 * subscription and report every non-200 status through onError. A RetryWithDelay then
 * resubscribes, which repeats the full request. getNameFromIntFile is a blocking call that reads a
 * text response and cuts a name out of it. It returns an empty string on any failure.
 */
package com.syrirel.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.syrirel.deviceService.WifiDeviceScanner;
import com.syrirel.receivers.DownloadResultReceiver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;

public final class NetworkUtils {

    private static final String TAG = "NetworkUtils";
    public static final String AUTHORIZATION_VALUE_BASIC = "Basic ";
    /**
     * Header name for authorization. It is not final, so any caller can reassign it for every user
     * of the class.
     */
    public static String AUTHORIZATION = "Authorization";
    /**
     * Port used by the single-argument getGateway when no gateway.address system property is set.
     */
    public static final int DEFAULT_WEBSERVICE_HOST_PORT = 80;

    private static final int RESULT_OK = 200;

    /**
     * Delay in milliseconds
     */
    private static final int DELAY_IN_MILLISECONDS = 1000;

    /**
     * Wi-Fi connections can be slow, so a large timeout value is used.
     */
    private static final int TIMEOUT_IN_MILLISECONDS =
        30000;

    /**
     * Accept value that will accept both text and binary data.
     */
    private static final String ACCEPT_VALUE =
        "text/*, application/octet-stream";

    private static final String ACCEPT_PROPERTY = "Accept";

    private static final String CONTENT_TYPE_VALUE = "text/xml; charset=UTF-8";
    private static final String CONTENT_TYPE_PROPERTY = "Content-Type";

    private static final String REQUEST_METHOD_GET = "GET";

    /**
     * Bundle key for download progress sent to a DownloadResultReceiver, an int from 0 to 100.
     */
    public static final String DOWNLOAD_PERCENTAGE_INT = "download_percentage";

    /**
     * Network retries - currently 3 retries
     */
    private static final int NUM_RETRIES = 3;

    /**
     * Delay multiplier
     */
    private static final float BACKOFF_MULTIPLIER = 1.5f;

    /**
     * Matches a character outside letters, digits, punctuation and space that is followed by one
     * inside that set. getNameFromIntFile uses its first match to find where the name starts.
     */
    private static final String INT_FILE_NAME_STR_INDEX_PATTREN = "[^a-zA-Z0-9\\p{Punct} ][a-zA-Z0-9\\p{Punct} ]";
    /**
     * The mirror of the pattern above: a printable character followed by a non-printable one, used
     * to find where the name ends.
     */
    private static final String INT_FILE_NAME_END_INDEX_PATTREN = "[a-zA-Z0-9\\p{Punct} ][^a-zA-Z0-9\\p{Punct} ]";

    private NetworkUtils() {
    }

    public static InetSocketAddress getGateway(Context context) {
        // The system property "gateway.address" (host:port) stands in for the joined network's gateway.
        final String address = System.getProperty("gateway.address");
        if (address != null) {
            return new InetSocketAddress(address.substring(0, address.lastIndexOf(':')),
                Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
        }
        return getGateway(context, DEFAULT_WEBSERVICE_HOST_PORT);
    }

    /**
     * Builds the gateway address from the DHCP info of the current Wi-Fi connection, paired with
     * the given port. The context must be non-null so that WifiManager can be looked up.
     */
    public static InetSocketAddress getGateway(Context context, int port) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }

        final WifiManager wifi =
            (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // DhcpInfo stores the gateway as a packed int, and WifiDeviceScanner.intToInetAddress
        // turns it into an InetAddress.
        final int gateway = wifi.getDhcpInfo().gateway;
        final InetAddress ip = WifiDeviceScanner.intToInetAddress(gateway);
        return new InetSocketAddress(ip, port);
    }

    /**
     * Takes a full URL and returns a String as the response
     *
     * @param path The full (absolute) URL
     * @return A non-null string.
     */
    public static Observable<String> getRequestAsString(final String path) {

        // Nothing runs until something subscribes. Each subscription, including each retry, opens
        // a new connection.
        final Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                HttpURLConnection conn = null;

                try {
                    URL url = new URL(path);
                    conn = (HttpURLConnection) url.openConnection();

                    conn.setDoOutput(false); // no body submitted
                    conn.setRequestMethod(REQUEST_METHOD_GET);
                    conn.setRequestProperty(ACCEPT_PROPERTY, ACCEPT_VALUE);
                    conn.setRequestProperty(
                        CONTENT_TYPE_PROPERTY, CONTENT_TYPE_VALUE);
                    conn.setUseCaches(false);
                    conn.setConnectTimeout(TIMEOUT_IN_MILLISECONDS);
                    conn.setReadTimeout(TIMEOUT_IN_MILLISECONDS);
                    conn.connect();

                    int responseCode = conn.getResponseCode();
                    // Only 200 counts as success. Both branches below throw, so a 409 or any other
                    // code reaches onError and is retried in the same way.
                    if (responseCode == RESULT_OK) {
                        BufferedInputStream bis =
                            new BufferedInputStream(conn.getInputStream());
                        String responseString = stringFromStream(bis);
                        // The body has already been read fully into responseString, so
                        // disconnecting here before emitting loses nothing. The finally block
                        // disconnects again.
                        conn.disconnect();
                        subscriber.onNext(responseString);
                        subscriber.onCompleted();
                        bis.close();
                    } else if (responseCode == 409) {
                        Log.d(TAG, "Thread: " +
                            Thread.currentThread().getName());
                        throw new IOException(
                            "Gemini received an HTTP 409 error CONFLICT. Use only one connection at a time.");


                    } else {
                        Log.e(TAG, "HTTP code " + responseCode + " logged for path " + path);
                        throw new IOException(String.format("GET error: %s / %s / %s",
                            path, responseCode, conn.getResponseMessage()));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

            }

        });

        // Wraps the source so that errors go to RetryWithDelay, built from 3 retries, a 1000 ms
        // delay and a 1.5 multiplier, instead of straight to the subscriber.
        return observable.retryWhen(
            new RetryWithDelay(NUM_RETRIES, DELAY_IN_MILLISECONDS, BACKOFF_MULTIPLIER));
    }


    /**
     * Takes a full URL and returns the response body as bytes
     *
     * @param path The full (absolute) URL
     * @return The response body, non-null.
     */
    public static Observable<byte[]> getRequestAsBinary(final String path) {
        // Overload without progress reporting: with a null receiver, no progress Bundles are sent.
        return getRequestAsBinary(path, null, 0);
    }

    /**
     * Same request as getRequestAsString, but the body is collected as bytes. When receiver is
     * non-null, a percentage is sent to it under the given id while the download runs.
     */
    public static Observable<byte[]> getRequestAsBinary(final String path, final DownloadResultReceiver receiver, final int id) {

        // As in the string variant, every non-200 code here is thrown and reaches onError, so all
        // failures go through RetryWithDelay.
        final Observable<byte[]> observable = Observable.create(new Observable.OnSubscribe<byte[]>() {
            @Override
            public void call(Subscriber<? super byte[]> subscriber) {

                HttpURLConnection conn = null;
                BufferedInputStream bis = null;

                try {
                    URL url = new URL(path);
                    Log.d("url", path);
                    conn = (HttpURLConnection) url.openConnection();

                    conn.setDoOutput(false); // no body submitted
                    conn.setRequestMethod(REQUEST_METHOD_GET);
                    conn.setRequestProperty(ACCEPT_PROPERTY, ACCEPT_VALUE);
                    conn.setRequestProperty(
                        CONTENT_TYPE_PROPERTY, CONTENT_TYPE_VALUE);
                    conn.setUseCaches(false);
                    conn.setConnectTimeout(TIMEOUT_IN_MILLISECONDS);
                    conn.setReadTimeout(TIMEOUT_IN_MILLISECONDS);
                    conn.connect();

                    int responseCode = conn.getResponseCode();
                    if (responseCode == RESULT_OK) {
                        bis = new BufferedInputStream(conn.getInputStream());
                        int bytesRead = 0;
                        int cumulative = 0;
                        // Returns -1 when the server sends no Content-Length. A length of 0 makes
                        // the loop below never run, so an empty array is emitted.
                        int maxLen = conn.getContentLength();

                        // The whole response is held in memory, read in chunks of at most 1 MB
                        byte[] buffer = new byte[2 * 512 * 1024];
                        // Sizes the output buffer up front, at most 1 MB. For example, a 300-byte
                        // body starts with a 300-byte buffer.
                        ByteArrayOutputStream data = new ByteArrayOutputStream(
                            maxLen > 0 ? Math.min(maxLen, buffer.length) : buffer.length);
                        // When the length is known, reading stops after exactly maxLen bytes, even
                        // if the stream holds more. An early end of stream exits through the -1
                        // check and fails below.
                        while (maxLen < 0 || cumulative < maxLen) {
                            // Never asks for more than the bytes still expected, so the read stays
                            // within maxLen.
                            int toRead = maxLen < 0
                                ? buffer.length
                                : Math.min((maxLen - cumulative), buffer.length);
                            bytesRead = bis.read(buffer, 0, toRead);
                            if (bytesRead == -1) {
                                break;
                            }
                            data.write(buffer, 0, bytesRead);
                            cumulative += bytesRead;
                            if (receiver != null && maxLen > 0) {
                                // Example: with maxLen 4,000,000, after the first 1,048,576 bytes
                                // this gives round(26.2144) = 26. Progress is sent only when the
                                // length is known.
                                final float progress = Math.round((float) cumulative / maxLen * 100);
                                final Bundle progressBundle = new Bundle();
                                progressBundle.putInt(DOWNLOAD_PERCENTAGE_INT, (int) progress);
                                receiver.send(id, progressBundle);
                            }
                        }
                        if (maxLen > 0 && cumulative < maxLen) {
                            throw new IOException("Stream ended before content length " + maxLen + " was reached");
                        }
                        bis.close();
                        conn.disconnect();

                        subscriber.onNext(data.toByteArray());
                        subscriber.onCompleted();

                    } else if (responseCode == 409) {

                        Log.d(TAG, "Thread: " +
                            Thread.currentThread().getName());
                        throw new IOException(
                            "Gemini received an HTTP 409 error CONFLICT. Use only one connection at a time.");

                    } else {
                        throw new Exception(String.format("GET error: %s / %s / %s",
                            path, responseCode, conn.getResponseMessage()));
                    }

                } catch (Exception e) {
                    // Every failed attempt sends 100 to the receiver before onError, so it sees
                    // the download finish even when a retry follows.
                    if (receiver != null) {
                        final Bundle progressBundle = new Bundle();
                        progressBundle.putInt(DOWNLOAD_PERCENTAGE_INT, 100);
                        receiver.send(id, progressBundle);
                    }
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    if (bis != null) {
                        try {
                            bis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });

        return observable.retryWhen(
            new RetryWithDelay(NUM_RETRIES, DELAY_IN_MILLISECONDS, BACKOFF_MULTIPLIER));
    }

    public enum SecurityType {
        EAP,
        OPEN,
        PSK,
        WEP
    }

    /**
     * Checks PSK, then WEP, then EAP, so a capabilities string holding both PSK and EAP reports
     * PSK. A string holding none of the three is treated as OPEN.
     */
    public static SecurityType getNetworkSecurityType(final ScanResult result) {
        SecurityType[] types = {SecurityType.PSK, SecurityType.WEP, SecurityType.EAP};
        for (SecurityType t : types) {
            if (result.capabilities.contains(t.name())) {
                return t;
            }
        }
        return SecurityType.OPEN;
    }

    private static String stringFromStream(final InputStream in) {
        Scanner s = new Scanner(in);
        // The \A delimiter matches only at the start of input, so the single token is the whole
        // stream. An empty stream yields "". Closing the Scanner also closes the stream passed in.
        s.useDelimiter("\\A"); // read the input so all of it is returned as one token
        String data = s.hasNext() ? s.next() : "";
        s.close();
        return data;
    }

    /**
     * Blocking GET that extracts the text between the first non-printable-to-printable boundary
     * and the last printable character before the next boundary. It returns "" on a non-200
     * status, on a 409, or on any exception.
     */
    public static String getNameFromIntFile(String path) {

        HttpURLConnection conn = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();

            conn.setDoOutput(false); // no body submitted
            conn.setRequestMethod(REQUEST_METHOD_GET);
            conn.setRequestProperty(ACCEPT_PROPERTY, ACCEPT_VALUE);
            conn.setRequestProperty(
                CONTENT_TYPE_PROPERTY, CONTENT_TYPE_VALUE);
            conn.setUseCaches(false);
            conn.setConnectTimeout(TIMEOUT_IN_MILLISECONDS);
            conn.setReadTimeout(TIMEOUT_IN_MILLISECONDS);
            conn.connect();

            int responseCode = conn.getResponseCode();
            if (responseCode == RESULT_OK) {
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String inputLine;
                StringBuffer response = new StringBuffer();

                // readLine drops the line terminators, so line breaks in the body are never
                // treated as non-printable boundaries.
                while ((inputLine = in.readLine()) != null) {
                    response = response.append(inputLine);
                }
                String filename = response.toString();
                Pattern firstStringIndexPattern = Pattern.compile(INT_FILE_NAME_STR_INDEX_PATTREN);
                Pattern endIndexPattern = Pattern.compile(INT_FILE_NAME_END_INDEX_PATTREN);
                Matcher firstStrMatcher = firstStringIndexPattern.matcher(filename);
                Matcher endIndexMatcher = endIndexPattern.matcher(filename);

                int strIndex = -1;
                int endIndex = 0;

                if (firstStrMatcher.find()) {
                    strIndex = firstStrMatcher.start();
                }
                if (endIndexMatcher.find()) {
                    endIndex = endIndexMatcher.start();
                }

                in.close();
                conn.disconnect();

                return filename.substring(strIndex + 1, endIndex + 1);

            } else if (responseCode == 409) {

                // Thrown only to reach the catch below, which records it and returns "".
                throw new IOException(
                    "Donar received an HTTP 409 error CONFLICT. Use only one connection at a time.");

            } else {
                Log.e(TAG, "HTTP code " + responseCode + " logged for path " + path);
                return "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return "";
    }

    @Deprecated
    public static boolean gatewayChanged(String gateway1, String gateway2) {
        // True when gateway2 is non-null and differs from gateway1, or when gateway2 is null and
        // gateway1 is non-empty. So ("a", null) gives true, ("", null) gives false and (null, "x")
        // gives true.
        return (gateway2 != null && !gateway2.equals(gateway1)) || (gateway2 == null && !TextUtils.isEmpty(gateway1));
    }

    public static boolean gatewayChanged(InetSocketAddress isa1, InetSocketAddress isa2) {
        // Same rule using InetSocketAddress.equals. Two nulls count as unchanged.
        return (isa2 != null && !isa2.equals(isa1)) || (isa2 == null && isa1 != null);
    }
}
