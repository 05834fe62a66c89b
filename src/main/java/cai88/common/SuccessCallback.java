/*
 * Receives a ServiceRequest's result from RequestExecutor, on the main thread.
 */
package cai88.common;

public interface SuccessCallback<T> {
    void onSuccess(T result);
}
