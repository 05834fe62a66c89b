package host;

import android.provider.Settings;

import java.io.File;
import java.util.Map;
import java.util.Optional;

import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import cn.pririrex.www.account.AccountInfo;
import cn.pririrex.www.user.UserManager;

import stubserver.StubServer;

/** Starts the stub API server once per test JVM, on a free port of this machine, and points the app at it. */
public final class TestServer {
    /** The device's ANDROID_ID, which AppUtils.getImei reads. */
    public static final String DEVICE_ID = "device-1";

    private TestServer() {
    }

    public static synchronized String start() throws Exception {
        // A phone always has an ANDROID_ID; Robolectric's device has none and puts its default settings back after
        // each test, so the id goes into those defaults as well as into the settings of now.
        for (String settings : new String[]{"SECURE_DEFAULTS", "dataMap"}) {
            ReflectionHelpers.<Map<String, Optional<String>>>getStaticField(ShadowSettings.ShadowSecure.class, settings)
                    .put(Settings.Secure.ANDROID_ID, Optional.of(DEVICE_ID));
        }
        String url = System.getProperty("app.server");
        if (url == null) {
            StubServer server = StubServer.start(0, new File(System.getProperty("stub.data", "stubs/data/api.json")));
            url = server.url();
            System.setProperty("app.server", url);
        }
        return url;
    }

    /** Signs the app in as one of the stub server's users, whose token is "tk-" + uid. */
    public static void login(String uid) {
        AccountInfo user = new AccountInfo();
        user.set_id(uid);
        user.setToken("tk-" + uid);
        UserManager.getInstance().setUser(user);
    }

    public static void logout() {
        UserManager.getInstance().setUser(new AccountInfo());
    }
}
