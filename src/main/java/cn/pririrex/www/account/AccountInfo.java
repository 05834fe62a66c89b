/*
 * User record extended with a vid and a push switch, through plain getters and setters, with no
 * checks and Java's null and false as defaults.
 */
package cn.pririrex.www.account;

public class AccountInfo extends cn.pririrex.www.entities.UserInfo {
    private String vId;
    private boolean pushSwitch;

    public String getVId() { return vId; }
    public void setVId(String vId) { this.vId = vId; }
    public boolean isPushSwitch() { return pushSwitch; }
    public void setPushSwitch(boolean pushSwitch) { this.pushSwitch = pushSwitch; }
}
