package com.syrirel.standin.wifi;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for a FlashAir Wi-Fi SD card in an instrument (43x power quality analyzers, Romulus
 * thermal imagers; the card is not rebuilt here): it answers the card's command.cgi operations
 * that the app's FlashAir clients call (op=100 lists a directory as "WLANSD_FILELIST" lines of
 * directory, name, size, attributes and FAT date and time; op=102 tells whether files changed since
 * it was last asked; op=108 the card's info; op=117 the application info the instrument writes) and
 * serves the files. The application info and the files are what the test gives.
 */
public class FlashAirCard extends InstrumentServer {

    private final String mAppInfo;
    private final Map<String, byte[]> mFiles = new LinkedHashMap<>();
    private final Map<String, Date> mDates = new LinkedHashMap<>();
    private boolean mChanged;

    public FlashAirCard(String appInfo) {
        mAppInfo = appInfo;
    }

    /** A file on the card, e.g. "/Fluke/Screens/SCREEN01.BMP". */
    public synchronized FlashAirCard file(String path, byte[] bytes, Date modified) {
        mFiles.put(path, bytes);
        mDates.put(path, modified);
        mChanged = true;
        return this;
    }

    @Override
    protected synchronized Answer answer(String method, String path, String query, byte[] body) {
        if (path.equals("/command.cgi")) {
            String op = param(query, "op");
            if ("117".equals(op)) {
                return new Answer(200, "text/plain", mAppInfo);
            } else if ("108".equals(op)) {
                return new Answer(200, "text/plain", "FlashAir W-04");
            } else if ("102".equals(op)) {
                String changed = mChanged ? "1" : "0";
                mChanged = false;
                return new Answer(200, "text/plain", changed);
            } else if ("100".equals(op)) {
                return new Answer(200, "text/plain", listing(param(query, "DIR")));
            }
            return null;
        }
        byte[] file = mFiles.get(path.replaceAll("/+", "/"));
        return file == null ? null : new Answer(200, "application/octet-stream", file);
    }

    private String listing(String dir) {
        String prefix = dir.endsWith("/") ? dir : dir + "/";
        StringBuilder lines = new StringBuilder("WLANSD_FILELIST\r\n");
        java.util.Set<String> listed = new java.util.HashSet<>();
        for (String file : mFiles.keySet()) {
            if (!file.startsWith(prefix)) {
                continue;
            }
            String rest = file.substring(prefix.length());
            int slash = rest.indexOf('/');
            String name = slash < 0 ? rest : rest.substring(0, slash);
            if (!listed.add(name)) {
                continue;
            }
            Calendar date = new GregorianCalendar();
            date.setTime(mDates.get(file));
            int fatDate = ((date.get(Calendar.YEAR) - 1980) << 9) | ((date.get(Calendar.MONTH) + 1) << 5) | date.get(Calendar.DAY_OF_MONTH);
            int fatTime = (date.get(Calendar.HOUR_OF_DAY) << 11) | (date.get(Calendar.MINUTE) << 5) | (date.get(Calendar.SECOND) / 2);
            lines.append(prefix, 0, prefix.length() - 1).append(',').append(name).append(',')
                    .append(slash < 0 ? mFiles.get(file).length : 0).append(',').append(slash < 0 ? 0x20 : 0x10)
                    .append(',').append(fatDate).append(',').append(fatTime).append("\r\n");
        }
        return lines.toString();
    }
}
