/*
 * A list of prizes, each an int base and a gift string; prizes is null when absent.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class GetCaidouInfo {
    private List<PrizesEntity> prizes;

    public List<PrizesEntity> getPrizes() { return prizes; }

    public static class PrizesEntity {
        private int base;
        private String gift;

        public int getBase() { return base; }
        public String getGift() { return gift; }
    }
}
