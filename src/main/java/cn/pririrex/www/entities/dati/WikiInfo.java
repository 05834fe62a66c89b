/*
 * A Serializable, read-only holder of two strings, an int and a last flag.
 */
package cn.pririrex.www.entities.dati;

import java.io.Serializable;

public class WikiInfo implements Serializable {
    private String q;
    private String e;
    private int ms;
    private boolean last;

    public String getQ() { return q; }
    public String getE() { return e; }
    public int getMs() { return ms; }
    public boolean isLast() { return last; }
}
