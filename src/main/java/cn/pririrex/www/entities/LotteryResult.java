/*
 * A draw record with game, realName, category, issue, cycle, numbers, sjh, luckyBlue, time and two
 * int counters, total and finished.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class LotteryResult {
    private String _id;
    private String game;
    private String realName;
    private int category;
    private String issue;
    private String cycle;
    /**
     * numbers is a List while sjh is a plain array, so callers read them differently, by get(i)
     * versus index.
     */
    private List<String> numbers;
    private String[] sjh;
    private String luckyBlue;
    private String time;
    /**
     * total and finished are separate ints with no relation enforced between them; both default to
     * 0.
     */
    private int total;
    private int finished;

    public void set_id(String _id) { this._id = _id; }
    public String getGame() { return game; }
    public void setGame(String game) { this.game = game; }
    public String getRealName() { return realName; }
    public void setRealName(String realName) { this.realName = realName; }
    public void setCategory(int category) { this.category = category; }
    public String getIssue() { return issue; }
    public void setIssue(String issue) { this.issue = issue; }
    public String getCycle() { return cycle; }
    public void setCycle(String cycle) { this.cycle = cycle; }
    public List<String> getNumbers() { return numbers; }
    public void setNumbers(List<String> numbers) { this.numbers = numbers; }
    public String[] getSjh() { return sjh; }
    /**
     * Array and list setters keep the caller's object, and getters hand back that same object, so
     * edits through either side change this record.
     */
    public void setSjh(String[] sjh) { this.sjh = sjh; }
    public String getLuckyBlue() { return luckyBlue; }
    public void setLuckyBlue(String luckyBlue) { this.luckyBlue = luckyBlue; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public int getFinished() { return finished; }
    public void setFinished(int finished) { this.finished = finished; }
}
