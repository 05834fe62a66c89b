/*
 * Immutable event pairing an int type with a PushMessageInfo, both fixed at construction; the type
 * value is not checked here.
 */
package cn.pririrex.www.common;

import cn.pririrex.www.entities.PushMessageInfo;

public class PushEvent {
    private final int type;
    private final PushMessageInfo pushMessageInfo;

    public PushEvent(int type, PushMessageInfo pushMessageInfo) {
        this.type = type;
        this.pushMessageInfo = pushMessageInfo;
    }

    public int getType() {
        return type;
    }

    public PushMessageInfo getPushMessageInfo() {
        return pushMessageInfo;
    }
}
