/*
 * Starts a new thread for every call, so requests run in parallel with no queue or pool. Exactly
 * one of the two callbacks is then posted to the main looper: success with the result, or error
 * with the request and exception. Neither callback may be null, because the chosen one is called
 * without a check.
 */
package cai88.common;

import android.os.Handler;
import android.os.Looper;

// Runs a request off the main thread and hands its outcome to the callbacks on the main thread.
public class RequestExecutor {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <T> void execute(final ServiceRequest<T> request, final SuccessCallback<T> success, final ErrorCallback<T> error) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any Exception from execute, checked or runtime, goes to the error callback. An
                // Error is not caught, so the thread ends without calling either callback.
                try {
                    final T result = request.execute();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            success.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            error.onError(request, e);
                        }
                    });
                }
            }
        }).start();
    }
}
