/*
 * Shows the outcome of a question. The hint is green for a correct answer, red for a wrong one
 * when isZg holds, and yellow otherwise. Each option then shows its vote count and a bar coloured
 * by correctness and sized to its share of all votes. After 1.5 s the dialog tells the
 * ResultListener whether the player is revived or eliminated, then calls finishQuestion.
 */
package cn.pririrex.www.functions.live_competition.dialogs;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import cn.pririrex.www.entities.dati.QuestionModel;
import cn.pririrex.www.functions.live_competition.ResultListener;

import com.app.qqzb.R;

/**
 * 答题结果对话框
 */
public class QuetionDialogForResultFragment extends QuestionBaseDialogFragment {

    private ResultListener resultListener;

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_live_quetions_result;
    }

    @Override
    protected void initViews(View rootView) {
        QuestionModel questionModel = (QuestionModel) getArguments().getSerializable("questionBundle");
        aq.id(R.id.resultHint)
                .text(questionModel.isPass() ? "回答正确" : questionModel.isZg() ? "回答错误" : "本题答案")
                .background(questionModel.isPass() ? R.drawable.shape_live_timer_hint_green : questionModel.isZg() ? R.drawable.shape_live_timer_hint_red : R.drawable.shape_live_timer_hint_yellow);
        showQuestion(questionModel);

        // The delay keeps the result on screen before moving on. A passed question sends no
        // listener callback, and finishQuestion runs in every case, with or without a listener.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                //判断是否复活
                if (resultListener != null) {
                    if (!questionModel.isPass()) {
                        if (questionModel.isRevive()) {
                            resultListener.onRevive();
                        } else {
                            resultListener.onEliminated(questionModel);
                        }
                    }
                }
                finishQuestion();
            }
        }, 1500);
    }

    @Override
    protected void showOption(QuestionModel.OPS option, int index, int total) {
        super.showOption(option, index, total);
        // Bar colour is green for the right option, red for a wrong option the user chose, and
        // grey for the rest.
        int progress = 0;
        if (aq.id(getCountViewId(index)).getView() != null) {
            aq.id(getCountViewId(index)).text(option.getUc() + "");
        }
        if (aq.id(getProgressBarId(index)) != null) {
            ProgressBar progressBar = (ProgressBar) aq.id(getProgressBarId(index)).getView();
            if (option.isR())//如果正确选项，显示绿色
            {
                Drawable progressDrawable = getResources().getDrawable(R.drawable.live_progressbar_green);
                progressBar.setProgressDrawable(progressDrawable);
            } else if (!option.isR() && option.isS())//如果不是正确选项，并且用户选中，显示错误颜色
            {
                Drawable progressDrawable = getResources().getDrawable(R.drawable.live_progressbar_red);
                progressBar.setProgressDrawable(progressDrawable);
            } else//如果不是正确选项，用户没有选中，则显示灰色
            {
                Drawable progressDrawable = getResources().getDrawable(R.drawable.live_progressbar_grey);
                progressBar.setProgressDrawable(progressDrawable);
            }
            // Zero counts skip the division; otherwise the bar gets the integer percent of total
            // votes. For example, 30 of 120 gives 25, and 1 of 3 gives 33 because the remainder is
            // dropped.
            if (total == 0 || option.getUc() == 0) {
                progress = 0;
            } else {
                progress = (option.getUc() * 100) / total;
            }
            Log.e("EVENT_RESULT_PERCENT",progress+"");
            progressBar.setProgress(progress);
        }

    }
}
