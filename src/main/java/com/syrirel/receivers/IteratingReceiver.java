package com.syrirel.receivers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

/**
 * Sends one request at a time through a list. The next request is made only after the reply to the
 * current one has been matched.
 */
public abstract class IteratingReceiver<T> extends NetworkRequestReceiver {

    protected final String TAG = IteratingReceiver.class.getSimpleName();

    protected List<T> mList;
    protected int mIndex;

    /**
     * Start an iterating request.  To iterate requests we have to make an outstanding request
     * through the receiver support for each request made by this receiver
     *
     * @param list items to request
     */
    public void startList(List<T> list) {
        // A null list is logged, and any earlier list and index are kept unchanged.
        if (list == null) {
            Log.e(TAG, "iterating receiver list is null: this should never happen");
        } else {
            mList = list;
            mIndex = 0;

            // Find the first item in the list that we should request, and make
            // the request.  Only items with shouldRequest return true will be
            // requested
            if (mList.size() > 0) {
                // Items that shouldRequest rejects are never sent. If every item is rejected,
                // requestsComplete runs straight away.
                while (mIndex < mList.size() && !shouldRequest(mList.get(mIndex))) {
                    ++mIndex;
                }

                if (mIndex < mList.size()) {
                    makeRequest(mList.get(mIndex));
                } else {
                    requestsComplete();
                }
            } else {
                // An empty list completes at once, without any request.
                requestsComplete();
            }
        }
    }

    /**
     * The content of requesting receiver should be put in makeRequest
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // Only replies that ReceiverSupport matches to an outstanding request for this receiver
        // move the index forward. makeRequest must register that request, or iteration stops.
        if (super.onMessageReceived(context, intent)) {
            if (mList == null) {
                Log.e(TAG, "iterating receiver list is null: this should never happen");
            } else {
                // Example: for [a, b, c] with b rejected, a is sent at index 0. Its reply moves to
                // 1, skips b and sends c at 2. The reply to c finds 2 == size-1 and completes.
                if (mIndex < mList.size() - 1) {
                    ++mIndex;

                    // Keep skipping over cases where we shouldn't request anything until
                    // we find something worth requesting or reach the end of the list
                    while (mIndex < mList.size() && !shouldRequest(mList.get(mIndex))) {
                        ++mIndex;
                    }

                    // Verify that there is an item in the list that we
                    // should request, and make the request.
                    if (mIndex < mList.size()) {
                        makeRequest(mList.get(mIndex));
                    } else {
                        requestsComplete();
                    }
                } else {
                    requestsComplete();
                }
            }
        }
    }

    /**
     * Override to skip items. By default every item is requested.
     */
    public boolean shouldRequest(T item) {
        return true;
    }

    public abstract void makeRequest(T item);

    /**
     * Override if you want to do something after the list is iterated through completely
     */
    public void requestsComplete() {

    }
}
