package cn.pririrex.www.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.pririrex.www.common.PushEvent;
import cn.pririrex.www.entities.PushMessageInfo;
import cn.pririrex.www.functions.MainActivity;
import de.greenrobot.event.EventBus;

// A tapped push notification: a screen of the app in front routes it itself (PushEvent), else
// MainActivity is opened with it.
public class NotificationClickReceiver extends BroadcastReceiver {
    // 1 while a screen is in front, 2 once it paused, 0 before any screen started
    public static int appState;
    // notifications opened since the app last exited
    public static int clickCount;

    @Override
    public void onReceive(Context context, Intent intent) {
        PushMessageInfo info = (PushMessageInfo) intent.getSerializableExtra(MainActivity.PUSH_MESSAGE_KEY);
        if (info == null) {
            return;
        }
        clickCount++;
        if (appState == 1) {
            EventBus.getDefault().post(new PushEvent(1, info));
        } else {
            context.startActivity(new Intent(context, MainActivity.class)
                    .putExtra(MainActivity.PUSH_MESSAGE_KEY, info)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }
}
