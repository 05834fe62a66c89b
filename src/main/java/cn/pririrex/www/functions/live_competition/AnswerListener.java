/*
 * Reports the option picked for a question, both as indices.
 */
package cn.pririrex.www.functions.live_competition;

public interface AnswerListener {
    void onAnswer(int questionIndex, int optionIndex);
}
