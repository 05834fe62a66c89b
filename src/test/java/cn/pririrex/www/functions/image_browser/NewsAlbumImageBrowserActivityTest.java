/*
 * Robolectric tests, run against a local test server, for two image browsers: the news album
 * browser loaded by article id, and the plain image list browser given its image entries. The
 * album test reads the captions, the counter and the page index, saves a picture, opens the share
 * popup and launches the comment screen. The second test checks that a one-character comment is
 * refused. The last checks that the list browser's index label follows its pager.
 */
package cn.pririrex.www.functions.image_browser;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import cn.pririrex.www.activities.CommentPageActivity;
import cn.pririrex.www.activities.Screens;
import cn.pririrex.www.entities.CircleBasePostItemInfo;

import com.app.qqzb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import host.TestServer;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsAlbumImageBrowserActivityTest {

    /**
     * Starts the shared test server once, before any test in this class, so the album's requests
     * for article n103 get answers.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void albumPagesCaptionsCounterAndComments() throws Exception {
        // Screens.open builds the album with article id n103; its captions, its picture count of 2
        // and its comment topic all come from what the server holds for that id.
        NewsAlbumImageBrowserActivity album = Screens.open(NewsAlbumImageBrowserActivity.class, new Intent().putExtra("articleId", "n103"));
        Screens.waitUntil("first picture", () -> Screens.shows(album.findViewById(R.id.title), "摇奖机"));
        assertTrue(Screens.shows(album.findViewById(R.id.count), "2"));
        ViewPager pager = album.findViewById(R.id.viewpager);
        PhotoView picture = pager.findViewById(R.id.image);
        // Download is pressed only after the first page's PhotoView has a drawable, and the
        // success toast is awaited rather than asserted at once.
        Screens.waitUntil("the picture loads", () -> picture.getDrawable() != null);
        album.findViewById(R.id.download).performClick();
        Screens.waitForToast("保存成功");

        // Moving the pager and then idling lets the page change update the caption and the index
        // before they are read.
        pager.setCurrentItem(1);
        Screens.idle();
        assertTrue(Screens.shows(album.findViewById(R.id.title), "开奖"));
        // Pager item 1 shows as index "2", so the label is one-based.
        assertTrue(Screens.shows(album.findViewById(R.id.index), "2"));

        album.findViewById(R.id.commentActionBarShareBtn).performClick();
        assertTrue(Screens.popup().isShowing());
        album.findViewById(R.id.commentButton).performClick();
        // Robolectric records the comment screen's intent without starting it, so its target class
        // and its topic_id extra (the article id) can be checked directly.
        Intent comments = shadowOf(album).getNextStartedActivity();
        assertEquals(CommentPageActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("n103", comments.getStringExtra("topic_id"));
    }

    @Test
    public void aShortCommentIsRefused() throws Exception {
        // The comment field is filled directly with one character; the send button must refuse it
        // with the three-character-minimum toast.
        NewsAlbumImageBrowserActivity album = Screens.open(NewsAlbumImageBrowserActivity.class, new Intent().putExtra("articleId", "n103"));
        ((android.widget.EditText) album.findViewById(R.id.commentDialogEdt)).setText("好");
        album.findViewById(R.id.commentDialogSendBtn).performClick();
        Screens.waitForToast("评论最少需要三个字喔");
    }

    @Test
    public void imageListBrowserSwipesThroughItsPictures() throws Exception {
        // Each entry carries only a key, and the list goes in as the "imageUrls" extra.
        java.util.ArrayList<CircleBasePostItemInfo.Images> images = new java.util.ArrayList<>();
        for (String key : new String[]{"circle/p1.jpg", "circle/p2.jpg"}) {
            CircleBasePostItemInfo.Images image = new CircleBasePostItemInfo.Images();
            image.setKey(key);
            images.add(image);
        }
        ImageBrowserActivity browser = Screens.open(ImageBrowserActivity.class, new Intent().putExtra("imageUrls", images));
        // The index label reads "position/total" counting from 1, so two images start at "1/2" and
        // pager item 1 gives "2/2".
        assertTrue(Screens.shows(browser.findViewById(R.id.index), "1/2"));
        ((ViewPager) browser.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertTrue(Screens.shows(browser.findViewById(R.id.index), "2/2"));
    }
}
