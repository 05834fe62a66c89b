/*
 * Holds the app id and banner position ids read by createBannerView; every field except
 * bannerPosId can be reassigned at runtime.
 */
package cn.pririrex.www.functions.advertisement;

public class GdtAdIds {


    public static final String bannerPosId = "3010367819724415";

    public static String appId = "YOUR_GDT_APP_ID";

    public static String trendPosId = "3090060809932565";

    public static String tabPosId = "6090664849931560";

    public static String historyPosId = "2000365849037513";//历史开奖

    public static String openChartPosId = "5060266829536504";
}
