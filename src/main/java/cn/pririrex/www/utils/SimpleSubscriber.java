/*
 * Subscriber base where subclasses implement onNext only; completion is ignored and errors are
 * just printed.
 */
package cn.pririrex.www.utils;

import rx.Subscriber;

public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
