package host;

import java.io.File;

import cn.pririrex.www.account.AccountInfo;
import cn.pririrex.www.user.UserManager;

import stubserver.StubServer;

/** Starts the stub API server once per test JVM, on a free port of this machine, and points the app at it. */
public final class TestServer {
    private TestServer() {
    }

    public static synchronized String start() throws Exception {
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
