/*
 * Classifies a play code by exact string comparison against fixed codes. Each check puts the
 * constant first, so a null code returns false instead of throwing.
 */
package cai88.common;

// kuai3 play codes (pinyin initials of the play names), sorted by how the dice picture shows them.
public class PlayCodeChecker {

    public static boolean isOperatorCode(String code) {
        return "hz".equals(code);
    }

    public static boolean isPairCode(String code) {
        return "ebth".equals(code);
    }

    public static boolean isDiceOnlyCode(String code) {
        return "sbth".equals(code);
    }

    public static boolean isSingleDiceCode(String code) {
        return "ethdx".equals(code);
    }

    public static boolean isTwoDiceCode(String code) {
        return "ethfx".equals(code);
    }

    public static boolean isAllDiceCode(String code) {
        return "sthdx".equals(code);
    }

    public static boolean isSumCode(String code) {
        // The only check here that accepts two codes.
        return "sthtx".equals(code) || "slhtx".equals(code);
    }

    public static boolean isNewsCode(String code) {
        return "news".equals(code);
    }
}
