package com.syrirel.util;

import android.util.JsonWriter;
import android.util.Log;

import com.fasterxml.jackson.core.JsonFactory;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.APIResponse;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.util.FileUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

/** Network helper methods.
 *
 */
public final class NetworkUtil {

    private static final String TAG = "NetworkUtil";

    /**
     * Matched with startsWith, so the error body must begin with exactly this text: no leading
     * whitespace, and "status" as its first key.
     */
    private static final String OBJECT_EXISTS_ERROR = "{\"status\":\"objectExists\"";

    private static final String POST = "POST";
    private static final String PUT  = "PUT";

    /**
     * 128 * 1024 = 131072 bytes of write buffer for each streamed request body.
     */
    private static final int OUTPUT_BUFFER_SIZE = 128 * 1024;

    /**
     * Used only by postJSONData. The HttpURLConnection methods set Content-Type through the header
     * map instead.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json");

    private NetworkUtil() {
        //utility class
    }

    /** Constructs and returns the full URL, appending the app parameters.
     *
     * @param baseUrl The base URL.
     * @param sessionPath The URL path.
     *
     * @return The full URL, or null if the path is null
     */

    public static String getFullUrl(final String baseUrl, final String sessionPath) {
        // A null path yields null rather than a URL. A slash is always inserted between the parts.
        // For example, base "B" with path "items?id=7" gives
        // "B/items?id=7&app_vers=1&app_platform=android", and path "items" gives
        // "B/items?app_vers=1&app_platform=android".
        if (sessionPath != null) {
            if (sessionPath.contains("?"))
                return String.format("%s/%s&app_vers=1&app_platform=android", baseUrl, sessionPath);
            return String.format("%s/%s?app_vers=1&app_platform=android", baseUrl, sessionPath);
        }

        return null;
    }

    /** Network DELETE request operation.
     *
     * @param fullUrl The full URL for the request.
     * @param token The auth token.
     * @param headerMap key, value map for HTTP Request headers.
     * @param response The JSON object to parse the response into.
     * @throws Exception If an error occurs.
     */
    public static <R extends APIResponse> void networkDelete(final String fullUrl, final String token, final Map<String, String> headerMap, R response) throws Exception {
        Log.d(TAG, String.format("DELETE: %s", fullUrl));

        BufferedInputStream inputStream;
        // Adds to the caller's map, so headerMap must be non-null and mutable, and it still holds
        // Content-Type after the call.
        headerMap.put("Content-Type", "application/json");
        HttpURLConnection con = HttpUtils.deleteRequest(fullUrl, token, headerMap);

        try {
            // HttpURLConnection throws from getInputStream for HTTP error statuses. The server's
            // error body is then read from getErrorStream and carried in the thrown exception.
            inputStream = new BufferedInputStream(con.getInputStream());
        } catch (Exception e) {  // There was an error
            String errorMessage = FileUtils.readString(con.getErrorStream());
            Log.d(TAG, String.format("HTTP error response = %s", errorMessage), e);
            throw new NetworkUtilException(e, errorMessage);
        }

        response.readFromJson(new JsonFactory().createJsonParser(inputStream), false);
        // getDate is the response's Date header in epoch milliseconds, or 0 when that header is
        // absent.
        response.setDate( con.getDate( ) );
    }

    /** Network GET request operation.
     *
     * @param fullUrl The full URL for the request.
     * @param token The auth token.
     * @param headerMap The header map.
     * @param response The JSON object to parse the response into.
     * @throws Exception If an error occurs.
     */
    public static <R extends APIResponse> void networkGet(final String fullUrl, final String token, final Map<String, String> headerMap, R response) throws Exception {
        Log.d(TAG, String.format("GET: %s", fullUrl));

        BufferedInputStream inputStream;
        headerMap.put("Content-Type", "application/json");
        HttpURLConnection con = HttpUtils.getRequest(fullUrl, token, headerMap);

        try {
            inputStream = new BufferedInputStream(con.getInputStream());
        } catch (Exception e) {  // There was an error
            String errorMessage = FileUtils.readString(con.getErrorStream());
            Log.d(TAG, String.format("HTTP error response = %s", errorMessage), e);
            throw new NetworkUtilException(e, errorMessage);
        }

        response.readFromJson(new JsonFactory().createJsonParser(inputStream), false);
        response.setDate( con.getDate( ) );
    }

