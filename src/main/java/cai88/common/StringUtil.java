/*
 * Treats null and zero-length strings alike as empty; a whitespace-only string is not empty.
 */
package cai88.common;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
