/*
 * Single no-argument hook invoked for a scroll-to-top request.
 */
package cn.pririrex.www.listeners;

public interface ScrollToTopListener {
    void onScrollToTop();
}
