/*
 * Process-wide singleton that keeps the last CheckInfo set on it. hasNewVersion compares that
 * info's version code with the installed one, and checkUpdate either reports that nothing is newer
 * or shows a dialog whose confirm button starts the download.
 */
package cn.pririrex.www.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.common.MessageRefreshEvent;
import cn.pririrex.www.entities.CheckInfo;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.DownloadHelper;
import cn.pririrex.www.utils.ToastUtils;
import de.greenrobot.event.EventBus;

// Offers the newer version named by the server's check info and downloads and installs it.
public class AppUpdateManager {
    private static final AppUpdateManager instance = new AppUpdateManager();
    private CheckInfo checkInfo;

    public static AppUpdateManager getInstance() {
        return instance;
    }

    public void setCheckInfo(CheckInfo checkInfo) {
        this.checkInfo = checkInfo;
        // Sticky: the answer comes during the splash, before MainActivity registers for it.
        if (hasNewVersion(MyApplication.appContext)) {
            EventBus.getDefault().postSticky(new MessageRefreshEvent());
        }
    }

    public boolean hasNewVersion(Context context) {
        // Missing check info counts as no update; e.g. server code 12 against installed 11 is
        // newer, while equal codes are not.
        return checkInfo != null && checkInfo.getVersionCode() > AppUtils.getVersionCode(context);
    }

    /**
     * showResult asks for the up-to-date toast; without it an up-to-date check stays silent.
     */
    public void checkUpdate(final Context context, boolean showResult) {
        if (!hasNewVersion(context)) {
            if (showResult) {
                ToastUtils.show(context, "已是最新版本");
            }
            return;
        }
        // The dialog and its button keep this snapshot, so a later setCheckInfo does not change
        // what an open dialog downloads.
        final CheckInfo info = checkInfo;
        new AlertDialog.Builder(context).setTitle("发现新版本").setMessage(info.getUpdateInfo())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The file name carries the version code, e.g. update_12.apk.
                        new DownloadHelper(context, true).download(info.getDownloadUrl(), AppUtils.getAppName(context),
                                "update_" + info.getVersionCode() + ".apk");
                    }
                })
                .setNegativeButton("以后再说", null).show();
    }
}
