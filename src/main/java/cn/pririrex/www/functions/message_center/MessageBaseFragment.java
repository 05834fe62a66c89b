package cn.pririrex.www.functions.message_center;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.entities.messagecenter.MessageItemInfo;
import cn.pririrex.www.fragments.SwipeRefreshFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

// One tab of the message center: the user's messages, a page at a time after the last one shown.
public abstract class MessageBaseFragment<T extends MessageItemInfo>
        extends SwipeRefreshFragment<List<T>, MessageCenterBaseAdapter<T>> {

    // lastId null asks for the first page
    protected abstract Call<List<T>> createRequest(String lastId);

    @Override
    public Call<List<T>> createRequest() {
        return createRequest(null);
    }

    @Override
    public Call<List<T>> createLoadMoreRequest() {
        return createRequest(adapter.getLastItemId());
    }

    @Override
    public void onResponse(Response<List<T>> response, boolean isRefresh) {
        adapter.addData(response.body());
        if (adapter.getData().isEmpty()) {
            showEmptyView();
        }
    }

    @Override
    public boolean hasMoreData(Response<List<T>> response) {
        return !response.body().isEmpty();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }
}