    /** Network POST request operation.
     *
     * @param object The object to post.
     * @param fullUrl The full URL for the request.
     * @param token The auth token.
     * @param headerMap The header map.
     * @param rvalue The object to parse the JSON response into.
     * @throws Exception If an error occurs.
     */
    public static <R extends APIResponse> void networkPost(final ManagedObject object,
        final String fullUrl, final String token, Map<String, String> headerMap, R rvalue) throws Exception {
        // Streams the object's JSON as the request body and parses the reply into rvalue.
        // NetworkDownloader passes the same object as both.
        BufferedInputStream inputStream;
        JsonWriter jsonWriter;
        headerMap.put("Content-Type", "application/json");
        HttpURLConnection con = HttpUtils.makeStreamingConnection(POST, fullUrl, token, headerMap);
        jsonWriter = new JsonWriter(new OutputStreamWriter(new BufferedOutputStream(con.getOutputStream(), OUTPUT_BUFFER_SIZE)));
        object.writeJson(jsonWriter);
        // Flushing pushes the buffered body out before the response is requested. Without it, up
        // to 128 KiB of the body could still sit in the buffer.
        jsonWriter.flush();

        try {
            inputStream = new BufferedInputStream(con.getInputStream());
        } catch (Exception e) {  // There was an error.
            String errorMessage = FileUtils.readString(con.getErrorStream());
            Log.d(TAG, String.format("HTTP error response = %s", errorMessage), e);
            throw new NetworkUtilException(e, errorMessage);
        }

        rvalue.readFromJson(new JsonFactory().createJsonParser(inputStream), false);
        rvalue.setDate( con.getDate( ) );
    }

    /** Network PUT request operation.
     *
     * @param object The object to put.
     * @param fullUrl The full URL for the request.
     * @param token The auth token.
     * @param headerMap The header map.
     * @param rvalue The object to parse the JSON response into.
     * @throws Exception If an error occurs.
     */
    public static <R extends APIResponse> void networkPut(final ManagedObject object,
            final String fullUrl, final String token, Map<String, String> headerMap, R rvalue) throws Exception {

        BufferedInputStream inputStream;
        headerMap.put("Content-Type", "application/json");
        HttpURLConnection con = HttpUtils.makeStreamingConnection(PUT, fullUrl, token, headerMap);
        Log.d(TAG, String.format("PUT: %s", fullUrl));
        JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(new BufferedOutputStream(con.getOutputStream(), OUTPUT_BUFFER_SIZE)));
        object.writeJson(jsonWriter);
        jsonWriter.flush();

