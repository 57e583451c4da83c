// Stand-in for the Anode client SDK (not served): a query on the catalogue. It asks the catalogue back end of the
// stand-in cloud server (GET <syrirel.server>/web/catalog/<class>[/<id>][/<action or relation>]?<parameters>&class=
// <class>, no token), which answers a JSON array of objects, or one object for a lookup by id. A failed request is
// reported to the error handler given to Anode.initialize; then a list answers empty and a lookup nothing.
// Callbacks run on the main thread, after the call returns, as a network answer does.
package com.solvera.anode;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ch.boye.httpclientandroidlib.NameValuePair;
import ch.boye.httpclientandroidlib.message.BasicNameValuePair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AnodeQuery {
    private static final String TAG = "AnodeQuery";
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "anode");
        thread.setDaemon(true);
        return thread;
    });

    private final String mClassName;
    private final String mPath;
    private Integer mLimit;
    private Long mSkip;
    private String mOrderBy;

    public AnodeQuery(String className) {
        this(className, className.startsWith("/") ? className : "/" + className);
    }

    AnodeQuery(String className, String path) {
        mClassName = className.startsWith("/") ? className.substring(1) : className;
        mPath = path;
    }

    public void setLimit(int limit) {
        mLimit = limit;
    }

    public void setSkip(long skip) {
        mSkip = skip;
    }

    public void setOrderBy(String orderBy) {
        mOrderBy = orderBy;
    }

    public void findObjects(ObjectsResultCallback callback) {
        answerList(request(mPath, null), callback);
    }

    public void findAllObjects(ObjectsResultCallback callback) {
        answerList(request(mPath, null), callback);
    }

    public void findObjects(String action, List<NameValuePair> parameters, ObjectsResultCallback callback) {
        answerList(request(mPath + "/" + action, parameters), callback);
    }

    public void findObjects(List<Long> objectIds, ObjectsResultCallback callback) {
        StringBuilder ids = new StringBuilder();
        for (Long objectId : objectIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(objectId);
        }
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("ids", ids.toString()));
        answerList(request(mPath, parameters), callback);
    }

    public void findObjectById(Long objectId, ObjectResultCallback callback) {
        fetch(request(mPath + "/" + objectId, null), answer -> {
            if (answer instanceof JSONObject) {
                callback.done(new AnodeObject(mClassName, (JSONObject) answer));
            }
        });
    }

    /** The catalogue back end: the server of the system property syrirel.server (as the app's services). */
    static String server() {
        String server = System.getProperty("syrirel.server", "http://127.0.0.1:8080");
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + "/web/catalog";
    }

    private String request(String path, List<NameValuePair> parameters) {
        List<NameValuePair> all = new ArrayList<>();
        if (parameters != null) {
            all.addAll(parameters);
        }
        if (mOrderBy != null) {
            all.add(new BasicNameValuePair("order", mOrderBy));
        }
        if (mLimit != null) {
            all.add(new BasicNameValuePair("limit", String.valueOf(mLimit)));
        }
        if (mSkip != null) {
            all.add(new BasicNameValuePair("skip", String.valueOf(mSkip)));
        }
        all.add(new BasicNameValuePair("class", mClassName));
        StringBuilder request = new StringBuilder(path);
        char separator = '?';
        try {
            for (NameValuePair parameter : all) {
                request.append(separator).append(parameter.getName()).append('=').append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return request.toString();
    }

    private interface Answer {
        void done(Object json);
    }

    /** GETs the request on a background thread and hands the parsed answer (null after a failure) to the main thread. */
    private void fetch(String request, Answer answer) {
        String url = server() + request;
        Handler main = new Handler(Looper.getMainLooper());
        NETWORK.execute(() -> {
            Object json = null;
            AnodeException error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code);
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    json = new JSONTokener(bytes.toString("UTF-8")).nextValue();
                }
            } catch (IOException | JSONException e) {
                error = new AnodeException("Catalogue request failed: GET " + url + ": " + e.getMessage());
            }
            final Object result = json;
            final AnodeException failure = error;
            main.post(() -> {
                if (failure != null) {
                    fail(failure);
                }
                answer.done(result);
            });
        });
    }

    private void answerList(String request, ObjectsResultCallback callback) {
        fetch(request, answer -> {
            List<AnodeObject> objects = new ArrayList<>();
            JSONArray array = answer instanceof JSONArray ? (JSONArray) answer : new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    objects.add(new AnodeObject(mClassName, item));
                }
            }
            callback.done(objects);
        });
    }

    private void fail(AnodeException error) {
        Log.w(TAG, error.getMessage());
        AnodeErrorHandler handler = Anode.getErrorHandler();
        if (handler != null) {
            handler.onFilteredError(error);
        }
    }
}
