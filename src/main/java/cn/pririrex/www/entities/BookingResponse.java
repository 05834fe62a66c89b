/*
 * Carries one int named ok, which reads 0 if never set.
 */
package cn.pririrex.www.entities;

public class BookingResponse {
    private int ok;

    public int getOk() { return ok; }
}
