/*
 * One shared manager drives a quiz. start binds an activity and a quiz id and polls the quiz
 * state. Each reply goes to apply, which shows a stage's card the first time that stage and index
 * pair is seen. Cards shown through showCard replace each other, while the missed-start, revive
 * and eliminated dialogs are shown separately and stay. Answers come back through onAnswer and
 * results through onRevive and onEliminated, and the eliminated flag decides whether later
 * questions can be answered. After stop, the next poll is cancelled and late replies are dropped
 * because activity is null.
 */
package cn.pririrex.www.functions.live_competition;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;

import java.io.Serializable;

import api.ApiClient;
import cn.pririrex.www.entities.ApiStatus;
import cn.pririrex.www.entities.ShareInfo;
import cn.pririrex.www.entities.dati.LiveCompetitionInfo;
import cn.pririrex.www.entities.dati.QuestionModel;
import cn.pririrex.www.functions.live_competition.dialogs.FailureDialogFragment;
import cn.pririrex.www.functions.live_competition.dialogs.MissStartingDialogFragment;
import cn.pririrex.www.functions.live_competition.dialogs.QuestionDialogForUnselectableFragment;
import cn.pririrex.www.functions.live_competition.dialogs.QuestionDialogFragment;
import cn.pririrex.www.functions.live_competition.dialogs.QuetionDialogForResultFragment;
import cn.pririrex.www.functions.live_competition.dialogs.RankingDialogFragment;
import cn.pririrex.www.functions.live_competition.dialogs.RebornCardDialogFragment;
import cn.pririrex.www.functions.live_competition.dialogs.StartHintsDialogFragment;
import cn.pririrex.www.functions.live_competition.dialogs.WikiViewFragment;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.ShareHelper;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs a live quiz over an activity: follows the quiz's stage on the server each second and shows
 * its card (pre-start, question, result, explanation, ranking); sends the answers; shows the
 * missed-start, revive and eliminated cards.
 */
public class LiveCompetitionManager implements AnswerListener, ResultListener {
    private static final int POLL_MS = 1000;
    private static LiveCompetitionManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks in stop finds the poll that was posted.
     */
    private final Runnable pollRunnable = this::poll;
    private FragmentActivity activity;
    private String quizId;
    private LiveCompetitionInfo info;
    /**
     * Last stage key shown: the stage and index joined by a colon, such as "question:3".
     */
    private String shownStage;
    private DialogFragment card;
    private boolean eliminated;

    public static synchronized LiveCompetitionManager getInstance() {
        if (instance == null) instance = new LiveCompetitionManager();
        return instance;
    }

    public LiveCompetitionInfo getInfo() {
        return info;
    }

    public void start(FragmentActivity activity, String quizId) {
        // Cancels a poll still pending from an earlier quiz before the state is reset.
        stop();
        this.activity = activity;
        this.quizId = quizId;
        info = null;
        shownStage = null;
        eliminated = false;
        poll();
    }

    public void stop() {
        handler.removeCallbacks(pollRunnable);
        // With activity null, replies to requests already sent are ignored and no poll is
        // scheduled again.
        activity = null;
    }

    private void poll() {
        ApiClient.getInstance().getLiveService().getQuizState(quizId).enqueue(new ResponseCallback<LiveCompetitionInfo>() {
            @Override
            protected void onSuccess(Response<LiveCompetitionInfo> response) {
                if (activity == null || response.body() == null) return;
                apply(response.body());
                // Polling ends once the ranking or ended stage arrives; other stages poll again
                // after one second.
                if (!"ranking".equals(info.getStage()) && !"ended".equals(info.getStage()))
                    handler.postDelayed(pollRunnable, POLL_MS);
            }

            @Override
            protected void onError(Response<LiveCompetitionInfo> response) {
                // Errors and failed requests retry after three seconds instead of one.
                if (activity != null) handler.postDelayed(pollRunnable, 3 * POLL_MS);
            }

            @Override
            public void onFailure(Call<LiveCompetitionInfo> call, Throwable t) {
                if (activity != null) handler.postDelayed(pollRunnable, 3 * POLL_MS);
            }
        });
    }

