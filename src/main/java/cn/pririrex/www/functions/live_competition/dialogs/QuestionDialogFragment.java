/*
 * Interactive question dialog in which the three option bars act as answer buttons. The first
 * valid tap is reported through AnswerListener with the zero-based question index and option
 * index.
 */
package cn.pririrex.www.functions.live_competition.dialogs;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import cn.pririrex.www.entities.dati.QuestionModel;
import cn.pririrex.www.functions.live_competition.AnswerListener;

import com.app.qqzb.R;

/**
 * 答题状态对话框
 */
public class QuestionDialogFragment extends QuestionBaseDialogFragment implements View.OnClickListener {
    private int questionIndex;
    private AnswerListener answerListener;
    private boolean answered = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_live_quetions;
    }
    @Override
    protected void initViews(View rootView) {
        // The option progress bars double as click targets, and this class's onClick receives taps
        // on all three.
        aq.id(R.id.progressBarOne).clicked(this);
        aq.id(R.id.progressBarTwo).clicked(this);
        aq.id(R.id.progressBarThree).clicked(this);
        QuestionModel question = (QuestionModel) getArguments().getSerializable("questionBundle");
        questionIndex = question.getIndex();
        if (question.getMs()>0) {
            timeLimit = question.getMs()*1000;
        }
        startCountdown(rootView);
        showQuestion(question);
    }



    @Override
    public void onClick(View view) {
        // Only one answer is accepted per dialog, and none once the countdown has reached
        // timeLimit.
        if (!answered && progress < timeLimit) {
            onOptionSelected(view);
        }
    }

    private void onOptionSelected(View optionView) {
        // Any id not matched below, including progressBarOne, maps to option 0.
        int optionIndex = 0;
        switch (optionView.getId()) {
            case R.id.progressBarTwo:
                optionIndex = 1;
                break;
            case R.id.progressBarThree:
                optionIndex = 2;
                break;
        }
        ProgressBar progressBar = (ProgressBar)optionView;
        Drawable progressDrawable = getResources().getDrawable(R.drawable.live_progressbar_blue);
        progressBar.setProgressDrawable(progressDrawable);
        progressBar.setProgress(100);
        // answered is set even when no listener is registered, so the tap still blocks further
        // choices.
        answered = true;
        if (answerListener != null) {
            answerListener.onAnswer(questionIndex, optionIndex);
        }
    }

    public AnswerListener getAnswerListener() {
        return answerListener;
    }

    public void setAnswerListener(AnswerListener listener) {
        this.answerListener = listener;
    }
}
