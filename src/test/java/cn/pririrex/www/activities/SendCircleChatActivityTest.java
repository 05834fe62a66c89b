/*
 * Exercises the circle post composer against the stub server: a text post with topics, two
 * pictures from the picker, the kept draft with the back dialog, the login redirect when logged
 * out, and pictures whose thumbnail cache can't be created. Pictures reach the screen through
 * PhotoSelection's static lists, which pickTwoPictures fills and which the screen reads again
 * after a pause and resume. Sent posts are checked by reading them back through ApiClient's
 * content service, and one picture by fetching its image URL. Every test starts logged out.
 */
package cn.pririrex.www.activities;

import host.TestServer;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import api.ApiClient;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.PreferenceKeys;
import cn.pririrex.www.functions.image_browser.ImageBrowserActivity;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.MessageUtils;
import cn.pririrex.www.utils.PhotoSelection;

import com.app.qqzb.R;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendCircleChatActivityTest {

    /**
     * Clears any user left by an earlier test; the tests that post log in themselves.
     */
    @Before
    public void logout() {
        TestServer.logout();
    }

    @Test
    public void aTextPostWithOneTopicShowsInTheCircle() throws Exception {
        TestServer.login("u1002");
        SendCircleChatActivity page = Screens.open(SendCircleChatActivity.class, new Intent());
        GridView topics = (GridView) page.findViewById(R.id.gvTopic);
        // At least four topic cells must exist because the test checks the one at index 3.
        Screens.waitUntil("topics", () -> topics.getChildCount() > 3);
        assertTrue(Screens.shows(page, "#大乐透晒票#"));
        ((CheckBox) topics.getChildAt(3)).setChecked(true);
        ((CheckBox) topics.getChildAt(0)).setChecked(true);
        // Checking cell 0 after cell 3 unchecks cell 3, so the post goes out with one topic only,
        // and the read-back below looks under #双色球晒票#.
        assertTrue(!((CheckBox) topics.getChildAt(3)).isChecked());
        ((EditText) page.findViewById(R.id.etComments)).setText("今晚双色球看好红球08");
        shadowOf(page).clickMenuItem(R.id.send);
        // A successful send finishes the screen with RESULT_OK.
        Screens.waitUntil("sent", page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        boolean found = false;
        // found is OR-ed over every post of that topic, so any post with the exact text passes.
        for (CircleBasePostItemInfo post : ApiClient.getInstance().getContentService().getCirclePosts("#双色球晒票#", null).execute().body().getList()) {
            found |= "今晚双色球看好红球08".equals(post.getContent());
        }
        assertTrue(found);
    }

    @Test
    public void twoPicturesFromThePickerGoWithThePostAndShowInTheCircle() throws Exception {
        TestServer.login("u1002");
        host.TestServer.start();
        // Built directly instead of through Screens.open so the controller is kept for the pause
        // and resume below.
        ActivityController<SendCircleChatActivity> controller = Robolectric.buildActivity(SendCircleChatActivity.class).setup();
        SendCircleChatActivity page = controller.get();
        page.findViewById(R.id.addPhoto).performClick();
        // The add-photo tap starts the album picker; the test doesn't run it and fills
        // PhotoSelection as the picker would.
        assertEquals(AlbumSelectActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        pickTwoPictures(page);
        // Pausing and resuming is what makes the screen take up the picked paths, as after
        // returning from the picker.
        controller.pause().resume();
        GridView photos = (GridView) page.findViewById(R.id.gvPhoto);
        Screens.waitUntil("two pictures", () -> photos.getAdapter().getCount() == 2);
        ((EditText) page.findViewById(R.id.etComments)).setText("晒两张票");
        shadowOf(page).clickMenuItem(R.id.send);
        Screens.waitUntil("sent", page::isFinishing);

        // A freshly opened circle home lists the new post; tapping imageView9 starts the image
        // browser, whose 1/2 counter shows two pictures went with it.
        CircleActivity home = Screens.open(CircleActivity.class, new Intent());
        Screens.waitUntil("the post", () -> Screens.shows(home, "晒两张票"));
        home.findViewById(R.id.imageView9).performClick();
        ImageBrowserActivity browser = Screens.open(ImageBrowserActivity.class, shadowOf(home).getNextStartedActivity());
        assertTrue(Screens.shows(browser, "1/2"));
        // Index 0 is the newest post; its second image's key is fetched over HTTP, and a JPEG
        // content type shows the uploaded picture is served.
        String key = ApiClient.getInstance().getContentService().getCirclePosts(null, null).execute().body().getList().get(0).getImages().get(1).getKey();
        assertEquals("image/jpeg", new OkHttpClient().newCall(new Request.Builder().url(AppUtils.getImageUrl(key)).build()).execute().header("Content-Type"));
    }

    @Test
    public void theDraftIsKeptAndBackAsksBeforeQuitting() throws Exception {
        // The draft is stored before the screen is built, so the screen fills etComments from it
        // on creation.
        MessageUtils.putString(MyApplication.appContext, PreferenceKeys.TEMP_CONTENT, "未写完的草稿");
        host.TestServer.start();
        ActivityController<SendCircleChatActivity> controller = Robolectric.buildActivity(SendCircleChatActivity.class).setup();
        SendCircleChatActivity page = controller.get();
        Screens.idle();
        assertEquals("未写完的草稿", ((EditText) page.findViewById(R.id.etComments)).getText().toString());
        // Back is passed with a null KeyEvent; instead of finishing at once the screen shows a
        // dialog, and only its positive button quits.
        page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(page.isFinishing());
        // After destroy the draft is still in preferences, so quitting doesn't clear it.
        controller.destroy();
        assertEquals("未写完的草稿", MessageUtils.getString(MyApplication.appContext, PreferenceKeys.TEMP_CONTENT));
    }

    @Test
    public void sendingWhenLoggedOutOpensTheLogin() throws Exception {
        SendCircleChatActivity page = Screens.open(SendCircleChatActivity.class, new Intent());
        ((EditText) page.findViewById(R.id.etComments)).setText("没有登录");
        shadowOf(page).clickMenuItem(R.id.send);
        // With no user, send starts LoginActivity instead of posting.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    // The thumbnails can't be cached (a file stands where their folder goes): both pictures are still shown, and the
    // grid's list grows on the main thread only, before the grid is told.
    @Test
    public void picturesWhoseThumbnailsCantBeCached() throws Exception {
        ActivityController<SendCircleChatActivity> controller = Robolectric.buildActivity(SendCircleChatActivity.class).setup();
        SendCircleChatActivity page = controller.get();
        // A plain file named photos in the cache dir blocks the thumbnail folder; createNewFile
        // returns true only if nothing was there yet.
        assertTrue(new File(page.getCacheDir(), "photos").createNewFile());
        pickTwoPictures(page);
        controller.pause().resume();
        // Polls up to 500 × 20 ms, about 10 s of real time, for the background loading to go
        // through both pictures.
        for (int i = 0; i < 500 && PhotoSelection.loadIndex < 2; i++) Thread.sleep(20);
        assertEquals(2, PhotoSelection.loadIndex);
        // No bitmap was kept, yet the grid must still reach two entries.
        assertEquals(0, PhotoSelection.bitmaps.size());
        GridView photos = (GridView) page.findViewById(R.id.gvPhoto);
        Screens.waitUntil("two pictures", () -> photos.getAdapter().getCount() == 2);
    }

    // As ImageGridActivity hands back two pictures.
    private static void pickTwoPictures(SendCircleChatActivity page) throws Exception {
        // Writes pick0.jpg and pick1.jpg, each a 40×30 JPEG at quality 90, and appends their paths
        // to the static list the screen reads.
        for (int i = 0; i < 2; i++) {
            File file = new File(page.getCacheDir(), "pick" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            PhotoSelection.imagePaths.add(file.getPath());
        }
    }
}
