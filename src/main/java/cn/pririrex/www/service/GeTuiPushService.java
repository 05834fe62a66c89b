package cn.pririrex.www.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// The push SDK's own service, named to it in PushManager.initialize.
public class GeTuiPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
