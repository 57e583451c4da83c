package fluke.com.flukewifisdk.util;

/**
 * Static helpers only. The constructor is package-private, so code outside this package cannot
 * create instances.
 */
public class FlukeStringUtil {
    FlukeStringUtil() {
    }

    /**
     * Leading/trailing quote stripper.
     * Returns a trimmed substring between the first and last character
     * (exclusive) if the string starts and ends with the quote character.
     * Otherwise just returns the trimmed string.
     */
    public static String stripQuotes(String string, char quote) {
        // Trimming happens before the quote check, so '  "ab" ' becomes "ab". Whitespace inside
        // the quotes is kept.
        string = string.trim();

        // A lone quote character is returned unchanged because its first and last character are
        // the same one.
        if (string.length() < 2)
            return string;

        if (string.charAt(0) != quote)
            return string;
        if (string.charAt(string.length() - 1) != quote)
            return string;
        return string.substring(1, string.length() - 1); // exclude enclosing quotes
    }

    /**
     * Gets the Nth string from a block of NULL terminated strings
     *
     * @param sting_number 0 based, the number of strings to skip
     */
    public static String getString(byte[] data, int sting_number) {
        // The data must hold at least sting_number zero bytes. Each zero byte ends one skipped
        // string.
        int start_index = 0;
        int string_count = 0;
        while (string_count != sting_number) {
            if (data[start_index++] == 0) {
                string_count++;
            }
        }
        int end_index = start_index;
        while (end_index < data.length) {
            if (data[end_index++] == 0) {
                break;
            }
        }
        // The length subtracts one so the zero terminator is left out of the string.
        return new String(data, start_index, end_index - start_index - 1);
    }

    /**
     * Uses the last match, so "a/b/c" with '/' gives "c". Returns "" when the character is absent
     * or is the final character.
     */
    public static String getStringAfter(String string, char find_a) {
        int after_index = string.lastIndexOf(find_a);
        if (after_index != -1) {
            return string.substring(after_index + 1);
        }
        return "";
    }
}
