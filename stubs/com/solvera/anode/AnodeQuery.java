// Stand-in for the Anode client SDK (not served): a query on the catalogue. It builds the request it
// would send, but no catalogue server can be had: each query reports that to the error handler given
// to Anode.initialize, then lists answer empty and a lookup by id answers nothing. Callbacks run on
// the main thread, after the call returns, as a network answer would.
package com.solvera.anode;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ch.boye.httpclientandroidlib.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class AnodeQuery {
    private static final String TAG = "AnodeQuery";

    private final String mClassName;
    private final String mPath;
    private Integer mLimit;
    private Long mSkip;
    private String mOrderBy;

    public AnodeQuery(String className) {
        this(className, className.startsWith("/") ? className : "/" + className);
    }

    AnodeQuery(String className, String path) {
        mClassName = className;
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
        answerList(request(mPath + "?ids=" + ids, null), callback);
    }

    public void findObjectById(Long objectId, ObjectResultCallback callback) {
        String request = request(mPath + "/" + objectId, null);
        new Handler(Looper.getMainLooper()).post(() -> fail(request));
    }

    private String request(String path, List<NameValuePair> parameters) {
        StringBuilder request = new StringBuilder("GET ").append(path);
        char separator = '?';
        if (parameters != null) {
            for (NameValuePair parameter : parameters) {
                request.append(separator).append(parameter.getName()).append('=').append(parameter.getValue());
                separator = '&';
            }
        }
        if (mOrderBy != null) {
            request.append(separator).append("order=").append(mOrderBy);
            separator = '&';
        }
        if (mLimit != null) {
            request.append(separator).append("limit=").append(mLimit);
            separator = '&';
        }
        if (mSkip != null) {
            request.append(separator).append("skip=").append(mSkip);
        }
        return request.toString();
    }

    private void answerList(String request, ObjectsResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            fail(request);
            callback.done(new ArrayList<AnodeObject>());
        });
    }

    private void fail(String request) {
        AnodeException error = new AnodeException("No catalogue server for " + mClassName + ": " + request);
        Log.w(TAG, error.getMessage());
        AnodeErrorHandler handler = Anode.getErrorHandler();
        if (handler != null) {
            handler.onFilteredError(error);
        }
    }
}
