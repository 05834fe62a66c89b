package cn.pririrex.www.entities.dati;

/**
 * The live quiz as the server sees it now: its stage ("waiting", "question", "result", "wiki",
 * "ranking", "ended"), the seconds to the start, and the card of the current stage.
 */
public class LiveCompetitionInfo {
    private String code;
    private String stage;
    private int index;
    private int seconds;
    private boolean joined;
    private QuestionModel question;
    private WikiInfo wiki;
    private RankChartInfo rank;

    public String getCode() { return code; }
    public String getStage() { return stage; }
    public int getIndex() { return index; }
    public int getSeconds() { return seconds; }
    public boolean isJoined() { return joined; }
    public QuestionModel getQuestion() { return question; }
    public WikiInfo getWiki() { return wiki; }
    public RankChartInfo getRank() { return rank; }
}
