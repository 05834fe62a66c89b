// Stands in for oubowu's StickyItemDecoration: keeps the header of the section at the top of a list pinned in a StickyHeadContainer.
package com.oubowu.stickyitemdecoration;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class StickyItemDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeadContainer container;
    private final int stickyHeadType;

    public StickyItemDecoration(StickyHeadContainer container, int stickyHeadType) {
        this.container = container;
        this.stickyHeadType = stickyHeadType;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int first = parent.getChildCount() > 0 ? parent.getChildAdapterPosition(parent.getChildAt(0)) : RecyclerView.NO_POSITION;
        if (adapter == null || first == RecyclerView.NO_POSITION) {
            container.hide();
            return;
        }
        int headPosition = -1;
        for (int i = Math.min(first, adapter.getItemCount() - 1); i >= 0; i--) {
            if (adapter.getItemViewType(i) == stickyHeadType) {
                headPosition = i;
                break;
            }
        }
        if (headPosition < 0) {
            container.hide();
            return;
        }
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.getItemViewType(position) == stickyHeadType) {
                offset = Math.min(0, child.getTop() - container.getHeight());
                break;
            }
        }
        container.show(headPosition, offset);
    }
}
