package cn.pririrex.www.activities;


final class CommentPageDelayedRunnable implements Runnable {
    private final CommentPageActivity$2$1 owner;

    private CommentPageDelayedRunnable(CommentPageActivity$2$1 owner) {
        this.owner = owner;
    }

    public static Runnable create(CommentPageActivity$2$1 owner) {
        return new CommentPageDelayedRunnable(owner);
    }

    private static Runnable newInstance(CommentPageActivity$2$1 owner) {
        return new CommentPageDelayedRunnable(owner);
    }

    @Override
    public void run() {
        this.owner.hideEmptyLayout();
    }
}
