/*
 * Event carrying a UserInfo, null until setUserInfo is called.
 */
package cn.pririrex.www.common;

import cn.pririrex.www.entities.UserInfo;

public class LoginEvent {
    private UserInfo userInfo;

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
