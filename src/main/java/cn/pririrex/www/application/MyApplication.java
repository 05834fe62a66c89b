/*
 * Application subclass that, on create, publishes itself and its application context through
 * static fields and opens the greenDAO session on "app.db", which getDaoSession returns.
 */
package cn.pririrex.www.application;

import android.app.Application;
import android.content.Context;

import com.app.vipc.AppConfig;

import cn.pririrex.www.greendao.DaoMaster;
import cn.pririrex.www.greendao.DaoSession;

public class MyApplication extends Application {

    // The app's code for the server (splash, check, ad config, the "app" cookie)
    public static final String APP_PLATFORM = "qqzb";
    public static final String appId = AppConfig.PACKAGE_NAME;
    // The WebView user-agent tag
    public static final String TOOLS_TAG = "qqzb";

    /**
     * Both fields hold the same application context, set in onCreate, and are null before it runs.
     */
    public static Context appContext;
    public static Context context;

    private static MyApplication instance;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = context = getApplicationContext();
        // getWritableDb opens or creates the database on the main thread while the app starts.
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(this, "app.db").getWritableDb()).newSession();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
