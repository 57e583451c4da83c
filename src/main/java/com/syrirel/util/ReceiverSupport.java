package com.syrirel.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.syrirel.receivers.NetworkRequestReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps receiver/filter pairs that are registered and unregistered together, plus the sent
 * requests still waiting for their receivers.
 */
public class ReceiverSupport {

    protected static final String TAG = ReceiverSupport.class.getSimpleName();

    /**
     * Two entries are equal when both receiver and filter are equal; addReceiverForRegistration
     * uses this to skip duplicates.
     */
    public class ReceiverIntent {
        BroadcastReceiver mReceiver;
        IntentFilter mFilter;

        public ReceiverIntent(BroadcastReceiver receiver, IntentFilter filter) {
            mReceiver = receiver;
            mFilter = filter;
        }

        @Override
        public boolean equals(Object obj) {
            boolean equal = false;
            if (obj instanceof ReceiverIntent) {
                ReceiverIntent other = (ReceiverIntent) obj;
                equal = other.mReceiver.equals(mReceiver) && other.mFilter.equals(mFilter);
            }
            return equal;
        }
    }

    public class SentAndReceived {
        Intent mIntent;
        List<ReceiverIntent> mReceivers;

        /**
         * This is a snapshot. Only receivers listed at construction time whose filter has the
         * request's receiver_tag or error_receiver_tag action are tracked, and later additions to
         * the list don't affect this request.
         */
        public SentAndReceived(Intent intent, List<ReceiverIntent> receiverList) {
            mIntent = intent;
            mReceivers = new ArrayList<>();
            String receiverTag = mIntent.getStringExtra("receiver_tag");
            String errorReceiverTag = mIntent.getStringExtra("error_receiver_tag");

            for (ReceiverIntent receiver : receiverList) {
                if (receiver.mFilter.hasAction(receiverTag) || receiver.mFilter.hasAction(errorReceiverTag)) {
                    mReceivers.add(receiver);
                }
            }
        }

        public boolean match(Intent requestedReceipt) {
            boolean result = false;
            String intentTag = requestedReceipt.getAction();
            String receiverTag = mIntent.getStringExtra("receiver_tag");
            String errorReceiverTag = mIntent.getStringExtra("error_receiver_tag");

            if (receiverTag != null && intentTag.equals(receiverTag)) result = true;
            else if (errorReceiverTag != null && intentTag.equals(errorReceiverTag)) result = true;

            return result;
        }

        /**
         * Only the first entry for this receiver is removed, so a receiver listed under both tags
         * leaves its second entry behind.
         */
        public boolean removeReceiver(Intent requestedReceipt, BroadcastReceiver receiver) {
            boolean removed = false;

            int index = -1;
            for (int i = 0; i < mReceivers.size(); i++) {
                ReceiverIntent r = mReceivers.get(i);
                if (r.mReceiver.equals(receiver)) {
                   index = i;
                   break;
                }
            }

            if (index != -1) {
                mReceivers.remove(index);
                removed = true;
            }

            return removed;
        }

        /**
         * Returns true once no receiver remains for the tag that arrived; receivers still waiting
         * on the other tag don't keep the request open. Returns false when the action is neither
         * tag.
         */
        public boolean allMatchingReceiversRemoved(Intent requestedReceipt) {
            String tag = mIntent.getStringExtra("receiver_tag");

            if (tag.equals(requestedReceipt.getAction())) {
                // Received the receiver tag, check whether any receiver for it remains
                for (ReceiverIntent r : mReceivers) {
                    if (r.mFilter.hasAction(tag)) {
                        return false;
                    }
                }
                return true;
            }

            tag = mIntent.getStringExtra("error_receiver_tag");
            if (tag.equals(requestedReceipt.getAction())) {
                // Received the error tag, check whether any receiver for it remains
                for (ReceiverIntent r : mReceivers) {
                    if (r.mFilter.hasAction(tag)) {
                        return false;
                    }
                }
                return true;
            }

            return false;
        }


    }

    protected List<ReceiverIntent> mBroadcastReceiverList;
    protected List<SentAndReceived> mOutstandingRequestList;

    private Context mContext;

    public ReceiverSupport(Context context) {
        mContext = context;
        mBroadcastReceiverList = new ArrayList<>();
        mOutstandingRequestList = new ArrayList<>();
    }

    public void addReceiverForRegistration(BroadcastReceiver receiver, IntentFilter filter) {
        ReceiverIntent receiverIntent = new ReceiverIntent(receiver, filter);
        if (!mBroadcastReceiverList.contains(receiverIntent)) {
            mBroadcastReceiverList.add(receiverIntent);
        }
    }

    /**
     * The cast selects the BroadcastReceiver overload rather than recursing into this one. The
     * back-reference is set even when the pair is already listed and is not added again.
     */
    public void addReceiverForRegistration(NetworkRequestReceiver receiver, IntentFilter filter) {
        receiver.setReceiverSupport(this);
        addReceiverForRegistration((BroadcastReceiver) receiver, filter);
    }

