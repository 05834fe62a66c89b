/*
 * Binds a retrofit2 Response to a click: when the view is clicked,
 * NumberLotteryExaminationActivity.onResponseClick receives the stored response plus the clicked
 * view.
 */
package cn.pririrex.www.activities;

import android.view.View;


import retrofit2.Response;

final class NumberLotteryExamClickListener implements View.OnClickListener {
    private final NumberLotteryExaminationActivity owner;
    /**
     * Held for the listener's lifetime, so every click delivers the same response object.
     */
    private final Response response;

    private NumberLotteryExamClickListener(NumberLotteryExaminationActivity owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    public static View.OnClickListener create(NumberLotteryExaminationActivity owner, Response response) {
        return new NumberLotteryExamClickListener(owner, response);
    }

    @Override
    public void onClick(View view) {
        this.owner.onResponseClick(this.response, view);
    }
}
