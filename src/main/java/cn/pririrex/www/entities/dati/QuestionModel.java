/*
 * Serializable, read-only question data: an int index, several short-named fields, and a list of
 * OPS entries.
 */
package cn.pririrex.www.entities.dati;

import java.io.Serializable;
import java.util.List;

public class QuestionModel implements Serializable {
    private int index;
    private int c;
    private String q;
    private int ms;
    private boolean pass;
    private boolean zg;
    private boolean revive;
    /**
     * ops is null, not empty, when never filled, so check for null before iterating it.
     */
    private List<OPS> ops;

    public int getIndex() { return index; }
    public int getC() { return c; }
    public String getQ() { return q; }
    public int getMs() { return ms; }
    public boolean isPass() { return pass; }
    public boolean isZg() { return zg; }
    public boolean isRevive() { return revive; }
    public List<OPS> getOps() { return ops; }

    /**
     * OPS must stay Serializable because ops is serialized with the question; otherwise
     * NotSerializableException is thrown.
     */
    public static class OPS implements Serializable {
        private String o;
        private int uc;
        private boolean r;
        private boolean s;

        public String getO() { return o; }
        public int getUc() { return uc; }
        public boolean isR() { return r; }
        public boolean isS() { return s; }
    }
}
