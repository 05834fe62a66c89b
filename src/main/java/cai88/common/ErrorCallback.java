/*
 * Receives the failed request and its exception from RequestExecutor, on the main thread.
 */
package cai88.common;

public interface ErrorCallback<T> {
    void onError(ServiceRequest<T> request, Exception e);
}
