/*
 * Callbacks through which ShareLiveSocketsHelper reports socket events: accepted, declined,
 * session description, add-data and closed come from parsed server frames or socket closes. The
 * degraded, insufficient, OpenTok and terminated callbacks are not invoked by that helper.
 */
package com.syrirel.shareLiveSockets;

import java.util.ArrayList;

public interface ShareLiveSocketsServiceListener {
    void onShareLiveConnectionAccepted(String opentokSessionId, String opentokToken);
    void onShareLiveConnectionDeclined();
    void onShareLiveSessionDescription(String opentokSessionId, String opentokToken, ArrayList<String> deviceMapKeys);
    void onShareLiveSocketConnectionClosed();
    void onShareLiveSocketConnectionDegraded();
    void onShareLiveSocketConnectionInsufficient();
    void onShareLiveAddData(int deviceIndex, String readingBytesHex, String timeInterval, String temp, int dataType);
    void onShareLiveReceivedOpenTokStream();
    void onShareLiveOpenTokPublisherConnected(boolean audioOn);
    void onShareLiveConnectionTerminated();
}
