/*
 * Builds every endpoint once, at class load, by joining ApiConfig.SERVER or ApiConfig.WEB with a
 * fixed path, so the app.server property must be set before these classes load; later changes have
 * no effect.
 */
package cn.pririrex.www.entities;

public class ApiUrls {

    public static final String MAIN_SERVER = ApiConfig.SERVER;
    /**
     * Concatenation adds no separator: SERVER must end in a slash, or images/ is glued onto its
     * last segment.
     */
    public static final String IMAGE_SERVER = ApiConfig.SERVER + "images/";
    public static final String VIPCBETGAME = ApiConfig.SERVER;
    public static final String CALLBACK_URL = ApiConfig.WEB + "/oauth/callback";
    public static final String WEBSITE_CONTENT_PAGE = ApiConfig.WEB + "/article/";
    public static final String LIVE_ROOM_NESTED_URL = ApiConfig.WEB + "/live/";
    /**
     * Already carries a query string, so any extra parameter must be joined with an ampersand.
     */
    public static final String EXPERT_NEWS = ApiConfig.WEB + "/expert?fr=android";
    public static final String DAREN_ENTER = ApiConfig.WEB + "/daren";
    public static final String FEED_BACK = ApiConfig.WEB + "/feedback";
    public static final String MAIN_JCMALL = ApiConfig.WEB + "/mall";
    public static final String JCZQ_ANALYSE = ApiConfig.WEB + "/jczq/analyse";
    public static final String JCLQ_ANALYSE = ApiConfig.WEB + "/jclq/analyse";
    public static final String SSQ_ANALYSE = ApiConfig.WEB + "/ssq/analyse";
    public static final String FC3D_ANALYSE = ApiConfig.WEB + "/fc3d/analyse";
    public static final String DLT_ANALYSE = ApiConfig.WEB + "/dlt/analyse";
}
