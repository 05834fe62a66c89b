package cn.pririrex.www.functions.image_browser;

import android.view.View;

/**
 * Forwards each click to owner.openCommentPage. Owner is the NewsAlbumImageBrowserActivity
 * instance given to create.
 */
final class CommentPageClickListener implements View.OnClickListener {
    private final NewsAlbumImageBrowserActivity owner;

    private CommentPageClickListener(NewsAlbumImageBrowserActivity owner) {
        this.owner = owner;
    }

    public static  View.OnClickListener create(NewsAlbumImageBrowserActivity owner) {
        return new CommentPageClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.openCommentPage(v);
    }
}
