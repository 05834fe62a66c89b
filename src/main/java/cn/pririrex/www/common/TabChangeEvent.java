/*
 * Immutable event holding one tab object of any type.
 */
package cn.pririrex.www.common;

public class TabChangeEvent {
    private final Object tab;

    public TabChangeEvent(Object tab) {
        this.tab = tab;
    }
}
