package cn.pririrex.www.fragments;

/** A trend chart page: shows one position of the draw data handed to it by its activity. */
public abstract class TrendBaseFragment<T> extends RecyclerViewBaseFragment {
    protected int position;
    protected T info;

    public void setPosition(int position) {
        this.position = position;
    }

    public void updateInfo(T info) {
        this.info = info;
        if (recyclerView != null) {
            refreshData(true);
        }
    }
}
