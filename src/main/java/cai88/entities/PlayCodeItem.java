/*
 * Mutable row model for the play grid; TrendChartsSsqActivity fills only playCode and playName.
 */
package cai88.entities;

public class PlayCodeItem {
    public String playName;
    public String playCode;
    public String bonusStr;
    public boolean isSelected;
    public boolean isBonusPlus;
}
