/*
 * Base receiver for replies to network requests. A subclass's onReceive calls onMessageReceived,
 * which asks the attached ReceiverSupport to remove the matching outstanding request and returns
 * whether it did. Without a ReceiverSupport it returns false. The topic overload passes a topic to
 * the same lookup.
 */
package com.syrirel.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrirel.util.ReceiverSupport;

public abstract class NetworkRequestReceiver extends BroadcastReceiver
{
    protected final String TAG = NetworkRequestReceiver.class.getSimpleName();

    protected ReceiverSupport mReceiverSupport;

    public void setReceiverSupport(ReceiverSupport receiverSupport) {
        mReceiverSupport = receiverSupport;
    }

    public boolean onMessageReceived(Context context, Intent intent) {
        boolean handled = false;

        if (mReceiverSupport != null) {
            handled = mReceiverSupport.removeOutstandingRequestForReceivedIntent(intent, this);
        }

        return handled;
    }

    public boolean onMessageReceived(Context context, Intent intent, String topic) {
        boolean handled = false;

        if (mReceiverSupport != null) {
            handled = mReceiverSupport.removeOutstandingRequestForReceivedIntent(intent, this, topic);
        }

        return handled;
    }
}
