package cn.pririrex.www.activities;

import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;

import api.ApiClient;

import com.app.qqzb.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;

/**
 * The draws of one high-frequency game on one day (extra "date", yyyy-MM-dd); the calendar picks
 * another day. A day's draws are those before the first issue of the next day.
 */
public class HighFrequencyListActivity extends ResultListActivity {
    protected String date;

    @Override
    protected void initView() {
        if (getIntent().getExtras() != null) {
            date = getIntent().getExtras().getString("date");
        }
        super.initView();
        setToolbarTitle(realName + (date != null ? " " + date : ""));
    }

    @Override
    public Call createFirstPageCall() {
        if (date == null) {
            return super.createFirstPageCall();
        }
        try {
            Date day = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            String nextDay = new SimpleDateFormat("yyyyMMdd").format(new Date(day.getTime() + DateUtils.DAY_IN_MILLIS));
            return ApiClient.getInstance().getLotteryService().getResultListBefore(game, nextDay);
        } catch (ParseException e) {
            return super.createFirstPageCall();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_right1) {
            showDatePicker();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onDateSelected(Date day) {
        super.onDateSelected(day);
        date = new SimpleDateFormat("yyyy-MM-dd").format(day);
        setToolbarTitle(realName + " " + date);
        loadData(true);
    }
}
