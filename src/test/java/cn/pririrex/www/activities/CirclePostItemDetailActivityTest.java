/*
 * Tests for the post detail screen, opened either with a post holding only a postId or with a
 * message-center item and its chat. The screen fetches the full post by that id, so every check
 * polls for server text. @Before signs out before each test, so the reply test first meets the
 * signed-out path. A send while signed out starts LoginActivity, and the same text is then sent
 * again after TestServer.login.
 */
package cn.pririrex.www.activities;

import host.TestServer;
import android.content.Intent;
import android.widget.EditText;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.messagecenter.MessageItemInfo;

import com.app.qqzb.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CirclePostItemDetailActivityTest {

    @Before
    public void logout() {
        TestServer.logout();
    }

    @Test
    public void thePostAndAReplyToIt() throws Exception {
        // Only postId is filled in, so any post text that appears must come from the load by id.
        CircleBasePostItemInfo post = new Gson().fromJson("{\"postId\":\"p602\"}", CircleBasePostItemInfo.class);
        CirclePostItemDetailActivity page = Screens.open(CirclePostItemDetailActivity.class,
                new Intent().putExtra("info", post).putExtra("reply", true));
        Screens.waitUntil("post", () -> Screens.shows(page, "蓝球这期看12"));
        EditText box = (EditText) page.findViewById(R.id.replyEdit);
        // With the reply extra set to true the reply box has focus as soon as the screen opens.
        assertTrue(box.hasFocus());
        box.setText("同意，12号很热");
        page.findViewById(R.id.replySend).performClick();
        // Signed out, the send starts LoginActivity instead of posting, and the typed text stays
        // in the box for the second send.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        TestServer.login("u1001");
        page.findViewById(R.id.replySend).performClick();
        // The box being emptied marks an accepted reply; only then is the new reply polled for in
        // the list.
        Screens.waitUntil("reply sent", () -> box.getText().length() == 0);
        Screens.waitUntil("reply", () -> Screens.shows(page.findViewById(R.id.recyclerView), "同意，12号很热"));
    }

    @Test
    public void fromTheMessageCenter() throws Exception {
        MessageItemInfo message = new Gson().fromJson("{\"postId\":\"p601\",\"chat\":{\"content\":\"红球看好03 07 11\"}}", MessageItemInfo.class);
        CirclePostItemDetailActivity page = Screens.open(CirclePostItemDetailActivity.class,
                new Intent().putExtra("info", message.getChat()).putExtra("messageInfo", message).putExtra("reply", false));
        Screens.waitUntil("post", () -> Screens.shows(page, "红球看好03 07 11"));
        assertTrue(Screens.shows(page, "同看03"));
    }
}
