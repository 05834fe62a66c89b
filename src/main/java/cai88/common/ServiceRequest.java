/*
 * A unit of work that RequestExecutor runs off the main thread; anything it throws reaches
 * ErrorCallback.
 */
package cai88.common;

public interface ServiceRequest<T> {
    T execute() throws Exception;
}
