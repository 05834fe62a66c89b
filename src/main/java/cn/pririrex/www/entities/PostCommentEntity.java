/*
 * Holds one posted comment: its id, text, author nickname and avatar, submit time, source, an int
 * type, the uid and the topic it belongs to.
 */
package cn.pririrex.www.entities;

import com.google.gson.JsonObject;

public class PostCommentEntity {
    private String _id;
    private String content;
    private String nickname;
    private String submitTime;
    private String source;
    private int type;
    private String uid;
    private String topicId;
    private String avatar;
    /**
     * Kept as a raw Gson JsonObject rather than a typed class, so readers must look up members by
     * name and check for their absence themselves.
     */
    private JsonObject assignmentProxy;

    public String get_id() { return _id; }
    public String getContent() { return content; }
    public String getNickname() { return nickname; }
    public String getSubmitTime() { return submitTime; }
    public String getSource() { return source; }
    public int getType() { return type; }
    public String getUid() { return uid; }
    public String getTopicId() { return topicId; }
    public String getAvatar() { return avatar; }
    public JsonObject getAssignmentProxy() { return assignmentProxy; }
}
