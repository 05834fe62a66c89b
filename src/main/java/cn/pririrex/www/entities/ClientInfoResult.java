/*
 * Holds only a status string, which stays null if never set.
 */
package cn.pririrex.www.entities;

public class ClientInfoResult {
    private String status;

    public String getStatus() { return status; }
}
