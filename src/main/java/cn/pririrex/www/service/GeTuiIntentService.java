/*
 * Turns each transmitted push payload into a system notification. The UTF-8 payload is parsed once
 * as a JSON object, which supplies the title and text directly. Gson also maps it to a
 * PushMessageInfo that rides in the tap broadcast's extras. Malformed payloads and messages
 * without data produce no notification.
 */
package cn.pririrex.www.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.app.qqzb.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import cn.pririrex.www.entities.PushMessageInfo;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.receiver.NotificationClickReceiver;

// A pushed message ({"title", "content", "data": action}) becomes a notification whose tap goes to
// NotificationClickReceiver under this class's name as the action.
public class GeTuiIntentService extends GTIntentService {
    private static final String CHANNEL = "push";

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        JsonObject json;
        PushMessageInfo info;
        try {
            // Any failure here, such as bad JSON or a non-object root, drops the message after
            // printing the stack trace.
            json = new JsonParser().parse(new String(msg.getPayload(), "UTF-8")).getAsJsonObject();
            info = new Gson().fromJson(json, PushMessageInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (info == null || info.getData() == null) {
            return;
        }
        Intent click = new Intent(GeTuiIntentService.class.getName()).addCategory(Intent.CATEGORY_DEFAULT)
                .setClass(context, NotificationClickReceiver.class)
                .putExtra(MainActivity.PUSH_MESSAGE_KEY, info);
        // The request code is the hash of the message id, so separate messages keep separate tap
        // intents. FLAG_UPDATE_CURRENT refreshes the extras when codes match, and messages without
        // an id all share code 0.
        PendingIntent pending = PendingIntent.getBroadcast(context, msg.getMessageId() == null ? 0 : msg.getMessageId().hashCode(),
                click, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Notification channels exist only from API 26. Creating the same channel id again is
            // allowed, so this runs on every message.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // Without a title the app name is used, and without content the text is left null.
        // Auto-cancel removes the notification once it is tapped.
        builder.setSmallIcon(R.drawable.red_point).setContentTitle(json.has("title") ? json.get("title").getAsString() : getString(R.string.app_name))
                .setContentText(json.has("content") ? json.get("content").getAsString() : null).setAutoCancel(true).setContentIntent(pending);
        manager.notify(pending.hashCode(), builder.build());
    }
}
