/*
 * Adds dxfx and four float fields (spf, rfspf, dxf, sfc) to MatchResult; the floats read 0 when
 * never set.
 */
package cn.pririrex.www.entities;

public class BasketballMatchResult extends MatchResult {
    private String dxfx;
    private float spf;
    private float rfspf;
    private float dxf;
    private float sfc;

    public String getDxfx() { return dxfx; }
    public float getSpf() { return spf; }
    public float getRfspf() { return rfspf; }
    public float getDxf() { return dxf; }
    public float getSfc() { return sfc; }
}
