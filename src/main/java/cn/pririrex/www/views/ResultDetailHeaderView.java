/*
 * Inflates the header layout and fills it from one draw's JSON object. bindData sets the name with
 * the issue number, the date, the numbers, and the sales and pool amounts formatted by the
 * caller's DecimalFormat. The numbers go either to a row of balls or to the square-cell view,
 * chosen by the category fixed at construction.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.app.qqzb.R;

/** Head of a draw's detail page: name, issue, date, the numbers, sales and pool. Category 2 is a football pool. */
public class ResultDetailHeaderView extends LinearLayout {
    /**
     * Fixed for the view's lifetime; 2 selects the square-cell view, any other value the balls.
     */
    private final int category;

    public ResultDetailHeaderView(Context context, int category) {
        super(context);
        this.category = category;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_result_detail_header, this, true);
    }

    /**
     * Missing keys fall back to optString's empty string and optLong's 0, so an absent sales
     * figure shows as a formatted zero.
     */
    public void bindData(JSONObject root, String realName, DecimalFormat format) {
        ((TextView) findViewById(R.id.tvName)).setText(realName + " 第" + root.optString("issue") + "期");
        ((TextView) findViewById(R.id.tvDate)).setText(root.optString("time"));
        List<String> numbers = new ArrayList<>();
        JSONArray array = root.optJSONArray("numbers");
        // A missing or non-array "numbers" leaves the list empty, and nothing is drawn.
        for (int i = 0; array != null && i < array.length(); i++) {
            numbers.add(array.optString(i));
        }
        RedBallView balls = findViewById(R.id.rvRedballView);
        SFCResultView sfc = findViewById(R.id.sfcView);
        balls.setVisibility(category == 2 ? View.GONE : View.VISIBLE);
        sfc.setVisibility(category == 2 ? View.VISIBLE : View.GONE);
        if (category == 2) {
            // true draws the newest draw with filled cells.
            sfc.setNumbers(numbers, true);
        } else {
            // The game code decides how many trailing balls are blue.
            balls.setNumbers(numbers, root.optString("game"), true);
        }
        ((TextView) findViewById(R.id.tvSales)).setText("本期销量：" + format.format(root.optLong("sales")) + "元");
        ((TextView) findViewById(R.id.tvPool)).setText("奖池滚存：" + format.format(root.optLong("pool")) + "元");
    }
}
