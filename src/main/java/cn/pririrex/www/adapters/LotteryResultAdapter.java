/*
 * Binds lottery result rows to list views, choosing one of three row layouts from each item's game
 * and type. Rows of type 1 are prize tiers showing award, winner count and bonus. Other rows are
 * matches: scjqc matches are filled through AQuery, and the rest are filled through the cached
 * holder. An item flagged first shows the column header and divider, so a block's heading appears
 * only above its first row. findViewById returns null for views a layout lacks, so the holder can
 * hold nulls; that is why tvRightText2 and tvPrizeMoney2 are checked before use.
 */
package cn.pririrex.www.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.LotteryResultItem;

import com.androidquery.AQuery;
import com.app.qqzb.R;

import java.util.List;

public class LotteryResultAdapter extends BaseAdapter {


	private List<LotteryResultItem> items;
	private Context context;
	
	public LotteryResultAdapter(Context context, List<LotteryResultItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {

		return items.size();
	}
	
	@Override
	public Object getItem(int position) {

		return getItemAt(position);
	}
	
	public LotteryResultItem getItemAt(int position){
	
		// Returns null only when the list is empty; any other out-of-range position still throws
		// from List.get.
		return items.size() != 0 ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		// All rows share id 0, so the adapter offers no per-row identity.
		return 0;
	}

	// scjqc match rows have their own layout, so a recycled view must come from rows of its kind.
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns 1 exactly for the rows that getView inflates with item_scjq_result, and 0 for
		// all others.
		return "scjqc".equals(items.get(position).getGame()) && items.get(position).getType() == 2 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout is chosen only when a view is first inflated; a recycled view keeps the
		// layout it was built with and reuses its tagged holder.
		ResultViewHolder holder;
		if (convertView == null) {
			holder = new ResultViewHolder();
			if(items.get(position).getGame().equals("lcbqc"))
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.item_result_form_lcbqc, parent, false);
			else if(items.get(position).getGame().equals("scjqc") && items.get(position).getType() == 2)
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.item_scjq_result, parent, false);
			else
				convertView = LayoutInflater.from(context)
					.inflate(R.layout.item_result_form, parent, false);
			// The holder stores a view missing from the inflated layout as null. Of these fields,
			// only tvRightText2 and tvPrizeMoney2 are null-checked below.
			holder.tvPrize = (TextView) convertView.findViewById(R.id.tvPrize);
			holder.tvPrizeCount = (TextView) convertView.findViewById(R.id.tvPrizeCount);
			holder.tvPrizeMoney = (TextView) convertView.findViewById(R.id.tvPrizeMoney);
			holder.tvPrizeMoney2 = (TextView) convertView.findViewById(R.id.tvPrizeMoney2);
			holder.tvLeftText = (TextView) convertView.findViewById(R.id.tvLeftText);
			holder.tvMidText = (TextView) convertView.findViewById(R.id.tvMidText);
			holder.tvRightText = (TextView) convertView.findViewById(R.id.tvRightText);
			holder.tvRightText2 = (TextView) convertView.findViewById(R.id.tvRightText2);
			holder.header = (LinearLayout) convertView.findViewById(R.id.header);
			holder.divider = convertView.findViewById(R.id.devider);
			convertView.setTag(holder);
		} else {
			holder = (ResultViewHolder) convertView.getTag();
		}
		
		if(items.size() != 0) {

			// Prize-tier rows put the award name, the number of winners and the bonus into the
			// three text columns.
			if (items.get(position).getType() == 1) {
				if (items.get(position).isFirst()) {
					holder.header.setVisibility(View.VISIBLE);
					holder.divider.setVisibility(View.VISIBLE);
					holder.tvLeftText.setText(context.getString(R.string.prize));
					holder.tvMidText.setText(context.getString(R.string.prizeNum));
					holder.tvRightText.setText(context.getString(R.string.prizeMoney));
					// Prize rows use three columns, so a layout that has a second right header
					// column hides it.
					if(holder.tvRightText2 != null) 
						holder.tvRightText2.setVisibility(View.GONE);
					
				} else{
					holder.header.setVisibility(View.GONE);
					holder.divider.setVisibility(View.GONE);
				}
					
				holder.tvPrize.setText(items.get(position).getAwards());
				holder.tvPrizeCount.setText(items.get(position).getCount());
				holder.tvPrizeMoney.setText(items.get(position).getBonus());
				
				if(holder.tvPrizeMoney2 != null) 
					holder.tvPrizeMoney2.setVisibility(View.GONE);
				
			} else {
				// scjqc match rows use a layout whose views (tvIssue, result1, result2, sp1, sp2)
				// are not in the holder, so AQuery looks them up on every bind.
				if(items.get(position).getGame().equals("scjqc")){
					AQuery aq = new AQuery(convertView);
					if(items.get(position).isFirst()){
						aq.id(R.id.header).visibility(View.VISIBLE);
					}else{
						aq.id(R.id.header).visibility(View.GONE);
					}
					aq.id(R.id.tvIssue).text(items.get(position).getSeq() + "");
					aq.id(R.id.result1).text(items.get(position).getHome());
					aq.id(R.id.result2).text(items.get(position).getAway());
					// A home result of -1 or below means no score yet. For example, results 2 and
					// 0 show as "2" and "0"; otherwise both columns show "--".
					if (items.get(position).getHomeResult() > -1) {
						aq.id(R.id.sp1).text(items.get(position).getHomeResult() + "");
						aq.id(R.id.sp2).text(items.get(position).getAwayResult() + "");
					}else{
						aq.id(R.id.sp1).text("--");
						aq.id(R.id.sp2).text("--");
					}
				}else{
					// Match rows reuse the prize columns: the sequence goes in the first, "Home VS
					// Away" in the second, and a game-specific result in the third.
					if (items.get(position).isFirst()) {
						holder.header.setVisibility(View.VISIBLE);
						holder.divider.setVisibility(View.VISIBLE);
						holder.tvLeftText.setText(context.getString(R.string.matchSeq));
						holder.tvMidText.setText(context.getString(R.string.matchInfo));
					} else {
						holder.header.setVisibility(View.GONE);
						holder.divider.setVisibility(View.GONE);
					}
					holder.tvPrize.setText("" + items.get(position).getSeq());
					holder.tvPrizeCount.setText(items.get(position).getHome() + "VS"
							+ items.get(position).getAway());
					// sfc shows the winning number text; lcbqc shows half and full results in two
					// columns, with "--" for values below 0.
					if (items.get(position).getGame().equals("sfc")) {
						holder.tvPrizeMoney.setText(items.get(position).getWinnum());
					} else if(items.get(position).getGame().equals("lcbqc")){
						if(items.get(position).getHalfResult() > -1)
							holder.tvPrizeMoney.setText(items.get(position).getHalfResult()+"");
						else 
							holder.tvPrizeMoney.setText("--");
						if(items.get(position).getFullResult() > -1)
							holder.tvPrizeMoney2.setText(items.get(position).getFullResult()+"");
						else
							holder.tvPrizeMoney2.setText("--");
					}
				}
			}
		}

		return convertView;
	}

}
