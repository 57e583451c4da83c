/*
 * Talks HTTP to the instrument at the Wi-Fi gateway or a given address and formats a few values
 * for display. The two Observable request methods are cold: each subscription, including each
 * retry from the delayed-retry policy, opens a new GET with the same headers and timeouts and
 * emits one text or byte result. getNameFromIntFile runs the same GET synchronously and cuts a
 * printable name out of the response. Every request URL first passes through instrumentUrl, which
 * can swap the host for a system-property override. getGateway turns the DHCP gateway into a
 * socket address, and timeDurationFormatter renders seconds as hours, minutes and seconds.
 */
package fluke.com.flukewifisdk.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import fluke.com.flukewifisdk.interfaces.DeviceCallback;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.UnknownHostException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;

public final class FlukeNetworkUtils {

    FlukeNetworkUtils() {
        //No-OP
    }

    private static final String TAG = FlukeNetworkUtils.class.getSimpleName();
    private static final String REQUEST_METHOD_GET = "GET";
    private static final String CONTENT_TYPE_PROPERTY = "Content-Type";
    private static final String CONTENT_TYPE_VALUE = "text/xml; charset=UTF-8";
    private static final String ACCEPT_PROPERTY = "Accept";
    private static final String ACCEPT_VALUE = "text/*, application/octet-stream";
    /**
     * With 3 retries, a 1000 ms base and a 1.5 multiplier, failed requests wait 1000, 1500 and
     * then 2250 ms before the fourth and last attempt.
     */
    private static final int DELAY_IN_MILLISECONDS = 1000;
    private static final int NUM_RETRIES = 3;
    private static final float BACKOFF_MULTIPLIER = 1.5f;
    private static final int DEFAULT_WEBSERVICE_HOST_PORT = 80;
    private static final String HH_MM_SS_DATE_FORMAT = "HH:mm:ss";
    private static final String TIMEZONE_UTC = "UTC";
    /**
     * Each pattern matches a two-character boundary: the start one finds a character outside ASCII
     * letters, digits, punctuation and space followed by one inside that set, and the end one
     * finds the reverse.
     */
    private static final String INT_FILE_NAME_STR_INDEX_PATTREN = "[^a-zA-Z0-9\\p{Punct} ][a-zA-Z0-9\\p{Punct} ]";
    private static final String INT_FILE_NAME_END_INDEX_PATTREN = "[a-zA-Z0-9\\p{Punct} ][^a-zA-Z0-9\\p{Punct} ]";

    private static final int RESULT_OK = 200;

    /**
     * Used for both connect and read timeouts, so a silent instrument fails an attempt after 30
     * seconds at each stage.
     */
    private static final int TIMEOUT_IN_MILLISECONDS = 30 * 1000;

    public static InetSocketAddress getGateway(Context context) {
        return getGateway(context, DEFAULT_WEBSERVICE_HOST_PORT);
    }

    /**
     * Throws IllegalArgumentException for a null context instead of returning null.
     */
    public static InetSocketAddress getGateway(Context context, int port) {
        if (context != null) {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            // DhcpInfo.gateway is an int with the first address octet in its lowest byte.
            InetAddress address = intToInetAddress(wm.getDhcpInfo().gateway);

            return new InetSocketAddress(address, port);
        } else {
            throw new IllegalArgumentException("Context must not be null.");
        }
    }

    /**
     * Takes the lowest byte as the first octet: 0x0100A8C0 gives bytes C0, A8, 00, 01, that is
     * 192.168.0.1. The array always has four bytes, so UnknownHostException cannot occur here.
     */
    public static InetAddress intToInetAddress(int ip) {
        byte[] bytes = {
                (byte) (ip & 0xFF),
                (byte) ((ip >> 8) & 0xFF),
                (byte) ((ip >> 16) & 0xFF),
                (byte) ((ip >> 24) & 0xFF)
        };

        try {
            return InetAddress.getByAddress(bytes);
        } catch (UnknownHostException e) {
            // This only happens if the byte array has a bad length
            throw new AssertionError();
        }
    }

