package com.syrirel.standin.wifi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a Wi-Fi thermal imager of the Gemini family (the camera is not rebuilt here): it
 * answers the camera's web paths that the app's clients call (GeminiImagerDevice, the SmartView
 * GeminiClient and FlukeGeminiClient): /camera/caminfo, /camera/version, the file system under
 * /camera/filesystem/ (eMMC/DCIM, SD/DCIM, USB/DCIM: a JSON listing for a directory, the bytes for
 * a file), the live picture and overlay, settings, mode and GUI events. Files, the picture and
 * the serial numbers are what the test gives; settings the app sends are kept and read back.
 */
public class ThermalImager extends InstrumentServer {

    private final String mSerialNumber;
    private final Map<String, byte[]> mFiles = new LinkedHashMap<>();
    private final Map<String, Date> mDates = new LinkedHashMap<>();
    private final Map<String, String> mSettings = new LinkedHashMap<>();
    private volatile byte[] mPicture = new byte[0];
    private volatile boolean mBusy;

    public ThermalImager(String serialNumber) {
        mSerialNumber = serialNumber;
    }

    /** A file on the camera, e.g. "eMMC/DCIM/IR_0001.IS2". */
    public synchronized ThermalImager file(String path, byte[] bytes, Date modified) {
        mFiles.put(path, bytes);
        mDates.put(path, modified);
        return this;
    }

    /** The live (blended) picture the camera streams. */
    public ThermalImager picture(byte[] png) {
        mPicture = png;
        return this;
    }

    public ThermalImager setting(String name, String value) {
        synchronized (mSettings) {
            mSettings.put(name, value);
        }
        return this;
    }

    public String getSetting(String name) {
        synchronized (mSettings) {
            return mSettings.get(name);
        }
    }

    /** A camera in use by another client answers 409 Conflict. */
    public void setBusy(boolean busy) {
        mBusy = busy;
    }

    @Override
    protected Answer answer(String method, String path, String query, byte[] body) {
        if (mBusy) {
            return new Answer(409, "text/plain", "busy");
        }
        try {
            switch (path) {
                case "/camera/caminfo":
                    return Answer.json(new JSONObject().put("camera_serial_number", mSerialNumber)
                            .put("gemini_serial_number", mSerialNumber).put("camera_hardware_config", 1).toString());
                case "/camera/version":
                    return Answer.json(new JSONObject().put("soc", "1.0").toString());
                case "/camera/streaming_data":
                case "/camera/GUI_overlay":
                    return new Answer(200, "image/png", mPicture);
                case "/camera/settings":
                    return settings(method, query, body);
                case "/camera/mode":
                case "/camera/GUI_event":
                    return Answer.json("{}");
                default:
                    break;
            }
            if (path.startsWith("/camera/filesystem/")) {
                return filesystem(path.substring("/camera/filesystem/".length()).replaceAll("/+", "/"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    private Answer settings(String method, String query, byte[] body) throws JSONException {
        synchronized (mSettings) {
            if (!method.equals("GET")) {
                JSONObject sent = new JSONObject(new String(body));
                mSettings.put(sent.getString("setting"), sent.getString("value"));
                return Answer.json("{}");
            }
            String name = param(query, "setting");
            JSONObject answer = new JSONObject();
            for (Map.Entry<String, String> setting : mSettings.entrySet()) {
                if ("ALL".equals(name) || setting.getKey().equals(name)) {
                    answer.put(setting.getKey(), setting.getValue());
                }
            }
            return Answer.json(answer.toString());
        }
    }

    private synchronized Answer filesystem(String path) throws JSONException {
        if (mFiles.containsKey(path)) {
            return new Answer(200, "application/octet-stream", mFiles.get(path));
        }
        String dir = path.endsWith("/") ? path : path + "/";
        JSONObject listing = new JSONObject();
        boolean found = false;
        for (String file : mFiles.keySet()) {
            if (!file.startsWith(dir)) {
                continue;
            }
            found = true;
            String rest = file.substring(dir.length());
            int slash = rest.indexOf('/');
            JSONObject entry = new JSONObject().put("filename", slash < 0 ? rest : rest.substring(0, slash));
            Date date = mDates.get(file);
            entry.put("moddate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date))
                    .put("modtime", new SimpleDateFormat("HH:mm:ss", Locale.US).format(date))
                    .put("size", slash < 0 ? Integer.toHexString(mFiles.get(file).length) : "0")
                    .put("type", slash < 0 ? "file" : "dir");
            listing.put(entry.getString("filename"), entry);
        }
        return found || dir.equals("eMMC/DCIM/") ? Answer.json(listing.toString()) : null;
    }
}
