/*
 * Pairs an int statusCode with a UserAddition, which is null when absent.
 */
package cn.pririrex.www.entities;

public class UserInfoResponse {
    private int statusCode;
    private UserAddition addition;

    public int getStatusCode() { return statusCode; }
    public UserAddition getAddition() { return addition; }
}
