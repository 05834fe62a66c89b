/*
 * Binds circle posts into rows of a single layout and keeps the list that cursor paging appends
 * to. Each clickable view carries its post as a tag, except the image view, which carries the
 * image list. Whichever listener handles a tap reads its data from that tag. getLastCursor returns
 * the last loaded post's id for the next page request.
 */
package cn.pririrex.www.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.dialog.CircleItemActions;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ImageBindings;

import com.androidquery.AQuery;
import com.app.qqzb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Circle posts, one row each. Row clicks go to the hosting activity when it is a click listener
 * (it picks what each screen allows), else straight to CircleItemActions; +关注 always goes there.
 */
public class MyCirclePlanRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Every position reports this type, so onCreateViewHolder never branches on viewType.
     */
    private static final int TYPE_POST = 2;
    /**
     * Each of these ids must be present in item_circle_post, because a listener is set on each
     * one.
     */
    private static final int[] CLICKABLE_IDS = {R.id.HeadPortrait, R.id.my_attention_button, R.id.circle_post_layout,
            R.id.imageView9, R.id.likeRoot, R.id.unlikeRoot};
    protected List<CircleBasePostItemInfo> items;

    public MyCirclePlanRecyclerViewAdapter(List<CircleBasePostItemInfo> items) {
        // A null list becomes an empty one so that count and cursor calls work; a given list is
        // kept and grown by appendItems, not copied.
        this.items = items != null ? items : new ArrayList<CircleBasePostItemInfo>();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class PostViewHolder extends RecyclerView.ViewHolder {
        PostViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_post, parent, false);
        // Chosen for each created row from the parent's context; the follow button always uses
        // this adapter instead.
        View.OnClickListener listener = parent.getContext() instanceof View.OnClickListener
                ? (View.OnClickListener) parent.getContext() : this;
        for (int id : CLICKABLE_IDS) {
            row.findViewById(id).setOnClickListener(id == R.id.my_attention_button ? this : listener);
        }
        return new PostViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CircleBasePostItemInfo post = items.get(position);
        AQuery aq = new AQuery(holder.itemView);
        // Tags are set on every bind so that recycled rows hand the current post to click
        // handlers.
        aq.id(R.id.HeadPortrait).tag(post);
        ImageBindings.bindImageUrl(aq.id(R.id.avatarImage).getImageView(), post.getAvatar());
        aq.id(R.id.nickName).text(post.getNickName());
        aq.id(R.id.my_attention_button).tag(post);
        aq.id(R.id.circle_post_layout).tag(post);
        aq.id(R.id.postContent).text(post.getContent());
        boolean hasImage = post.getImages() != null && !post.getImages().isEmpty();
        // This view's tag is the image list, not the post; only the first image is loaded below.
        aq.id(R.id.imageView9).tag(post.getImages()).visibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) {
            AppUtils.loadImage(aq.id(R.id.postImage).getImageView(), post.getImages().get(0).getKey());
        }
        // Exactly one of likeRoot and unlikeRoot is visible: a liked post shows unlikeRoot.
        aq.id(R.id.likeRoot).tag(post).visibility(post.isLike() ? View.GONE : View.VISIBLE);
        aq.id(R.id.unlikeRoot).tag(post).visibility(post.isLike() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_POST;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public String getLastCursor() {
        // Returns null on an empty list, the same cursor the first-page request uses.
        return items.isEmpty() ? null : items.get(items.size() - 1).getPostId();
    }

    public void appendItems(List<CircleBasePostItemInfo> list) {
        // A null or empty batch skips the refresh.
        if (list != null && !list.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Creates a new helper per click; both like roots fall through to the default branch.
        CircleItemActions actions = new CircleItemActions();
        switch (v.getId()) {
            case R.id.my_attention_button:
                actions.onAttentionClick(v);
                break;
            case R.id.HeadPortrait:
                actions.onHeadPortraitClick(v);
                break;
            case R.id.circle_post_layout:
                actions.onPostClick(v, false);
                break;
            case R.id.imageView9:
                actions.onImageClick(v);
                break;
            default:
                actions.onLikeClick(v);
                break;
        }
    }
}
