/*
 * Supplies a fixed JSON list of four national games and, on a tap, starts the trend screen chosen
 * by the entry's _id, passing the trend bundle through as extras. ssq and ChaoJiDaLeTou open the
 * two chart activities in this package tree, qlc opens QlcTrendActivity, and any other ID opens
 * QxcTrendActivity.
 */
package cai88.entrance;

import android.content.Intent;
import android.os.Bundle;

import cai88.dlt.TrendChartsDaletouActivity;
import cai88.ssq.TrendChartsSsqActivity;

import cn.pririrex.www.activities.QlcTrendActivity;
import cn.pririrex.www.activities.QxcTrendActivity;
import cn.pririrex.www.entities.NavigationInfo;

import java.util.List;

/** 全国彩种: the national number games; a game opens its trend chart. */
public class TrendNationalFragment extends TrendCollectionFragment {

    @Override
    protected String getNavigationJson() {
        // Only the first two entries name a playCode; qlc and qxc carry an empty one.
        return "[{\"_id\":\"ssq\",\"name\":\"双色球\",\"favicon\":\"ssq.png\",\"playCode\":\"001-00-01\"},"
                + "{\"_id\":\"ChaoJiDaLeTou\",\"name\":\"大乐透\",\"favicon\":\"dlt.png\",\"playCode\":\"113-00-01\"},"
                + "{\"_id\":\"qlc\",\"name\":\"七乐彩\",\"favicon\":\"qlc.png\",\"playCode\":\"\"},"
                + "{\"_id\":\"qxc\",\"name\":\"七星彩\",\"favicon\":\"qxc.png\",\"playCode\":\"\"}]";
    }

    @Override
    protected void onNavigationItemClick(int idx, List<NavigationInfo> navigationList, Bundle trendBundle) {
        Class<?> screen;
        // A null _id would throw NullPointerException, because a switch on a String calls
        // hashCode. Example: idx 1 gives "ChaoJiDaLeTou", so TrendChartsDaletouActivity starts.
        switch (navigationList.get(idx).get_id()) {
            case "ssq":
                screen = TrendChartsSsqActivity.class;
                break;
            case "ChaoJiDaLeTou":
                screen = TrendChartsDaletouActivity.class;
                break;
            case "qlc":
                screen = QlcTrendActivity.class;
                break;
            default:
                screen = QxcTrendActivity.class;
                break;
        }
        startActivity(new Intent(getActivity(), screen).putExtras(trendBundle));
    }
}
