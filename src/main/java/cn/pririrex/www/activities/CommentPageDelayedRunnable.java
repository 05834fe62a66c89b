/*
 * Packages CommentPageActivity.hideEmptyLayout as a Runnable built through create, so the empty
 * layout is hidden only when the runnable runs.
 */
package cn.pririrex.www.activities;


final class CommentPageDelayedRunnable implements Runnable {
    private final CommentPageActivity owner;

    private CommentPageDelayedRunnable(CommentPageActivity owner) {
        this.owner = owner;
    }

    public static Runnable create(CommentPageActivity owner) {
        return new CommentPageDelayedRunnable(owner);
    }

    @Override
    public void run() {
        this.owner.hideEmptyLayout();
    }
}
