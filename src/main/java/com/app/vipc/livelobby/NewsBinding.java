/*
 * Binds one HomeMatchItem to a news row. The constructor pulls six view slots from mapBindings,
 * and VIEWS_WITH_IDS supplies the two views found by id. setVariable sends BR.item to setItem,
 * which stores the item and reports it through changed. bindViews then reads the stored item into
 * the title, tag and comment-count views.
 */
package com.app.vipc.livelobby;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import cn.pririrex.www.entities.home.HomeMatchItem;
import cn.pririrex.www.utils.StringUtils;
import com.app.vipc.databinding.PlainBinding;
import com.app.vipc.BR;
import com.app.vipc.R;

public class NewsBinding extends PlainBinding {

    /**
     * Only slots 4 and 5 are looked up by view id. They are the two public fields, and the
     * constructor never clears their tags.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.thumbImage, 4);
        VIEWS_WITH_IDS.put(R.id.commentView, 5);
    }
    private final TextView titleText;
    private final TextView tagText;
    private final TextView commentText;
    public final ImageView thumbImage;
    public final View commentView;
    private HomeMatchItem item;

    public NewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The array has 6 slots. Slots 1 to 3 are the text views and 4 and 5 come from
        // VIEWS_WITH_IDS. Slot 0 is never read here.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, null, VIEWS_WITH_IDS);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.tagText = (TextView) bindings[2];
        this.tagText.setTag(null);
        this.commentText = (TextView) bindings[3];
        this.commentText.setTag(null);
        this.thumbImage = (ImageView) bindings[4];
        this.commentView = (View) bindings[5];
        // Called only once every view field has been assigned.
        ready(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.item:
                setItem((HomeMatchItem) variable);
                return true;
        }
        return false;
    }

    public void setItem(HomeMatchItem item) {
        this.item = item;
        changed(BR.item);
    }

    @Override
    protected void bindViews() {
        // With no item set, nothing is written, so the views keep whatever they showed before.
        if (item != null) {
            TextViewBindingAdapter.setText(this.titleText, item.getTitle());
            TextViewBindingAdapter.setText(this.tagText, item.getTag());
            // The tag view is set to GONE, taking no space, whenever StringUtils.isEmpty reports
            // the tag empty. Otherwise it is VISIBLE.
            this.tagText.setVisibility(StringUtils.isEmpty(item.getTag()) ? View.GONE : View.VISIBLE);
            // The count is turned into text, so 12 is shown as "12".
            TextViewBindingAdapter.setText(this.commentText, String.valueOf(item.getCommentCount()));
        }
    }
}
