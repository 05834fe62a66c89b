/*
 * Null-tolerant emptiness and blankness checks, plus a time extractor for date-time strings.
 */
package cn.pririrex.www.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        // trim strips whitespace and control characters, so a string of only spaces or tabs is
        // blank.
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean hasText(CharSequence s) {
        return !isBlank(s);
    }

    // "yyyy-MM-dd HH:mm[:ss]" -> "HH:mm"
    public static String formatTime(String time) {
        return time != null && time.length() >= 16 ? time.substring(11, 16) : time;
    }
}
