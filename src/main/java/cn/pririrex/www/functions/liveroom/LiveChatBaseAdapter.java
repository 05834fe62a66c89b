/*
 * RecyclerView adapter for live-room chat messages, built on BaseMultiItemQuickAdapter. The
 * library calls convert for each row, which hands the item to bindByType; that switch fills text,
 * not-open and to-mark rows, and subclasses can override it and use the bindImage, bindBet and
 * bindTextMessage helpers. Taps go through handleItemClick. It routes a message's link or sdk
 * action to the in-app browser, the LiveActionHandler or an external browser, using isOwnSiteUrl
 * to decide. Bet rows use the inner MyBetViewHolder, whose radio buttons post a BetEvent on
 * EventBus when checked.
 */
package cn.pririrex.www.functions.liveroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.common.BetEvent;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.LiveMessageInfo;
import cn.pririrex.www.functions.image_browser.ImageBrowserActivity;
import cn.pririrex.www.action.LiveActionHandler;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.views.AppointmentView;

import com.app.qqzb.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播间适配器封装
 */
public abstract class LiveChatBaseAdapter<T extends LiveMessageInfo> extends BaseMultiItemQuickAdapter
{

    /**
     * View type codes for BaseMultiItemQuickAdapter; only TEXT, NOT_OPEN and TO_MARK get a layout
     * in this class's constructor.
     */
    public static final int ITEM_TYPE_HEADER = 100;
    public static final int ITEM_TYPE_FOOTER = 101;
    public static final int ITEM_TYPE_MEDIA = 102;
    public static final int ITEM_TYPE_TEXT = 103;
    public static final int ITEM_TYPE_BET_SINGLE = 104;
    public static final int ITEM_TYPE_BET_DOUBLE = 105;
    public static final int ITEM_TYPE_NOT_OPEN = 106;
    public static final int ITEM_TYPE_TO_MARK = 107;
    /**
     * Match shown by to-mark rows. Until setMatchInfo is called it stays null and is handed to
     * AppointmentView as null.
     */
    private LiveMatchInfo matchInfo;

    /**
     * Optional; notified when row 0 is bound while messages is non-empty.
     */
    protected FirstItemListener listener;

    protected Context context;

    protected LiveActionHandler actionHandler;

    /**
     * The list given to the constructor, used by clearMessages and the first-row check. Nothing
     * checks it for null, and onBindViewHolder calls size() on it.
     */
    protected List<T> messages;

