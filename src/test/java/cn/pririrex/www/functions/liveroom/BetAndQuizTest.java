/*
 * Robolectric tests of the live room's betting, daily sign-in and quiz cards, using the test
 * server. Sign-in is attempted twice for one user, and only one claim may go through. A
 * LiveBetFragment hosted by LiveTestHost places a bet for a signed-out user and then for a
 * signed-in one. The quiz tests show QuestionDialogFragment directly, or let
 * LiveCompetitionManager run a server quiz by id, and find its cards through the activity's
 * fragment manager under the tags "question", "result" and "failure" and under
 * StartHintsDialogFragment's tag.
 */
package cn.pririrex.www.functions.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.activities.Screens;
import cn.pririrex.www.entities.dati.QuestionModel;
import cn.pririrex.www.functions.live_competition.LiveCompetitionManager;
import cn.pririrex.www.functions.live_competition.dialogs.QuestionDialogFragment;
import cn.pririrex.www.functions.live_competition.dialogs.StartHintsDialogFragment;
import cn.pririrex.www.functions.liveroom.bet.BetSignWindowView;
import cn.pririrex.www.functions.main_live.LiveTestHost;

import com.app.qqzb.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import host.TestServer;

@RunWith(RobolectricTestRunner.class)
public class BetAndQuizTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void dailySignInGivesBeansOnceADay() throws Exception {
        // Signs in as u1002 on the test server, and that account's daily claim is what the two
        // rounds try to take.
        TestServer.login("u1002");
        AppCompatActivity activity = activity();
        // A one-element array, so the listener lambda can increase the claim count.
        final int[] claimed = {0};
        for (int i = 0; i < 2; i++) {
            BetSignWindowView sign = new BetSignWindowView(activity);
            sign.setSignListener(() -> claimed[0]++);
            // The dialog shown last is remembered, so the wait below finds the dialog this round
            // opens and not the one from the previous round.
            Dialog before = ShadowDialog.getLatestDialog();
            sign.loadSignInfo();
            LiveTestHost.waitUntil(() -> ShadowDialog.getLatestDialog() != before);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The sign dialog's list must hold seven rows.
            assertEquals(7, ((RecyclerView) dialog.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
            dialog.findViewById(R.id.btPositiveButton).performClick();
            // In the second round this wait is already met by the first claim, so the sleep and
            // the looper idle give a second claim time to show up before the final count.
            LiveTestHost.waitUntil(() -> claimed[0] > 0);
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
        }
        // Two rounds with exactly one claim mean the second sign-in was refused.
        assertEquals(1, claimed[0]);
    }

    @Test
    public void choosingABetOptionPlacesItWithTheUsersBeans() throws Exception {
        TestServer.logout();
        // BetManager is a shared singleton, so the match is set to not ended before the fragment
        // loads its options.
        cn.pririrex.www.functions.liveroom.bet.BetManager.getInstance().setMatchEnded(false);
        cn.pririrex.www.functions.liveroom.bet.LiveBetFragment bets = new cn.pririrex.www.functions.liveroom.bet.LiveBetFragment();
        Bundle args = new Bundle();
        args.putString("matchId", "f3004");
        args.putString("type", "football");
        bets.setArguments(args);
        AppCompatActivity activity = LiveTestHost.host(bets);
        RecyclerView list = (RecyclerView) bets.getView().findViewById(R.id.recyclerView);
        // Waits until the row for this bet title has been loaded and laid out.
        LiveTestHost.waitUntil(() -> betRow(list, "全场进球数是否大于2.5") != null);

        // logged out, choosing an option opens the login
        betRow(list, "全场进球数是否大于2.5").findViewById(R.id.right).performClick();
        assertEquals(cn.pririrex.www.activities.LoginActivity.class.getName(), org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // logged in, the bet takes the user's beans; too few beans are refused
        TestServer.login("u1001");
        // The user's bean balance is read from the server first. At or above BetManager.BET_BEANS
        // the bet must succeed and the row's result must show the chosen side; below it, the
        // refusal toast is expected.
        double beans = api.ApiClient.getInstance().getUserService().getUserInfo().execute().body().getAddition().getIntegration();
        betRow(list, "全场进球数是否大于2.5").findViewById(R.id.left).performClick();
        LiveTestHost.waitUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        if (beans >= cn.pririrex.www.functions.liveroom.bet.BetManager.BET_BEANS) {
            assertEquals("竞猜成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            LiveTestHost.waitUntil(() -> "大于2.5".equals(((android.widget.TextView) betRow(list, "全场进球数是否大于2.5").findViewById(R.id.result)).getText().toString()));
            assertEquals("大于2.5", ((android.widget.TextView) betRow(list, "全场进球数是否大于2.5").findViewById(R.id.result)).getText().toString());
        } else {
            assertEquals("彩豆不足或竞猜已关闭", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Scans only the rows the RecyclerView has attached and matches the text of their content
     * view. It returns null when no visible row carries the title.
     */
    private static android.view.View betRow(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            android.view.View content = row.findViewById(R.id.content);
            if (content != null && title.equals(((android.widget.TextView) content).getText().toString())) return row;
        }
        return null;
    }

    @Test
    public void aQuizAnswerCountsOnlyWithinItsTimeLimit() throws Exception {
        // Gson reads this unquoted, lenient JSON. With index 0 and c 12 the card's counter reads
        // "1/12", and the question has three options.
        QuestionModel question = new Gson().fromJson("{index:0,c:12,q:'哪支球队夺冠？',ms:1,ops:[{o:'甲'},{o:'乙'},{o:'丙'}]}", QuestionModel.class);
        List<Integer> answers = new ArrayList<>();
        QuestionDialogFragment late = show(question, answers);
        // the time limit has run out once the card shows its "正在统计" hint
        for (int i = 0; i < 200 && late.getView().findViewById(R.id.timerHint).getVisibility() != android.view.View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // A click after the time limit records nothing, so the shared answers list stays empty.
        late.getView().findViewById(R.id.progressBarTwo).performClick();
        assertTrue(answers.isEmpty());

        QuestionDialogFragment card = show(question, answers);
        assertEquals("1/12", ((android.widget.TextView) card.getView().findViewById(R.id.index)).getText().toString());
        // A fresh card gets two clicks, but only one answer, 1, is recorded.
        card.getView().findViewById(R.id.progressBarTwo).performClick();
        card.getView().findViewById(R.id.progressBarOne).performClick();
        assertEquals("[1]", answers.toString());
    }

    @Test
    public void theQuizShowsTheServersCardsAndCountsARightAnswer() throws Exception {
        AppCompatActivity activity = activity();
        android.support.v4.app.FragmentManager cards = activity.getSupportFragmentManager();
        // The manager runs quiz q102 on this activity, and each of its cards appears as a fragment
        // under its own tag.
        LiveCompetitionManager.getInstance().start(activity, "q102");
        Screens.waitUntil("the pre-start card", () -> cards.findFragmentByTag(StartHintsDialogFragment.FRAGMENT_TAG) != null);
        Screens.waitUntil("the question card", () -> cards.findFragmentByTag("question") != null && cards.findFragmentByTag("question").getView() != null);
        // By the time the question card has a view, the start card has already gone.
        assertEquals(null, cards.findFragmentByTag(StartHintsDialogFragment.FRAGMENT_TAG));
        // the second option is the right answer to the first question
        cards.findFragmentByTag("question").getView().findViewById(R.id.progressBarTwo).performClick();
        Screens.waitUntil("the result card", () -> cards.findFragmentByTag("result") != null);
        // The result card's "questionBundle" argument carries the answered question with its pass
        // flag and the flags of its options.
        QuestionModel result = (QuestionModel) cards.findFragmentByTag("result").getArguments().getSerializable("questionBundle");
        // stop runs before the assertions, so the quiz is halted even when one of them fails.
        LiveCompetitionManager.getInstance().stop();
        assertTrue(result.isPass());
        assertTrue(result.getOps().get(1).isS());
    }

    @Test
    public void aWrongAnswerEliminatesAndTheEliminatedCardShares() throws Exception {
        AppCompatActivity activity = activity();
        android.support.v4.app.FragmentManager cards = activity.getSupportFragmentManager();
        LiveCompetitionManager.getInstance().start(activity, "q104");
        Screens.waitUntil("the question card", () -> cards.findFragmentByTag("question") != null && cards.findFragmentByTag("question").getView() != null);
        // the second option is the right one
        cards.findFragmentByTag("question").getView().findViewById(R.id.progressBarOne).performClick();
        Screens.waitUntil("the result card", () -> cards.findFragmentByTag("result") != null && cards.findFragmentByTag("result").getView() != null);
        assertEquals("回答错误", ((android.widget.TextView) cards.findFragmentByTag("result").getView().findViewById(R.id.resultHint)).getText().toString());
        Screens.waitUntil("the eliminated card", () -> cards.findFragmentByTag("failure") != null && cards.findFragmentByTag("failure").getView() != null);
        // Sharing from the failure card opens the share popup that Screens.popup returns.
        cards.findFragmentByTag("failure").getView().findViewById(R.id.share).performClick();
        LiveCompetitionManager.getInstance().stop();
        assertTrue(Screens.popup().isShowing());
    }

    /**
     * Shows a question card in a new activity, passing the question as "questionBundle" and an
     * answer listener that appends each option. It runs pending transactions and idles the main
     * looper so the card's view exists before it returns.
     */
    private static QuestionDialogFragment show(QuestionModel question, List<Integer> answers) {
        AppCompatActivity activity = activity();
        QuestionDialogFragment card = new QuestionDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("questionBundle", question);
        card.setArguments(args);
        card.setAnswerListener((q, option) -> answers.add(option));
        card.show(activity.getSupportFragmentManager(), "question");
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return card;
    }

    private static AppCompatActivity activity() {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup because the activity's onCreate then runs with it, and
        // AppCompat views need an AppCompat theme.
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        return controller.setup().get();
    }
}
