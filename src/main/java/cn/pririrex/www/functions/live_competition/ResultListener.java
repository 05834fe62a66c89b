/*
 * Two callbacks for implementers: onRevive carries no data, onEliminated carries a QuestionModel.
 */
package cn.pririrex.www.functions.live_competition;

import cn.pririrex.www.entities.dati.QuestionModel;

public interface ResultListener {
    void onRevive();

    void onEliminated(QuestionModel question);
}
