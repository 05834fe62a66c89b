/*
 * A Serializable, read-only pair of an article _id and a part string.
 */
package cn.pririrex.www.entities;

import java.io.Serializable;

public class OriginalArticleInfo implements Serializable {
    private String _id;
    private String part;

    public String get_id() { return _id; }
    public String getPart() { return part; }
}
