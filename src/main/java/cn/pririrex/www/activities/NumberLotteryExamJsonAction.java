/*
 * An RxJava Action1 bound to one Gson JsonArray; each emitted item is cast to String and passed
 * with that array to the static NumberLotteryExaminationActivity.addNumber.
 */
package cn.pririrex.www.activities;

import com.google.gson.JsonArray;


import rx.functions.Action1;

final class NumberLotteryExamJsonAction implements Action1 {
    private final JsonArray jsonArray;

    private NumberLotteryExamJsonAction(JsonArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public static Action1 create(JsonArray jsonArray) {
        return new NumberLotteryExamJsonAction(jsonArray);
    }

    @Override
    public void call(Object obj) {
        NumberLotteryExaminationActivity.addNumber(this.jsonArray, (String) obj);
    }
}
