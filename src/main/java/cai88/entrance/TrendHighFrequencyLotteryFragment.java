/*
 * Supplies a fixed list of four games as a JSON string and, on a tap, opens the draw list for that
 * game dated today. k3 goes to Kuai3ResultListActivity with categrory 4. Every other game goes to
 * HighFrequencyListActivity with categrory 3. Both screens receive the game ID and display name as
 * extras.
 */
package cai88.entrance;

import android.content.Intent;
import android.os.Bundle;

import cn.pririrex.www.activities.HighFrequencyListActivity;
import cn.pririrex.www.activities.Kuai3ResultListActivity;
import cn.pririrex.www.entities.NavigationInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** 地方彩种: the high-frequency games; a game opens the run of its draws today. */
public class TrendHighFrequencyLotteryFragment extends TrendCollectionFragment {

    @Override
    protected String getNavigationJson() {
        return "[{\"_id\":\"11x5\",\"name\":\"11选5\",\"favicon\":\"11x5.png\"},"
                + "{\"_id\":\"k3\",\"name\":\"快3\",\"favicon\":\"k3.png\"},"
                + "{\"_id\":\"ssc\",\"name\":\"时时彩\",\"favicon\":\"ssc.png\"},"
                + "{\"_id\":\"klsf\",\"name\":\"快乐十分\",\"favicon\":\"klsf.png\"}]";
    }

    @Override
    protected void onNavigationItemClick(int idx, List<NavigationInfo> navigationList, Bundle trendBundle) {
        NavigationInfo game = navigationList.get(idx);
        boolean k3 = "k3".equals(game.get_id());
        // Example: idx 1 is "k3", so Kuai3ResultListActivity starts with categrory 4. The date is
        // formatted as yyyy-MM-dd in the device's default time zone.
        startActivity(new Intent(getActivity(), k3 ? Kuai3ResultListActivity.class : HighFrequencyListActivity.class)
                .putExtra("game", game.get_id())
                .putExtra("real_name", game.getName())
                .putExtra("categrory", k3 ? 4 : 3)
                .putExtra("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }
}
