package cn.pririrex.www.activities;

import cn.pririrex.www.callbacks.ResultListCallback;


final class ResultListRefreshCallback implements ResultListCallback {
    private final ResultListActivity$1 owner;

    private ResultListRefreshCallback(ResultListActivity$1 owner) {
        this.owner = owner;
    }

    public static ResultListCallback create(ResultListActivity$1 owner) {
        return new ResultListRefreshCallback(owner);
    }

    private static ResultListCallback newInstance(ResultListActivity$1 owner) {
        return new ResultListRefreshCallback(owner);
    }

    @Override
    public void onResult() {
        this.owner.scrollToTop();
    }
}
