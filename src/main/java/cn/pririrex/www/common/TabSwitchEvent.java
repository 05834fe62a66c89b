/*
 * Immutable event holding an int tab, read through getTab.
 */
package cn.pririrex.www.common;

public class TabSwitchEvent {
    private final int tab;

    public TabSwitchEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
