/*
 * Two no-argument hooks, each named for one bind position.
 */
package cn.pririrex.www.listeners;

public interface ScrollListener {
    void onBindPosition20();

    void onBindPosition6();
}
