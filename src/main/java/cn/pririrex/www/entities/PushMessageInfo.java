/*
 * A Serializable wrapper around one AppEntity payload held in data.
 */
package cn.pririrex.www.entities;

import java.io.Serializable;

public class PushMessageInfo implements Serializable {
    private AppEntity data;

    public AppEntity getData() { return data; }
}
