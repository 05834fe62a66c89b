/*
 * Draws an extra header view over an ExpandableListView that shows the group of the first visible
 * row. Each scroll calls requestRefreshHeader, which lets the listener fill the header for that
 * group. It then measures and lays out the header and computes headerOffset. dispatchDraw paints
 * the header after the rows, shifted by that offset. dispatchTouchEvent takes touches in the
 * header's area and turns a release there into a click on that group.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/** Keeps the header of the first visible group pinned at the top; the next group pushes it up. */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private OnHeaderUpdateListener headerUpdateListener;
    private View header;
    /**
     * Zero or negative: how far the header is pushed up by the next group row reaching it.
     */
    private int headerOffset;
    private OnGroupClickListener groupClickListener;
    /**
     * When false, touches pass through the header area to the rows underneath.
     */
    private boolean headerClickable;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list is its own scroll listener; calling setOnScrollListener again would replace it
        // and the header would stop updating.
        setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        // The header view is fetched once per listener; the listener only refills this same view
        // on later updates.
        header = listener != null ? listener.getPinnedHeader() : null;
        // Gives a detached header full-width, wrap-content layout params if it has none.
        if (header != null && header.getLayoutParams() == null) {
            header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        requestRefreshHeader();
    }

    public void setOnGroupClickListener(OnGroupClickListener listener, boolean headerClickable) {
        // A reference is kept as well, so header clicks can reach the same listener.
        super.setOnGroupClickListener(listener);
        groupClickListener = listener;
        this.headerClickable = headerClickable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event inside the header's visible area is consumed, including down and move, so
        // the rows under it neither scroll nor get clicks from there.
        if (headerClickable && header != null && ev.getY() < header.getBottom() + headerOffset) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                // The group of the first visible row is the one the header shows. It is passed as
                // both position and id to the listener.
                int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
                // If the listener returns true it has handled the click; otherwise the group
                // toggles between expanded and collapsed.
                if (groupClickListener == null || !groupClickListener.onGroupClick(this, header, group, group)) {
                    if (isGroupExpanded(group)) {
                        collapseGroup(group);
                    } else {
                        expandGroup(group);
                    }
                }
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void requestRefreshHeader() {
        // Nothing is computed until the list has laid out rows, because the first visible position
        // would not map to a group.
        if (header == null || getChildCount() == 0) {
            return;
        }
        int firstGroup = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        headerUpdateListener.updatePinnedHeader(header, firstGroup);
        // Exactly the list's width, and an unspecified height so the header takes its natural
        // height.
        header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        headerOffset = 0;
        // Finds the row just under the header's bottom edge; only a group row there pushes the
        // header.
        int nextPosition = pointToPosition(0, header.getMeasuredHeight());
        if (nextPosition != INVALID_POSITION && nextPosition != getFirstVisiblePosition()) {
            long packed = getExpandableListPosition(nextPosition);
            View next = getChildAt(nextPosition - getFirstVisiblePosition());
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP && next != null) {
                // Example: a 60 px header with the next group's top at 40 px gives an offset of
                // -20, so the header slides up 20 px. At a top of 60 px or more the offset stays
                // 0.
                headerOffset = Math.min(0, next.getTop() - header.getMeasuredHeight());
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the rows so the header covers them.
        super.dispatchDraw(canvas);
        if (header != null && getChildCount() > 0) {
            canvas.save();
            canvas.translate(0, headerOffset);
            drawChild(canvas, header, getDrawingTime());
            canvas.restore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        requestRefreshHeader();
    }

    public interface OnHeaderUpdateListener {
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }
}
