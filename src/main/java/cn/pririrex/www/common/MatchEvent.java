/*
 * Mutable event carrying one LiveMatchInfo, null until setMatchInfo is called.
 */
package cn.pririrex.www.common;

import cn.pririrex.www.entities.LiveMatchInfo;

public class MatchEvent {
    private LiveMatchInfo matchInfo;

    public LiveMatchInfo getMatchInfo() {
        return matchInfo;
    }

    public void setMatchInfo(LiveMatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }
}
