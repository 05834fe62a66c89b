/*
 * The outer class has no fields; nested UserInfo holds just an avatar and nickname.
 */
package cn.pririrex.www.entities;

public class FocusFansInfo {

    public static class UserInfo {
        private String avatar;
        private String nickname;

        public String getAvatar() { return avatar; }
        public String getNickname() { return nickname; }
    }
}
