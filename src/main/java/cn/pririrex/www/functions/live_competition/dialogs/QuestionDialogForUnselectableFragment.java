/*
 * Question dialog for a player who can no longer answer: it shows the question and runs the
 * countdown but registers no option click handlers.
 */
package cn.pririrex.www.functions.live_competition.dialogs;

import android.view.View;

import cn.pririrex.www.entities.dati.QuestionModel;

import com.app.qqzb.R;

/**
 * 答题状态对话框
 */
public class QuestionDialogForUnselectableFragment extends QuestionBaseDialogFragment {

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_live_quetions_late;
    }

    @Override
    protected void initViews(View rootView) {

        QuestionModel question = (QuestionModel) getArguments().getSerializable("questionBundle");
        // getMs is in seconds, so 8 becomes 8000 ms; zero or less keeps the 10 s default.
        if (question.getMs()>0) {
            timeLimit = question.getMs()*1000;
        }
        startCountdown(rootView);
        showQuestion(question);
    }



}
