/*
 * Gson naming strategy that turns a camel-case field name into lower-case words joined by
 * underscores.
 */
package fluke.com.flukewifisdk.util;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlukeUnderscoreFieldNamingStrategy implements FieldNamingStrategy {
    @Override
    public String translateName(Field f) {
        StringBuilder sb = new StringBuilder();
        // A match must start with a capital, so a lower-case prefix and digits are dropped:
        // mCameraSerialNumber gives camera_serial_number, and URLPath gives urlpath.
        Matcher m = Pattern.compile("[A-Z]+[a-z]*").matcher(f.getName());
        while (m.find()) {
            if (sb.length() > 0) {
                sb.append("_");
            }
            sb.append(m.group().toLowerCase());
        }
        return sb.toString();
    }
}
