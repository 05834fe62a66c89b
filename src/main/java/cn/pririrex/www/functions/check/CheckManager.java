/*
 * Keeps an under-check flag and a jincai-shows flag in local storage and refreshes both from a
 * server check. One shared instance fetches CheckInfo for this platform and version name and hands
 * it to AppUpdateManager. It sets the under-check flag true when the installed version code equals
 * the server's checkVersion and false otherwise, and tells registered UnderCheckListeners only
 * when the stored flag changes. Callers read the flags through isUnderCheck and isJincaiShown.
 */
package cn.pririrex.www.functions.check;

import api.ApiClient;

import android.content.Context;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.dialog.AppUpdateManager;
import cn.pririrex.www.entities.CheckInfo;
import cn.pririrex.www.utils.MessageUtils;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CheckManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CheckManager instance;
    /**
     * This flag is read with default true, so an install that has never refreshed counts as under
     * check.
     */
    private final String underCheckKey = "IS_UNDER_CHECK_VIPC";
    private CheckInfo checkInfo;
    private List<UnderCheckListener> listeners = new ArrayList<>();
    private final String jincaiShowsKey = "IS_JINCAI_SHOWS";

    public CheckManager() {
    }

    /**
     * Creates the shared instance lazily; the second null check inside the lock stops two threads
     * from each creating one.
     */
    public static CheckManager getInstance() {
        if (instance == null) {
            synchronized (CheckManager.class) {
                if (instance == null) {
                    instance = new CheckManager();
                }
            }
        }
        return instance;
    }

    public void refreshCheckInfo() {
        final int version = AppUtils.getVersionCode(MyApplication.appContext);
        ApiClient.getInstance().getUserService().getCheckInfo(MyApplication.APP_PLATFORM, AppUtils.getVersionName(MyApplication.appContext))
                .enqueue(new ResponseCallback<CheckInfo>() {
                    @Override protected void onSuccess(Response<CheckInfo> response) {
                        super.onSuccess(response);
                        checkInfo = response.body();
                        AppUpdateManager.getInstance().setCheckInfo(checkInfo);
                        // Example: version code 42 with checkVersion 42 sets the flag true, and
                        // checkVersion 41 sets it false. The read uses the same default true as
                        // every other read, so a first refresh that matches writes nothing and
                        // notifies no one.
                        if (version == response.body().getCheckVersion()) {
                            if (!MessageUtils.getBoolean(MyApplication.appContext, underCheckKey, true)) {
                                MessageUtils.putBoolean(MyApplication.appContext, underCheckKey, true);
                                notifyListeners();
                            }
                        } else {
                            if (MessageUtils.getBoolean(MyApplication.appContext, underCheckKey, true)) {
                                MessageUtils.putBoolean(MyApplication.appContext, underCheckKey, false);
                                notifyListeners();
                            }
                        }
                        // With no settings object the flag is stored as false; unlike the
                        // under-check flag, it is written on every successful refresh.
                        boolean isJiancaiShowing = (checkInfo.getSettings() == null ? false : checkInfo.getSettings().isJiancai());
                        MessageUtils.putBoolean(MyApplication.appContext, jincaiShowsKey, isJiancaiShowing);
                    }
                });
    }

    /**
     * Defaults to false until a refresh has stored a value.
     */
    public boolean isJincaiShown() {
        return MessageUtils.getBoolean(MyApplication.appContext, jincaiShowsKey, false);
    }

    /**
     * Each listener receives the flag re-read from storage, which is the value just written by
     * refreshCheckInfo.
     */
    private void notifyListeners() {
        for (UnderCheckListener l : listeners) {
            l.onUnderCheckChanged(MessageUtils.getBoolean(MyApplication.appContext, underCheckKey, true));
        }

    }

    synchronized public void addListener(UnderCheckListener l) {
        listeners.add(l);
    }

    synchronized public void removeListener(UnderCheckListener l) {
        listeners.remove(l);
    }

    public CheckInfo getCheckInfo() {
        return checkInfo;
    }

    /**
     * Returns true when nothing is stored yet, and false if reading storage throws.
     */
    public boolean isUnderCheck(Context context) {
        boolean isUnderCheck;
        try {
            isUnderCheck = MessageUtils.getBoolean(context, underCheckKey, true);
        } catch (Exception e) {
            e.printStackTrace();
            isUnderCheck = false;
        }
        return isUnderCheck;
    }


    public interface UnderCheckListener {
        void onUnderCheckChanged(boolean isUnderCheck);

    }
}
