package com.syrirel.standin.wifi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a Wi-Fi tool of the Rover (videoscope) or Rex (pocket and TiS imagers) family (the
 * tool is not rebuilt here): it answers the resource paths of the app's res/raw/cameraipconfig.json
 * that the SDK calls: GET /api/deviceInfo (the tool's identity), GET /api/fileListMMC (the files in
 * its memory: name, date, time, size, type) and GET /api/fileListMMC/{name} (a file's bytes, the path
 * the SDK builds from the listing). The identity and the files are what the test gives; a tool made
 * withoutListing() drops each listing request unanswered.
 */
public class WifiTool extends InstrumentServer {

    private static final String LIST = "/api/fileListMMC";

    private final JSONObject mInfo;
    private final Map<String, byte[]> mFiles = new LinkedHashMap<>();
    private final Map<String, String> mTypes = new LinkedHashMap<>();
    private final Map<String, Date> mDates = new LinkedHashMap<>();
    private boolean mListing = true;

    public WifiTool(String model, String serialNumber, String firmware) {
        try {
            mInfo = new JSONObject().put("id", serialNumber).put("model", model).put("serial", serialNumber)
                    .put("camera_serial_number", serialNumber).put("firmware_version", firmware).put("protocol", "1")
                    .put("family", model).put("code", "0").put("remaining_memory", "0x40000000")
                    .put("error", new JSONObject().put("code", 0).put("msg", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A file in the tool's memory; type is the listing's type ("IS2", "IMAGE", "VIDEO"). */
    public synchronized WifiTool file(String name, String type, byte[] bytes, Date modified) {
        mFiles.put(name, bytes);
        mTypes.put(name, type);
        mDates.put(name, modified);
        return this;
    }

    /** The tool tells who it is but never answers the listing of its files (the request is dropped). */
    public synchronized WifiTool withoutListing() {
        mListing = false;
        return this;
    }

    @Override
    protected synchronized Answer answer(String method, String path, String query, byte[] body) {
        try {
            if (path.equals("/api/deviceInfo")) {
                return Answer.json(mInfo.toString());
            }
            if (path.equals(LIST) && !mListing) {
                return Answer.NONE;
            }
            if (path.equals(LIST)) {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, byte[]> file : mFiles.entrySet()) {
                    Date date = mDates.get(file.getKey());
                    list.put(new JSONObject().put("filename", file.getKey())
                            .put("moddate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date))
                            .put("modtime", new SimpleDateFormat("HH:mm:ss", Locale.US).format(date))
                            .put("size", "0x" + Integer.toHexString(file.getValue().length))
                            .put("typestr", mTypes.get(file.getKey())).put("type", 1));
                }
                return Answer.json(new JSONObject().put("filesystem", list).toString());
            }
            if (path.startsWith(LIST + "/")) {
                byte[] bytes = mFiles.get(path.substring(LIST.length() + 1));
                return bytes == null ? null : new Answer(200, "application/octet-stream", bytes);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }
}
