/*
 * A selectable filter option whose id, name and jingcaiId are set once by the constructor; only
 * the selected flag can change afterwards.
 */
package cn.pririrex.www.entities;

import java.io.Serializable;

public class MatchFilterEntity implements Serializable {
    private String id;
    private String name;
    private String jingcaiId;
    private boolean selected;

    public MatchFilterEntity(String id, String name, String jingcaiId, boolean selected) {
        this.id = id;
        this.name = name;
        this.jingcaiId = jingcaiId;
        this.selected = selected;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getJingcaiId() { return jingcaiId; }
    public boolean isSelected() { return selected; }
    /**
     * This changes the shared instance, so every holder of the same object sees the new selection
     * state.
     */
    public void setSelected(boolean selected) { this.selected = selected; }
}
