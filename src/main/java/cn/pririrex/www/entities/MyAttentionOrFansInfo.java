/*
 * Wraps a list of users. Each user extends FocusFansInfo.UserInfo with an isFocus flag that this
 * class can set but not read back.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class MyAttentionOrFansInfo {
    private List<AttentionOrFans> list;

    public List<AttentionOrFans> getList() { return list; }

    public static class AttentionOrFans extends FocusFansInfo.UserInfo {
        private boolean isFocus;

        public void setIsFocus(boolean isFocus) { this.isFocus = isFocus; }
    }
}
