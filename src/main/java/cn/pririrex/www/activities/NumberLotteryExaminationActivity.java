package cn.pririrex.www.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import api.ApiClient;
import cn.pririrex.www.entities.NumberLotteryCheckUpInfo;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.RedBallView;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Response;
import rx.Observable;

/**
 * 体检报告 of one pick (extra "info"): the numbers, the score and one line per part of the report.
 * "重新体检" sends the same numbers again; the new report is shown when the user asks for it.
 */
public class NumberLotteryExaminationActivity extends BaseActivity {
    private NumberLotteryCheckUpInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_lottery_examination);
        setupToolbar(getString(R.string.checkUpReport), null, 0, true, R.id.root);
        info = (NumberLotteryCheckUpInfo) getIntent().getSerializableExtra("info");
        if (info == null) {
            ToastUtils.show(getApplicationContext(), "加载出错");
            finish();
            return;
        }
        bindReport(info);
        query.id(R.id.btn_retest).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retest();
            }
        });
    }

    private void bindReport(NumberLotteryCheckUpInfo report) {
        ((RedBallView) query.id(R.id.rvRedballView).getView()).setNumbers(report.getNumbers(), report.getGame(), true);
        query.id(R.id.tvScore).text(report.getScore() + "分");
        query.id(R.id.tvSummary).text(report.getSummary());
        LinearLayout itemsLayout = (LinearLayout) findViewById(R.id.itemsLayout);
        itemsLayout.removeAllViews();
        if (report.getItems() == null) return;
        for (NumberLotteryCheckUpInfo.Item item : report.getItems()) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_check_up_report, itemsLayout, false);
            new AQuery(row).id(R.id.tvTitle).text(item.getTitle()).id(R.id.tvContent).text(item.getContent());
            itemsLayout.addView(row);
        }
    }

    private void retest() {
        JsonArray numbers = new JsonArray();
        if (info.getNumbers() != null) {
            Observable.from(info.getNumbers()).subscribe(NumberLotteryExamJsonAction.create(numbers));
        }
        JsonObject body = new JsonObject();
        body.add("numbers", numbers);
        ToastUtils.show(getApplicationContext(), "正在计算中，请稍后……");
        ApiClient.getInstance().getLotteryService().checkUp(info.getGame(), body)
                .enqueue(new ResponseCallback<NumberLotteryCheckUpInfo>() {
                    @Override
                    protected void onSuccess(Response<NumberLotteryCheckUpInfo> response) {
                        query.id(R.id.btn_report).visibility(View.VISIBLE)
                                .clicked(NumberLotteryExamClickListener.create(NumberLotteryExaminationActivity.this, response));
                    }
                });
    }

    static void addNumber(JsonArray numbers, String number) {
        numbers.add(number);
    }

    void onResponseClick(Response response, View view) {
        info = (NumberLotteryCheckUpInfo) response.body();
        bindReport(info);
        view.setVisibility(View.GONE);
    }
}
