package cn.pririrex.www.greendao;

// A home pop-up ad already shown: its aid, whether it shows only once, and the day it last showed.
public class AdInfoRecord {

    private Long id;
    private String aid;
    private boolean once;
    private String date;

    public AdInfoRecord() {
    }

    public AdInfoRecord(Long id, String aid, boolean once, String date) {
        this.id = id;
        this.aid = aid;
        this.once = once;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public boolean isOnce() {
        return once;
    }

    public void setOnce(boolean once) {
        this.once = once;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
