/*
 * Read-only account record: id, avatar, mobile, nickname, the utk and nutk strings, two boolean
 * flags and third. Both flags default to false, and their getters use the get prefix rather than
 * is.
 */
package cn.pririrex.www.entities;

public class AuthInfo {
    private String _id;
    private String avatar;
    private String mobile;
    private String nickname;
    private String utk;
    private String nutk;
    private boolean renamed;
    private boolean hasPassword;
    private String third;

    public String get_id() { return _id; }
    public String getAvatar() { return avatar; }
    public String getMobile() { return mobile; }
    public String getNickname() { return nickname; }
    public String getUtk() { return utk; }
    public String getNutk() { return nutk; }
    public boolean getRenamed() { return renamed; }
    public boolean getHasPassword() { return hasPassword; }
    public String getThird() { return third; }
}
