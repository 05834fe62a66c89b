/*
 * Headline feed adapter: the constructor maps item types to row layouts, and bindItem picks the
 * binder by the item's class first, then by the divider type, else leaves the row to the base
 * adapter. News rows open an AdvertItem through AdvertClickHandler and other news through
 * openNews, which routes by the attached app. Match cards start a LiveActionHandler, and
 * updateMarkState keeps their mark flags in step.
 */
package cn.pririrex.www.functions.home.topnews;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.action.LiveActionHandler;
import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.entities.AppEntity;
import cn.pririrex.www.entities.MatchCard;
import cn.pririrex.www.entities.home.AdvertItem;
import cn.pririrex.www.entities.home.HomeMatchItem;
import cn.pririrex.www.functions.base_abstract_utils.SwipeWithGdtBaseAdapter;
import cn.pririrex.www.functions.image_browser.NewsAlbumImageBrowserActivity;
import cn.pririrex.www.listeners.ScrollToTopListener;
import cn.pririrex.www.utils.AdvertClickHandler;
import cn.pririrex.www.utils.AppUtils;

import com.app.qqzb.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

// Headline rows: news (0-2 one picture, 3 three pictures), server adverts, match cards (10) and the refresh divider.
public class MainTopNewsAdapter extends SwipeWithGdtBaseAdapter<MultiItemEntity> {
    private final Activity activity;
    private ScrollToTopListener scrollToTopListener;

    public MainTopNewsAdapter(List<MultiItemEntity> data, Activity activity) {
        super(data);
        this.activity = activity;
        // Types 0 to 2 share the one-picture layout; type 3 uses three pictures, 10 the match card
        // and 10002 the divider.
        addItemType(0, R.layout.item_main_news);
        addItemType(1, R.layout.item_main_news);
        addItemType(2, R.layout.item_main_news);
        addItemType(3, R.layout.item_main_news_three_pic);
        addItemType(10, R.layout.item_main_news_match);
        addItemType(10002, R.layout.item_news_divider);
    }

    public void setOnScrollToTopListener(ScrollToTopListener listener) {
        this.scrollToTopListener = listener;
    }

    /**
     * Every card whose id matches, ignoring case, gets the new flag, and only its row is redrawn.
     */
    public void updateMarkState(String matchId, boolean mark) {
        for (int i = 0; i < mData.size(); i++) {
            Object item = mData.get(i);
            if (item instanceof MatchCard && ((MatchCard) item).getMatchId().equalsIgnoreCase(matchId)) {
                ((MatchCard) item).setMark(mark);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    protected void bindItem(BaseViewHolder holder, MultiItemEntity item) {
        // Class checks come before the type check, so a MatchCard or HomeMatchItem is bound by
        // class whatever its type.
        if (item instanceof MatchCard) {
            bindMatch(holder, (MatchCard) item);
        } else if (item instanceof HomeMatchItem) {
            bindNews(holder, (HomeMatchItem) item);
        } else if (item.getItemType() == 10002) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the divider tap does nothing.
                    if (scrollToTopListener != null) scrollToTopListener.onScrollToTop();
                }
            });
        } else {
            super.bindItem(holder, item);
        }
    }

    private void bindNews(BaseViewHolder holder, final HomeMatchItem news) {
        holder.setText(R.id.tvTitle, news.getTitle());
        // E.g. a news item with 35 comments shows "35评"; advert news shows "广告" instead.
        holder.setText(R.id.tvTag, news.isAdvertNews() ? "广告" : news.getCommentCount() + "评");
        if (news.getItemType() == 3) {
            int[] ids = {R.id.image1, R.id.image2, R.id.image3};
            // Null images count as none; e.g. two images fill image1 and image2 and hide image3.
            String[] images = news.getImages() == null ? new String[0] : news.getImages();
            for (int i = 0; i < ids.length; i++) {
                loadImage(holder.<ImageView>getView(ids[i]), i < images.length ? images[i] : null);
            }
        } else {
            loadImage(holder.<ImageView>getView(R.id.ivNewsImage), news.getThumbnail());
        }
        holder.itemView.setOnClickListener(news instanceof AdvertItem ? new AdvertClickHandler(news.getApp(), activity) : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNews(news);
            }
        });
    }

    private void loadImage(ImageView view, String url) {
        // Visibility is set on every bind, so a recycled row hides any view its new item has no
        // image for.
        view.setVisibility(url == null ? View.GONE : View.VISIBLE);
        if (url != null) AppUtils.loadImage(view, url);
    }

    private void openNews(HomeMatchItem news) {
        AppEntity app = news.getApp();
        // With no app, the plain article page opens for the news id.
        if (app == null) {
            activity.startActivity(new Intent(activity, ArticleWebviewActivity.class).putExtra("webview_params", news.get_id()));
        } else if ("pictures".equals(app.getType())) {
            // A "pictures" app opens the album of its first argument, or of the news itself when
            // there are no arguments.
            activity.startActivity(new Intent(activity, NewsAlbumImageBrowserActivity.class)
                    .putExtra("articleId", app.getArguments() == null ? news.get_id() : app.getArguments().getItem0()));
        } else {
            // Any other app type goes through AdvertClickHandler, called here with no view.
            new AdvertClickHandler(app, activity).onClick(null);
        }
    }

    private void bindMatch(BaseViewHolder holder, final MatchCard card) {
        holder.setText(R.id.league, card.getLeague());
        holder.setText(R.id.home, card.getHome());
        holder.setText(R.id.guest, card.getGuest());
        // Match state 0 shows "VS"; any other state shows the score, e.g. "2 : 1".
        holder.setText(R.id.score, card.getMatchState() == 0 ? "VS" : card.getHomeScore() + " : " + card.getGuestScore());
        holder.setText(R.id.displayState, card.getDisplayState());
        // The mark view's selected state mirrors the card's flag, which updateMarkState changes.
        holder.getView(R.id.mark).setSelected(card.isMark());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LiveActionHandler("", activity, null, 0).handleAction(card.getType(), card.getMatchId(), null);
            }
        });
    }
}
