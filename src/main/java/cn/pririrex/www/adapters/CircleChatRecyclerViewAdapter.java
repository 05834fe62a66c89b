/*
 * Adds an optional topic header at position 0 to the circle plan list adapter. When the
 * CirclePlanPage carries a non-empty topic, the constructor inserts a placeholder item so the
 * parent's positions line up, getItemViewType maps position 0 to TYPE_HEADER, and
 * onCreateViewHolder inflates a header binding whose clicks go to an action built with this
 * adapter. openTopicOf exposes the private openTopic, which starts CircleTopicActivity with the
 * topic. Every other position falls through to the parent adapter unchanged.
 */
package cn.pririrex.www.adapters;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.pririrex.www.activities.CircleTopicActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.CirclePlanPage;
import cn.pririrex.www.fragments.CircleChatItemFragment;
import cn.pririrex.www.fragments.MyCirclePlanRecyclerViewAdapter;

import com.app.qqzb.R;
import com.app.vipc.livelobby.CircleProRecommendHeaderBinding;

public class CircleChatRecyclerViewAdapter extends MyCirclePlanRecyclerViewAdapter {
    /**
     * Returned only for position 0, and only when a topic exists.
     */
    public static final int TYPE_HEADER = 0;
    private CircleChatItemFragment fragment;
    /**
     * Kept so that hasTopic, the header binding and openTopic all read the same page.
     */
    private CirclePlanPage topicInfo;

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private CircleProRecommendHeaderBinding binding;

        public HeaderViewHolder(CircleProRecommendHeaderBinding circleProRecommendHeaderBinding) {
            super(circleProRecommendHeaderBinding.getRoot());
            this.binding = circleProRecommendHeaderBinding;
        }

        public CircleProRecommendHeaderBinding getBinding() {
            return this.binding;
        }
    }

    public CircleChatRecyclerViewAdapter(CirclePlanPage circlePlanPage, CircleChatItemFragment circleChatItemFragment) {
        super(circlePlanPage.getList());
        this.topicInfo = circlePlanPage;
        this.fragment = circleChatItemFragment;
        // The empty CircleBasePostItemInfo occupies index 0 of items, so the parent's item count
        // includes the header and the first real post moves to position 1.
        if (hasTopic()) {
            // placeholder item for the topic header row
            this.items.add(0, new CircleBasePostItemInfo());
        }
    }

    private boolean hasTopic() {
        // Null and the empty string both mean no topic; a topic made only of spaces still counts
        // as present.
        return this.topicInfo.getTopic() != null && !this.topicInfo.getTopic().equals("");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result;
        switch (viewType) {
            case TYPE_HEADER:
                // The header is inflated detached from parent; its title and click subscription
                // are set once here, not on every bind, because the title is constant.
                CircleProRecommendHeaderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.circle_pro_recommend_header, parent, false);
                binding.setTitle("话题");
                // RxView.clicks emits once per click on the header root, and each emission goes to
                // the action created with this adapter.
                com.jakewharton.rxbinding.view.RxView.clicks(binding.getRoot()).subscribe(CircleChatTopicClickAction.create(this));
                result = new HeaderViewHolder(binding);
                break;
            default:
                result = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return result;
    }

    /**
     * The intent carries the topic under the key "topic"; the fragment must be attached, since the
     * activity that starts it comes from getActivity.
     */
    private void openTopic(Void aVoid) {
        Intent intent = new Intent(MyApplication.context, CircleTopicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("topic", this.topicInfo.getTopic());
        intent.putExtras(bundle);
        this.fragment.getActivity().startActivity(intent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // The topic is read again from topicInfo on every bind, after a run of leading spaces;
            // executePendingBindings applies it at once instead of on the next frame.
            headerHolder.getBinding().setContent("          " + this.topicInfo.getTopic());
            headerHolder.getBinding().executePendingBindings();
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Mirrors the constructor's placeholder: with a topic and 3 posts, position 0 is the
        // header and positions 1 to 3 use the parent's types.
        if (hasTopic() && position == 0) {
            return TYPE_HEADER;
        }
        return super.getItemViewType(position);
    }

    /**
     * Package-level static bridge to the private openTopic; the Void click value is passed through
     * and never read.
     */
    static void openTopicOf(CircleChatRecyclerViewAdapter adapter, Void aVoid) {
        adapter.openTopic(aVoid);
    }
}
