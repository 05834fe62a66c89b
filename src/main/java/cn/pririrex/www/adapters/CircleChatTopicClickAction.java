/*
 * Passes each Void event of a click stream to CircleChatRecyclerViewAdapter.openTopicOf, together
 * with the adapter the action was created for.
 */
package cn.pririrex.www.adapters;

import rx.functions.Action1;

final class CircleChatTopicClickAction implements Action1<Void> {
    private final CircleChatRecyclerViewAdapter adapter;

    private CircleChatTopicClickAction(CircleChatRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    static Action1<Void> create(CircleChatRecyclerViewAdapter adapter) {
        return new CircleChatTopicClickAction(adapter);
    }

    @Override
    public void call(Void aVoid) {
        CircleChatRecyclerViewAdapter.openTopicOf(adapter, aVoid);
    }
}
