/*
 * Tests the photo picker: the album screen groups device pictures into buckets, opening a bucket
 * starts the image grid, and finishing the grid hands the chosen paths back through the static
 * lists in PhotoSelection. A stub content provider, registered before each test, serves the
 * pictures. Because PhotoSelection state is static and shared by both screens, it is reset before
 * each test. The flow goes from the album screen to the grid and back to the album screen, which
 * must then close itself.
 */
package cn.pririrex.www.activities;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.GridView;

import cn.pririrex.www.utils.PhotoSelection;

import com.app.qqzb.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import host.TestServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumSelectActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** The device's pictures: ten in Camera, one in Screenshots. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's columns, and each row below fills them as id, file
            // path and bucket name, so a three-column projection in that order is assumed.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Thumbnail queries get no rows; only the image queries see the eleven pictures.
            if (uri.getPath().contains("thumbnails")) return cursor;
            for (int i = 0; i < 11; i++) {
                // Ids 0 to 9 go to Camera and id 10 to Screenshots, which gives two buckets.
                cursor.addRow(new Object[]{String.valueOf(i), "/sdcard/DCIM/p" + i + ".jpg", i < 10 ? "Camera" : "Screenshots"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void devicePictures() {
        // Registers the stub under the media authority, where the picker's image queries are
        // resolved.
        Robolectric.setupContentProvider(Media.class, "media");
        // These static lists and the close flag outlive each activity, so leftovers from an
        // earlier test would change the counts asserted below.
        PhotoSelection.imagePaths.clear();
        PhotoSelection.selectedImages.clear();
        PhotoSelection.closeAlbum = false;
    }

    @Test
    public void albumsThenUpToNinePicturesHandedBack() throws Exception {
        ActivityController<AlbumSelectActivity> albums = Robolectric.buildActivity(AlbumSelectActivity.class).setup();
        GridView buckets = albums.get().findViewById(R.id.gridview);
        // Two buckets: Camera and Screenshots.
        assertEquals(2, buckets.getAdapter().getCount());
        assertTrue(Screens.shows(albums.get(), "Screenshots"));
        // The first bucket is Camera, as the album_name extra on the started intent confirms.
        buckets.performItemClick(buckets.getChildAt(0), 0, 0);
        Intent grid = shadowOf(albums.get()).getNextStartedActivity();
        assertEquals("Camera", grid.getStringExtra("album_name"));

        ImageGridActivity pictures = Screens.open(ImageGridActivity.class, grid);
        GridView images = pictures.findViewById(R.id.gridview);
        // Ten taps on ten pictures, idling after each so every click is handled. The tenth tap
        // goes past the limit, hence the toast and the counter staying at 9/9.
        for (int i = 0; i < 10; i++) {
            images.getChildAt(i).findViewById(R.id.image).performClick();
            Screens.idle();
        }
        Screens.waitForToast(pictures.getString(R.string.photoLimit));
        assertTrue(Screens.shows(pictures, "(9/9)"));
        pictures.findViewById(R.id.finishBtn).performClick();
        // Only the nine accepted pictures are handed back; the tenth tap was refused.
        assertEquals(9, PhotoSelection.imagePaths.size());
        assertTrue(pictures.isFinishing());

        // Once the grid has finished, coming back to the album screen must close it as well.
        albums.pause().resume();
        assertTrue("the picker closes back to the posting screen", albums.get().isFinishing());
    }

    @Test
    public void aPicturePickedAgainIsHandedBackOnce() throws Exception {
        // Two rounds: the first picks one picture, and the second picks that same first picture
        // plus the second one.
        for (int picks = 1; picks <= 2; picks++) {
            ActivityController<AlbumSelectActivity> albums = Robolectric.buildActivity(AlbumSelectActivity.class).setup();
            GridView buckets = albums.get().findViewById(R.id.gridview);
            buckets.performItemClick(buckets.getChildAt(0), 0, 0);
            ImageGridActivity pictures = Screens.open(ImageGridActivity.class, shadowOf(albums.get()).getNextStartedActivity());
            GridView images = pictures.findViewById(R.id.gridview);
            // the second time the first picture is picked again, with another
            for (int i = 0; i < picks; i++) images.getChildAt(i).findViewById(R.id.image).performClick();
            pictures.findViewById(R.id.finishBtn).performClick();
        }
        // The repeated picture is not added twice: 1 path from the first round and 1 new one from
        // the second give 2 in each list.
        assertEquals(2, PhotoSelection.imagePaths.size());
        assertEquals(2, PhotoSelection.selectedImages.size());
    }
}
