/*
 * Base class for the live-quiz question dialogs. Subclasses call showQuestion to fill in the
 * counter, the question text and up to three options, and startCountdown to run a circular
 * countdown lasting timeLimit milliseconds. showOption and the view-id helpers are the hooks that
 * subclasses override or use to draw per-option results. The progress counter is written by the
 * timer thread and read by subclasses to decide whether time has run out. onDestroy stops the
 * timer and its task.
 */
package cn.pririrex.www.functions.live_competition.dialogs;

import android.view.View;

import cn.pririrex.www.entities.dati.QuestionModel;
import cn.pririrex.www.functions.live_competition.CircleProgressBar;

import com.app.qqzb.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 答题状态对话框
 */
public abstract class QuestionBaseDialogFragment extends BaseCardViewFragment {
    /**
     * Time allowed per question, in milliseconds; subclasses replace it from the question before
     * calling startCountdown.
     */
    protected int timeLimit = 10 * 1000;
    private Timer countdownTimer;
    private TimerTask countdownTask;

    protected void showQuestion(QuestionModel question) {
        try {
            // The index is zero-based; index 2 of 12 questions is shown as 3/12.
            int questionIndex = question.getIndex() + 1;
            aq.id(R.id.index).text(questionIndex + "/" + question.getC());
            aq.id(R.id.questionText).text(question.getQ());
            int optionIndex = 0;
            int total = 0;
            // The first pass sums the answer counts of all options so that each option can be
            // drawn against the total; counts of 30, 60 and 30 give 120.
            for (QuestionModel.OPS option : question.getOps()) {
                total += option.getUc();
            }
            for (QuestionModel.OPS option : question.getOps()) {
                showOption(option, optionIndex, total);
                optionIndex++;
            }
        } catch (Exception e) {
            // Any failure, such as a null option list, is only printed, leaving whatever was
            // already filled in.
            e.printStackTrace();
        }
    }


    protected void startCountdown(View v) {
        CircleProgressBar progressBar = (CircleProgressBar) v.findViewById(R.id.countDownText);
        // The bar's max is the limit itself, so progress is counted in milliseconds.
        progressBar.setMax(timeLimit);
        progressBar.setProgress(progress);
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                if (progress < timeLimit) {
                    // The task runs every 10 ms and adds 10 each time, so the default 10 000 ms
                    // limit takes about 1000 ticks.
                    progress += 10;
                    progressBar.setProgress(progress);
                } else {
                    // Once the limit is reached, the bar is replaced by a status hint on the UI
                    // thread; the activity check skips this when the dialog is no longer attached.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                aq.id(R.id.timerHint)
                                        .text("正在统计")
                                        .background(R.drawable.shape_live_timer_hint_blue)
                                        .visibility(View.VISIBLE);
                            }
                        });
                    }
                    // Cancelling the timer stops further ticks, so the hint is posted only once.
                    countdownTimer.cancel();
                }
            }
        };
        countdownTimer.schedule(countdownTask, 10, 10);
    }

    protected void showOption(QuestionModel.OPS option, int index, int total) {
        if (aq.id(getAnswerViewId(index)).getView() != null) {
            aq.id(getAnswerViewId(index)).text(option.getO());
        }
    }

    /**
     * Only option indexes 0 to 2 have views. Any other index gives -1, for which the view lookup
     * in showOption finds nothing, so extra options are skipped.
     */
    protected int getAnswerViewId(int index) {
        int answerId;
        switch (index) {
            case 0:
                answerId = R.id.answerOne;
                break;
            case 1:
                answerId = R.id.answerTwo;
                break;
            case 2:
                answerId = R.id.answerThree;
                break;
            default:
                answerId = -1;
        }
        return answerId;
    }
    protected int getProgressBarId(int index){
        int progressBarId;
        switch (index) {
            case 0:
                progressBarId = R.id.progressBarOne;
                break;
            case 1:
                progressBarId = R.id.progressBarTwo;
                break;
            case 2:
                progressBarId = R.id.progressBarThree;
                break;
            default:
                progressBarId = -1;
        }
        return progressBarId;
    }
    protected int getCountViewId(int index) {
        int countId;
        switch (index) {
            case 0:
                countId = R.id.countOne;
                break;
            case 1:
                countId = R.id.countTwo;
                break;
            case 2:
                countId = R.id.countThree;
                break;
            default:
                countId = -1;
        }
        return countId;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // 销毁定时器的方法
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }

        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }
}
