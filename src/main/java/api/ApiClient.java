/*
 * Builds one Retrofit setup per process and exposes five typed endpoint interfaces through
 * getters. getInstance creates the instance lazily under a lock. The constructor builds one
 * OkHttpClient whose interceptor sets common headers on every request, then one Retrofit that
 * shares that client, decodes JSON with Gson, posts Call callbacks to the main thread and
 * subscribes Observable endpoints on the io scheduler. It then creates each service from that
 * Retrofit. Callers go through getInstance, pick a service getter and call an endpoint; the
 * OkHttpClient itself is exposed too, carrying the same header interceptor.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.*;
import cn.pririrex.www.entities.messagecenter.MessageCenterMyCommentItemInfo;
import cn.pririrex.www.entities.messagecenter.MessageCenterReplyItemInfo;
import cn.pririrex.www.entities.recharge.RechargeRecord;
import cn.pririrex.www.entities.home.HomeItemList;
import cn.pririrex.www.entities.home.LiveRoomTeamInfoModel;
import cn.pririrex.www.entities.home.LiveSituationResponse;
import cn.pririrex.www.entities.home.MainNewsListModel;
import cn.pririrex.www.entities.home.MatchStateResponse;
import cn.pririrex.www.entities.home.VideoListModel;
import cn.pririrex.www.utils.RequestUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;
import rx.schedulers.Schedulers;

// The one client of the app's server (ApiConfig.SERVER); the annotations below are its whole REST API.
public class ApiClient {

    /**
     * Paths have no leading slash, so Retrofit resolves them beneath the base URL. The two
     * getAdvert overloads hit different paths: one puts the space in the path, the other sends it
     * as a query parameter alongside appId and version.
     */
    public interface AdService {
        @GET("ads/splash")
        Call<AdImageInfo> getSplashAd(@Query("platform") String platform);

        @GET("ads/welcome")
        Call<AdImageInfo[]> getWelcomeImages();

        @GET("ads/config/{key}")
        Call<AdConfig> getAdConfig(@Path("key") String key, @Query("platform") String platform);

        @GET("adverts/{space}")
        Call<AdvertInfo> getAdvert(@Path("space") String space);

        @GET("adverts/list/{space}")
        Call<List<AdvertInfo.Content>> getAdvertList(@Path("space") String space);

        @GET("adverts")
        Call<AdvertInfo> getAdvert(@Query("appId") String appId, @Query("version") String version, @Query("space") String space);

        /**
         * Raw Map body, serialized by Gson from whatever keys and values the caller puts in.
         */
        @POST("adverts")
        Call<AdvertInfo> getAdverts(@Body Map spaces);

        @POST("sites/scores")
        Call<JsonObject> postSiteScore(@Body JsonObject score);
    }

    /**
     * Methods returning Observable subscribe on the io scheduler set in the constructor. Methods
     * returning Call run where the caller executes them, and enqueue callbacks are posted to the
     * main thread.
     */
    public interface LiveService {
        @GET("live/matches/{tab}")
        Observable<LiveListResult> getMatches(@Path("tab") String tab, @Query("day") String day, @Query("direction") String direction);

        @GET("live/bookmarks/matches")
        Observable<LiveListResult> getBookmarkMatches(@Query("day") String day, @Query("direction") String direction);

        @GET("live/list/{type}")
        Observable<LiveListResult> getLiveList(@Path("type") String type);

        /**
         * Same path as getLiveList with tag and dir added. Retrofit leaves out a query parameter
         * whose value is null, so passing null for both sends the same request as getLiveList.
         */
        @GET("live/list/{type}")
        Observable<LiveListResult> getLivePage(@Path("type") String type, @Query("tag") String tag, @Query("dir") String dir);

        @GET("live/bookmarks")
        Observable<LiveListResult> getBookmarkList();

        /**
         * Same path as getBookmarkList, with the tag and dir query parameters added for paging.
         */
        @GET("live/bookmarks")
        Observable<LiveListResult> getBookmarkPage(@Query("tag") String tag, @Query("dir") String dir);

        @POST("live/scores")
        Call<List<MatchCard>> getLiveScores(@Body JsonObject query);

        @GET("live/football/{matchId}/status")
        Call<LiveFootBallStatusInfo> getFootballStatus(@Path("matchId") String matchId);

        /**
         * Same method, path and body type as UserService.bookMatch, so either interface reaches
         * this endpoint.
         */
        @POST("live/{type}/{matchId}/booking")
        Observable<BookingResponse> updateReservation(@Path("type") String type, @Path("matchId") String matchId, @Body JsonObject body);

        @GET("live/{type}/{matchId}/rooms")
        Call<List<LiveRoomItem>> getLiveRooms(@Path("type") String type, @Path("matchId") String matchId);

        @GET("live/{type}/{matchId}/signals")
        Call<List<LiveRoomItem>> getLiveSignals(@Path("type") String type, @Path("matchId") String matchId);

        @GET("live/events/{matchId}")
        Observable<LiveMatchInfo> getMatchInfo(@Path("matchId") String matchId);

        @GET("live/{type}/{matchId}")
        Observable<LiveMatchInfo> getLiveMatchInfo(@Path("type") String type, @Path("matchId") String matchId);

        @GET("live/{type}/{matchId}/score")
        Observable<MatchModel> getScoreUpdate(@Path("type") String type, @Path("matchId") String matchId);

        @GET("live/{type}/{matchId}/situation")
        Call<LiveSituationResponse> getLiveSituation(@Path("type") String type, @Path("matchId") String matchId);

        @GET("live/{type}/{matchId}/state")
        Call<MatchStateResponse> getMatchState(@Path("type") String type, @Path("matchId") String matchId);

        @GET("live/{type}/{matchId}/teams")
        Call<LiveRoomTeamInfoModel> getTeamInfo(@Path("type") String type, @Path("matchId") String matchId);

        @GET("live/{type}/{matchId}/bets")
        Call<LiveBetInfo> getLiveBets(@Path("type") String type, @Path("matchId") String matchId);

        @POST("live/{type}/{matchId}/bets")
        Call<ApiStatus> placeBet(@Path("type") String type, @Path("matchId") String matchId, @Body JsonObject bet);

        @GET("live/{type}/{matchId}/experts")
        Call<LiveRoomDarenInfo> getExperts(@Path("type") String type, @Path("matchId") String matchId, @Query("issue") String issue);

        @GET("live/{type}/playbacks")
        Call<List<LiveRoomItem>> getPlaybacks(@Path("type") String type);

        @GET("quiz/{id}")
        Call<cn.pririrex.www.entities.dati.LiveCompetitionInfo> getQuizState(@Path("id") String id);

        @POST("quiz/{id}/answer")
        Call<ApiStatus> answerQuiz(@Path("id") String id, @Body JsonObject answer);

        @GET("matchlive/football/recommends")
        Observable<List<cn.pririrex.www.entities.matchlive.SoccerRecommendInfo>> getSoccerRecommends(@Query("date") String date);

        @GET("matchlive/basketball/recommends")
        Observable<List<cn.pririrex.www.entities.matchlive.BasketballRecommendInfo>> getBasketballRecommends(@Query("date") String date);

        @GET("matchlive/football/scores")
        Observable<List<SoccerLiveInfo>> getSoccerLiveScores(@Query("date") String date);
    }

    public interface ContentService {
        @POST("news/top")
        Call<MainNewsListModel> getTopNews(@Body JsonObject query);

        @POST("news/videos")
        Call<VideoListModel> getVideoList(@Body JsonObject query);

        @GET("news/live/{tag}")
        Call<HomeItemList> getLiveNews(@Path("tag") String tag);

        @GET("content/digit/{id}")
        Call<PagedResult> getNumberLotteryList(@Path("id") String id);

        /**
         * Same path as getNumberLotteryList with lastId added as the "after" query parameter;
         * getMorePoetryList and getMoreComments follow the same pattern.
         */
        @GET("content/digit/{id}")
        Call<PagedResult> getMoreNumberLotteryList(@Path("id") String id, @Query("after") String lastId);

        @GET("content/poetry/{id}")
        Call<PagedResult> getPoetryList(@Path("id") String id);

        @GET("content/poetry/{id}")
        Call<PagedResult> getMorePoetryList(@Path("id") String id, @Query("after") String lastId);

        @GET("details")
        Call<JsonObject> getDetail(@Query("section") String section, @Query("channel") String channelId);

        @GET("apps/recommend")
        Call<JsonArray> getAppRecommends();

        @GET("circle/plans/{lotteryType}")
        Call<CirclePlanPage> getLotteryCollections(@Path("lotteryType") String lotteryType);

        /**
         * Same path as getLotteryCollections with the cursor query parameter added;
         * getCirclePosts, getUserPosts and getMatchPosts also page with cursor.
         */
        @GET("circle/plans/{lotteryType}")
        Call<CirclePlanPage> getLotteryCollectionsAfter(@Path("lotteryType") String lotteryType, @Query("cursor") String cursor);

        @GET("circle/topics")
        Call<String[]> getTopics(@Query("channel") String channel);

        @POST("circle/posts")
        Call<ClientInfoResult> sendCircle(@Body CircleSettings settings);

        @POST("circle/posts/{postId}/like")
        Call<ApiStatus> likePost(@Path("postId") String postId, @Query("like") int like);

        @POST("circle/users/{uid}/follow")
        Call<ApiStatus> followUser(@Path("uid") String uid);

        @GET("circle/posts")
        Call<CirclePlanPage> getCirclePosts(@Query("topic") String topic, @Query("cursor") String cursor);

        @GET("circle/posts/{postId}")
        Call<CirclePostDetail> getPostDetail(@Path("postId") String postId);

        @GET("circle/users/{uid}/posts")
        Call<CirclePlanPage> getUserPosts(@Path("uid") String uid, @Query("cursor") String cursor);

        @GET("circle/matches")
        Call<List<CircleMatchRecInfo>> getMatchRecs(@Query("state") int state, @Query("date") String date);

        @GET("circle/matches/{matchId}/posts")
        Call<CirclePlanPage> getMatchPosts(@Path("matchId") String matchId, @Query("cursor") String cursor);

        @POST("subscriptions")
        Observable<SubscribeArticlesInfo> postSubscriptions(@Body JsonObject body);

        @GET("comments/{topicId}")
        Call<CommentListEntity> getComments(@Path("topicId") String topicId);

        @GET("comments/{topicId}")
        Call<CommentListEntity> getMoreComments(@Path("topicId") String topicId, @Query("after") String lastId);

        /**
         * Headers in this map are added per call, but the client's interceptor then sets each
         * common header with Request.Builder.header. That replaces any same-named value given
         * here.
         */
        @POST("comments")
        Call<PostCommentEntity> postComment(@Body Map<String, String> comment, @HeaderMap Map<String, String> headers);

        /**
         * Same endpoint as UserService.getVid, decoded here as a raw JsonObject instead of
         * VidInfo.
         */
        @GET("statistics/vid")
        Call<JsonObject> getVid();

        @GET("albums/{articleId}")
        Call<ImageAlbumInfo> getArticle(@Path("articleId") String articleId);
    }

    public interface LotteryService {
        @GET("lottery/{game}/results")
        Call<LotteryResultList> getResultList(@Path("game") String game);

        /**
         * Same path as getResultList with the issue added as the "before" query parameter.
         */
        @GET("lottery/{game}/results")
        Call<LotteryResultList> getResultListBefore(@Path("game") String game, @Query("before") String issue);

        @GET("lottery/{game}/results/{issue}")
        Call<JsonObject> getDetails(@Path("game") String game, @Path("issue") String issue);

        @GET("sporttery/{type}/results")
        Call<JsonArray> getResults(@Path("type") String type, @Query("date") String date);

        /**
         * A null issue is left out of the query string entirely; TrendChartsSsqActivity calls it
         * that way.
         */
        @GET("lottery/{game}/trend")
        Observable<TrendQxcInfo> requestTrend(@Path("game") String game, @Query("issue") String issue);

        @POST("lottery/{game}/checkup")
        Call<NumberLotteryCheckUpInfo> checkUp(@Path("game") String game, @Body JsonObject numbers);
    }

    public interface UserService {
        @GET("user/info")
        Call<UserInfoResponse> getUserInfo();

        @POST("user/devices")
        Call<ClientInfoResult> postUserId(@Query("deviceId") String deviceId, @Query("uid") String uid);

        @POST("user/third-login")
        Observable<AuthInfo> thirdLogin(@Query("platform") String platform, @Body Map<String, String> data);

        @GET("user/sign")
        Call<GetCaidouInfo> getDailySignInfo();

        @POST("user/sign")
        Call<ApiStatus> dailySign();

        @POST("live/{type}/{matchId}/booking")
        Observable<BookingResponse> bookMatch(@Path("type") String type, @Path("matchId") String matchId, @Body JsonObject body);

        @POST("push/clients/{imei}")
        Call<ClientInfoResult> uploadClientInfo(@Path("imei") String imei, @Body JsonObject info);

        @GET("push/switch/{id}")
        Call<PushSwitchInfo> getPushSwitch(@Path("id") String id);

        @POST("push/switch/{id}")
        Call<ClientInfoResult> updatePushSwitch(@Path("id") String id, @Query("push") int push);

        @GET("statistics/vid")
        Call<VidInfo> getVid();

        @POST("statistics")
        Call<StatisticsInfo> uploadStatistics(@Body Map<String, String> info);

        /**
         * The version goes out as the "v" query parameter, written in decimal.
         */
        @GET("config/web/{domain}")
        Call<WebConfig> getWebConfig(@Path("domain") String domain, @Query("v") long version);

        @GET("config/check")
        Call<CheckInfo> getCheckInfo(@Query("platform") String platform, @Query("version") String version);

        @GET("user/messages/replies")
        Call<List<MessageCenterReplyItemInfo>> getReplyMessages(@Query("after") String lastId);

        @GET("user/messages/comments")
        Call<List<MessageCenterMyCommentItemInfo>> getCommentMessages(@Query("after") String lastId);

        @GET("user/recharges/{payType}")
        Call<List<RechargeRecord>> getRechargeRecords(@Path("payType") int payType, @Query("offset") int offset);
    }

    /**
     * Set by the first getInstance call and kept for the life of the process. Every final field
     * below is assigned once in the constructor.
     */
    private static ApiClient instance;

    private final OkHttpClient httpClient;
    private final AdService adService;
    private final LiveService liveService;
    private final ContentService contentService;
    private final LotteryService lotteryService;
    private final UserService userService;

    private ApiClient() {
        // Application interceptor: it runs for every call made through this client, including
        // Retrofit's. It asks getCommonHeaders for the map on each request, so whatever that
        // returns at that moment is what gets sent.
        httpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            for (Map.Entry<String, String> header : RequestUtils.getCommonHeaders(MyApplication.appContext).entrySet()) {
                // header() replaces an existing value with the same name rather than adding a
                // second one.
                request.header(header.getKey(), header.getValue());
            }
            return chain.proceed(request.build());
        }).build();
        // Bound to the main looper explicitly, so the constructor works even when getInstance is
        // first called off the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit requires the base URL to end with a slash; it rejects one that does not when
        // the builder is given it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.SERVER)
                .client(httpClient)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        adService = retrofit.create(AdService.class);
        liveService = retrofit.create(LiveService.class);
        contentService = retrofit.create(ContentService.class);
        lotteryService = retrofit.create(LotteryService.class);
        userService = retrofit.create(UserService.class);
    }

    /**
     * Synchronized, so concurrent first calls build exactly one instance; every later call still
     * takes the lock.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public OkHttpClient getHttpClient() { return httpClient; }

    public AdService getAdService() { return adService; }

    public LiveService getLiveService() { return liveService; }

    public ContentService getContentService() { return contentService; }

    public LotteryService getLotteryService() { return lotteryService; }

    public UserService getUserService() { return userService; }
}
