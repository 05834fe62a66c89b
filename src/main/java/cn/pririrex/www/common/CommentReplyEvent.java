package cn.pririrex.www.common;

import cn.pririrex.www.entities.CommentInfo;

/**
 * Immutable event holding a CommentInfo together with a reply id and a reply nickname, all set
 * once in the constructor and read through getters.
 */
public class CommentReplyEvent {
    private final CommentInfo comment;
    private final String replyId;
    private final String replyNickname;

    public CommentReplyEvent(CommentInfo comment, String replyId, String replyNickname) {
        this.comment = comment;
        this.replyId = replyId;
        this.replyNickname = replyNickname;
    }

    public CommentInfo getComment() {
        return comment;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getReplyNickname() {
        return replyNickname;
    }
}
