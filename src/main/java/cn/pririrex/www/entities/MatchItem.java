/*
 * A MatchModel with one extra read-only type string.
 */
package cn.pririrex.www.entities;

public class MatchItem extends MatchModel {
    private String type;

    public String getType() { return type; }
}
