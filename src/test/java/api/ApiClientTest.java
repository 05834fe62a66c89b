/*
 * Runs the app's ApiClient services and raw requests against a local test server that is started
 * once for the whole class. Before each test the user is logged out, so TestServer.login decides
 * who acts. Several tests write server data (bookings, votes, chat messages, bets, comments,
 * posts, scores) and then read it back through another call. Calls are made in one of three ways:
 * synchronously with Call.execute(), by blocking on an observable with toBlocking().first(), or as
 * plain OkHttp requests through the get and post helpers. Dates are built with today(offset) so
 * they follow the day the tests run.
 */
package api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.*;
import cn.pririrex.www.entities.home.HomeItemList;
import cn.pririrex.www.entities.home.LiveSituationResponse;
import cn.pririrex.www.entities.home.MainNewsListModel;
import cn.pririrex.www.entities.home.MatchStateResponse;
import cn.pririrex.www.entities.home.VideoListModel;
import cn.pririrex.www.utils.RequestUtils;
import host.TestServer;
import okhttp3.Request;
import retrofit2.Response;

import static org.junit.Assert.*;

// Each test drives one service (or one screen's calls) of ApiClient against the stub server, as the app calls it.
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    /**
     * Per-device data such as bookings and the push switch is keyed by this id, so the tests send
     * the same value that TestServer holds.
     */
    private static final String IMEI = TestServer.DEVICE_ID;
    private ApiClient api;

    /**
     * Runs once before any test in the class, not before each one.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void setUp() {
        // Each test starts anonymous. The 401 checks depend on this, and a test that needs a user
        // has to call TestServer.login itself.
        TestServer.logout();
        api = ApiClient.getInstance();
    }

    /**
     * Formats the local date offset whole days from now as yyyy-MM-dd. The L literal keeps the
     * product in long arithmetic, so today(-1) subtracts 86400000 ms and gives yesterday.
     */
    private static String today(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    /**
     * The GET goes through the same OkHttpClient that the services use. It asserts a 200 status
     * with the URL as the message, so a failure names the request. The body is read inside the try
     * block because the response is closed when the block ends.
     */
    private String get(String url) throws Exception {
        try (okhttp3.Response r = api.getHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, r.code());
            return r.body().string();
        }
    }

    /**
     * Returns the status code without asserting it, so callers can expect 200, 401 or 404.
     */
    private int post(String url, String json) throws Exception {
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), json);
        try (okhttp3.Response r = api.getHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return r.code();
        }
    }

    /**
     * Builds a one-key object with Gson, so body("index", 0) gives {"index":0} and body("list",
     * polled) wraps a whole array.
     */
    private static JsonObject body(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, new Gson().toJsonTree(value));
        return o;
    }

    @Test
    public void adService() throws Exception {
        ApiClient.AdService ads = api.getAdService();
        AdImageInfo splash = ads.getSplashAd(MyApplication.APP_PLATFORM).execute().body();
        assertEquals("splash/s1.png", splash.getImage());
        assertEquals(3, ads.getWelcomeImages().execute().body().length);
        assertEquals(1, ads.getAdConfig("sdk-kj-banner-v2", MyApplication.APP_PLATFORM).execute().body().getType());
        // An unknown config key is answered with HTTP 404, not with an empty body.
        assertEquals(404, ads.getAdConfig("no-such-key", MyApplication.APP_PLATFORM).execute().code());
        assertEquals("a1", api.getAdService().getAdvert("home-pop-frame").execute().body().getContent().getAid());
        assertEquals("a10", ads.getAdvert("app", "1.0.0", "kaijiangshouye").execute().body().getContent().getAid());
        // An unknown ad space still returns a body, but its content is null.
        assertNull(ads.getAdvert("no-such-space").execute().body().getContent());
        Map<String, Object> spaces = new HashMap<>();
        // getAdverts takes the three space names in one "spaces" array. The first and third
        // results are then checked by aid.
        spaces.put("spaces", new String[]{"home-article-all", "home-article-all-l7", "home-article-all-l17"});
        AdvertInfo three = ads.getAdverts(spaces).execute().body();
        assertEquals("a6", three.getFirstItem().getAid());
        assertEquals("a8", three.getThirdItem().getAid());
        assertEquals(2, ads.getAdvertList("left-menu").execute().body().size());
    }

    @Test
    public void liveLobby() throws Exception {
        ApiClient.LiveService live = api.getLiveService();
        // The "today"/"next" query starts at today's date. Every match on every returned day is
        // checked to be football.
        LiveListResult first = live.getMatches("football", "today", "next").toBlocking().first();
        assertEquals(today(0), first.getItems().get(0).getDate());
        assertTrue(first.getItems().get(0).getMatches().size() > 0);
        for (MatchDay day : first.getItems()) {
            for (LiveMatchInfo m : day.getMatches()) assertEquals("football", m.getType());
        }
        assertNotNull(first.getPrev());
        // The prev cursor from the first page fetches the page before it, whose first day is
        // yesterday. Its matches report a negative match state.
        LiveListResult earlier = live.getLivePage("football", first.getPrev(), "prev").toBlocking().first();
        assertEquals(today(-1), earlier.getItems().get(0).getDate());
        assertTrue(earlier.getItems().get(0).getMatches().get(0).getModel().getMatchState() < 0);
        LiveListResult basketball = live.getLiveList("basketball").toBlocking().first();
        assertEquals("basketball", basketball.getItems().get(0).getMatches().get(0).getType());
        // An unknown tab gives an empty item list rather than an error.
        assertTrue(live.getMatches("no-such-tab", "today", "next").toBlocking().first().getItems().isEmpty());

        // A booking is stored per device and read back as the bookmark list and the mark.
        JsonObject book = new JsonObject();
        book.addProperty("imei", IMEI);
        book.addProperty("remove", "false");
        // f3007 is booked through the user service, and the bookmark checks below read it back.
        // The same body sent for f3000 through updateReservation answers ok 0.
        assertEquals(1, api.getUserService().bookMatch("football", "f3007", book).toBlocking().first().getOk());
        assertEquals(0, live.updateReservation("football", "f3000", book).toBlocking().first().getOk());
        LiveListResult marks = live.getBookmarkList().toBlocking().first();
        assertEquals("f3007", marks.getItems().get(0).getMatches().get(0).getModel().getMatchId());
        assertTrue(marks.getItems().get(0).getMatches().get(0).getModel().isMark());
        assertEquals(1, live.getBookmarkMatches("today", "next").toBlocking().first().getItems().size());
        // The same body with remove set to "true" cancels the f3007 booking, after which the
        // bookmark list is empty.
        book.addProperty("remove", "true");
        assertEquals(1, live.updateReservation("football", "f3007", book).toBlocking().first().getOk());
        assertTrue(live.getBookmarkList().toBlocking().first().getItems().isEmpty());
        // For an unknown match the observable fails, and toBlocking().first() rethrows that
        // failure as a RuntimeException. fail() is reached only if the call succeeds.
        try {
            live.updateReservation("football", "no-such-match", book).toBlocking().first();
            fail();
        } catch (RuntimeException expected) {
        }

        // The poll body is {"list":[{"matchId":"F3004"}]}, and exactly one score card comes back.
        JsonArray polled = new JsonArray();
        polled.add(body("matchId", "F3004"));
        List<MatchCard> cards = live.getLiveScores(body("list", polled)).execute().body();
        assertEquals(1, cards.size());
        assertEquals(1, cards.get(0).getMatchState());
    }

    @Test
    public void liveRoom() throws Exception {
        ApiClient.LiveService live = api.getLiveService();
        LiveMatchInfo info = live.getLiveMatchInfo("football", "f3004").toBlocking().first();
        assertEquals("国米", info.getModel().getHome());
        assertTrue(info.isHasSignal());
        assertEquals("room-f3004", info.getRoom().get_id());
        assertEquals("e5001", live.getMatchInfo("e5001").toBlocking().first().getModel().getMatchId());
        // Signals and rooms for f3004 each return two entries. The same match asked for under
        // basketball gives 404 further down.
        assertEquals(2, live.getLiveSignals("football", "f3004").execute().body().size());
        assertEquals(2, live.getLiveRooms("football", "f3004").execute().body().size());
        assertEquals(1, live.getScoreUpdate("football", "f3004").toBlocking().first().getHomeScore());
        LiveSituationResponse situation = live.getLiveSituation("football", "f3004").execute().body();
        assertEquals(2, situation.getItemList(true).size());
        MatchStateResponse state = live.getMatchState("football", "f3005").execute().body();
        assertEquals(3, state.getMatchState());
        assertEquals(2, live.getTeamInfo("basketball", "b3021").execute().body().getItemList().size());
        LiveFootBallStatusInfo status = live.getFootballStatus("f3005").execute().body();
        assertEquals(3, status.getList().size());
        assertEquals(404, live.getFootballStatus("no-such-match").execute().code());
        assertEquals(404, live.getLiveSignals("basketball", "f3004").execute().code());
        assertFalse(live.getSoccerLiveScores(today(0)).toBlocking().first().isEmpty());

        // The room's chat, as LiveRoomRequests asks for it over the client's OkHttp.
        String room = ApiConfig.SERVER + "chatrooms/" + info.getRoom().get_id();
        FirstVisitLiveDataInfo entered = new Gson().fromJson(get(room), FirstVisitLiveDataInfo.class);
        // The home vote count is read before voting, so the check after it expects one more than
        // that count whatever earlier votes left behind.
        int home = entered.getRoom().getVote().getH();
        assertEquals(200, post(room + "/vote", "{\"rid\":\"room-f3004\",\"h\":\"1\"}"));
        assertEquals(home + 1, new Gson().fromJson(get(room), FirstVisitLiveDataInfo.class).getRoom().getVote().getH());
        PageData chat = new Gson().fromJson(get(room + "/messages?type=1"), PageData.class);
        assertEquals(4, chat.getList().get(0).getI());
        assertEquals(1, new Gson().fromJson(get(room + "/messages?type=3"), PageData.class).getList().size());
        // before=3 limits the type 1 page to two messages, while the unfiltered page starts with i
        // equal to 4.
        assertEquals(2, new Gson().fromJson(get(room + "/messages?type=1&before=3"), PageData.class).getList().size());
        // Posting a message while logged out is refused with 401. The same post succeeds once
        // u1001 is logged in.
        assertEquals(401, post(room + "/messages", "{\"m\":\"hi\"}"));
        TestServer.login("u1001");
        assertEquals(200, post(room + "/messages", "{\"m\":\"posted in the room\"}"));
        // after=4 asks for messages past the newest one seen earlier. The message just posted must
        // come first.
        PageData newer = new Gson().fromJson(get(room + "/messages?type=1&after=4"), PageData.class);
        assertEquals("posted in the room", newer.getList().get(0).getC().getM());
        assertEquals(3, new Gson().fromJson(get(room + "/live"), BetListData.class).getList().size());
        // An unknown room gives 404 even for a logged-in user.
        assertEquals(404, post(ApiConfig.SERVER + "chatrooms/no-such-room/messages", "{\"m\":\"x\"}"));
        assertFalse(live.getSoccerRecommends(today(1)).toBlocking().first().isEmpty());
        assertFalse(live.getBasketballRecommends(today(0)).toBlocking().first().isEmpty());
    }

    @Test
    public void betsExpertsPlaybacksAndQuiz() throws Exception {
        ApiClient.LiveService live = api.getLiveService();
        LiveListResult digit = live.getLiveList("digit").toBlocking().first();
        // The digit tab mixes types, so its first day holds a ticai match followed by a fucai
        // match.
        assertEquals("ticai", digit.getItems().get(0).getMatches().get(0).getType());
        assertEquals("fucai", digit.getItems().get(0).getMatches().get(1).getType());
        assertEquals(6, live.getPlaybacks("ticai").execute().body().size());
        assertEquals(2, live.getExperts("fucai", "d2026001", "2026001").execute().body().getModel().getList().size());

        // The first bet on f3004 is expected open, with state 0.
        LiveBetInfo.ListEntity bet = live.getLiveBets("football", "f3004").execute().body().getList().get(0);
        assertEquals(0, bet.getState());
        // The bet request is built from the fetched bet's own id and type and its first
        // selection's desc and odd, with 100 beans.
        JsonObject pick = body("id", bet.get_id());
        pick.addProperty("betType", bet.getBetType());
        pick.addProperty("selection", bet.getSelections().get(0).getDesc());
        pick.addProperty("odd", bet.getSelections().get(0).getOdd());
        pick.addProperty("beans", 100);
        // The same pick is sent four times. Anonymous gets HTTP 401, u1002 gets status "beans",
        // u1001 gets "ok", and a repeat by u1001 gets "closed".
        assertEquals(401, live.placeBet("football", "f3004", pick).execute().code());
        TestServer.login("u1002");
        assertEquals("beans", live.placeBet("football", "f3004", pick).execute().body().getStatus());
        TestServer.login("u1001");
        assertEquals("ok", live.placeBet("football", "f3004", pick).execute().body().getStatus());
        assertEquals("closed", live.placeBet("football", "f3004", pick).execute().body().getStatus());
        // After the bets, the result's selection equals the desc of the bet's first selection.
        assertEquals("主胜", live.getLiveBets("football", "f3004").execute().body().getList().get(0).getResult().getSelection());
        assertEquals(1, live.getLiveBets("football", "f3000").execute().body().getList().get(0).getState());

        // q100 starts a minute after its first request, q103 two seconds before it: answers count only while a question is open.
        cn.pririrex.www.entities.dati.LiveCompetitionInfo waiting = live.getQuizState("q100").execute().body();
        assertEquals("waiting", waiting.getStage());
        // q100 is still waiting with seconds left and the user already joined. That is why its
        // answer is refused with "timeout".
        assertTrue(waiting.isJoined() && waiting.getSeconds() > 0);
        assertEquals("timeout", live.answerQuiz("q100", body("index", 0)).execute().body().getStatus());
        cn.pririrex.www.entities.dati.LiveCompetitionInfo quiz = live.getQuizState("q103").execute().body();
        assertFalse(quiz.isJoined());
        JsonObject answer = body("index", quiz.getIndex());
        answer.addProperty("option", 1);
        // q103 may already have moved past its question stage when it is fetched. The test
        // therefore accepts either status, and checks the chosen option's s flag only when the
        // question was open.
        boolean open = "question".equals(quiz.getStage());
        assertEquals(open ? "ok" : "timeout", live.answerQuiz("q103", answer).execute().body().getStatus());
        if (open) assertTrue(live.getQuizState("q103").execute().body().getQuestion().getOps().get(1).isS());
        assertEquals(404, live.getQuizState("no-such-quiz").execute().code());
    }

    @Test
    public void newsAndContent() throws Exception {
        ApiClient.ContentService content = api.getContentService();
        JsonObject q = new JsonObject();
        // refresh 1 asks for the first page, which carries cards. The test treats the first
        // cards.size() entries of the item list as those cards.
        q.addProperty("refresh", 1);
        q.addProperty("imei", IMEI);
        MainNewsListModel top = content.getTopNews(q).execute().body();
        assertFalse(top.getCards().isEmpty());
        // The number of news items on the first page, e.g. 12 items with 2 cards leaves 10.
        int firstPage = top.getItemList().size() - top.getCards().size();
        // refresh 0 fetches the next page. It has no cards and starts with a different item than
        // the first news item of page one, at index cards.size().
        q.addProperty("refresh", 0);
        MainNewsListModel more = content.getTopNews(q).execute().body();
        assertNull(more.getCards());
        assertNotEquals(((cn.pririrex.www.entities.home.HomeMatchItem) top.getItemList().get(top.getCards().size())).get_id(),
                ((cn.pririrex.www.entities.home.HomeMatchItem) more.getItemList().get(0)).get_id());
        assertTrue(firstPage > 0);
        q.addProperty("refresh", 1);
        VideoListModel videos = content.getVideoList(q).execute().body();
        assertEquals("v201", videos.getList().get(0).get_id());
        assertEquals(2, videos.getRecommend().size());
        HomeItemList digitNews = content.getLiveNews("digit").execute().body();
        assertEquals(3, digitNews.getItemList().size());

        PagedResult digit = content.getNumberLotteryList("ssq").execute().body();
        // A residue of 2 is left after the first page. The third item's id is then the cursor for
        // getMoreNumberLotteryList, which returns ds4 first and leaves nothing.
        assertEquals(2, digit.getResidue());
        String last = ((RecommendItem) digit.getItemList().get(2)).get_id();
        PagedResult rest = api.getContentService().getMoreNumberLotteryList("ssq", last).execute().body();
        assertEquals("ds4", ((RecommendItem) rest.getItemList().get(0)).get_id());
        assertEquals(0, rest.getResidue());
        assertEquals(4, content.getPoetryList("ssq").execute().body().getResidue() + 3);
        assertTrue(content.getPoetryList("no-such-lottery").execute().body().getItemList().isEmpty());

        JsonObject game = content.getDetail("games", "ssq").execute().body();
        assertEquals("双色球", game.get("name").getAsString());
        // A null first path value with an unknown channel gives 404.
        assertEquals(404, content.getDetail(null, "no-such-channel").execute().code());
        assertEquals(2, content.getAppRecommends().execute().body().size());
        ImageAlbumInfo album = api.getContentService().getArticle("n103").execute().body();
        assertEquals(2, album.getArticle().getContents().size());
        assertEquals(404, api.getContentService().getArticle("no-such-album").execute().code());
    }

    @Test
    public void commentsPostedAndReadBack() throws Exception {
        ApiClient.ContentService comments = api.getContentService();
        CommentListEntity page = comments.getComments("n101").execute().body();
        assertEquals(3, page.getList().size());
        // Besides the three listed comments, n101 returns c501 as its hottest comment.
        assertEquals("c501", page.getHottest().get(0).get_id());
        assertTrue(comments.getComments("no-such-topic").execute().body().getList().isEmpty());

        TestServer.login("u1001");
        // uid and utk match the user just logged in. replyId names an existing comment, so the new
        // comment is stored as a reply to c501.
        Map<String, String> map = new HashMap<>();
        map.put("vid", "v-test");
        map.put("source", "android");
        map.put("uid", "u1001");
        map.put("utk", "tk-u1001");
        map.put("topicId", "n104");
        map.put("content", "a test comment");
        map.put("replyId", "c501");
        Response<PostCommentEntity> posted = api.getContentService().postComment(map, RequestUtils.getCommonHeaders(MyApplication.appContext)).execute();
        assertEquals("球迷老王", posted.body().getNickname());
        assertNotNull(posted.body().getAssignmentProxy());
        CommentListEntity read = comments.getComments("n104").execute().body();
        // Reading n104 back puts the new comment first, with c501 listed in its replies.
        assertEquals(posted.body().get_id(), read.getList().get(0).get_id());
        assertEquals("c501", read.getList().get(0).getReplies().get(0).get_id());
        // A reply to a comment that does not exist is refused with 404.
        map.put("replyId", "no-such-comment");
        assertEquals(404, api.getContentService().postComment(map, RequestUtils.getCommonHeaders(MyApplication.appContext)).execute().code());

        // Paging past n101's third comment returns nothing, so all of its comments fit on the
        // first page.
        CommentListEntity second = comments.getMoreComments("n101", page.getList().get(2).get_id()).execute().body();
        assertTrue(second.getList().isEmpty());
        assertTrue(api.getContentService().getVid().execute().body().get("vid").getAsString().length() > 0);
    }

    @Test
    public void circleAndSubscriptions() throws Exception {
        ApiClient.ContentService circle = api.getContentService();
        assertEquals(3, circle.getTopics("ssq").execute().body().length);
        assertEquals(0, circle.getTopics("no-such-channel").execute().body().length);
        // Posting to the circle while logged out gives 401.
        assertEquals(401, circle.sendCircle(new CircleSettings("x", "#双色球晒票#", null)).execute().code());

        TestServer.login("u1002");
        assertEquals("ok", circle.sendCircle(new CircleSettings("posted from the test", "#双色球晒票#", null)).execute().body().getStatus());
        CirclePlanPage page = circle.getLotteryCollections("ssq").execute().body();
        // The post just made is the newest on the ssq page, with the logged-in uid and the sent
        // content.
        CircleBasePostItemInfo newest = page.getList().get(0);
        assertEquals("u1002", newest.getUid());
        assertEquals("posted from the test", newest.getContent());
        assertEquals("#双色球晒票#", page.getTopic());
        assertTrue(page.getResidue() > 0);
        // The id of the third post is the cursor for the next page, which starts at p601 and
        // reports it as liked.
        CirclePlanPage next = circle.getLotteryCollectionsAfter("ssq", page.getList().get(2).getPostId()).execute().body();
        assertEquals("p601", next.getList().get(0).getPostId());
        assertTrue(next.getList().get(0).isLike());
        // After liking p602, the third post of the first page reads back as liked.
        assertEquals("ok", circle.likePost("p602", 1).execute().body().getStatus());
        assertTrue(circle.getLotteryCollections("ssq").execute().body().getList().get(2).isLike());
        assertEquals(404, circle.likePost("no-such-post", 1).execute().code());
        assertEquals(2, circle.getCirclePosts("#双色球晒票#", null).execute().body().getList().size());
        CirclePostDetail detail = circle.getPostDetail("p601").execute().body();
        assertEquals("p606", detail.getReplies().get(0).getPostId());
        assertEquals(404, circle.getPostDetail("no-such-post").execute().code());
        CirclePlanPage mine = circle.getUserPosts("u1002", null).execute().body();
        assertEquals(newest.getPostId(), mine.getList().get(0).getPostId());
        // The user's own newest post matches the one just sent, and its residue of 1 means one
        // more post remains.
        assertEquals(1, mine.getResidue());
        List<CircleMatchRecInfo> recs = circle.getMatchRecs(1, today(-1)).execute().body();
        assertEquals(2, recs.size());
        assertNotNull(recs.get(0).getBetInfo().getSpf());
        assertEquals("p607", circle.getMatchPosts("f3006", null).execute().body().getList().get(0).getPostId());
        assertEquals(404, circle.getMatchPosts("no-such-match", null).execute().code());
        // u1002 follows u1001, so u1001's fans list holds one user and u1002's follows list
        // mentions u1001.
        assertEquals("ok", circle.followUser("u1001").execute().body().getStatus());
        assertEquals(404, circle.followUser("no-such-user").execute().code());
        // Fans and follows are read as raw GETs, with the user's utk in the query string.
        MyAttentionOrFansInfo fans = new Gson().fromJson(get(ApiConfig.SERVER + "circle/users/u1001/fans?utk=tk-u1001&offset=0"), MyAttentionOrFansInfo.class);
        assertEquals(1, fans.getList().size());
        String follows = get(ApiConfig.SERVER + "circle/users/u1002/follows?utk=tk-u1002&offset=0");
        assertTrue(follows.contains("u1001"));

        // Sends {"subscriptions":[{"_id":"sub-dlt","name":...}]}. In the first group, the second
        // label comes back selected and the first does not.
        JsonArray subs = new JsonArray();
        JsonObject label = new JsonObject();
        label.addProperty("_id", "sub-dlt");
        label.addProperty("name", "大乐透");
        subs.add(label);
        SubscribeArticlesInfo info = api.getContentService().postSubscriptions(body("subscriptions", subs)).toBlocking().first();
        assertTrue(info.getList().get(0).getList().get(1).isSelected());
        assertFalse(info.getList().get(0).getList().get(0).isSelected());
    }

    @Test
    public void lotteryResults() throws Exception {
        ApiClient.LotteryService lottery = api.getLotteryService();
        LotteryResultList first = lottery.getResultList("ssq").execute().body();
        // The latest ssq draw has issue 2026020 and seven numbers.
        assertEquals("2026020", first.getList().get(0).getIssue());
        assertEquals(7, first.getList().get(0).getNumbers().size());
        // The issue of the third draw is the cursor for the page before it. That page starts at
        // 2026017, and nothing remains after it.
        LotteryResultList before = lottery.getResultListBefore("ssq", first.getList().get(2).getIssue()).execute().body();
        assertEquals("2026017", before.getList().get(0).getIssue());
        assertEquals(0, before.getResidue());
        assertEquals(404, lottery.getResultList("no-such-game").execute().code());

        JsonObject details = api.getLotteryService().getDetails("ssq", "2026020").execute().body();
        assertEquals(3, details.getAsJsonArray("details").size());
        assertEquals("the draw itself", 7, details.getAsJsonArray("numbers").size());
        assertTrue(api.getLotteryService().getDetails("sfc", "2026020").execute().body().getAsJsonArray("matches").size() > 0);
        // An issue the server does not know gives 404. The sfc details for the same issue carry
        // matches instead.
        assertEquals(404, api.getLotteryService().getDetails("ssq", "1999001").execute().code());

        JsonArray yesterday = ApiClient.getInstance().getLotteryService().getResults("jczq", today(-1)).execute().body();
        assertEquals(2, yesterday.size());
        assertEquals(2, yesterday.get(0).getAsJsonObject().getAsJsonArray("full").size());
        // A date with no results gives an empty array rather than 404.
        assertEquals(0, lottery.getResults("jclq", "2001-01-01").execute().body().size());

        TrendQxcInfo trend = api.getLotteryService().requestTrend("qxc", "2026019").toBlocking().first();
        assertEquals("2026019", trend.getTrend().get(0).getIssue());
        // The trend starts at the requested issue, and the summary's red list has ten entries.
        assertEquals(10, trend.getSummary().getRed().size());

        // The numbers sent are those of the latest draw fetched above. The check scores them 100
        // and returns six items.
        JsonObject numbers = new JsonObject();
        JsonArray picked = new JsonArray();
        for (String n : first.getList().get(0).getNumbers()) picked.add(n);
        numbers.add("numbers", picked);
        NumberLotteryCheckUpInfo check = api.getLotteryService().checkUp("ssq", numbers).execute().body();
        assertEquals(100, check.getScore());
        assertEquals(6, check.getItems().size());

        // The result lobby, fetched by AQuery as the screen does.
        JsonObject lobby = JsonParser.parseString(get(ApiUrls.MAIN_SERVER + "lottery/results")).getAsJsonObject();
        assertEquals("2026020", lobby.getAsJsonObject("digit").getAsJsonObject("ssq").get("issue").getAsString());
        assertTrue(lobby.getAsJsonArray("k3").size() > 0);
        // The lobby groups results by family: digit games keyed by game, a k3 array, and sporttery
        // holding jczq.
        assertTrue(lobby.getAsJsonObject("sporttery").has("jczq"));
    }

    @Test
    public void userPushAndConfig() throws Exception {
        ApiClient.UserService user = api.getUserService();
        // Anonymous requests fail in two ways. getUserInfo returns a body whose statusCode is 401,
        // while dailySign answers with HTTP 401.
        assertEquals(401, user.getUserInfo().execute().body().getStatusCode());
        assertEquals(401, user.dailySign().execute().code());
        TestServer.login("u1001");
        // The points value is read before signing, so the later check only needs it to have grown.
        double before = user.getUserInfo().execute().body().getAddition().getIntegration();
        assertEquals(7, api.getUserService().getDailySignInfo().execute().body().getPrizes().size());
        assertEquals("ok", api.getUserService().dailySign().execute().body().getStatus());
        // A second sign on the same day, by the same user, answers "signed" instead of "ok".
        assertEquals("signed", api.getUserService().dailySign().execute().body().getStatus());
        assertTrue(user.getUserInfo().execute().body().getAddition().getIntegration() > before);
        assertEquals("ok", user.postUserId(IMEI, "u1001").execute().body().getStatus());
        assertEquals(404, user.postUserId(IMEI, "no-such-user").execute().code());

        JsonObject client = new JsonObject();
        client.addProperty("clientId", "cid-test");
        client.addProperty("appName", "app");
        // Uploading cid-test ties that client id to the device. Switching it off by client id then
        // reads back as 0 when queried by IMEI.
        assertEquals("ok", api.getUserService().uploadClientInfo(IMEI, client).execute().body().getStatus());
        assertEquals(1, api.getUserService().getPushSwitch(IMEI).execute().body().getFlags());
        assertEquals("ok", api.getUserService().updatePushSwitch("cid-test", 0).execute().body().getStatus());
        assertEquals(0, api.getUserService().getPushSwitch(IMEI).execute().body().getFlags());
        assertEquals(404, api.getUserService().getPushSwitch("no-such-device").execute().code());

        String vid = api.getUserService().getVid().execute().body().getVid();
        // Two calls return the same vid.
        assertEquals(vid, api.getUserService().getVid().execute().body().getVid());
        Map<String, String> stats = new HashMap<>();
        stats.put("model", "test");
        stats.put("imei", IMEI);
        assertTrue(api.getUserService().uploadStatistics(stats).execute().isSuccessful());
        // The current time in ms is passed alongside the domain. An unknown domain gives 404 even
        // with 0.
        assertTrue(api.getUserService().getWebConfig("www", System.currentTimeMillis()).execute().isSuccessful());
        assertEquals(404, api.getUserService().getWebConfig("no-such-domain", 0).execute().code());
        CheckInfo check = api.getUserService().getCheckInfo(MyApplication.APP_PLATFORM, "1.2").execute().body();
        assertEquals(3, check.getCheckVersion());
        assertFalse(check.getSettings().isJiancai());

        Map<String, String> wx = new HashMap<>();
        wx.put("openid", "wx-openid-1002");
        // The WeChat openid logs in as u1002.
        assertEquals("u1002", user.thirdLogin("weixin", wx).toBlocking().first().get_id());
        assertFalse(user.getCommentMessages(null).execute().body().isEmpty());
        assertEquals(2, user.getRechargeRecords(1, 0).execute().body().size());
        // With 2 as the second argument the recharge records come back empty, while 0 returns both
        // records.
        assertEquals(0, user.getRechargeRecords(1, 2).execute().body().size());
    }

    @Test
    public void siteScoresAndArticleLists() throws Exception {
        TestServer.login("u1002");
        JsonObject score = new JsonObject();
        JsonObject id = new JsonObject();
        id.addProperty("siteId", "s2");
        id.addProperty("userId", "u1002");
        score.addProperty("uid", "u1002");
        score.addProperty("utk", "tk-u1002");
        // Scores of exp 4, ana 5 and wid 3 are posted. The expected overall of "4.00" below equals
        // their mean, (4+5+3)/3 = 4, with a count of 1.
        score.addProperty("exp", 4.0f);
        score.addProperty("ana", 5.0f);
        score.addProperty("wid", 3.0f);
        score.addProperty("comment", "scored by the test");
        score.add("_id", id);
        assertTrue(api.getAdService().postSiteScore(score).execute().isSuccessful());
        JsonObject site = api.getContentService().getDetail("sites", "s2").execute().body();
        assertEquals("4.00", site.getAsJsonObject("score").get("overall").getAsString());
        assertEquals(1, site.getAsJsonObject("score").get("count").getAsInt());
        // The score's comment is read back from the site's comment list at skip=0.
        JsonArray comments = JsonParser.parseString(get(ApiUrls.MAIN_SERVER + "details/sites/s2/comments?skip=0")).getAsJsonArray();
        assertEquals("scored by the test", comments.get(0).getAsJsonObject().get("comment").getAsString());
        // id is the same object nested under "_id", so changing its siteId changes what the next
        // post sends. addProperty replaces the old value.
        id.addProperty("siteId", "no-such-site");
        assertEquals(404, api.getAdService().postSiteScore(score).execute().code());

        // A TypeToken is needed so Gson builds a List of NavigationInfo rather than a list of raw
        // maps.
        List<NavigationInfo> games = new Gson().fromJson(get(ApiUrls.MAIN_SERVER + "games"), new com.google.gson.reflect.TypeToken<List<NavigationInfo>>() {
        }.getType());
        assertEquals("ssq", games.get(0).get_id());
        JsonArray parts = JsonParser.parseString(get(ApiUrls.MAIN_SERVER + "parts/expert")).getAsJsonArray();
        OriginalArticleInfo column = new Gson().fromJson(parts.get(0), OriginalArticleInfo.class);
        // The first expert column's id builds the first-page URL. The id of that page's third
        // article then builds the next-page URL, which holds two articles and no residue.
        ArticlePageInfo articles = new Gson().fromJson(get(ApiUrls.MAIN_SERVER + "part/" + column.get_id() + "/articles/first"), ArticlePageInfo.class);
        assertEquals(3, articles.getList().size());
        RecommendInfo last = articles.getList().get(2);
        ArticlePageInfo next = new Gson().fromJson(get(ApiUrls.MAIN_SERVER + "part/" + column.get_id() + "/articles/next/" + last.get_id()), ArticlePageInfo.class);
        assertEquals(2, next.getList().size());
        assertEquals(0, next.getResidue());
        assertTrue(get(ApiUrls.MAIN_SERVER + "details/games/ssq/news?skip=0").contains("双色球玩法说明"));
    }
}
