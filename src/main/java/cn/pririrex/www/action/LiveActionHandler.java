/*
 * Turns an action type plus two string arguments into navigation. The browser, article and match
 * types start an activity with the first argument as payload, and the quiz type starts the live
 * quiz on the current screen. Any other type opens the first argument externally when it starts
 * with "http". handlePushData parses push JSON into an AppEntity and feeds its type and arguments
 * into the same dispatch.
 */
package cn.pririrex.www.action;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.AppEntity;
import cn.pririrex.www.functions.live_competition.LiveCompetitionManager;
import cn.pririrex.www.functions.liveroom.LiveRoomActivity;
import cn.pririrex.www.utils.AppUtils;

// Opens what an action (advert, push, chat link) names: "browser" a web page, "article" an
// article, "football"/"basketball" a match's live room, "quiz" the live quiz over the screen, any other type with a
// URL the browser.
public class LiveActionHandler {
    private final Context context;

    public LiveActionHandler(String source, Context context, Object extra, int flags) {
        this.context = context;
    }

    public void handleAction(String type, String arg0, String arg1) {
        Intent intent;
        if ("browser".equals(type)) {
            intent = new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", arg0);
        } else if ("article".equals(type)) {
            intent = new Intent(context, ArticleWebviewActivity.class).putExtra("webview_params", arg0);
        } else if ("football".equals(type) || "basketball".equals(type)) {
            intent = new Intent(context, LiveRoomActivity.class).putExtra("type", type).putExtra("matchId", arg0);
        } else if ("quiz".equals(type)) {
            // The context must be a FragmentActivity here, or the cast throws ClassCastException.
            LiveCompetitionManager.getInstance().start((android.support.v4.app.FragmentActivity) context, arg0);
            return;
        } else {
            if (arg0 != null && arg0.startsWith("http")) {
                AppUtils.openExternalUrl(arg0, context);
            }
            return;
        }
        // Needed when the context is not an Activity, such as an application context, where
        // starting an activity without a new task is refused.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void handlePushData(String json) {
        AppEntity entity = new Gson().fromJson(json, AppEntity.class);
        AppEntity.ArgumentsEntity args = entity.getArguments();
        // Missing arguments become two nulls: the browser types pass a null extra, and the
        // fallback branch ignores a null first argument.
        handleAction(entity.getType(), args == null ? null : args.getItem0(), args == null ? null : args.getItem1());
    }
}
