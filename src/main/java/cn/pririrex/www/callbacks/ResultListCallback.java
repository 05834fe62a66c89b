/*
 * Callback with a single method, onResult, that takes no arguments.
 */
package cn.pririrex.www.callbacks;

public interface ResultListCallback {
    void onResult();
}
