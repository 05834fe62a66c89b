/*
 * Runs the chat tab of a live match room: it supplies the chat adapter to the base fragment,
 * drives a two-sided vote bar and a polled match-status panel, and filters incoming messages.
 * initVoteBar inflates the vote stub, then bindRoomVote fills counts from room data; taps raise
 * local counts and send a vote JSON through listener. startStatusPolling inflates the status stub
 * once and schedules requestMatchStatus on a Timer, whose result hides the vote bar and shows the
 * status panel; onDestroy stops that timer. Message lists live in the base class adapter, which
 * refreshMessages, addFilteredMessage, onEventMainThread and removeBlockedMessages change.
 */
package cn.pririrex.www.functions.liveroom.chat;

import api.ApiClient;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pririrex.www.common.ChatToggleEvent;
import cn.pririrex.www.entities.ChatMessage;
import cn.pririrex.www.entities.FirstVisitLiveDataInfo;
import cn.pririrex.www.entities.LiveFootBallStatusInfo;
import cn.pririrex.www.entities.LiveMessageInfo;
import cn.pririrex.www.functions.liveroom.LiveChatBaseAdapter;
import cn.pririrex.www.functions.liveroom.LiveChatBaseFragment;
import cn.pririrex.www.functions.liveroom.LiveMessageSelectionView;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.MessageUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.views.LiveStatusView;

