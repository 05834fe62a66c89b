/*
 * Mutable event carrying one message string, null until setMessage.
 */
package cn.pririrex.www.common;

public class CopyMessageEvent {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
