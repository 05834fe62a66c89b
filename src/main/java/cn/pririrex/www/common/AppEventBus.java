package cn.pririrex.www.common;

import de.greenrobot.event.EventBus;

// The screens register on the default bus, so the app's events go there too.
public class AppEventBus {

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
