/*
 * Carries a single status string, null when none was set.
 */
package cn.pririrex.www.entities;

public class ApiStatus {
    private String status;

    public String getStatus() { return status; }
}
