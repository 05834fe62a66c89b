/*
 * Tests for the comment page of one topic, opened with topic_id and a comment_count string shown
 * in the header. The reply test waits for adapter rows and for the loading cover to hide. It then
 * raises a reply by handing a CommentReplyEvent straight to onEventMainThread, and types into the
 * popup through ArticleWebviewActivityTest's helpers. The second test opens the dialog with no
 * target and sends a too-short text.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.pririrex.www.adapters.CommentsAdapter;
import cn.pririrex.www.common.CommentReplyEvent;
import cn.pririrex.www.entities.CommentInfo;
import cn.pririrex.www.user.UserManager;

import com.app.qqzb.R;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import host.TestServer;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentPageActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void topicCommentsThenAReply() throws Exception {
        CommentPageActivity page = Screens.open(CommentPageActivity.class,
                new Intent().putExtra("topic_id", "n101").putExtra("comment_count", "2"));
        CommentsAdapter adapter = (CommentsAdapter) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter();
        Screens.waitUntil("comments", () -> ArticleWebviewActivityTest.hasComment(adapter, "切尔西防守太差了"));
        // Before anything is posted the header shows the comment_count extra, 2.
        assertTrue(Screens.shows(page, "评论(2)"));
        Screens.waitUntil("loading cover gone", () -> page.findViewById(R.id.emptyViewRoot).getVisibility() == View.GONE);

        UserManager.getInstance().getUser().setVId("v-visitor");
        CommentInfo target = null;
        // The loop keeps the last CommentInfo row and skips rows of other types. If there were
        // none, target stays null and the next line throws.
        for (Object row : adapter.getData()) if (row instanceof CommentInfo) target = (CommentInfo) row;
        // The event carries the target comment, its id and its nickname, and the dialog hint is
        // expected to show that nickname.
        page.onEventMainThread(new CommentReplyEvent(target, target.get_id(), target.getNickname()));
        View dialog = Screens.popup().getContentView();
        assertTrue(Screens.shows(dialog.findViewById(R.id.replyHint), target.getNickname()));
        ArticleWebviewActivityTest.send("同意楼上的看法");
        Screens.waitForToast("评论成功");
        assertTrue(ArticleWebviewActivityTest.hasComment(adapter, "同意楼上的看法"));
        // One accepted comment moves the header from 2 to 3.
        assertTrue(Screens.shows(page, "评论(3)"));
        for (Object row : adapter.getData()) {
            if (row instanceof CommentInfo && "同意楼上的看法".equals(((CommentInfo) row).getContent())) {
                // The new comment's last entry in getReplies is the comment it answers, matched by
                // id.
                assertEquals(target.get_id(), ((CommentInfo) row).getReplies().get(((CommentInfo) row).getReplies().size() - 1).get_id());
            }
        }
    }

    @Test
    public void aShortCommentIsRefused() throws Exception {
        CommentPageActivity page = Screens.open(CommentPageActivity.class,
                new Intent().putExtra("topic_id", "n101").putExtra("comment_count", "2"));
        // Passing null opens the dialog for a plain comment on the topic rather than a reply.
        page.showCommentDialog(null);
        // " a " is three characters long but holds one letter, and it is still refused with the
        // three-character message, so the spaces are not counted toward the minimum.
        ArticleWebviewActivityTest.send(" a ");
        Screens.waitForToast("评论最少需要三个字喔~");
    }
}
