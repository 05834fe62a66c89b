/*
 * Shows subscribed sites as icon-and-name cells, one per CardsInfo. Each bind requests the icon by
 * appending the card's favicon path to ApiUrls.IMAGE_SERVER. It does this through a single AQuery
 * that the adapter creates from its context.
 */
package cn.pririrex.www.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.entities.ApiUrls;
import cn.pririrex.www.entities.CardsInfo;

import com.androidquery.AQuery;
import com.app.qqzb.R;

import java.util.List;

public class SubscribeCardAdapter extends BaseAdapter {

	private List<CardsInfo> cards;
	private Context context;
	private AQuery imageLoader;

	public SubscribeCardAdapter(Context context, List<CardsInfo> cards) {
		this.context = context;
		this.cards = cards;
		imageLoader = new AQuery(this.context);
	}

	@Override
	public int getCount() {

		return cards.size();
	}

	@Override
	public Object getItem(int position) {

		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SubscribeViewHolder holder;
		if (convertView == null) {
			holder = new SubscribeViewHolder();
			// Inflating with a null parent means the parent's layout parameters are not applied to
			// the item's root.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_main_subscribe, null, false);
			holder.ivSubscribeIcon = (ImageView) convertView.findViewById(R.id.ivSubscribeIcon);
			holder.tvSubscribeName = (TextView) convertView.findViewById(R.id.tvSubscribeName);
			convertView.setTag(holder);
		} else {
			holder = (SubscribeViewHolder) convertView.getTag();
		}

		// The two true flags ask AQuery to use its memory and file caches. The remaining arguments
		// leave target width 0, fallback 0, no preset bitmap and animation 0.
		imageLoader.id(holder.ivSubscribeIcon).image(ApiUrls.IMAGE_SERVER + cards.get(position).getItemFavicon(), true, true, 0, 0, null, 0);
		imageLoader.id(holder.tvSubscribeName).text(cards.get(position).getSiteName());
		return convertView;
	}

}
