/*
 * A message-center entry that serves both as an adapter item and as a Serializable object. It
 * carries the message text, a source code, a post id and a submit time. It can also hold an
 * article record, a chat record and a reply list. Apart from three setters on the chat record, all
 * values are read-only.
 */
package cn.pririrex.www.entities.messagecenter;

import cn.pririrex.www.entities.CommentInfo;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

public class MessageItemInfo implements MultiItemEntity, Serializable {
    private String _id;
    /**
     * Returned by getItemType, so the adapter picks this row's layout from data.
     */
    private int itemType;
    private String content;
    private int from;
    private String postId;
    private long submitTime;
    private ArticleBean article;
    private ChatBean chat;
    /**
     * Serializing this entry also serializes these replies, so CommentInfo.Reply and the list's
     * runtime class must be serializable or writing fails.
     */
    private List<CommentInfo.Reply> replies;

    public String get_id() { return _id; }
    public int getItemType() { return itemType; }
    public String getContent() { return content; }
    public int getFrom() { return from; }
    public String getPostId() { return postId; }
    public long getSubmitTime() { return submitTime; }
    public ArticleBean getArticle() { return article; }
    public ChatBean getChat() { return chat; }
    public List<CommentInfo.Reply> getReplies() { return replies; }

    /**
     * The nested types implement Serializable too, because an entry holding them is written out
     * together with them.
     */
    public static class ArticleBean implements Serializable {
        private String title;
        private String url;

        public String getTitle() { return title; }
        public String getUrl() { return url; }
    }

    /**
     * Only content can be read back here; postId, type and postType can only be set.
     */
    public static class ChatBean implements Serializable {
        private String content;
        private String postId;
        private int type;
        private int postType;

        public String getContent() { return content; }
        public void setPostId(String postId) { this.postId = postId; }
        public void setType(int type) { this.type = type; }
        public void setPostType(int postType) { this.postType = postType; }
    }
}
