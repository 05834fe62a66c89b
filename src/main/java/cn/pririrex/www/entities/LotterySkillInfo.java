/*
 * Groups one Game, carrying an _id and a name, with a list of articles typed by the reused
 * CompetitionInfo.Panel.Articles class; every field here is read-only.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class LotterySkillInfo {
    private Game game;
    private List<CompetitionInfo.Panel.Articles> articles;

    public Game getGame() { return game; }
    public List<CompetitionInfo.Panel.Articles> getArticles() { return articles; }

    public static class Game {
        private String _id;
        private String name;

        public String get_id() { return _id; }
        public String getName() { return name; }
    }
}