    public void addReceiverForRegistration(BroadcastReceiver receiver, String tag) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(tag);
        addReceiverForRegistration(receiver, filter);
    }

    public void addReceiverForRegistration(NetworkRequestReceiver receiver, String tag) {
        receiver.setReceiverSupport(this);
        addReceiverForRegistration((BroadcastReceiver) receiver, tag);
    }

    /**
     * This hook does nothing here.
     */
    public void executeOutstandingRequests() {
        // this should be overridden by the subclass
        return;
    }

    /**
     *  Adds the intent to the list of outstanding receipts to track only if the request has
     *  a receiver
     * @param intent - request to be sent
     * @return true if the receiver is found/set, false otherwise
     */
    public boolean addOutstandingRequest(Intent intent) {
        boolean added = false;

        // Only receivers for receiver_tag are counted, so a request whose receivers all listen for
        // error_receiver_tag is not tracked.
        int recCount = requestReceiverCount(intent);
        if (recCount > 0) {
            mOutstandingRequestList.add(new SentAndReceived(intent, mBroadcastReceiverList));
            added = true;
        }

        return added;
    }

    /**
     *  Removes all the intent/receipt pairs from a list. This should be call before adding any
     *  requests to the outstanding list.
     */
    public void clearOutstandingRequests() {
        mOutstandingRequestList.clear();
    }

    /**
     *  Removes the receiver from an outstanding request to mark it as used. After all receivers for
     *  an ingoing request are removed then the pair is removed from the list
     * @param receipt - incoming request received which matching an outstanding request
     * @param receiver - receiver that was registered to receive this request
     * @return true if the receiver was removed, false otherwise
     */
    public boolean removeOutstandingRequestForReceivedIntent(Intent receipt, BroadcastReceiver receiver) {
        boolean removed = false;
        SentAndReceived toRemove = null;

        // Requests are checked in the order they were added, so the oldest one still holding this
        // receiver takes the receipt. The receipt's action is not compared against the request.
        Iterator<SentAndReceived> iterator = mOutstandingRequestList.iterator();
        while (iterator.hasNext()) {
            SentAndReceived sr = iterator.next();
            if (sr.removeReceiver(receipt, receiver)) {
                if (sr.allMatchingReceiversRemoved(receipt)) {
                    toRemove = sr;
                }
                removed = true;
                break;
            }
        }
        // The request is removed after the loop rather than through the iterator.
        if (removed && (toRemove != null)) {
            mOutstandingRequestList.remove(toRemove);
        }

        return removed;
    }

    /**
     *  Removes the receiver from an outstanding request to mark it as used. After all receivers for
     *  an ingoing request are removed then the pair is removed from the list. This function filters
     *  on the operation so that only an operation of interest is handled
     * @param receipt - incoming request received which matching an outstanding request
     * @param receiver - receiver that was registered to receive this request
     * @return true if the receiver was removed, false otherwise
     */
    public boolean removeOutstandingRequestForReceivedIntent(Intent receipt, BroadcastReceiver receiver, String operation) {
        boolean removed = false;
        String incomingOperation = receipt.getStringExtra("operation");
        // A receipt for any other operation returns false and leaves every outstanding request
        // untouched.
        if (incomingOperation.equals(operation)) {
            removed = removeOutstandingRequestForReceivedIntent(receipt, receiver);
        }
        return removed;
    }

    /**
     *  Returns the number of receivers registered to this intent
     * @param intent - request to check for receivers
     * @return number of receivers
     */
    public int requestReceiverCount(Intent intent) {
        int receivers = 0;

        String receiverTag = intent.getStringExtra("receiver_tag");

        for (ReceiverIntent ri : mBroadcastReceiverList) {
            if (ri.mFilter.hasAction(receiverTag)) {
                receivers++;
            }
        }

        return receivers;
    }

    public void registerReceiverList() {
        for (ReceiverIntent ri : mBroadcastReceiverList) {
            // The three-argument registerReceiver exists only from API 33. RECEIVER_NOT_EXPORTED
            // keeps broadcasts from other apps away from these receivers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(ri.mReceiver, ri.mFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(ri.mReceiver, ri.mFilter);
            }
        }
    }

    public boolean registerAndAddReceiver(Context context, BroadcastReceiver receiver, String tag) {
        boolean registered = false;

        // A listed receiver of the same class whose filter has this tag as its first action counts
        // as registered. A second instance of that class is then neither added nor registered, and
        // false is returned.
        if (!isRegistered(receiver, tag)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(tag);
            // The entry is added to the list before registering so that unregisterReceiverList
            // also covers it.
            addReceiverForRegistration(receiver, filter);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
            registered = true;
        }

        return registered;
    }

    public boolean registerAndAddReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        boolean registered = false;

        if (!isRegistered(receiver, filter)) {
            addReceiverForRegistration(receiver, filter);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
            registered = true;
        }

        return registered;
    }

    public void unregisterReceiverList() {
        for (ReceiverIntent ri : mBroadcastReceiverList) {
            // Each receiver is caught separately so one failure, such as a receiver that isn't
            // registered, doesn't stop the rest. Entries stay in the list either way.
            try {
                mContext.unregisterReceiver(ri.mReceiver);
            } catch (Exception e) {
                Log.e(TAG, "error removing receiver");
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    }

    public void resetReceiverList() {
        unregisterReceiverList();
        // Outstanding requests hold their own lists of entries, so they keep tracking receivers
        // after this.
        mBroadcastReceiverList = new ArrayList<>();
    }

    private boolean isRegistered(BroadcastReceiver receiver, String tag) {
        boolean registered = false;
        for (ReceiverIntent ri : mBroadcastReceiverList) {
            if (ri.mReceiver.getClass() == receiver.getClass() && ri.mFilter.getAction(0).equals(tag)) {
                registered = true;
                break;
            }
        }
        return registered;
    }

    /**
     * For each stored filter only its first action is compared, but it is checked against every
     * action of the given filter.
     */
    private boolean isRegistered(BroadcastReceiver receiver, IntentFilter filter) {
        boolean registered = false;
        for (ReceiverIntent ri : mBroadcastReceiverList) {
            for (int i = 0; i < filter.countActions(); i++) {
                String tag = filter.getAction(i);
                if (ri.mReceiver.getClass() == receiver.getClass() && ri.mFilter.getAction(0).equals(tag)) {
                    registered = true;
                    break;
                }
            }
        }
        return registered;
    }

}
