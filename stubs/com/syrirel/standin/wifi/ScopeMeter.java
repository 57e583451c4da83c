package com.syrirel.standin.wifi;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a Wi-Fi ScopeMeter (the instrument is not rebuilt here): it answers the paths the
 * app's ScopeMeterClient calls (deviceService/scopeMeter): GET /device (its identity), GET /screen
 * (the live screen), POST /snapshot (takes a snapshot of the screen shown now), GET /snapshot (the
 * last one) and GET /snapshot/{timestamp}. The identity and the screens are what the test gives.
 */
public class ScopeMeter extends InstrumentServer {

    private final JSONObject mDevice;
    private final Map<Long, byte[]> mSnapshots = new LinkedHashMap<>();
    private volatile byte[] mScreen = new byte[0];
    private long mLastSnapshot;
    private long mClock = 1700000000L;

    public ScopeMeter(String name, String type, String serialNumber, String firmware) {
        try {
            mDevice = new JSONObject().put("uuid", serialNumber).put("type", type).put("version", firmware)
                    .put("name", name).put("serial number", serialNumber);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the instrument shows now (a PNG). */
    public ScopeMeter screen(byte[] png) {
        mScreen = png;
        return this;
    }

    /** The user presses the instrument's snapshot key: what it shows is kept under a new time stamp. */
    public synchronized long takeSnapshot() {
        mLastSnapshot = ++mClock;
        mSnapshots.put(mLastSnapshot, mScreen);
        return mLastSnapshot;
    }

    @Override
    protected synchronized Answer answer(String method, String path, String query, byte[] body) {
        try {
            if (path.equals("/device")) {
                return Answer.json(mDevice.toString());
            }
            if (path.equals("/screen")) {
                return new Answer(200, "image/png", mScreen);
            }
            if (path.equals("/snapshot")) {
                if (method.equals("POST")) {
                    takeSnapshot();
                }
                return Answer.json(new JSONObject().put("uuid", mDevice.getString("uuid"))
                        .put("trigger timestamp", mLastSnapshot).put("trigger status", "done").toString());
            }
            if (path.startsWith("/snapshot/")) {
                byte[] png = mSnapshots.get(Long.parseLong(path.substring("/snapshot/".length())));
                return png == null ? null : new Answer(200, "image/png", png);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }
}
