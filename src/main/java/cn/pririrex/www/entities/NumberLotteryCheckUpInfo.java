/*
 * Holds a checked set of numbers: the game, the numbers as strings, an int score, a summary, and a
 * list of titled content items.
 */
package cn.pririrex.www.entities;

import java.io.Serializable;
import java.util.List;

public class NumberLotteryCheckUpInfo implements Serializable {
    private String game;
    private List<String> numbers;
    private int score;
    private String summary;
    private List<Item> items;

    public String getGame() { return game; }
    public List<String> getNumbers() { return numbers; }
    public int getScore() { return score; }
    public String getSummary() { return summary; }
    public List<Item> getItems() { return items; }

    /**
     * Item must stay Serializable because items is serialized together with its owner; otherwise
     * serializing the owner throws NotSerializableException.
     */
    public static class Item implements Serializable {
        private String title;
        private String content;

        public String getTitle() { return title; }
        public String getContent() { return content; }
    }
}
