/*
 * Process-wide holder for the current account. It is loaded once from the JSON stored under
 * "account" and rewritten there on each setUser. Login state is simply a non-empty token. setUser
 * saves first and then notifies every registered LoginListener with the new object.
 */
package cn.pririrex.www.user;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import cn.pririrex.www.account.AccountInfo;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.utils.MessageUtils;
import cn.pririrex.www.utils.StringUtils;

// The visitor or logged-in account (vid, push switch, user fields), kept in the preferences.
public class UserManager {
    private static final String KEY_ACCOUNT = "account";
    private static UserManager instance;
    private final Gson gson = new Gson();
    private final List<LoginListener> listeners = new ArrayList<>();
    private AccountInfo user;

    public interface LoginListener {
        void onUserInfoChanged(AccountInfo user);
    }

    private UserManager() {
        String json = MessageUtils.getString(MyApplication.appContext, KEY_ACCOUNT);
        // No stored JSON yields an empty account, which has no token and so counts as logged out.
        user = json == null ? new AccountInfo() : gson.fromJson(json, AccountInfo.class);
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public boolean isLogin() {
        return StringUtils.isNotEmpty(user.getToken());
    }

    public AccountInfo getUser() {
        return user;
    }

    public UserInfo getUserInfo() {
        // The account object itself is returned when logged in; otherwise callers get null and
        // must check for it.
        return isLogin() ? user : null;
    }

    // A user from a login keeps the visitor's vid and push switch.
    public void setUser(UserInfo info) {
        // Any other UserInfo is copied into an AccountInfo by a JSON round trip, so only the
        // fields Gson maps on both types survive.
        AccountInfo account = info instanceof AccountInfo ? (AccountInfo) info : gson.fromJson(gson.toJson(info), AccountInfo.class);
        // Passing the current object back skips the copy, because its vid and push switch are
        // already its own.
        if (account != user) {
            account.setVId(user.getVId());
            account.setPushSwitch(user.isPushSwitch());
        }
        user = account;
        MessageUtils.putString(MyApplication.appContext, KEY_ACCOUNT, gson.toJson(user));
        // Iterating over a copy lets a listener add or remove listeners from inside its callback.
        for (LoginListener listener : new ArrayList<>(listeners)) {
            listener.onUserInfoChanged(user);
        }
    }

    public void addLoginListener(LoginListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }
}
