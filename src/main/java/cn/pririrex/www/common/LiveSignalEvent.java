/*
 * Immutable event carrying a signal string, a title and a playback flag, all fixed at
 * construction.
 */
package cn.pririrex.www.common;

public class LiveSignalEvent {
    private final String signal;
    private final String title;
    private final boolean playback;

    public LiveSignalEvent(String signal, String title) {
        // The two-argument form always sets playback to true.
        this(signal, title, true);
    }

    public LiveSignalEvent(String signal, String title, boolean playback) {
        this.signal = signal;
        this.title = title;
        this.playback = playback;
    }

    public String getSignal() {
        return signal;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPlayback() {
        return playback;
    }
}