    /**
     * Nothing is sent until subscription; any thrown error reaches onError, and retryWhen then
     * resubscribes, repeating the whole request.
     */
    public static Observable<String> getRequestAsString(final String urlPath) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                HttpURLConnection urlConnection = null;
                try {
                    URL url = new URL(instrumentUrl(urlPath));

                    urlConnection = (HttpURLConnection) url.openConnection();

                    urlConnection.setDoOutput(false);
                    urlConnection.setRequestMethod(REQUEST_METHOD_GET);

                    urlConnection.setRequestProperty(ACCEPT_PROPERTY, ACCEPT_VALUE);
                    urlConnection.setRequestProperty(CONTENT_TYPE_PROPERTY, CONTENT_TYPE_VALUE);
                    urlConnection.setUseCaches(false);
                    urlConnection.setConnectTimeout(TIMEOUT_IN_MILLISECONDS);
                    urlConnection.setReadTimeout(TIMEOUT_IN_MILLISECONDS);

                    urlConnection.connect();

                    int responseCode = urlConnection.getResponseCode();
                    // Only 200 counts as success; the body is read fully into one string before
                    // onNext and onCompleted.
                    if (responseCode == RESULT_OK) {
                        BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                        String result = stringFromStream(in);
                        urlConnection.disconnect();
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                        in.close();
                    } else if (responseCode == HttpURLConnection.HTTP_CONFLICT) {
                        Log.d(TAG, "Thread: " + Thread.currentThread().getName());
                        // A 409 becomes an IOException so it takes the same onError and retry path
                        // as network errors.
                        throw new IOException("Gemini received an HTTP 409 error CONFLICT. Use only one connection at a time.");
                    } else {
                        Log.e(TAG, "HTTP code " + responseCode + " logged for path " + urlPath);
                        throw new IOException("HTTP code " + responseCode + " for path " + urlPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // onError hands the failure to retryWhen, which either schedules a new attempt
                    // or, after the last retry, passes this error on downstream.
                    subscriber.onError(e);
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        }).retryWhen(new FlukeRetryWithDelay(NUM_RETRIES, DELAY_IN_MILLISECONDS,
                        BACKOFF_MULTIPLIER));
    }

    public static final String DOWNLOAD_PERCENTAGE_INT = "download_percentage";

