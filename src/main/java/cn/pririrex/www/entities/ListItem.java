/*
 * Base entry whose public type, set at construction, stays writable afterwards.
 */
package cn.pririrex.www.entities;

public class ListItem {
    public int type;
    public ListItem(int type) { this.type = type; }
}
