/*
 * Integer ids that name data-binding variables; bindings such as ActivityLiveRoomBinding compare
 * the id passed to setVariable with these constants.
 */
package com.app.vipc;

public class BR {
    public static final int _all = 0;
    public static final int advert = 1;
    public static final int all = 2;
    public static final int betType = 3;
    public static final int checked = 4;
    public static final int content = 5;
    public static final int count = 6;
    public static final int entity = 7;
    public static final int info = 8;
    public static final int item = 9;
    public static final int leftItem = 10;
    public static final int period = 11;
    public static final int position = 12;
    public static final int rightItem = 13;
    public static final int summary = 14;
    public static final int title = 15;
    public static final int topic = 16;
    public static final int userInfo = 17;
    /**
     * The values only need to be distinct; a binding matches the exact constant.
     */
    public static final int matchInfo = 24;
}
