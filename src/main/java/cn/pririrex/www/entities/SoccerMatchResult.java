/*
 * Extends MatchResult with an int array named half, returned without copying, and five read-only
 * float fields.
 */
package cn.pririrex.www.entities;

public class SoccerMatchResult extends MatchResult {
    private int[] half;
    private float spf;
    private float rqspf;
    private float zjq;
    private float bqc;
    private float bf;
    public int[] getHalf() { return half; }
    public float getSpf() { return spf; }
    public float getRqspf() { return rqspf; }
    public float getZjq() { return zjq; }
    public float getBqc() { return bqc; }
    public float getBf() { return bf; }
}
