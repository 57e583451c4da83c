/*
 * Runs JSON HTTP DELETE, GET, POST and PUT calls. Each method gets a connection from HttpUtils;
 * POST and PUT first stream the ManagedObject's JSON into the request body. Opening the response
 * stream sends or finishes the request. If that fails, the server's error body is read and wrapped
 * with the exception in NetworkUtilException. On success, Jackson parses the body into the
 * caller's APIResponse, which is filled in place and given the connection's Date header value. A
 * PUT rejected with an object-exists error is retried once as a POST.
 */
package com.syrirel.networkService;

import android.util.JsonWriter;
import android.util.Log;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.syrirel.database.APIResponse;
import com.syrirel.util.HttpUtils;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.TimeZone;

/**
 * Utility to perform some common network functions.
 * @see com.syrirel.util.HttpUtils
 */
public final class NetworkUtil
{
    private static final String TAG = NetworkUtil.class.getSimpleName();
    private static final String POST = "POST";
    private static final String PUT = "PUT";
    /**
     * networkPut tests the error body with startsWith, so this status counts only if the body
     * begins with exactly this text, opening brace included and no leading whitespace.
     */
    private static final String OBJECT_EXISTS_ERROR = "{\"status\":\"objectExists\"";

    /**
     * Request bodies pass through a 128 KiB buffer (131072 bytes), so the JSON reaches the
     * connection in large chunks.
     */
    private static final int OUTPUT_BUFFER_SIZE = 128 * 1024;

    /**
     * Keeps the underlying exception and the server's error body together so both show in logs and
     * messages.
     */
    private static class NetworkUtilException extends Exception
    {
        private Exception mException;
        private String mErrorMessage;

        public NetworkUtilException(final Exception ex, final String error)
        {
            mException = ex;
            mErrorMessage = error;
        }

        @Override
        public String getMessage()
        {
            // Joins the cause's message and the error body with a newline.
            return String.format("%s\n%s", mException.getMessage(), mErrorMessage);
        }

        @Override
        public String toString()
        {
            return String.format("%s\n%s", mException.toString(), mErrorMessage);
        }
    }

    /**
     * Private constructor for this utility class.
     */
    private NetworkUtil()
    {

    }

    public static String getFullUrl(final String rootURL, final String fragment)
    {
        // Root and fragment are joined with a slash, and fixed app query keys are appended. For
        // example, "base" with "items?id=3" gives
        // "base/items?id=3&app_vers=1&app_platform=android", while "base" with "items" gives
        // "base/items?app_vers=1&app_platform=android". A null fragment gives null.
        if (fragment != null)
        {
            final String formatString;
            if (fragment.contains("?"))
            {
                //already has query keys
                formatString = "%s/%s&app_vers=1&app_platform=android";
            }
            else
            {
                formatString = "%s/%s?app_vers=1&app_platform=android";
            }
            return String.format(formatString, rootURL, fragment);
        }
        return null;
    }

    /**
     * Formats the date as an HTTP date in GMT.
     */
    public static String getHttpDate(final Date date)
    {
        // Locale.US keeps day and month names in English as HTTP dates require. A new formatter is
        // made per call because SimpleDateFormat is not thread-safe.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(date);
    }

    public static <R extends APIResponse> void networkDelete(final String fullURL,
                                                             final String authToken,
                                                             final Map<String, String> headers,
                                                             final R response) throws Exception
    {
        Log.d(TAG, String.format("DELETE: %s", fullURL));
        final HttpURLConnection conn = HttpUtils.deleteRequest(fullURL, authToken, headers);

        final InputStream inputStream;
        try
        {
            // For HttpURLConnection, getInputStream throws on 4xx and 5xx statuses; the catch then
            // reads the server's error body instead.
            inputStream = new BufferedInputStream(conn.getInputStream());
        }
        catch (Exception ex)
        {
            final String error = FileUtils.readString(conn.getErrorStream());
            Log.d(TAG, String.format("HTTP error response = %s", error), ex);
            throw new NetworkUtilException(ex, error);
        }

        final JsonFactory jfactory = new JsonFactory();
        final JsonParser jParser = jfactory.createJsonParser(inputStream);

        // The response object is filled in place; setDate takes the Date header, which
        // HttpURLConnection reports as 0 if absent.
        response.readFromJson(jParser, false);
        response.setDate(conn.getDate());
    }

