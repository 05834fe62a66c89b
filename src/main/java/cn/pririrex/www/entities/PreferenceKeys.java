/*
 * Holds a preference key string; changing its value would strand any data saved under the old key.
 */
package cn.pririrex.www.entities;

public class PreferenceKeys {
    public static final String TEMP_CONTENT = "temp_content";
}
