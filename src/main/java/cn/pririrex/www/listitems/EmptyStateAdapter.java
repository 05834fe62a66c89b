/*
 * Supplies one placeholder row for a list that has nothing to show, and picks the message from the
 * type number given at construction. Type 5 puts the name from setName in front of its message, so
 * setName has to be called before the row binds for the name to appear.
 */
package cn.pririrex.www.listitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

public class EmptyStateAdapter extends DataBinder<UltimateRecyclerviewViewHolder> {

    // 1 following, 2 fans, 3 comments, 4 ranking, 5 a given day
    private int emptyType;
    /**
     * Read only for type 5. If setName was never called, string concatenation prints it as "null".
     */
    private String name;



    public EmptyStateAdapter(UltimateDifferentViewTypeAdapter innerAdapter,int emptyType) {
        super(innerAdapter);
        this.emptyType = emptyType;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_not_attention_fan,
                viewGroup,
                false);
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder ultimateRecyclerviewViewHolder, int i) {
        AQuery query = new AQuery(ultimateRecyclerviewViewHolder.itemView);
        // The type is checked against 1 to 5 one by one. Any other value matches no branch and
        // leaves the text view as it was, which on a reused holder means earlier text.
        if (emptyType == 1)
            query.id(R.id.item_not_attentionOrFans).text("还没有关注人哦");
        if (emptyType == 2)
            query.id(R.id.item_not_attentionOrFans).text("还没有粉丝哦");
        if (emptyType == 3)
            query.id(R.id.item_not_attentionOrFans).text("还没有评论喔,快来发表您的看法吧~");
        if (emptyType == 4)
            query.id(R.id.item_not_attentionOrFans).text("榜单还没有数据喔~");
        if (emptyType == 5)
            query.id(R.id.item_not_attentionOrFans).text(name+" 这一天没有数据喔~");

    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the type, because the single message row is itself the
        // empty state.
        return 1;
    }
    public void setName(String name){
        this.name = name;
    }
}
