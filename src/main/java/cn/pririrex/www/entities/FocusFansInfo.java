package cn.pririrex.www.entities;

public class FocusFansInfo {

    public static class UserInfo {
    }
}
