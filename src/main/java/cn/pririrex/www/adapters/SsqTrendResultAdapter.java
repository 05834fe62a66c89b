/*
 * Lists draw results, one data-bound row per issue, and supplies two binding adapters that the row
 * layout uses to style its text. setIssueText marks one row's issue with a trailing character in
 * red. setResultText joins the numbers with spaces and colours the tail blue. blueCount is static
 * and shared by all instances, so each constructor call sets it for every result text bound
 * afterwards.
 */
package cn.pririrex.www.adapters;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.TrendSsqInfo;

import com.app.qqzb.R;
import com.app.vipc.databinding.SsqTrendResultItemBinding;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SsqTrendResultAdapter extends RecyclerView.Adapter<SsqTrendResultAdapter.SsqTrendResultViewHolder>{

    /**
     * Static because setResultText is static and reads it without an adapter instance; each
     * constructor overwrites it.
     */
    private static int blueCount = 3;

    List<TrendSsqInfo.TrendEntity> results;

    public SsqTrendResultAdapter(List<TrendSsqInfo.TrendEntity> results, int blueCount){

        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.results = results == null ? new ArrayList<>() : results;
        SsqTrendResultAdapter.blueCount = blueCount;
    }

    @Override
    public SsqTrendResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SsqTrendResultViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public SsqTrendResultViewHolder createHolder(ViewGroup parent, int viewType){
        SsqTrendResultItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.ssq_trend_result_item,
                parent, false);
        return new SsqTrendResultViewHolder(binding);
    }

    public void bindHolder(SsqTrendResultViewHolder holder, int position){
        holder.binding.setEntity(results.get(position));
        holder.binding.setPosition(position);
        holder.binding.setCount(getItemCount());
        holder.binding.executePendingBindings();

    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public static class SsqTrendResultViewHolder extends RecyclerView.ViewHolder{
        private SsqTrendResultItemBinding binding;
        public SsqTrendResultViewHolder(SsqTrendResultItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public SsqTrendResultItemBinding getBinding() {
            return binding;
        }
    }

    @BindingAdapter({"bind:issues", "bind:pos"})
    public static void setIssueText(TextView textView, TrendSsqInfo.TrendEntity entity, int pos){
        // The view's tag must hold an Integer, and a null tag throws on unboxing. The row whose
        // pos equals the tag minus 1 gets the marker; for example, tag 20 marks pos 19.
        if(pos == (Integer)textView.getTag() - 1){
            // The span covers only the appended last character, from length-1 to length, so the
            // issue text itself keeps its normal colour.
            SpannableString spannableString = new SpannableString(entity.getIssue() + "新");
            spannableString.setSpan(
                    new ForegroundColorSpan(MyApplication.appContext.getResources().getColor(R.color.textNewRed2)),
                    spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }else{
            textView.setText(entity.getIssue());
        }
    }

    /**
     * Every character except the last blueCount is coloured red, and the last blueCount are coloured
     * blue. The count is in characters, spaces included: "01 05 " with blueCount 3 makes "01 " red
     * and "05 " blue. If the text is shorter than blueCount, the span start is negative and setSpan
     * throws.
     */
    @BindingAdapter("bind:result")
    public static void setResultText(TextView textView, TrendSsqInfo.TrendEntity entity){

        SpannableStringBuilder text = new SpannableStringBuilder();
        // Each number is followed by a space, so ["01","05"] gives "01 05 ", and the trailing
        // space counts toward the blue part.
        Observable.from(entity.getNumbers()).subscribe(s -> appendNumber(text, s));
        text.setSpan(new ForegroundColorSpan(MyApplication.appContext.getResources().getColor(R.color.textNewRed2)),
                 0, text.length() - blueCount,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(MyApplication.appContext.getResources().getColor(R.color.blueBall)),
                text.length() - blueCount, text.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }

    static void appendNumber(SpannableStringBuilder text, String number){
        text.append(number + " ");
    }
}
