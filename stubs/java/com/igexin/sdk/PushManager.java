// Stand-in for the GeTui push SDK: records initialisation and registrations, hands a local client id to the intent service, and delivers messages given to deliver().
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<?> pushService;
    private Class<?> intentService;
    private Class<?> pushActivity;
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> serviceClass) {
        pushService = serviceClass;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The library gets its client id from the push service; this stub derives one locally from
        // the package name and ANDROID_ID, so it stays the same while those do.
        clientId = "gt-" + Integer.toHexString((context.getPackageName() + androidId).hashCode());
        sendToIntentService(context, new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentService = serviceClass;
        if (clientId != null) {
            sendToIntentService(context, new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        }
    }

    private void registerPushActivity(Context context, Class<?> activityClass) {
        pushActivity = activityClass;
    }

    public String getClientid(Context context) {
        return clientId;
    }

    public void deliver(Context context, String taskId, String messageId, byte[] payload) {
        sendToIntentService(context, new Intent()
                .putExtra(GTIntentService.EXTRA_TASK_ID, taskId)
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, messageId)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
    }

    private void sendToIntentService(Context context, Intent intent) {
        if (intentService != null) {
            context.startService(intent.setClass(context, intentService));
        }
    }
}
