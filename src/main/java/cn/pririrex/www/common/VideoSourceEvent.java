/*
 * Immutable event carrying one signal string, fixed at construction.
 */
package cn.pririrex.www.common;

public class VideoSourceEvent {
    private final String signal;

    public VideoSourceEvent(String signal) {
        this.signal = signal;
    }

    public String getSignal() {
        return signal;
    }
}
