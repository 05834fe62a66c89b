/*
 * Adapter that renders play codes (PlayCodeItem) as list rows whose layout and colours depend on
 * gameType: "kuai3" uses a dice layout with operator labels, "klpk3" swaps in its own background,
 * check image and colours, and any other value uses the plain row. Selection and bonus-plus state
 * live as flags on the shared items. setSelectedPosition and markBonusPlusPlays change those flags
 * and then call notifyDataSetChanged, so getView redraws. getView reuses a PlayCodeViewHolder kept
 * in the row's tag and hands colouring to updateSelectionState and updateBonusPlusIcon. Callers
 * can also use those two methods to refresh a single row in place.
 */
package cai88.common;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cai88.entities.BonusPlusInfo;
import cai88.entities.PlayCodeItem;
import cn.pririrex.www.utils.StringUtils;

import com.app.qqzb.R;

import java.util.ArrayList;

public class PlayCodeAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<PlayCodeItem> items;
	/**
	 * The two-argument constructor leaves gameType empty, which picks the plain layout and the
	 * default colours. It also leaves layoutParams null, and layoutParams is read only in the
	 * klpk3 branch, which only the four-argument constructor can reach.
	 */
	private String gameType = "";
	private boolean showBonus = true;
	private RelativeLayout.LayoutParams layoutParams;

	/**
	 * ARGB colours used for the play name, bonus and operator texts. The constructor overrides
	 * them for klpk3 and kuai3.
	 */
	private int selectedColor = 0xFFE5233F, unselectedColor = 0xFF625E5B;

	
	public PlayCodeAdapter(Context context, ArrayList<PlayCodeItem> items){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public PlayCodeAdapter(Context context, ArrayList<PlayCodeItem> items, String gameType, boolean showBonus){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.gameType = gameType;
		this.showBonus = showBonus;
		if ("klpk3".equals(gameType)) {
			selectedColor = 0xFFE6E6E6;
			unselectedColor = 0xFF636363;
		} else if ("kuai3".equals(gameType)) {
			selectedColor = 0xFFD3BF3A;
			unselectedColor = 0xFFB0E1CA;
		}

		// Match-parent parameters are applied to the klpk3 check image so it fills the row instead
		// of its layout size.
		layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);


	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlayCodeViewHolder holder;
		View pnl_playCodeItem = null;
		TextView playNameTv = null;
		ImageView gouxuan = null;
		TextView bonusTv = null;
		View pnl_dices = null;
		ImageView dice1 = null;
		ImageView dice2 = null;
		ImageView dice3 = null;
		ImageView newsIv = null;
		TextView operator1Tv = null;
		TextView operator2Tv = null;
		if (convertView == null) {
			// gameType is fixed per adapter, so every row uses the same layout and a recycled view
			// always matches the expected holder.
			if ("kuai3".equals(gameType)) {
				convertView = inflater.inflate(R.layout.item_playcode_4_kuai3, null);
			} else {
				convertView = inflater.inflate(R.layout.item_playcode, null);
			}
			holder = new PlayCodeViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PlayCodeViewHolder)convertView.getTag();
		}

		pnl_playCodeItem = holder.findView(R.id.playCodeItemPnl);
		playNameTv = (TextView)holder.findView(R.id.playNameTv);
		gouxuan = (ImageView)holder.findView(R.id.gouxuan);
		bonusTv = (TextView)holder.findView(R.id.bonusTv);
		newsIv = (ImageView)holder.findView(R.id.newsIv);

		if ("kuai3".equals(gameType)) {
			pnl_dices = holder.findView(R.id.dicePl);
			dice1 = (ImageView)holder.findView(R.id.dice1);
			dice2 = (ImageView)holder.findView(R.id.dice2);
			dice3 = (ImageView)holder.findView(R.id.dice3);
			operator1Tv = (TextView)holder.findView(R.id.operator1Tv);
			operator2Tv = (TextView)holder.findView(R.id.operator2Tv);
		} else if ("klpk3".equals(gameType)) {
			// The klpk3 styling is reapplied on every bind, so recycled rows keep the klpk3 look.
			pnl_playCodeItem.setBackgroundResource(R.drawable.playcode_itembg_klpk3);
			gouxuan.setImageResource(R.drawable.gouxuan_klpk3);
			gouxuan.setLayoutParams(layoutParams);

		}


		PlayCodeItem item = items.get(position);


		holder.bind(item);
		// The panel carries the holder in its tag, so code that only has the panel view can reach
		// the bound row.
		pnl_playCodeItem.setTag(holder);

		playNameTv.setText(item.playName);

		updateSelectionState(item, holder);
		updateBonusPlusIcon(item, holder);


		// The bonus text appears only when it is non-empty and showBonus is on. Otherwise it is
		// hidden, so a recycled row cannot keep an old bonus on screen.
		if(StringUtils.hasText(item.bonusStr) && showBonus){
			bonusTv.setText(item.bonusStr);
			bonusTv.setVisibility(View.VISIBLE);
		}
		else{
			bonusTv.setVisibility(View.GONE);
		}

		if ("kuai3".equals(gameType)) {
			// A recycled row may have shown another code, so each code starts from the layout's state.
			dice1.setVisibility(View.VISIBLE);
			dice2.setVisibility(View.VISIBLE);
			dice3.setVisibility(View.VISIBLE);
			operator1Tv.setText("+");
			// The sum-code branch shrinks operator1Tv to 12dip, so its size is copied back from
			// operator2Tv in pixels before any branch runs.
			operator1Tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, operator2Tv.getTextSize());
			operator1Tv.setVisibility(View.GONE);
			operator2Tv.setVisibility(View.GONE);
			newsIv.setVisibility(View.GONE);
			pnl_dices.setVisibility(View.GONE);
			// The checks run in order and the first matching category wins. If no category
			// matches, the dice panel stays hidden and only the name and bonus show.
			if (PlayCodeChecker.isOperatorCode(item.playCode)) {
				operator1Tv.setVisibility(View.VISIBLE);
				operator2Tv.setVisibility(View.VISIBLE);
				pnl_dices.setVisibility(View.VISIBLE);
			} else if (PlayCodeChecker.isPairCode(item.playCode)) {
				dice2.setVisibility(View.GONE);
				pnl_dices.setVisibility(View.VISIBLE);
			} else if (PlayCodeChecker.isDiceOnlyCode(item.playCode)) {
				pnl_dices.setVisibility(View.VISIBLE);
			} else if (PlayCodeChecker.isSingleDiceCode(item.playCode)) {
				dice2.setImageResource(R.drawable.dice1_sml);
				pnl_dices.setVisibility(View.VISIBLE);
			} else if (PlayCodeChecker.isTwoDiceCode(item.playCode)) {
				dice2.setImageResource(R.drawable.dice1_sml);
				dice3.setVisibility(View.GONE);
				pnl_dices.setVisibility(View.VISIBLE);
			} else if (PlayCodeChecker.isAllDiceCode(item.playCode)) {
				dice2.setImageResource(R.drawable.dice1_sml);
				dice3.setImageResource(R.drawable.dice1_sml);
				pnl_dices.setVisibility(View.VISIBLE);
			} else if (PlayCodeChecker.isSumCode(item.playCode)) {
				dice1.setVisibility(View.GONE);
				dice2.setVisibility(View.GONE);
				dice3.setVisibility(View.GONE);
				operator1Tv.setText("三连号/同号");
				operator1Tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				operator1Tv.setVisibility(View.VISIBLE);


				pnl_dices.setVisibility(View.VISIBLE);
			} else if (PlayCodeChecker.isNewsCode(item.playCode)) {
				dice1.setVisibility(View.GONE);
				dice2.setVisibility(View.GONE);
				dice3.setVisibility(View.GONE);
				newsIv.setVisibility(View.VISIBLE);
			}


		}




		return convertView;
	}

	/**
	 * The colour is picked from item.isSelected, and the check image is visible only while the
	 * item is selected. For kuai3 the operator labels are recoloured too, and they are looked up
	 * only in that case because only the kuai3 layout uses them.
	 */
	public void updateSelectionState(PlayCodeItem item, PlayCodeViewHolder holder) {
		TextView playNameTv = (TextView)holder.findView(R.id.playNameTv);
		ImageView gouxuan = (ImageView)holder.findView(R.id.gouxuan);
		TextView bonusTv = (TextView)holder.findView(R.id.bonusTv);

		TextView operator1Tv = null, operator2Tv = null;
		if ("kuai3".equals(gameType)) {
			operator1Tv = (TextView)holder.findView(R.id.operator1Tv);
			operator2Tv = (TextView)holder.findView(R.id.operator2Tv);
		}

		int color = item.isSelected ? this.selectedColor : this.unselectedColor;

		playNameTv.setTextColor(color);
		bonusTv.setTextColor(color);

		if ("kuai3".equals(gameType)) {
			operator1Tv.setTextColor(color);
			operator2Tv.setTextColor(color);
		} else if ("klpk3".equals(gameType)) {
			playNameTv.setTextColor(color);
			bonusTv.setTextColor(color);
		}

		gouxuan.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
	}

	/**
	 * The bonus-plus badge follows item.isBonusPlus, which markBonusPlusPlays sets.
	 */
	public void updateBonusPlusIcon(PlayCodeItem item, PlayCodeViewHolder holder) {
		ImageView bonusPlusIv = (ImageView)holder.findView(R.id.bonusPlusIv);

		bonusPlusIv.setVisibility(item.isBonusPlus ? View.VISIBLE : View.GONE);
	}

	
	/**
	 * Exactly one item ends up selected, the one at position. For example, with 5 items and
	 * position 2, only index 2 is true. A position outside the list clears every selection.
	 * Failures are logged instead of thrown.
	 */
	public void setSelectedPosition(int position){
		
		try{
			for(int i = 0; i < items.size(); ++i){
				if(position == i){
					items.get(i).isSelected = true;
				}
				else{
					items.get(i).isSelected = false;
				}
			}
			notifyDataSetChanged();
		}
		catch(Exception e){
			Log.e("appdev", "setSelected e:" + e);
		}
	}

	/**
	 * An item is marked when its playCode contains any entry's play as a substring; for example, a
	 * play "ab" marks the code "ab1". The inner loop stops at the first match. Flags are only ever
	 * set to true, so marks from earlier calls stay. A null list still triggers a redraw, and a
	 * null code or play throws inside the try, which logs it.
	 */
	public void markBonusPlusPlays(ArrayList<BonusPlusInfo> bonusList) {

		try{
			if(bonusList != null){
				for(int i = 0; i < items.size(); ++i){
					for(int j = 0; j < bonusList.size(); ++j) {
						if (items.get(i).playCode.contains(bonusList.get(j).play)) {
							items.get(i).isBonusPlus = true;
							break;
						}
					}
				}
			}
			notifyDataSetChanged();
		}
		catch(Exception e){
			Log.e("appdev", "setBonusPlus e:" + e);
		}
	}
}
