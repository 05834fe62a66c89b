/*
 * Reuses the double-colour-ball trend screen, overriding only the play rows, the trend game key
 * "dlt" and the title name. The back area's balls start at index 5, right after the five front
 * balls.
 */
package cai88.dlt;

import cai88.ssq.TrendChartsSsqActivity;

/** 大乐透走势图: the front-area (5 of 35) or back-area (2 of 12) trend. */
public class TrendChartsDaletouActivity extends TrendChartsSsqActivity {
    @Override
    protected Object[][] getPlays() {
        return new Object[][]{{"113-00-01", "前区走势", 1, 35, 0, 5}, {"113-00-02", "后区走势", 1, 12, 5, 7}};
    }

    @Override
    protected String getTrendGame() {
        return "dlt";
    }

    @Override
    protected String getGameName() {
        return "大乐透";
    }
}
