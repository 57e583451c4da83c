package com.dorvalia.util;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * String helpers for the managed-object layer: lists stored in one SQL column, quoting, number
 * text, and strings kept in the slots of a byte array.
 */
public class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmptyOrNull(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * The items quoted and comma separated, as an SQL list or one column value: [a, b] gives
     * "'a','b'". A quote inside an item is doubled. A null list (a column left unset) gives null.
     */
    public static String listToSQLString(Collection<?> list) {
        if (list == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Object item : list) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append('\'').append(String.valueOf(item).replace("'", "''")).append('\'');
        }
        return sb.toString();
    }

    /**
     * The reverse of listToSQLString: "'a','b'" gives [a, b]. Null or empty text gives an empty
     * list.
     */
    public static ArrayList<String> SQLStringToList(String text) {
        ArrayList<String> list = new ArrayList<>();
        if (isEmptyOrNull(text)) {
            return list;
        }
        StringBuilder item = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\'') {
                if (quoted && i + 1 < text.length() && text.charAt(i + 1) == '\'') {
                    item.append('\'');
                    i++;
                } else {
                    quoted = !quoted;
                }
            } else if (c == ',' && !quoted) {
                list.add(item.toString().trim());
                item.setLength(0);
            } else {
                item.append(c);
            }
        }
        list.add(item.toString().trim());
        return list;
    }

    /**
     * The text as an SQL string literal: it's gives 'it''s'.
     */
    public static String escapeSQL(String text) {
        return "'" + text.replace("'", "''") + "'";
    }

    public static String concatenate(Collection<String> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = parts.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /**
     * The parts from index start on, joined by the separator.
     */
    public static String concatenate(String[] parts, int start, String separator) {
        List<String> rest = new ArrayList<>();
        for (int i = start; i < parts.length; i++) {
            rest.add(parts[i]);
        }
        return concatenate(rest, separator);
    }

    /**
     * Only the decimal digits of the text: "1.25kV" gives "125".
     */
    public static String getDigits(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Only the hex digits of the text: "0x1Fk" gives "01F".
     */
    public static String getHexDigits(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (Character.digit(c, 16) >= 0) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The number of digits after the decimal point: "1.25kV" gives 2, "125V" gives 0.
     */
    public static int getDecimalPlaces(String text) {
        int point = text.indexOf('.');
        if (point < 0) {
            return 0;
        }
        int places = 0;
        for (int i = point + 1; i < text.length() && Character.isDigit(text.charAt(i)); i++) {
            places++;
        }
        return places;
    }

    public static int parseIntDefault(String text, int radix, int defaultValue) {
        try {
            return Integer.parseInt(text, radix);
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }

    /**
     * The text without the quote character at its two ends: "\"net\"" gives "net".
     */
    public static String stripQuotes(String text, char quote) {
        if (text != null && text.length() >= 2 && text.charAt(0) == quote && text.charAt(text.length() - 1) == quote) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }

    /**
     * The text after the last occurrence of the character, or "" when it does not occur.
     */
    public static String getStringAfter(String text, char c) {
        int index = text.lastIndexOf(c);
        return index < 0 ? "" : text.substring(index + 1);
    }

    /**
     * Hex of the bytes, two lower-case digits each, space separated.
     */
    public static String toHexCode(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * The string in the given slot of data, where the slots are zero-terminated UTF-8 strings one
     * after the other. A slot past the end gives "".
     */
    public static String getString(byte[] data, int slot) {
        List<String> slots = readSlots(data);
        return slot < slots.size() ? slots.get(slot) : "";
    }

    /**
     * A copy of data with the given slot set to the text (null is kept as ""), holding at least
     * slotCount slots.
     */
    public static byte[] setString(byte[] data, String text, int slot, int slotCount) {
        List<String> slots = readSlots(data);
        while (slots.size() < Math.max(slotCount, slot + 1)) {
            slots.add("");
        }
        slots.set(slot, text == null ? "" : text);
        StringBuilder sb = new StringBuilder();
        for (String s : slots) {
            sb.append(s).append('\0');
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static List<String> readSlots(byte[] data) {
        List<String> slots = new ArrayList<>();
        if (data == null) {
            return slots;
        }
        int start = 0;
        for (int i = 0; i < data.length; i++) {
            if (data[i] == 0) {
                slots.add(new String(data, start, i - start, StandardCharsets.UTF_8));
                start = i + 1;
            }
        }
        if (start < data.length) {
            slots.add(new String(data, start, data.length - start, StandardCharsets.UTF_8));
        }
        return slots;
    }
}
