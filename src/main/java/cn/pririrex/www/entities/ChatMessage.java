/*
 * A LiveMessageInfo with one extra boolean f, false unless set.
 */
package cn.pririrex.www.entities;

public class ChatMessage extends LiveMessageInfo {
    private boolean f;

    public boolean getF() { return f; }
}
