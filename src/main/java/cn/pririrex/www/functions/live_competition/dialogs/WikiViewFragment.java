/*
 * Shows a quiz question with its explanation and a progress bar that fills over a time taken from
 * the WikiInfo argument. A java.util.Timer drives the bar, and onDestroy stops it; on the last
 * question the footer hint changes.
 */
package cn.pririrex.www.functions.live_competition.dialogs;

import android.view.View;
import android.widget.ProgressBar;

import cn.pririrex.www.entities.dati.WikiInfo;

import com.app.qqzb.R;

import java.util.Timer;
import java.util.TimerTask;

public class WikiViewFragment extends BaseCardViewFragment
{
    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected int getLayoutRes()
    {
        return R.layout.dialog_live_dati_wiki;
    }

    @Override
    protected void initViews(View view)
    {
        final WikiInfo wiki = (WikiInfo) getArguments().getSerializable("questionBundle");
        aq.id(R.id.questionText).text(wiki.getQ());
        aq.id(R.id.content).text(wiki.getE());
        final ProgressBar progressBar = aq.id(R.id.countDownProgressBar).getProgressBar();
        // Max is in milliseconds, since each 10 ms tick adds 10. A value of 0 falls back to 9000
        // (about 9 s), and a value of 10 gives (10-1)*1000, also 9000.
        final int max = (wiki.getMs() == 0) ? 9000 : (wiki.getMs() - 1) * 1000;
        progressBar.setMax(max);
        timer = new Timer();
        timerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                if (progress < max)
                {
                    progress += 10;
                    progressBar.setProgress(progress);
                }
                else
                {
                    // Cancels only this task; the Timer's thread remains until onDestroy cancels
                    // the timer.
                    cancel();
                }
            }
        };
        // Ticks every 10 ms on the Timer's own thread, starting at once. The task cancels itself
        // once max is reached; onDestroy cancels the timer.
        timer.schedule(timerTask, 0, 10);
        if (wiki.isLast())
        {
            aq.id(R.id.nextDialogHint).text("正在统计获奖名单……");
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Both fields are nulled after cancelling, so a second onDestroy call skips them.
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null)
        {
            timerTask.cancel();
            timerTask = null;
        }
    }
}
