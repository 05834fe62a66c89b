package cn.pririrex.www.functions.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.account.AccountInfo;
import cn.pririrex.www.entities.dati.QuestionModel;
import cn.pririrex.www.functions.live_competition.dialogs.QuestionDialogFragment;
import cn.pririrex.www.functions.liveroom.bet.BetSignWindowView;
import cn.pririrex.www.functions.main_live.LiveTestHost;
import cn.pririrex.www.user.UserManager;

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
        AccountInfo user = new AccountInfo();
        user.set_id("u1002");
        user.setToken("tk-u1002");
        UserManager.getInstance().setUser(user);
        AppCompatActivity activity = activity();
        final int[] claimed = {0};
        for (int i = 0; i < 2; i++) {
            BetSignWindowView sign = new BetSignWindowView(activity);
            sign.setSignListener(() -> claimed[0]++);
            Dialog before = ShadowDialog.getLatestDialog();
            sign.loadSignInfo();
            LiveTestHost.waitUntil(() -> ShadowDialog.getLatestDialog() != before);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(7, ((RecyclerView) dialog.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
            dialog.findViewById(R.id.btPositiveButton).performClick();
            LiveTestHost.waitUntil(() -> claimed[0] > 0);
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, claimed[0]);
    }

    @Test
    public void aQuizAnswerCountsOnlyWithinItsTimeLimit() throws Exception {
        QuestionModel question = new Gson().fromJson("{index:0,c:12,q:'哪支球队夺冠？',ms:1,ops:[{o:'甲'},{o:'乙'},{o:'丙'}]}", QuestionModel.class);
        List<Integer> answers = new ArrayList<>();
        QuestionDialogFragment late = show(question, answers);
        // the time limit has run out once the card shows its "正在统计" hint
        for (int i = 0; i < 200 && late.getView().findViewById(R.id.timerHint).getVisibility() != android.view.View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        late.getView().findViewById(R.id.progressBarTwo).performClick();
        assertTrue(answers.isEmpty());

        QuestionDialogFragment card = show(question, answers);
        assertEquals("1/12", ((android.widget.TextView) card.getView().findViewById(R.id.index)).getText().toString());
        card.getView().findViewById(R.id.progressBarTwo).performClick();
        card.getView().findViewById(R.id.progressBarOne).performClick();
        assertEquals("[1]", answers.toString());
    }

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
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        return controller.setup().get();
    }
}
