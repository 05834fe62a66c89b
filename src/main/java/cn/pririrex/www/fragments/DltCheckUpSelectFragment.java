/*
 * Gives the parent selector 35 front and 12 back number labels, pick counts of 5 and 2, and its
 * own event id and type key.
 */
package cn.pririrex.www.fragments;

/** 大乐透 check-up: 5 of 35 front balls and 2 of 12 back balls. */
public class DltCheckUpSelectFragment extends SsqCheckUpSelectFragment {
    @Override
    public String[] getRedNumbers() {
        String[] numbers = new String[35];
        // Builds two-digit, zero-padded labels starting at 1; for example, index 0 gives 01 and
        // index 34 gives 35.
        for (int i = 0; i < numbers.length; i++) numbers[i] = String.format("%02d", i + 1);
        return numbers;
    }

    @Override
    public String[] getBlueNumbers() {
        String[] numbers = new String[12];
        for (int i = 0; i < numbers.length; i++) numbers[i] = String.format("%02d", i + 1);
        return numbers;
    }

    @Override
    protected int getRedCount() {
        return 5;
    }

    @Override
    protected int getBlueCount() {
        return 2;
    }

    @Override
    protected String getEventId() {
        return "DLT_Helper";
    }

    @Override
    public String getLotteryType() {
        return "dlt";
    }
}
