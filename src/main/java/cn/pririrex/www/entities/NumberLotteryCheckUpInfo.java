package cn.pririrex.www.entities;

import java.io.Serializable;

public class NumberLotteryCheckUpInfo implements Serializable {
}
