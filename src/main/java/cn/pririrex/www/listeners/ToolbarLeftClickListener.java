/*
 * Single no-argument hook for a click on the toolbar's left icon.
 */
package cn.pririrex.www.listeners;

public interface ToolbarLeftClickListener {
    void onToolbarLeftIconClick();
}
