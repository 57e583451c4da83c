// Stand-in for the Anode client SDK (not served): the date format of the catalogue's date fields.
package com.solvera.anode;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class AnodeClient {
    public static final DateFormat dateFormat = utcDateFormat();

    private AnodeClient() {
    }

    private static DateFormat utcDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