        try {
            inputStream = new BufferedInputStream(con.getInputStream());
            // Unlike in the other methods, parsing sits inside the try, so a parse failure also
            // takes the error path below.
            rvalue.readFromJson(new JsonFactory().createJsonParser(inputStream), false);
            rvalue.setDate( con.getDate( ) );
        } catch (Exception e) {  // There was an error
            String errorMessage = FileUtils.readString(con.getErrorStream());
            Log.d(TAG, String.format("HTTP error response = %s", errorMessage), e);

            // Handle "objectExists" error.
            if (errorMessage.startsWith(OBJECT_EXISTS_ERROR)) {
                // Retries once as a POST to the same URL with the same object and header map.
                // networkPost never calls back into networkPut, so this cannot loop, and any POST
                // failure propagates unchanged.
                networkPost(object, fullUrl, token, headerMap, rvalue);  // Recurse into POST if the PUT fails with objectExists.
            } else {
                throw new NetworkUtilException(e, errorMessage);
            }
        }
    }

    /**
     * The "\\A" delimiter matches only at the start of input, so next() returns the whole stream.
     * An empty stream gives "". Closing the Scanner also closes the stream.
     */
    private static String stringFromStream(InputStream stream) {
        Scanner scnr = new Scanner(stream);
        scnr.useDelimiter("\\A");
        String returnString = "";
        if (scnr.hasNext()) {
            returnString = scnr.next();
        }
        scnr.close();
        return returnString;
    }

    /** Network POST request for a list operation.
     *
     * @param objects The list of objects to post.
     * @param fullUrl The full URL for the request.
     * @param token The auth token.
     * @param headerMap The header map.
     * @param rvalue The object to parse the JSON response into.
     * @throws Exception If an error occurs.
     */
    public static <R extends APIResponse> void networkPost(final List<ManagedObject> objects, final String fullUrl, final String token, Map<String, String> headerMap, R rvalue) throws Exception {
        // The body is a JSON array holding each object's JSON in list order. An empty list sends
        // "[]".
        BufferedInputStream inputStream;

        headerMap.put("Content-Type", "application/json");
        HttpURLConnection con = HttpUtils.makeStreamingConnection(POST, fullUrl, token, headerMap);
        Log.d(TAG, String.format("POST: %s", fullUrl));
        JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(new BufferedOutputStream(con.getOutputStream(), OUTPUT_BUFFER_SIZE)));
        jsonWriter.beginArray();

        for (ManagedObject object : objects) {
            object.writeJson(jsonWriter);
        }

        jsonWriter.endArray();
        jsonWriter.flush();

        try {
            inputStream = new BufferedInputStream(con.getInputStream());
        } catch (Exception e) {  // There was an error.
            String errorMessage = FileUtils.readString(con.getErrorStream());
            Log.d(TAG, String.format("HTTP error response = %s", errorMessage), e);
            throw new NetworkUtilException(e, errorMessage);
        }

        rvalue.readFromJson(new JsonFactory().createJsonParser(inputStream), false);
        rvalue.setDate( con.getDate( ) );
    }

    /**
     * The body is a JSON array of the strings, for example ["a","b"]. An empty list sends "[]".
     */
    public static void networkPost(final ArrayList<String> list, final String fullUrl, final String token, Map<String, String> headerMap, APIResponse rvalue) throws Exception {
        BufferedInputStream inputStream;

        headerMap.put("Content-Type", "application/json");
        HttpURLConnection con = HttpUtils.makeStreamingConnection(POST, fullUrl, token, headerMap);
        Log.d(TAG, String.format("POST: %s", fullUrl));
        JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(new BufferedOutputStream(con.getOutputStream(), OUTPUT_BUFFER_SIZE)));
        jsonWriter.beginArray();

        for (String uuid : list) {
            jsonWriter.value(uuid);
        }

        jsonWriter.endArray();
        jsonWriter.flush();

        try {
            inputStream = new BufferedInputStream(con.getInputStream());
        } catch (Exception e) {  // There was an error.
            String errorMessage = FileUtils.readString(con.getErrorStream());
            Log.d(TAG, String.format("HTTP error response = %s", errorMessage), e);
            throw new NetworkUtilException(e, errorMessage);
        }

        rvalue.readFromJson(new JsonFactory().createJsonParser(inputStream), false);
        rvalue.setDate( con.getDate( ) );
    }

    public interface PostRequestListener {
        void onSuccess();
        void onFailure();
    }
    /**
     * Returns at once, and the listener runs later on an OkHttp worker thread rather than the
     * caller's. Success requires a 2xx status and a JSON body whose "status" is "OK".
     */
    public static void postJSONData(FlukeApplication application, String url, JSONObject jsonBody, PostRequestListener postRequestListener) {
        OkHttpClient client = new OkHttpClient();

        RequestBody requestBody = RequestBody.create(MEDIA_TYPE, jsonBody.toString());
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(requestBody);

        requestBuilder.addHeader("Content-Type", "application/json");
        // The Authenticate header is added only when a login token exists. Otherwise the request
        // goes out without it.
        if (application.getLoginAPIResponse() != null && application.getLoginAPIResponse().token != null)
            requestBuilder.addHeader("Authenticate", application.getLoginAPIResponse().token);

        Request request = requestBuilder.build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request requests, IOException e) {
                Log.w("failure Response", String.valueOf(e.getMessage()));
                postRequestListener.onFailure();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body can be read only once, so it is read here, before the status check.
                String mMessage = response.body().string();
                if (response.isSuccessful()) {
                    try {
                        // A body that is not JSON, or that lacks "status", throws and is reported
                        // as a failure.
                        if (new JSONObject(mMessage).getString("status").equals("OK"))
                            postRequestListener.onSuccess();
                        else
                            postRequestListener.onFailure();
                    } catch (Exception exception) {
                        FirebaseCrashlyticsUtil.recordException(exception);
                        postRequestListener.onFailure();
                    }
                } else
                    postRequestListener.onFailure();
            }
        });
    }

    /**
     * Keeps the original exception and the server's error body in fields rather than as the cause,
     * so getCause() returns null. The two are joined with a newline, for example "Not
     * Found\n{...}".
     */
    private static class NetworkUtilException extends Exception {

        private Exception mException;
        private String mErrorMessage;

        public NetworkUtilException(final Exception e, final String errorMessage) {
            mException = e;
            mErrorMessage = errorMessage;
        }

        @Override
        public String getMessage() {
            return String.format("%s\n%s", mException.getMessage(), mErrorMessage);
        }

        @Override
        public String toString() {
            return String.format("%s\n%s", mException.toString(), mErrorMessage);
        }

    }
}