    public LiveChatBaseAdapter(List<T> data, Context context)
    {
        super(data);
        this.context = context;
        this.messages = data;
        // handleItemClick passes sdk actions to this handler.
        actionHandler = new LiveActionHandler("", context, null, 0);

        // 文字类型
        addItemType(ITEM_TYPE_TEXT, R.layout.item_live_text);
        // 未开始
        addItemType(ITEM_TYPE_NOT_OPEN, R.layout.item_live_not_open);
        // 去标记
        addItemType(ITEM_TYPE_TO_MARK, R.layout.item_live_to_mark);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item)
    {
        // The unchecked cast assumes every item in the data list is a T.
        bindByType(helper, (T) item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Routes the RecyclerView entry point to the BaseViewHolder overload below, so the
        // first-row callback runs on every bind. A holder that is not a BaseViewHolder throws
        // ClassCastException here.
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    protected void bindByType(BaseViewHolder helper, T item)
    {
        // A null item returns at once, so the row keeps whatever the recycled views last showed.
        if (item == null)
        {
            return;
        }

        // Types not listed in this switch are left unbound by it.
        switch (helper.getItemViewType())
        {
            case ITEM_TYPE_TEXT:

                bindHostAndTime(helper, item);

                bindContent(helper, item);

                break;
            case ITEM_TYPE_NOT_OPEN:
                // Not-open rows show only the message text from getC().getM().
                helper.setText(R.id.hint, item.getC().getM());
                break;
            case ITEM_TYPE_TO_MARK:
                ((AppointmentView) helper.getView(R.id.appointmentView)).setMatchInfo(matchInfo);
                break;

        }
    }

    /**
     * 展示直播间名字和时间
     */
    protected void bindHostAndTime(BaseViewHolder helper, T item)
    {
        // An exception while setting author or time is printed and swallowed, so bindContent still
        // runs afterwards.
        try
        {
            // 作者
            helper.setText(R.id.host, item.getN());
            // 时间
            helper.setText(R.id.time, item.getD());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 展示正文内容
     */
    private void bindContent(BaseViewHolder helper, T item)
    {
        // The color string, when given, must be one Color.parseColor accepts, such as "#333333".
        if (item.getC().getH() != null) helper.setTextColor(R.id.content, Color.parseColor(item.getC().getH()));
        helper.setText(R.id.content, item.getC().getM());
    }

    /**
     * 清空消息
     */
    public void clearMessages()
    {
        // Only empties the list. Nothing here notifies the adapter, so the caller must refresh the
        // RecyclerView.
        if (messages != null)
        {
            messages.clear();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position)
    {
        super.onBindViewHolder(holder, position);

        // Fires each time position 0 is bound, which can happen repeatedly as that row is recycled
        // or refreshed.
        if (messages.size() > 0 && position == 0 && listener != null)
        {
            listener.onFirstItem();
        }
    }

    public void setListener(FirstItemListener listener)
    {
        this.listener = listener;
    }

    /**
     * Routing uses the link l and the sdk. With no sdk, an own-site l opens BrowserWebviewActivity
     * and any other l opens externally. A "browser" sdk with an own-site first argument goes to
     * actionHandler; otherwise that argument opens externally. Any other sdk type goes to
     * actionHandler with both arguments. A null c or sdk arguments throws inside the try and is
     * only printed, so the tap does nothing.
     */
    protected void handleItemClick(T item)
    {
        try
        {
            if (item.getC().getSdk() == null)
            {
                if (isOwnSiteUrl(item.getC().getL()))
                {
                    context.startActivity(new Intent(context, BrowserWebviewActivity.class)
                            .putExtra("webview_params", item.getC().getL()));
                }
                else
                {
                    openUrl(item.getC().getL());
                }
            }
            else
            {
                if ("browser".equals(item.getC().getSdk().getType()))
                {
                    if (isOwnSiteUrl(item.getC().getSdk().getArguments().getItem0()))
                    {
                        actionHandler.handleAction(item.getC().getSdk().getType(),
                                item.getC().getSdk().getArguments().getItem0(), item.getC().getSdk().getArguments().getItem1());
                    }
                    else
                    {
                        openUrl(item.getC().getSdk().getArguments().getItem0());
                    }
                }
                else
                {
                    actionHandler.handleAction(item.getC().getSdk().getType(),
                            item.getC().getSdk().getArguments().getItem0(), item.getC().getSdk().getArguments().getItem1());
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 是否为站内链接
     */
    public boolean isOwnSiteUrl(String url)
    {
        boolean result = false;
        try
        {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (scheme != null && host != null
                    && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)))
            {
                // Locale.ROOT keeps the lowercasing independent of the device language.
                host = host.toLowerCase(java.util.Locale.ROOT);
                if (host.equals("site.example") || host.endsWith(".site.example"))
                {
                    result = true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public void openUrl(String url)
    {
        try
        {
            // An empty url is skipped rather than opened.
            if (!StringUtils.isEmpty(url))
            {
                // Any exception thrown while opening is printed by the catch below and not passed
                // on.
                AppUtils.openExternalUrl(url, context);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 展示图片
     */
    public void bindImage(BaseViewHolder helper, T item)
    {
        // The thumbnail loads getC().getI() with a fixed query suffix appended, while the viewer
        // list below keeps the key without it.
        Glide.with(helper.itemView.getContext()).load(item.getC().getI() + "?imageView2/0/q/20")
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .placeholder(R.color.newDivider6)
                .into((ImageView) helper.getView(R.id.image));

        // A one-element list holding the image key and format, captured by the click listener.
        final List<CircleBasePostItemInfo.Images> imageList = new ArrayList<>();
        CircleBasePostItemInfo.Images images = new CircleBasePostItemInfo.Images();
        images.setKey(item.getC().getI());
        images.setFormat(item.getC().getF());
        imageList.add(images);

        helper.getView(R.id.image).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                // ArrayList is Serializable, so the cast succeeds and the list travels as the
                // "imageUrls" extra to ImageBrowserActivity.
                bundle.putSerializable("imageUrls", (Serializable) imageList);
                v.getContext().startActivity(new Intent(v.getContext(), ImageBrowserActivity.class).putExtras(bundle));
            }
        });
    }

    /**
     * 下注
     */
    public void bindBet(BaseViewHolder helper, T item)
    {
        // The cast sits outside the try, so a bet row must use a MyBetViewHolder or a
        // ClassCastException escapes. Errors inside bindBetOptions, such as a short selections
        // list, are printed and swallowed.
        MyBetViewHolder viewHolder = (MyBetViewHolder) helper;
        try
        {
            viewHolder.bindBetOptions(helper.getItemViewType(), item, context);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    protected void bindTextMessage(BaseViewHolder helper, T item)
    {
        //设置正文文字颜色
        helper.setTextColor(R.id.content, context.getResources().getColor(R.color.textBlack));

        String selectPersonContent = item.getC().getM();
        // With a user name the text becomes @name:message, so un abc and m hi give @abc:hi;
        // without one it is just the message.
        helper.setText(R.id.content, item.getUn() != null ? "@" + item.getUn() + ":" + item.getC().getM() : selectPersonContent);
    }

    public void setMatchInfo(LiveMatchInfo matchInfo)
    {
        // bindByType reads this only when a to-mark row is bound, so rows already on screen keep
        // the old value until rebound.
        this.matchInfo = matchInfo;
    }


    /**
     * 下注承载类，从左到右，以index为0，1，2标记
     */
    public class MyBetViewHolder extends BaseViewHolder
    {
        /**
         * Put into every BetEvent so receivers get the group the checked button belongs to.
         */
        private RadioGroup betGroup;

        private RadioButton leftButton;
        private RadioButton middleButton;
        private RadioButton rightButton;

        /**
         * Index into getSelections() that the right button shows and posts: 1 for single bets, 2
         * for double bets. Set on each bind and read again whenever the right button changes
         * state.
         */
        private int selectedIndex;

        public MyBetViewHolder(View itemView)
        {
            super(itemView);
            betGroup = (RadioGroup) itemView.findViewById(R.id.betRadioGroup);

            leftButton = (RadioButton) itemView.findViewById(R.id.left);
            middleButton = (RadioButton) itemView.findViewById(R.id.middle);
            rightButton = (RadioButton) itemView.findViewById(R.id.right);
        }

        /**
         * Single bets put selections 0 and 1 on the left and right buttons and hide the middle, so
         * they need at least 2 entries. Double bets use 0, 1 and 2 from left to right and need at
         * least 3, or get() throws out of bounds. Other type values change neither selectedIndex
         * nor the middle button.
         */
        public void bindBetOptions(int type, final T info, final Context context) throws Exception
        {

            if (type == ITEM_TYPE_BET_SINGLE)
            {
                middleButton.setVisibility(View.GONE);
                selectedIndex = 1;
            }
            else if (type == ITEM_TYPE_BET_DOUBLE)
            {
                middleButton.setVisibility(View.VISIBLE);
                selectedIndex = 2;
                middleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        // Relabels the button on every check change, highlighted when checked, and
                        // posts a BetEvent only on becoming checked, not when unchecked.
                        buttonView.setText(buildBetText(info.getC().getSelections().get(1).getDesc(),
                                info.getC().getSelections().get(1).getOdd(), isChecked, context));

                        if (isChecked)
                        {
                            BetEvent event = new BetEvent();
                            event.setRadioGroup(betGroup);
                            event.setId(info.getC().getId());
                            event.setTitle(info.getC().getTitle());
                            event.setBetType(info.getC().getBetType());
                            event.setSelection(info.getC().getSelections().get(1));
                            EventBus.getDefault().post(event);
                        }
                    }
                });

                middleButton.setText(buildBetText(info.getC().getSelections().get(1).getDesc(),
                        info.getC().getSelections().get(1).getOdd(), false, context));
            }

            // Same pattern as the middle button for selection 0, with exceptions printed rather
            // than thrown.
            leftButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    try
                    {
                        buttonView.setText(buildBetText(info.getC().getSelections().get(0).getDesc(),
                                info.getC().getSelections().get(0).getOdd(), isChecked, context));

                        if (isChecked)
                        {
                            BetEvent event = new BetEvent();
                            event.setRadioGroup(betGroup);
                            event.setId(info.getC().getId());
                            event.setTitle(info.getC().getTitle());
                            event.setBetType(info.getC().getBetType());
                            event.setSelection(info.getC().getSelections().get(0));
                            EventBus.getDefault().post(event);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            // Reads selectedIndex when the change happens, not when the listener was created.
            rightButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    try
                    {
                        buttonView.setText(buildBetText(info.getC().getSelections().get(selectedIndex).getDesc(),
                                info.getC().getSelections().get(selectedIndex).getOdd(), isChecked, context));

                        if (isChecked)
                        {
                            BetEvent event = new BetEvent();
                            event.setRadioGroup(betGroup);
                            event.setId(info.getC().getId());
                            event.setTitle(info.getC().getTitle());
                            event.setBetType(info.getC().getBetType());
                            event.setSelection(info.getC().getSelections().get(selectedIndex));
                            EventBus.getDefault().post(event);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            // The listeners are attached before these initial labels. setText does not change the
            // checked state, so no BetEvent is posted here.
            leftButton.setText(buildBetText(info.getC().getSelections().get(0).getDesc(),
                    info.getC().getSelections().get(0).getOdd(), false, context));
            rightButton.setText(buildBetText(info.getC().getSelections().get(selectedIndex).getDesc(),
                    info.getC().getSelections().get(selectedIndex).getOdd(), false, context));
        }

        private SpannableString buildBetText(String prefix, String suffix, boolean isSelected, Context context)
        {
            // The first span covers the prefix and its space, the second the suffix. Prefix Home
            // and suffix 1.85 give Home 1.85 with spans 0–5 and 5–9. A null prefix makes
            // prefix.length() throw.
            String result = prefix + " " + suffix;
            SpannableString text = new SpannableString(result);
            if (isSelected)
            {
                text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.White)), 0,
                        prefix.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow6)),
                        prefix.length() + 1, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else
            {
                text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textBlack)), 0,
                        prefix.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textGrey6)),
                        prefix.length() + 1, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return text;
        }

        public RadioGroup getBetGroup()
        {
            return betGroup;
        }
    }

    /**
     * Implemented by callers that need to know when row 0 has been bound with data present.
     */
    public interface FirstItemListener
    {
        void onFirstItem();
    }
}