    public static Observable<byte[]> getRequestAsBinary(final String urlPath,
                                                        final DeviceCallback downloadListener) {
        // Created once per getRequestAsBinary call and shared by every attempt, so the listener
        // receives the same map instance, updated under "FileDownloadProgress".
        final HashMap downloadingMap = new HashMap();
        return Observable.create(new Observable.OnSubscribe<byte[]>() {
            @Override
            public void call(Subscriber<? super byte[]> subscriber) {
                HttpURLConnection urlConnection = null;
                BufferedInputStream in = null;
                try {

                    final URL url = new URL(instrumentUrl(urlPath));
                    Log.d("url", urlPath);

                    urlConnection = (HttpURLConnection) url.openConnection();

                    urlConnection.setDoOutput(false);
                    urlConnection.setRequestMethod(REQUEST_METHOD_GET);

                    urlConnection.setRequestProperty(ACCEPT_PROPERTY, ACCEPT_VALUE);
                    urlConnection.setRequestProperty(CONTENT_TYPE_PROPERTY, CONTENT_TYPE_VALUE);
                    urlConnection.setUseCaches(false);
                    urlConnection.setConnectTimeout(TIMEOUT_IN_MILLISECONDS);
                    urlConnection.setReadTimeout(TIMEOUT_IN_MILLISECONDS);

                    urlConnection.connect();

                    int responseCode = urlConnection.getResponseCode();
                    if (responseCode == RESULT_OK) {
                        in = new BufferedInputStream(urlConnection.getInputStream());
                    } else if (responseCode == HttpURLConnection.HTTP_CONFLICT) {
                        Log.d(TAG, "Thread: " + Thread.currentThread().getName());
                        throw new IOException("Gemini received an HTTP 409 error CONFLICT. Use only one connection at a time.");
                    } else {
                        throw new Exception(String.format("GET error: %s / %s / %s",
                                urlPath,
                                responseCode,
                                urlConnection.getResponseMessage()));
                    }

                    int rawLength = 0;
                    // A missing length (-1) is rejected, because the loop needs the total both to
                    // stop reading and to compute progress.
                    int contentLength = urlConnection.getContentLength();
                    if (contentLength < 0) {
                        throw new IOException("Invalid content length: " + contentLength);
                    }
                    // The buffer is at most 1 MiB; a 300-byte body uses 300 bytes, and a zero
                    // length skips the loop and emits an empty array.
                    int chunkSize = Math.min(contentLength, 1024 * 1024);
                    ByteArrayOutputStream bb = new ByteArrayOutputStream(chunkSize);
                    byte[] chunk = new byte[chunkSize];
                    int readLength = 0;
                    // Read in chunks of at most 1 MB, reporting progress after each read
                    while (readLength != -1 && rawLength < contentLength) {
                        // Never asks for more than the bytes still expected, so reading stops
                        // exactly at contentLength even if the stream has more.
                        readLength = in.read(chunk, 0, Math.min(contentLength - rawLength, chunk.length));
                        if (readLength > 0) {
                            bb.write(chunk, 0, readLength);
                        }
                        // Adds -1 when the stream ends early; the loop then exits and the check
                        // below raises the error.
                        rawLength += readLength;

                        if (downloadListener != null) {
                            // Computed after each read from bytes so far: 1,000,000 of 2,500,000
                            // bytes gives 40.
                            int currentProgress = Math.round((float) rawLength / contentLength * 100);
                            downloadingMap.put("FileDownloadProgress", currentProgress);
                            downloadListener.success(downloadingMap);
                        }
                    }

                    // A stream that ends before contentLength bytes fails the attempt instead of
                    // emitting a short array.
                    if (readLength == -1) {
                        throw new IOException("Stream ended before content length " + contentLength + " was reached");
                    }

                    in.close();
                    urlConnection.disconnect();
                    subscriber.onNext(bb.toByteArray());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    if (downloadListener != null) {
                        // On any failure the listener is told 100 percent before onError, so each
                        // failed attempt also ends its progress at 100.
                        int currentProgress = 100;
                        downloadingMap.put("FileDownloadProgress", currentProgress);
                        downloadListener.success(downloadingMap);
                    }
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        }).retryWhen(new FlukeRetryWithDelay(NUM_RETRIES, DELAY_IN_MILLISECONDS,
                        BACKOFF_MULTIPLIER));
    }


    /**
     * The "\A" delimiter matches only at the start of input, so next() returns the whole stream as
     * one token; an empty stream gives "".
     */
    private static String stringFromStream(InputStream stream) {
        Scanner s = new Scanner(stream);
        s.useDelimiter("\\A");

        String contents = (s.hasNext() ? s.next() : "");
        s.close();

        return contents;
    }

    /**
     * Blocking GET that returns "" on a non-200 code, a 409, a network error or a response it
     * cannot cut, since every exception is caught here.
     */
    public static String getNameFromIntFile(final String urlPath) {
        HttpURLConnection urlConnection = null;
        String result = "";
        try {
            final URL url = new URL(instrumentUrl(urlPath));
            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setDoOutput(false);
            urlConnection.setRequestMethod(REQUEST_METHOD_GET);

            urlConnection.setRequestProperty(ACCEPT_PROPERTY, ACCEPT_VALUE);
            urlConnection.setRequestProperty(CONTENT_TYPE_PROPERTY, CONTENT_TYPE_VALUE);
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(TIMEOUT_IN_MILLISECONDS);
            urlConnection.setReadTimeout(TIMEOUT_IN_MILLISECONDS);

            urlConnection.connect();

            int responseCode = urlConnection.getResponseCode();
            if (responseCode == RESULT_OK) {
                BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String inputLine;
                StringBuffer response = new StringBuffer();
                // readLine drops line terminators, so the joined text has no newline characters to
                // act as boundaries.
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                Pattern patternEnd = Pattern.compile(INT_FILE_NAME_END_INDEX_PATTREN);
                Pattern patternStart = Pattern.compile(INT_FILE_NAME_STR_INDEX_PATTREN);
                String nameOfIntFile = response.toString();
                Matcher matcherStart = patternStart.matcher(nameOfIntFile);
                Matcher matcherEnd = patternEnd.matcher(nameOfIntFile);
                int startIndex = 0, lastIndex = 0;
                // The start match and the end match are searched separately from the beginning of
                // the text, and each stays 0 when not found.
                if (matcherStart.find()) {
                    startIndex = matcherStart.start();
                }
                if (matcherEnd.find()) {
                    lastIndex = matcherEnd.start();
                }
                in.close();
                urlConnection.disconnect();
                result = nameOfIntFile.substring(startIndex + 1, lastIndex + 1);
            } else if (responseCode == HttpURLConnection.HTTP_CONFLICT) {
                throw new IOException("Donar received an HTTP 409 error CONFLICT. Use only one connection at a time.");
            } else {
                Log.e(TAG, "HTTP code " + responseCode + " logged for path " + urlPath);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }

    @Deprecated
    public static boolean gatewayChanged(String previousGateway, String newGateway) {
        // A null new gateway counts as a change only when the previous one was non-empty
        return (newGateway != null && !newGateway.equals(previousGateway))
                || (newGateway == null && !TextUtils.isEmpty(previousGateway));
    }

    /**
     * Durations of a day or more are formatted by hand, since the HH field would wrap at 24: 90061
     * seconds gives "25:01:01".
     */
    public static String timeDurationFormatter(int duration) {
        if (duration >= 24 * 60 * 60) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                    duration / 3600, duration / 60 % 60, duration % 60);
        }
        SimpleDateFormat formatter = getFormatter();
        formatter.setTimeZone(TimeZone.getTimeZone(TIMEZONE_UTC));
        // Formats the offset from the epoch in UTC, so the local time zone does not shift it: 3725
        // seconds gives "01:02:05".
        return formatter.format(new Date(duration * 1000L));
    }

    private static SimpleDateFormat getFormatter() {
        return new SimpleDateFormat(HH_MM_SS_DATE_FORMAT, Locale.getDefault());
    }

    /**
     * The host (and port) that an instrument's address stands for: the system property
     * "syrirel.wifi.&lt;address&gt;" when it is set (for example syrirel.wifi.192.168.0.1=127.0.0.1:8081),
     * else the address itself.
     */
    public static String instrumentHost(String address) {
        // A null address stays null; the property is read on every call, so setting it later
        // affects later requests.
        return address == null ? null : System.getProperty("syrirel.wifi." + address, address);
    }

    /**
     * The URL with its host replaced as {@link #instrumentHost(String)} gives it.
     */
    public static String instrumentUrl(String url) {
        int start = url.indexOf("://") + 3;
        int end = url.indexOf('/', start);
        end = end < 0 ? url.length() : end;
        return url.substring(0, start) + instrumentHost(url.substring(start, end)) + url.substring(end);
    }
}
