package cn.pririrex.www.entities;

import java.util.List;

public class GetCaidouInfo {
    private List<PrizesEntity> prizes;

    public List<PrizesEntity> getPrizes() { return prizes; }

    public static class PrizesEntity {
        private int base;
        private int gift;

        public int getBase() { return base; }
        public int getGift() { return gift; }
    }
}
