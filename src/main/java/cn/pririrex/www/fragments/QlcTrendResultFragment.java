package cn.pririrex.www.fragments;

/** 七乐彩 draws: seven basic numbers and one special number, coloured like the ssq blue ball. */
public class QlcTrendResultFragment extends SsqTrendResultFragment {
}
