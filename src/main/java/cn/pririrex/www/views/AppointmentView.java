/*
 * Builds its children in code: a grey start-time label and a padded button whose text and colour
 * follow the model's mark flag. setMatchInfo must run before the first tap, since the click
 * handler and showState read matchInfo. A logged-out tap only posts ActivityOpenEvent on the
 * default EventBus. Otherwise the tap books or cancels through LiveLobbyTabAdapter and then
 * repaints from the flag.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.adapters.LiveLobbyTabAdapter;
import cn.pririrex.www.common.ActivityOpenEvent;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.utils.AppUtils;

import com.app.qqzb.R;

import de.greenrobot.event.EventBus;

/** For a match not yet started: its start time and a button to book or unbook it. */
public class AppointmentView extends LinearLayout {
    private final TextView timeText;
    private final TextView bookButton;
    private LiveMatchInfo matchInfo;

    public AppointmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        timeText = new TextView(context);
        timeText.setTextColor(getResources().getColor(R.color.textGrey));
        addView(timeText);
        bookButton = new TextView(context);
        // This is 8 dp in pixels, e.g. 24 px at density 3, giving 24 px vertical and 72 px
        // horizontal padding.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        bookButton.setPadding(padding * 3, padding, padding * 3, padding);
        bookButton.setTextColor(getResources().getColor(R.color.White));
        addView(bookButton);
        bookButton.setOnClickListener(v -> {
            if (!AppUtils.isLogin()) {
                EventBus.getDefault().post(new ActivityOpenEvent());
            } else if (matchInfo.getModel().isMark()) {
                LiveLobbyTabAdapter.cancelBooking(matchInfo, true);
            } else {
                LiveLobbyTabAdapter.bookMatch(matchInfo, true);
            }
            // Re-reads isMark, so the button changes only if the booking call already updated the
            // model.
            showState();
        });
    }

    public void setMatchInfo(LiveMatchInfo matchInfo) {
        this.matchInfo = matchInfo;
        timeText.setText("比赛将于" + matchInfo.getModel().getMatchTime() + "开始");
        showState();
    }

    private void showState() {
        boolean marked = matchInfo.getModel().isMark();
        bookButton.setText(marked ? "已预约" : "预约比赛");
        bookButton.setBackgroundResource(marked ? R.color.textGrey : R.color.NewRedTheme);
    }
}
