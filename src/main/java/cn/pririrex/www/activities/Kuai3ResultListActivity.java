package cn.pririrex.www.activities;

/** The draws of a k3 game on one day, each shown as three dice. */
public class Kuai3ResultListActivity extends HighFrequencyListActivity {
    @Override
    protected void initView() {
        super.initView();
        category = 4;
    }
}
