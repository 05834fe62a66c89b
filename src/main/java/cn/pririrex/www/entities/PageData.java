/*
 * Wraps one page of ChatMessage entries in a read-only list.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class PageData {
    private List<ChatMessage> list;

    public List<ChatMessage> getList() { return list; }
}
