/*
 * Wraps a single read-only vid string.
 */
package cn.pririrex.www.entities;

public class VidInfo {
    private String vid;

    public String getVid() { return vid; }
}
