/*
 * Binds live-room chat rows to their views. The constructor maps each view type number to a
 * layout. convert and bindByType cast the item to BetListItem and go to bindItemByType; bindImage
 * goes to bindTextContent. bindItemByType runs the base binding, switches on the holder's view
 * type to fill the host/time and content views, and then attaches a long-click on R.id.content
 * that posts a CopyMessageEvent on the default EventBus. Bet rows get their own holder from
 * onCreateDefViewHolder; other types use the base class holder.
 */
package cn.pririrex.www.functions.liveroom.live;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.common.CopyMessageEvent;
import cn.pririrex.www.entities.LiveMessageInfo;
import cn.pririrex.www.entities.BetListItem;
import cn.pririrex.www.functions.liveroom.LiveChatBaseAdapter;
import cn.pririrex.www.views.CenteredImageSpan;

import com.app.qqzb.R;
import com.chad.library.adapter.base.BaseViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LiveMessageAdapter extends LiveChatBaseAdapter {

	/**
	 * View type numbers registered in the constructor; image and GIF rows share one binding path
	 * but use separate layouts.
	 */
	public static final int TYPE_LIVE_IMAGE = 301;
	public static final int TYPE_LIVE_TEXT = 302;
	public static final int TYPE_LIVE_GIF = 303;


	@Override
	protected void bindByType(BaseViewHolder helper, LiveMessageInfo item) {
		// The cast expects every list item to be a BetListItem; any other LiveMessageInfo subtype
		// throws ClassCastException here.
		bindItemByType(helper, (BetListItem)item);
	}

	@Override
	public void bindImage(BaseViewHolder helper, LiveMessageInfo content) {
		// Image binding goes through bindTextContent, which calls the base bindImage before
		// setting the caption, so a call here gets both.
		bindTextContent(helper, (BetListItem)content);
	}

	@Override
	protected void convert(BaseViewHolder holder, Object item) {
		bindItemByType(holder, (BetListItem)item);
	}

	public LiveMessageAdapter(List data, Context context) {
		super(data, context);

		// Types 100, 101 and 302 share the text layout but bind differently (plain message,
		// unsupported notice, @-mention), so the layout alone does not decide how a row looks.
		this.addItemType(100, R.layout.item_live_text);
		this.addItemType(TYPE_LIVE_IMAGE, R.layout.item_live_image);
		this.addItemType(TYPE_LIVE_GIF, R.layout.item_live_image_gif);
		this.addItemType(TYPE_LIVE_TEXT, R.layout.item_live_text);
		this.addItemType(102, R.layout.item_live_link);
		this.addItemType(101, R.layout.item_live_text);

	}

	protected void bindItemByType(BaseViewHolder helper, BetListItem item){
		// The base binding runs before the switch, so anything the switch sets on the same views
		// wins.
		super.bindByType(helper, item);
		// View types not listed here pass through the switch untouched and still get the copy
		// listener below.
		switch (helper.getItemViewType()) {
			case 100: {
				bindHostAndTime(helper, item);
				bindTextMessage(helper, item);
				break;
			}
			case TYPE_LIVE_IMAGE://image
			case TYPE_LIVE_GIF:
			{
				bindHostAndTime(helper, item);
				bindTextContent(helper, item);
				break;
			}
			// Mention rows skip bindHostAndTime, unlike every other listed type.
			case TYPE_LIVE_TEXT: {
				bindAtContent(helper, item);
				break;
			}
			case 102://link
			{
				bindHostAndTime(helper, item);
				bindLinkContent(helper, item);
				break;
			}
			case ITEM_TYPE_BET_SINGLE:
			case ITEM_TYPE_BET_DOUBLE:{
				bindHostAndTime(helper, item);
				// Bet rows show the title from getC() in black, then bindBet fills the rest of the
				// bet layout.
				helper.setTextColor(R.id.content, context.getResources().getColor(R.color.textBlack));

				helper.setText(R.id.content, item.getC().getTitle());
				bindBet(helper, item);
				break;
			}

			case 101:
			{
				/**
				 * 存在一类解析不了的消息 ： "不支持的消息类型，请更新客户端"
				 */
				bindHostAndTime(helper, item);

				helper.setTextColor(R.id.content, context.getResources().getColor(R.color.textNewRed));
				helper.setText(R.id.content, "[不支持的消息类型，请更新客户端]");
				// 不支持的消息不设置长按复制
				return;
			}
		}
		// Layouts without R.id.content are skipped. The listener is set again on every bind, so a
		// recycled view copies the item it currently shows.
		if (helper.getView(R.id.content) != null) {
			helper.getView(R.id.content).setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// The try catches failures such as a null getC(), so a long press on such an
					// item only logs; returning true consumes the press either way.
					try {
						CopyMessageEvent mCopyMessageEvent = new CopyMessageEvent();
						mCopyMessageEvent.setMessage(item.getC().getM());
						EventBus.getDefault().post(mCopyMessageEvent);
					}catch (Exception e){
						e.printStackTrace();
					}
					return true;
				}
			});
		}
	}


	private void bindLinkContent(BaseViewHolder holder, final BetListItem item){

		//content img
		SpannableString spannableString = new SpannableString("  " + item.getC().getM());
        // The two leading spaces let index 0 be replaced by the link icon and index 1 act as a
        // gap; the blue span runs from 1 to the end. Example: getM() "abc" gives "  abc", icon
        // over 0..1, blue over 1..5. A null getM() becomes the text "null" through string
        // concatenation.
        Drawable drawable = context.getResources().getDrawable(R.drawable.link_icon);
		// The bounds shift the icon 10 pixels right at its intrinsic size.
		drawable.setBounds(10, 0, 10 + drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		//change color
		ForegroundColorSpan what = new ForegroundColorSpan(context.getResources().getColor(R.color.BgBlue4));
		spannableString.setSpan(what,1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


		//set
        holder.setText(R.id.content, spannableString);
		//click
		holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap anywhere on the content goes to handleItemClick, not to a span.
				handleItemClick(item);
			}
		});
	}

	public void bindTextContent(BaseViewHolder helper, BetListItem item) {
		super.bindImage(helper, item);

		helper.setTextColor(R.id.content, context.getResources().getColor(R.color.textBlack));
		// A null getT() shows as empty text instead of "null".
		helper.setText(R.id.content, (item.getC().getT() == null) ? "" : item.getC().getT());
	}

	protected int getBetLayoutId() {
		return R.layout.item_live_bet;
	}

	private void bindAtContent(BaseViewHolder helper, final BetListItem item) {

		// The prefix and the rest get separate spans: black over "@name:", and a ClickableSpan
		// over the remainder that only restyles it blue with no underline, because its onClick
		// does nothing.
		String atName = "@" + item.getUn() + ":";
		String content = item.getC().getM();
		SpannableString spannableString = new SpannableString(atName + content);

		ForegroundColorSpan what = new ForegroundColorSpan(context.getResources().getColor(R.color.textBlack));
		spannableString.setSpan(what, 0, atName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ClickableSpan click = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
			}

			@Override
			public void updateDrawState(TextPaint ds) {// 重写此方法可以控制渲染的效果
				super.updateDrawState(ds);
				ds.setColor(context.getResources().getColor(R.color.BgBlue4));
				ds.setUnderlineText(false);
			}
		};
		spannableString.setSpan(click, atName.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		helper.setText(R.id.content, spannableString);
		((TextView) helper.getView(R.id.content)).setMovementMethod(LinkMovementMethod.getInstance());
		helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleItemClick(item);
			}
		});
	}

	@Override
	protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

		BaseViewHolder holder;
		switch (viewType) {
			case ITEM_TYPE_BET_SINGLE:
			case ITEM_TYPE_BET_DOUBLE:{
				// Bet types get MyBetViewHolder over the layout from getBetLayoutId, which a
				// subclass can override to use a different bet layout.
				View view = LayoutInflater.from(parent.getContext()).inflate(getBetLayoutId(), parent, false);
				holder = new MyBetViewHolder(view);
				break;
			}
			default:
				holder = super.onCreateDefViewHolder(parent, viewType);
		}

		return holder;
	}
}
