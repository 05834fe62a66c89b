/*
 * Loads one day's match recommendations for a state code in a single request and shows them with a
 * new adapter each time. The date starts at the fragment's creation time and changes through
 * loadForDate, which reloads at once. Subclasses change only the state code. The refresh spinner
 * is turned off on both response and failure, before the shared callback handling runs.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import api.ApiClient;
import cn.pririrex.www.adapters.CircleMatchRecAdapter;
import cn.pririrex.www.entities.CircleMatchRecInfo;
import cn.pririrex.www.utils.ResponseCallback;
import com.app.qqzb.R;
import retrofit2.Call;
import retrofit2.Response;

/** Matches of one day (today or the picked one) not yet started, with the users' win/draw/lose shares. */
public class CircleMatchRecLiveFragment extends RecyclerViewBaseFragment {
    /**
     * Set at construction, so a fragment kept alive past midnight still asks for the earlier day
     * until loadForDate is called.
     */
    protected Date date = new Date();

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Load-more stays off because the whole day arrives in one response.
        setLoadMoreEnabled(false);
        refreshData(true);
    }

    protected int getState() {
        // State 0 here; the started-match subclass returns 1.
        return 0;
    }

    public void loadForDate(Date date) {
        this.date = date;
        refreshData(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recycler_view_base_paddingtop;
    }

    @Override
    public void refreshData(boolean isRefresh) {
        setRefreshing(true);
        // The date is sent as zero-padded year-month-day text, using the device's default locale
        // and time zone.
        ApiClient.getInstance().getContentService().getMatchRecs(getState(), new SimpleDateFormat("yyyy-MM-dd").format(date))
                .enqueue(new ResponseCallback<List<CircleMatchRecInfo>>() {
                    @Override
                    public void onResponse(Call<List<CircleMatchRecInfo>> call, Response<List<CircleMatchRecInfo>> response) {
                        setRefreshing(false);
                        super.onResponse(call, response);
                    }

                    @Override
                    public void onFailure(Call<List<CircleMatchRecInfo>> call, Throwable t) {
                        setRefreshing(false);
                        super.onFailure(call, t);
                    }

                    @Override
                    protected void onSuccess(Response<List<CircleMatchRecInfo>> response) {
                        // Each success swaps in a new adapter rather than updating the old one;
                        // the type comes from the activity intent and defaults to 0.
                        recyclerView.setAdapter(new CircleMatchRecAdapter(response.body(),
                                getActivity().getIntent().getIntExtra("type", 0)));
                    }
                });
    }

    @Override
    public void loadMoreData(boolean isRefresh) {
        // a day's matches come in one page
    }
}
