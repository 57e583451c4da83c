package com.syrirel.util;

import android.content.Context;
import android.util.Patterns;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers: hex and byte conversions for instrument protocols, number parsing and display
 * formatting.
 */
public class StringUtil {

    private static final Pattern DECIMAL = Pattern.compile("^[-+]?\\d*[.,]?\\d+$");
    private static final Pattern DIGITS = Pattern.compile("\\d+");
    private static final Pattern LAST_DIGITS = Pattern.compile("(\\d+)\\D*$");

    private StringUtil() {
    }

    /**
     * "0A1b" gives {0x0A, 0x1B}; an odd last digit is dropped.
     */
    public static byte[] hexStringToByteArray(String hex) {
        int len = hex.length() / 2;
        byte[] data = new byte[len];
        for (int i = 0; i < len; i++) {
            data[i] = (byte) ((Character.digit(hex.charAt(2 * i), 16) << 4)
                    + Character.digit(hex.charAt(2 * i + 1), 16));
        }
        return data;
    }

    /**
     * Upper-case hex, two digits a byte.
     */
    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * The hex of the text's ASCII bytes: "12" gives "3132".
     */
    public static String stringToHex(String text) {
        return byteArrayToHexString(text.getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * The ASCII text of a hex string: "3132" gives "12".
     */
    public static String hexToString(String hex) {
        return new String(hexStringToByteArray(hex), StandardCharsets.US_ASCII);
    }

    /**
     * Lower-case hex, the form in which the 279's images are named and their MD5s stored.
     */
    public static String convertBytetoString(byte[] data) {
        return data == null ? "" : byteArrayToHexString(data).toLowerCase(Locale.ROOT);
    }

    /**
     * The value with one decimal, in the context's locale.
     */
    public static String getFormatedString(Context context, float value) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return String.format(locale, "%.1f", value);
    }

    public static String convertFloatToString(float value) {
        return String.format(Locale.getDefault(), "%.1f", value);
    }

    /**
     * The value rounded half up to the given number of decimals.
     */
    public static float convertToDecimal(float value, int decimalPlaces) {
        return new BigDecimal(Float.toString(value)).setScale(decimalPlaces, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * The number at the start of the text (a comma taken as the decimal point), or 0.
     */
    public static float getFloatFromString(String text) {
        if (text == null) {
            return 0f;
        }
        Matcher matcher = Pattern.compile("[-+]?\\d*[.,]?\\d+").matcher(text);
        return matcher.find() ? Float.parseFloat(matcher.group().replace(',', '.')) : 0f;
    }

    public static boolean isValidDecimalNumber(String text) {
        return text != null && DECIMAL.matcher(text.trim()).matches();
    }

    public static boolean isDecimalString(String text) {
        return isValidDecimalNumber(text);
    }

    public static boolean isNumber(String text) {
        return text != null && text.matches("\\d+");
    }

    public static boolean isNegative(double value) {
        return value < 0;
    }

    /**
     * Whether the number text carries a minus sign ("-0.0" does).
     */
    public static boolean isNegative(String value) {
        return value != null && value.trim().startsWith("-");
    }

    /**
     * The digits of the text run together: "Fluke 1738" gives "1738".
     */
    public static String getNumberFromString(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Matcher matcher = DIGITS.matcher(text);
        while (matcher.find()) {
            sb.append(matcher.group());
        }
        return sb.toString();
    }

    /**
     * The last run of digits in the text as a number ("A09" gives 9), or 0 when there is none.
     */
    public static long lastLongValue(String text) {
        Matcher matcher = LAST_DIGITS.matcher(text == null ? "" : text);
        return matcher.find() ? Long.parseLong(matcher.group(1)) : 0;
    }

    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String getCurrentLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /** The label of a report item by its number (Items.BoolConstants), which the report's marker table heads its columns with. */
    public static String getString(Context context, int item) {
        return com.dorvalia.managedobject.Items.getString(item);
    }
}
