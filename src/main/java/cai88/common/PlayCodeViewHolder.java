/*
 * Binds a PlayCodeItem's name into a row view, caching each child view by ID so repeated binds on
 * the same holder skip findViewById.
 */
package cai88.common;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.app.qqzb.R;

import cai88.entities.PlayCodeItem;

// Looks each child view up once per row.
public class PlayCodeViewHolder {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public PlayCodeViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View findView(int id) {
        View view = views.get(id);
        // A child that is not found is stored as null, which reads the same as no entry, so it is
        // searched for again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void bind(PlayCodeItem item) {
        ((TextView) findView(R.id.playNameTv)).setText(item.playName);
    }
}
