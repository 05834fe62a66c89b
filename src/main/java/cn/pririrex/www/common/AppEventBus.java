package cn.pririrex.www.common;

import de.greenrobot.event.EventBus;

public class AppEventBus {
    private static final EventBus bus = new EventBus();

    public static EventBus getInstance() {
        return bus;
    }
}
