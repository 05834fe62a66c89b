/*
 * A fully mutable signal entry: an int status plus signal and title strings, each with a getter
 * and setter.
 */
package cn.pririrex.www.entities;

public class LiveRoomItem {
    private int status;
    private String signal;
    private String title;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getSignal() { return signal; }
    public void setSignal(String signal) { this.signal = signal; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
