/*
 * Holds a user's id, token, avatar, nickname and mobile, each readable and writable. It also holds
 * nutk, renamed, hasPassword, third and integration, which have setters only.
 */
package cn.pririrex.www.entities;

public class UserInfo {
    private String _id;
    private String token;
    private String avatar;
    private String nickname;
    private String mobile;
    /**
     * The setter-only fields can be written but not read back through this class.
     */
    private String nutk;
    private boolean renamed;
    private boolean hasPassword;
    private String third;
    private int integration;

    public String get_id() { return _id; }
    public void set_id(String _id) { this._id = _id; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public void setNutk(String nutk) { this.nutk = nutk; }
    public void setRenamed(boolean renamed) { this.renamed = renamed; }
    public void setHasPassword(boolean hasPassword) { this.hasPassword = hasPassword; }
    public void setThird(String third) { this.third = third; }
    /**
     * integration is an int here but a double in UserAddition, so copying a value from there needs
     * an explicit narrowing cast.
     */
    public void setIntegration(int integration) { this.integration = integration; }
}
