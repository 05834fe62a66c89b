/*
 * Describes one match entry: type, a MatchModel, a RoomEntity with id, start and end times and tab
 * names, a list of LiveRoomItem signals, an animation link and title, plus dateDesc and tabTag.
 * Only type, model, dateDesc and tabTag have setters, so callers can relabel or regroup an entry
 * while room, signals and animation stay as set at creation.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class LiveMatchInfo {
    private String type;
    private MatchModel model;
    private RoomEntity room;
    private List<LiveRoomItem> signals;
    private boolean hasSignal;
    private AnimationEntity animation;
    private String dateDesc;
    private String tabTag;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public MatchModel getModel() { return model; }
    public void setModel(MatchModel model) { this.model = model; }
    public RoomEntity getRoom() { return room; }
    public List<LiveRoomItem> getSignals() { return signals; }
    /**
     * hasSignal is stored on its own and not derived from signals, so the two can disagree.
     */
    public boolean isHasSignal() { return hasSignal; }
    public AnimationEntity getAnimation() { return animation; }
    public String getDateDesc() { return dateDesc; }
    public void setDateDesc(String dateDesc) { this.dateDesc = dateDesc; }
    public String getTabTag() { return tabTag; }
    public void setTabTag(String tabTag) { this.tabTag = tabTag; }

    public static class RoomEntity {
        private String _id;
        private String startTime;
        private String endTime;
        private List<String> tabs;

        public String get_id() { return _id; }
        public String getStartTime() { return startTime; }
        public String getEndTime() { return endTime; }
        public List<String> getTabs() { return tabs; }
    }

    public static class AnimationEntity {
        private String link;
        private String title;

        public String getLink() { return link; }
        public String getTitle() { return title; }
    }
}