    public static <R extends APIResponse> void networkGet(final String fullURL,
                                                          final String authToken,
                                                          final Map<String, String> headers,
                                                          final R response) throws Exception
    {
        Log.d(TAG, String.format("GET: %s", fullURL));
        final HttpURLConnection conn = HttpUtils.getRequest(fullURL, authToken, headers);

        final InputStream inputStream;
        try
        {
            inputStream = new BufferedInputStream(conn.getInputStream());
        }
        catch (Exception ex)
        {
            final String error = FileUtils.readString(conn.getErrorStream());
            Log.d(TAG, String.format("HTTP error response = %s", error), ex);
            throw new NetworkUtilException(ex, error);
        }

        final JsonFactory jfactory = new JsonFactory();
        final JsonParser jParser = jfactory.createJsonParser(inputStream);

        response.readFromJson(jParser, false);
        response.setDate(conn.getDate());
    }

    public static <R extends APIResponse> void networkPost(final ManagedObject moData,
                                                           final String fullURL,
                                                           final String authToken,
                                                           final Map<String, String> headers,
                                                           final R response) throws Exception
    {
        // A streaming connection sends the body as it is written instead of holding it all in
        // memory.
        final HttpURLConnection conn = HttpUtils.makeStreamingConnection(POST, fullURL, authToken, headers);
        Log.d(TAG, String.format("POST: %s", fullURL));

        // Populate the output data
        final JsonWriter jw = new JsonWriter(new OutputStreamWriter(new BufferedOutputStream(conn.getOutputStream(), OUTPUT_BUFFER_SIZE)));
        moData.writeJson(jw);
        // The flush pushes the buffered JSON onto the connection before the response is requested;
        // without it the body could stay in the 128 KiB buffer.
        jw.flush();

        // Populate the response from the input
        final InputStream inputStream;
        try
        {
            inputStream = new BufferedInputStream(conn.getInputStream());
        }
        catch (Exception ex)
        {
            final String error = FileUtils.readString(conn.getErrorStream());
            Log.d(TAG, String.format("HTTP error response = %s", error), ex);
            throw new NetworkUtilException(ex, error);
        }

        final JsonFactory jFactory = new JsonFactory();
        final JsonParser jParser = jFactory.createJsonParser(inputStream);
        response.readFromJson(jParser, false);
        response.setDate(conn.getDate());
    }

    public static <R extends APIResponse> void networkPut(final ManagedObject moData,
                                                          final String fullURL,
                                                          final String authToken,
                                                          final Map<String, String> headers,
                                                          final R response) throws Exception
    {
        final HttpURLConnection conn = HttpUtils.makeStreamingConnection(PUT, fullURL, authToken, headers);
        Log.d(TAG, String.format("PUT: %s", fullURL));

        // Populate the output data
        final JsonWriter jw = new JsonWriter(new OutputStreamWriter(new BufferedOutputStream(conn.getOutputStream(), OUTPUT_BUFFER_SIZE)));
        moData.writeJson(jw);
        jw.flush();

        // Populate the response from the input
        try
        {
            final InputStream inputStream;
            
            inputStream = new BufferedInputStream(conn.getInputStream());
            
            final JsonFactory jfactory = new JsonFactory();
            final JsonParser jParser = jfactory.createJsonParser(inputStream);

            response.readFromJson(jParser, false);
            response.setDate(conn.getDate());
        }
        catch (Exception ex)
        {
            final String error = FileUtils.readString(conn.getErrorStream());
            Log.d(TAG, String.format("HTTP error response = %s", error), ex);
            final String mismatch = OBJECT_EXISTS_ERROR;
            // Only a body that starts with the object-exists status is absorbed; every other
            // failure is rethrown with its body.
            if (!error.startsWith(mismatch))
            {
                throw new NetworkUtilException(ex, error);
            }
            // The same object is sent again as a POST to the same URL, filling the same response;
            // any failure of that call propagates from it.
            networkPost(moData, fullURL, authToken, headers, response);
        }
    }

    private static String stringFromStream(final InputStream stream)
    {
        final Scanner scanner = new Scanner(stream);
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as one token; an empty stream gives "".
        scanner.useDelimiter("\\A");
        final String string = scanner.hasNext() ? scanner.next() : "";
        scanner.close();
        return string;
    }
}
