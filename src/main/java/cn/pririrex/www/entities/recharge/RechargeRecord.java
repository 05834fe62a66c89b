package cn.pririrex.www.entities.recharge;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RechargeRecord implements MultiItemEntity {
    private String remark;
    private double money;
    private String time;
    private String balance;

    public int getItemType() { return 10001; }
    // payType 1 (broker pay) is an amount of money, shown with two decimals; others are whole units.
    public String getMoneyFormatStr(boolean signed, int payType) {
        String sign = signed && money > 0 ? "+" : "";
        return sign + (payType == 1 ? String.format("%.2f", money) : String.valueOf((long) money));
    }

    public String getRemark() { return remark; }
    public double getMoney() { return money; }
    public String getTime() { return time; }
    public String getBalance() { return balance; }
}
