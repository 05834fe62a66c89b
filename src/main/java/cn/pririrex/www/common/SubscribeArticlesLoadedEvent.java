/*
 * Immutable event carrying a SubscribeArticlesInfo, set once in the constructor and read through
 * getInfo.
 */
package cn.pririrex.www.common;

import cn.pririrex.www.entities.SubscribeArticlesInfo;

public class SubscribeArticlesLoadedEvent {
    private final SubscribeArticlesInfo info;

    public SubscribeArticlesLoadedEvent(SubscribeArticlesInfo info) {
        this.info = info;
    }

    public SubscribeArticlesInfo getInfo() {
        return info;
    }
}
