/*
 * A comment with author, text, time, source, type, topic and avatar fields plus a list of short
 * replies, all readable and writable. As a MultiItemEntity it always reports view type 1, which
 * sets real comments apart from the type-2 header placeholders that CommentListEntity mixes into
 * the same list.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

public class CommentInfo implements MultiItemEntity {
    private String _id;
    private String content;
    private String nickname;
    private String submitTime;
    private String source;
    private int type;
    private String uid;
    private String topicId;
    private String avatar;
    private List<Reply> replies;

    /**
     * Fixed at 1 and independent of the stored type field, so setType never changes how an adapter
     * renders this comment.
     */
    public int getItemType() { return 1; }
    public String get_id() { return _id; }
    public void set_id(String _id) { this._id = _id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getSubmitTime() { return submitTime; }
    public void setSubmitTime(String submitTime) { this.submitTime = submitTime; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getTopicId() { return topicId; }
    public void setTopicId(String topicId) { this.topicId = topicId; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public List<Reply> getReplies() { return replies; }
    /**
     * Stores the caller's list itself, so later changes to that list show up in getReplies.
     */
    public void setReplies(List<Reply> replies) { this.replies = replies; }

    /**
     * Each reply keeps only id, text and nickname; unlike the outer comment it is Serializable.
     */
    public static class Reply implements Serializable {
        private String _id;
        private String content;
        private String nickname;

        public String get_id() { return _id; }
        public void set_id(String _id) { this._id = _id; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
    }
}
