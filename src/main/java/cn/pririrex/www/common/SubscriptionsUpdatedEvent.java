/*
 * Immutable event holding a SubscribeArticlesInfo set once in its constructor.
 */
package cn.pririrex.www.common;

import cn.pririrex.www.entities.SubscribeArticlesInfo;

public class SubscriptionsUpdatedEvent {
    private final SubscribeArticlesInfo info;

    public SubscriptionsUpdatedEvent(SubscribeArticlesInfo info) {
        this.info = info;
    }
}
