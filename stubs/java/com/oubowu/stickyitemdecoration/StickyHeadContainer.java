// Stands in for oubowu StickyItemDecoration's StickyHeadContainer: the pinned copy of the current section header.
package com.oubowu.stickyitemdecoration;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StickyHeadContainer extends FrameLayout {
    private DataCallback dataCallback;
    private int dataPosition = -1;

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    void show(int position, int offset) {
        if (position != dataPosition && dataCallback != null) dataCallback.onDataChange(position);
        dataPosition = position;
        if (getChildCount() > 0) getChildAt(0).setTranslationY(offset);
        setVisibility(VISIBLE);
    }

    void hide() {
        dataPosition = -1;
        setVisibility(INVISIBLE);
    }

    public interface DataCallback {
        void onDataChange(int position);
    }
}