    private void apply(LiveCompetitionInfo state) {
        // True only for the first reply after start, which is how a player arriving mid-question
        // is caught.
        boolean first = info == null;
        info = state;
        String stage = state.getStage() + ":" + state.getIndex();
        // A repeated key still updates info, so getInfo returns the latest values, but no card is
        // shown again.
        if (stage.equals(shownStage)) return;
        shownStage = stage;
        switch (state.getStage()) {
            case "waiting":
            case "ended":
                Bundle start = new Bundle();
                start.putInt("timeBundle", state.getSeconds());
                // The hint card gets the seconds and a state code: 3 when ended, 0 when waiting.
                start.putInt("stateBundle", "ended".equals(state.getStage()) ? 3 : 0);
                showCard(new StartHintsDialogFragment(), start, StartHintsDialogFragment.FRAGMENT_TAG);
                break;
            case "question":
                // If the first stage seen is a question and the player has not joined, the start
                // was missed. The player is out for the rest of the quiz, and the notice stays
                // next to the question card.
                if (first && !state.isJoined()) {
                    eliminated = true;
                    new MissStartingDialogFragment().show(activity.getSupportFragmentManager(), "missStarting");
                }
                if (eliminated) {
                    showCard(new QuestionDialogForUnselectableFragment(), bundle(state.getQuestion()), "question");
                } else {
                    QuestionDialogFragment question = new QuestionDialogFragment();
                    question.setAnswerListener(this);
                    showCard(question, bundle(state.getQuestion()), "question");
                }
                break;
            case "result":
                QuetionDialogForResultFragment result = new QuetionDialogForResultFragment();
                // Only active players get the result listener, so only they can reach the revive
                // and eliminated dialogs.
                if (!eliminated) result.setResultListener(this);
                showCard(result, bundle(state.getQuestion()), "result");
                break;
            case "wiki":
                showCard(new WikiViewFragment(), bundle(state.getWiki()), "wiki");
                break;
            case "ranking":
                showCard(new RankingDialogFragment(), bundle(state.getRank()), "ranking");
                break;
        }
    }

    private Bundle bundle(Serializable card) {
        Bundle args = new Bundle();
        args.putSerializable("questionBundle", card);
        return args;
    }

    private void showCard(DialogFragment next, Bundle args, String tag) {
        // dismissAllowingStateLoss avoids an exception when the activity's state has already been
        // saved.
        if (card != null && card.isAdded()) card.dismissAllowingStateLoss();
        next.setArguments(args);
        next.show(activity.getSupportFragmentManager(), tag);
        card = next;
    }

    @Override
    public void onAnswer(int questionIndex, int optionIndex) {
        JsonObject body = new JsonObject();
        body.addProperty("index", questionIndex);
        body.addProperty("option", optionIndex);
        // Sends the indices as the JSON fields index and option. A reply without a body, or whose
        // status is not ok, shows a timed-out toast.
        ApiClient.getInstance().getLiveService().answerQuiz(quizId, body).enqueue(new ResponseCallback<ApiStatus>() {
            @Override
            protected void onSuccess(Response<ApiStatus> response) {
                if (activity != null && (response.body() == null || !"ok".equals(response.body().getStatus())))
                    ToastUtils.show(activity.getApplicationContext(), "答题已超时");
            }
        });
    }

    @Override
    public void onRevive() {
        if (activity != null) new RebornCardDialogFragment().show(activity.getSupportFragmentManager(), "reborn");
    }

    @Override
    public void onEliminated(QuestionModel question) {
        // Set before the activity check, so later questions stay unselectable even when no dialog
        // can be shown.
        eliminated = true;
        if (activity == null) return;
        FailureDialogFragment failure = new FailureDialogFragment();
        failure.setArguments(bundle(question));
        // 分享 shares the quiz as the live rooms share theirs.
        FragmentActivity host = activity;
        ShareInfo share = new ShareInfo();
        share.setType("browser");
        share.setPutUrl("https://share.example/quiz/" + quizId);
        share.setmTitle("直播答题，邀请码 " + info.getCode() + "，一起来赢奖金！");
        // The index starts at zero, so index 2 reads as the third question.
        share.setmDescription("我败在了第" + (question.getIndex() + 1) + "题");
        failure.setContinueListener(() -> new ShareHelper(host).show(share));
        failure.show(activity.getSupportFragmentManager(), "failure");
    }
}
