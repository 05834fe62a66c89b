/*
 * Holds the live room's bet state in one process-wide instance: the two team names the 竞猜 tab
 * shows, a match-ended flag, and the request that places a bet. The names stay null and the flag
 * false until callers set them. Each bet is sent as a JSON body built from the chosen event and
 * always stakes BET_BEANS.
 */
package cn.pririrex.www.functions.liveroom.bet;

import com.google.gson.JsonObject;

import api.ApiClient;
import cn.pririrex.www.common.BetEvent;
import cn.pririrex.www.entities.ApiStatus;
import retrofit2.Callback;

/**
 * The room's bet state: the teams shown on the options, whether the match has ended, and placing
 * a bet with the user's beans.
 */
public class BetManager {
    /**
     * Fixed stake written into every bet body; callers cannot pass another amount.
     */
    public static final int BET_BEANS = 100;
    private static BetManager instance;
    private String leftTeamName;
    private String rightTeamName;
    private boolean matchEnded;

    /**
     * Creates the single instance on first use; synchronized so that two threads cannot each
     * create one.
     */
    public static synchronized BetManager getInstance() {
        if (instance == null) instance = new BetManager();
        return instance;
    }

    public void setLeftTeamName(String leftTeamName) {
        this.leftTeamName = leftTeamName;
    }

    public void setRightTeamName(String rightTeamName) {
        this.rightTeamName = rightTeamName;
    }

    public String getLeftTeamName() {
        return leftTeamName;
    }

    public String getRightTeamName() {
        return rightTeamName;
    }

    public void setMatchEnded(boolean matchEnded) {
        this.matchEnded = matchEnded;
    }

    public boolean isMatchEnded() {
        return matchEnded;
    }

    /**
     * The id, betType, selection text and odd all come from the event, and the callback runs when
     * the enqueued request finishes.
     */
    public void placeBet(String type, String matchId, BetEvent event, Callback<ApiStatus> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("id", event.getId());
        body.addProperty("betType", event.getBetType());
        body.addProperty("selection", event.getSelection().getDesc());
        body.addProperty("odd", event.getSelection().getOdd());
        body.addProperty("beans", BET_BEANS);
        ApiClient.getInstance().getLiveService().placeBet(type, matchId, body).enqueue(callback);
    }
}
