/*
 * Minimal presenter contract with a single start method.
 */
package cn.pririrex.www.functions.mvp_base;

public interface BasePresenter {
    void start();
}
