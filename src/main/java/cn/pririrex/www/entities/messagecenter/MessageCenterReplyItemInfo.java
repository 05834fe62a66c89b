/*
 * A message entry that also carries the replying user's avatar and nickname.
 */
package cn.pririrex.www.entities.messagecenter;

public class MessageCenterReplyItemInfo extends MessageItemInfo {
    private String avatar;
    private String nickname;

    public String getAvatar() { return avatar; }
    public String getNickname() { return nickname; }
}
