/*
 * Immutable event with one flag, national, fixed at construction.
 */
package cn.pririrex.www.common;

public class StateEvent {
    private final boolean national;

    public StateEvent(boolean national) {
        this.national = national;
    }

    public boolean isNational() {
        return national;
    }
}