import com.app.qqzb.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ChatRoomFragment extends LiveChatBaseFragment {
    /**
     * Counts shown on the left and right of the vote bar; which of the room's g/h values each side
     * holds depends on isHomeVote, set in bindRoomVote.
     */
    private int leftVotes = 0;
    private int rightVotes = 0;
    private TextView voteLeftText;
    private TextView voteRightText;
    private ProgressBar voteProgressBar;
    private View voteRootView;
    /**
     * Decides the side-to-key mapping: when true the left side counts and sends "g" and the right
     * "h"; when false both are swapped.
     */
    private boolean isHomeVote;
    /**
     * Stays null until bindRoomVote runs, so taps before that change only the local counts and
     * send nothing.
     */
    private String roomId;
    private LiveStatusView statusView;
    /**
     * Runs requestMatchStatus on a background thread; created once in startStatusPolling and
     * cancelled in onDestroy.
     */
    private Timer statusTimer;
    private TimerTask statusTimerTask;
    /**
     * 60,000 ms, the poll period when status is positive; status 0 uses five times this, 300,000
     * ms.
     */
    private final int refreshIntervalMs = 60 * 1000;

    @Override
    protected LiveChatBaseAdapter createAdapter(List messages) {
        return createChatAdapter(messages);
    }

    @Override
    protected LiveMessageInfo createPlaceholderMessage() {
        return createChatMessage();
    }

    /**
     * Always true, so initVoteBar always binds the vote views and bindRoomVote always applies
     * the room data.
     */
    protected boolean hasVoteBar() {
        return true;
    }

    private void bindVoteViews() {
        // Inflating replaces the stub, so this runs once; bindRoomVote returns early as long as
        // R.id.voteRoot still resolves to the ViewStub.
        voteRootView = ((ViewStub) findView(R.id.voteRoot)).inflate();
        voteLeftText = (TextView) findView(R.id.voteForLeft);
        voteRightText = (TextView) findView(R.id.voteForRight);
        final ImageView leftImage = (ImageView) findView(R.id.leftImage);
        final ImageView rightImage = (ImageView) findView(R.id.rightImage);
        voteProgressBar = (ProgressBar) findView(R.id.progressBar);

        // The count and progress update locally first, then the vote is sent only if roomId is
        // known; a JSONException is only printed and the partly filled object is still sent.
        View.OnClickListener leftVoteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftVotes++;
                voteLeftText.setText("" + leftVotes);
                updateVoteProgress();
                if (roomId != null) {
                    JSONObject vote = new JSONObject();
                    try {
                        vote.put("rid", roomId);
                        if (isHomeVote) {
                            vote.put("g", "1");
                        } else {
                            vote.put("h", "1");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.sendVote(vote);
                }
            }
        };

        // Mirror of the left listener with the keys swapped, so each side always sends the key
        // whose count it shows.
        View.OnClickListener rightVoteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightVotes++;
                voteRightText.setText("" + rightVotes);
                updateVoteProgress();
                if (roomId != null) {
                    JSONObject vote = new JSONObject();
                    try {
                        vote.put("rid", roomId);
                        if (isHomeVote) {
                            vote.put("h", "1");
                        } else {
                            vote.put("g", "1");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.sendVote(vote);
                }
            }
        };

        // Text and image share one listener per side, so tapping either counts as the same vote.
        voteLeftText.setOnClickListener(leftVoteClickListener);
        leftImage.setOnClickListener(leftVoteClickListener);
        voteRightText.setOnClickListener(rightVoteClickListener);
        rightImage.setOnClickListener(rightVoteClickListener);
    }

    public void initVoteBar() {
        if (hasVoteBar()) {
            bindVoteViews();
        }
    }

    /**
     * Progress is the left share as a truncated integer percent: 3 left and 2 right give 300 / 5 =
     * 60; 1 and 2 give 100 / 3 = 33. With both zero the guard skips the division and shows 0.
     */
    private void updateVoteProgress() {
        int progress = 0;
        if (leftVotes > 0 || rightVotes > 0) {
            progress = leftVotes * 100 / (leftVotes + rightVotes);
        }
        // The bar is null until bindVoteViews has run.
        if (voteProgressBar != null) {
            voteProgressBar.setProgress(progress);
        }
    }

    protected ChatMessageAdapter createChatAdapter(List<ChatMessage> messages) {
        return new ChatMessageAdapter(messages, getActivity());
    }

    @Override
    protected int getLiveType() {
        return 2;
    }

    @Override
    protected String getPlaceholderText() {
        return "聊天室未开放";
    }

    protected ChatMessage createChatMessage() {
        return new ChatMessage();
    }

    @Override
    public String getChatRoomId() {
        return chatRoomId;
    }

    @Override
    public void setChatRoomId(String chatRoomId) {
        super.setChatRoomId(chatRoomId);
        // The id is turned into an image URL by AppUtils.getImageUrl and loaded into the left vote
        // image, with a placeholder shown while loading and no fade animation.
        Glide.with(getActivity()).load(AppUtils.getImageUrl(chatRoomId)).dontAnimate().placeholder(R.drawable.news_image_place_holder).into((ImageView) findView(R.id.leftImage));
    }

    @Override
    public String getChatRoomName() {
        return chatRoomName;
    }

    @Override
    public void setChatRoomName(String chatRoomName) {
        super.setChatRoomName(chatRoomName);
        // Same as setChatRoomId but for the name and the right vote image.
        Glide.with(getActivity()).load(AppUtils.getImageUrl(chatRoomName)).dontAnimate().placeholder(R.drawable.news_image_place_holder).into((ImageView) findView(R.id.rightImage));
    }

    public void bindRoomVote(FirstVisitLiveDataInfo.RoomEntity room, boolean isHomeVote) {
        // Room data arriving before the vote stub is inflated is dropped rather than bound to
        // views that don't exist yet.
        if (query.id(R.id.voteRoot).getView() instanceof ViewStub) {
            return;
        }
        if (hasVoteBar()) {
            this.roomId = room.getId();
            this.isHomeVote = isHomeVote;

            // With isHomeVote the left side gets g and the right h, otherwise the reverse,
            // matching the keys the listeners send; background colour and progress drawable swap
            // too. Example: g = 7, h = 3, isHomeVote true gives left 7, right 3, progress 70.
            if (isHomeVote) {
                this.leftVotes = room.getVote().getG();
                this.rightVotes = room.getVote().getH();
                query.id(R.id.progressBarRoot).backgroundColor(getResources().getColor(R.color.NewRedTheme));
                ProgressBar progressBar = query.id(R.id.progressBar).getProgressBar();
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.vote_progress_bar_blue));
            } else {
                this.leftVotes = room.getVote().getH();
                this.rightVotes = room.getVote().getG();
                query.id(R.id.progressBarRoot).backgroundColor(getResources().getColor(R.color.text_color_4288fd));
                ProgressBar progressBar = query.id(R.id.progressBar).getProgressBar();
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.vote_progress_bar_red));
            }
            if (voteLeftText != null) {
                voteLeftText.setText("" + leftVotes);
            }
            if (voteRightText != null) {
                voteRightText.setText("" + rightVotes);
            }
            updateVoteProgress();
        }
    }

    public void startStatusPolling(final String matchId, int status) {
        // Only the first call does anything; once the stub is inflated, later calls neither rebind
        // the touch handler nor start a second timer.
        if (query.id(R.id.statusRoot).getView() instanceof ViewStub) {
            final View root = ((ViewStub) query.id(R.id.statusRoot).getView()).inflate();
            final View minuteRoot = findView(R.id.minuteRoot);
            final TextView textViewLeft = (TextView) findView(R.id.leftMinutes);
            final TextView textViewRight = (TextView) findView(R.id.rightMinutes);

            statusView = (LiveStatusView) findView(R.id.liveStatusView);

            statusView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // getRawX is in screen coordinates, so the width of the homeAway view is taken
                    // as the x where the status bar begins and subtracted below.
                    int base = query.id(R.id.homeAway).getView().getWidth();

                    int x = (int) event.getRawX();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            minuteRoot.setVisibility(View.INVISIBLE);
                            break;
                        // ACTION_DOWN falls through into ACTION_MOVE so a press at once shows the
                        // minute under the finger.
                        case MotionEvent.ACTION_DOWN:
                            minuteRoot.setVisibility(View.VISIBLE);
                        case MotionEvent.ACTION_MOVE:
                            // Maps the touch to a 1-based minute as (x - base) * MAX_MINUTES /
                            // width + 1; a touch far enough left of base gives 0 or less and hides
                            // the label.
                            int minute = (x - base) * LiveStatusView.MAX_MINUTES / v.getWidth() + 1;
                            if (minute > 0) {
                                minuteRoot.setVisibility(View.VISIBLE);
                                // Past the bar's midpoint, shifted left by MINUTE_OFFSET minute
                                // widths, the left label shows the minute; otherwise the right one
                                // does.
                                if (x > base + v.getWidth() / 2 - v.getWidth() / LiveStatusView.MAX_MINUTES * LiveStatusView.MINUTE_OFFSET) {
                                    textViewLeft.setVisibility(View.VISIBLE);
                                    textViewRight.setVisibility(View.INVISIBLE);
                                    textViewLeft.setText(minute + "'");
                                } else {
                                    textViewLeft.setVisibility(View.INVISIBLE);
                                    textViewRight.setVisibility(View.VISIBLE);
                                    textViewRight.setText(minute + "'");
                                }
                                // Lays minuteRoot out directly so it is centred horizontally on
                                // the touch x.
                                minuteRoot.layout(x - minuteRoot.getWidth() / 2, 0, x + minuteRoot.getWidth() / 2, minuteRoot.getHeight());
                            } else {
                                minuteRoot.setVisibility(View.INVISIBLE);
                            }
                            break;
                    }
                    // Consumes every event so MOVE and UP keep arriving for this gesture.
                    return true;
                }
            });
            statusTimer = new Timer();
            statusTimerTask = new TimerTask() {
                @Override
                public void run() {
                    requestMatchStatus(matchId, root);
                }
            };
            // Every schedule starts at once; status above 0 repeats every minute, status 0 every
            // five minutes, and a negative status fetches only once.
            if (status > 0) {
                statusTimer.schedule(statusTimerTask, 0, refreshIntervalMs);
            } else if (status == 0) {
                statusTimer.schedule(statusTimerTask, 0, 5 * refreshIntervalMs);
            } else {
                statusTimer.schedule(statusTimerTask, 0);
            }
        }

    }

    protected void requestMatchStatus(String matchId, final View root) {
        ApiClient.getInstance().getLiveService().getFootballStatus(matchId).enqueue(new ResponseCallback<LiveFootBallStatusInfo>() {
            @Override
            protected void onSuccess(Response<LiveFootBallStatusInfo> response) {
                super.onSuccess(response);
                // The panel is shown only for a body with a non-empty list; showing it also hides
                // the vote bar, so the two never show together.
                if (response.body() != null && response.body().getList() != null && response.body().getList().size() > 0) {
                    if (statusView == null) {
                        root.setVisibility(View.GONE);
                    } else {
                        if (voteRootView != null) {
                            voteRootView.setVisibility(View.GONE);
                        }
                        root.setVisibility(View.VISIBLE);
                        statusView.setLiveFootBallStatusInfo(response.body());
                        showMatchEvents(root, response.body());
                    }
                } else {
                    root.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Writes home:guest totals into four labels chosen by type code 9, 11, 12 or 15; other codes
     * are skipped, and a code absent from the list leaves its label's earlier text.
     */
    private void showMatchEvents(View root, LiveFootBallStatusInfo infos) {
        TextView cornnerTv = (TextView) root.findViewById(R.id.live_status_cornner_tv);
        TextView dangerTv = (TextView) root.findViewById(R.id.live_status_danger_tv);
        TextView redTv = (TextView) root.findViewById(R.id.live_status_red_tv);
        TextView yellowTv = (TextView) root.findViewById(R.id.live_status_yellow_tv);
        for (LiveFootBallStatusInfo.ListTotalBean info : infos.getTotal()) {
            if (info.getType() == 9) {
                cornnerTv.setText("角球 " + info.getHome() + ":" + info.getGuest());
            } else if (info.getType() == 11) {
                yellowTv.setText("黄牌 " + info.getHome() + ":" + info.getGuest());
            } else if (info.getType() == 12) {
                redTv.setText("红牌 " + info.getHome() + ":" + info.getGuest());
            } else if (info.getType() == 15) {
                dangerTv.setText("危险进攻 " + info.getHome() + ":" + info.getGuest());
            }
        }
    }


    /**
     * TYPE_ALL is the default filter; TYPE_ANCHOR shows only flagged messages (see
     * addFilteredMessage).
     */
    private int filterType = LiveMessageSelectionView.TYPE_ALL;

    /**
     * Replaces the adapter's whole content on the UI thread using the filter argument, not the
     * filterType field; any exception is printed, and if it occurs after the clear the list stays
     * empty.
     */
    public void refreshMessages(final List<ChatMessage> messages, final int filter) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    stopRefreshing();
                    ((ChatMessageAdapter) adapter).clearMessages();
                    // TYPE_ANCHOR keeps only flagged messages. Any other filter shows the whole list
                    // as given.
                    if (filter == LiveMessageSelectionView.TYPE_ANCHOR) {
                        List<ChatMessage> vipMessages = new ArrayList<>();
                        for (ChatMessage message : messages) {
                            if (message.getF()) {
                                vipMessages.add(message);
                            }
                        }
                        ((ChatMessageAdapter) adapter).addData(vipMessages);
                    } else {
                        ((ChatMessageAdapter) adapter).addData(messages);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    /**
     * A live message is shown when chatType equals the current filter; under TYPE_ANCHOR a type-1
     * message passes only if getF is true, and every other case is dropped.
     */
    public void addFilteredMessage(ChatMessage message, int chatType) {
        if (filterType == chatType) {
            onMessageReceived(message);
        } else if (filterType == LiveMessageSelectionView.TYPE_ANCHOR && chatType == 1) {
            // TYPE_ANCHOR takes type-1 messages only when they are flagged
            if (message.getF()) {
                onMessageReceived(message);
            }
        }
    }

    /**
     * Appends the event's message directly, without the filter check used by addFilteredMessage.
     */
    public void onEventMainThread(ChatToggleEvent event) {
        onMessageReceived(event.getMessage());
    }

    /**
     * Does nothing before the adapter exists, so a setting made then is not kept.
     */
    public void setAutoScroll(boolean autoScroll) {
        if (adapter != null) {
            ((ChatMessageAdapter) adapter).setAutoScroll(autoScroll);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusTimer != null) {
            statusTimer.cancel();
            statusTimer.purge();
            statusTimer = null;
        }
        if (statusTimerTask != null) {
            statusTimerTask.cancel();
            statusTimerTask = null;
        }
    }

    public void removeBlockedMessages() {
        // Removing through the iterator avoids the ConcurrentModificationException a for-each
        // removal would throw; a message is removed when MessageUtils.findBlocked finds its vid,
        // and one notifyDataSetChanged refreshes after all removals.
        Iterator<ChatMessage> iterator = ((ChatMessageAdapter) adapter).getData().iterator();
        while (iterator.hasNext()) {
            ChatMessage message = iterator.next();
            if (MessageUtils.findBlocked(getAppContext(), message.getVid()) != null) {
                iterator.remove();
            }
        }
        ((ChatMessageAdapter) adapter).notifyDataSetChanged();
    }
}
