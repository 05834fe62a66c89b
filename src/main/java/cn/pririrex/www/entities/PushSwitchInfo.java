/*
 * Carries a single int flags value, which is 0 when never filled.
 */
package cn.pririrex.www.entities;

public class PushSwitchInfo {
    private int flags;

    public int getFlags() { return flags; }
}
