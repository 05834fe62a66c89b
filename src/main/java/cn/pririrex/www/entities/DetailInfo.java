/*
 * A ListItem carrying a titled, scored entry with nickname, comment, date, channel and page index.
 */
package cn.pririrex.www.entities;

public class DetailInfo extends ListItem {
    private int channel;
    private int pageIndex;
    private String comment;
    private String submitDate;
    private String nickName;
    private float itemScore;
    private String title;
    private String description;

    /**
     * Every DetailInfo starts with type 0; since type is a public field, callers can still
     * overwrite it later.
     */
    public DetailInfo() { super(0); }
    public int getChannel() { return channel; }
    public int getPageIndex() { return pageIndex; }
    public String getComment() { return comment; }
    public String getSubmitDate() { return submitDate; }
    public String getNickName() { return nickName; }
    public float getItemScore() { return itemScore; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
}
