/*
 * A Serializable post with author fields, text, a like flag and a list of Images, each a key and
 * format pair. CirclePostDetail extends it with replies of this same type, and CirclePlanPage
 * pages it.
 */
package cn.pririrex.www.entities;

import java.io.Serializable;
import java.util.List;

public class CircleBasePostItemInfo implements Serializable {
    private String postId;
    private String uid;
    private String nickName;
    private boolean like;
    private String avatar;
    private String content;
    private List<Images> images;

    public String getPostId() { return postId; }
    public String getUid() { return uid; }
    public String getNickName() { return nickName; }
    public boolean isLike() { return like; }
    /**
     * like is the only post field with a setter.
     */
    public void setLike(boolean like) { this.like = like; }
    public String getAvatar() { return avatar; }
    public String getContent() { return content; }
    public List<Images> getImages() { return images; }

    /**
     * Nested images must stay Serializable, or serializing a post that has images fails.
     */
    public static class Images implements Serializable {
        private String key;
        private String format;

        public String getKey() { return key; }
        public void setKey(String key) { this.key = key; }
        public String getFormat() { return format; }
        public void setFormat(String format) { this.format = format; }
    }
}
