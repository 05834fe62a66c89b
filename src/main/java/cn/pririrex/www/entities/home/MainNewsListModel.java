/*
 * Builds one mixed adapter list for the home feed: every card's match model first, then the match
 * items, skipping either source when it is absent.
 */
package cn.pririrex.www.entities.home;

import cn.pririrex.www.entities.MatchCard;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;
import java.util.List;

public class MainNewsListModel {
    private List<HomeMatchItem> list;
    private List<CardItemModel> cards;

    public List<MultiItemEntity> getItemList() {
        List<MultiItemEntity> items = new ArrayList<>();
        if (cards != null) {
            // Each card adds its model rather than the card itself; a card whose model is null
            // adds a null entry.
            for (CardItemModel card : cards) {
                items.add(card.getModel());
            }
        }
        if (list != null) {
            items.addAll(list);
        }
        return items;
    }

    public List<CardItemModel> getCards() { return cards; }

    /**
     * A card entry pairing a type string with its match model.
     */
    public static class CardItemModel {
        private String type;
        private MatchCard model;

        public String getType() { return type; }
        public MatchCard getModel() { return model; }
    }
}
