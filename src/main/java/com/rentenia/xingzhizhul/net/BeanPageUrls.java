/*
 * Holds the full addresses of the bean and experience web pages, built from ApiClient's base URL.
 * It also tells whether a given URL falls outside all of them.
 */
package com.rentenia.xingzhizhul.net;

public class BeanPageUrls {

    /**
     * Read once when the class is first loaded, so every URL below is fixed to the base URL in
     * effect at that moment.
     */
    private static String baseUrl = ApiClient.getInstance().getBaseUrl();

    public static String beanRankingUrl = baseUrl + "pages/V2_0_0/BeanRanking.aspx";// 贝值排行榜
    public static String expDetailUrl = baseUrl + "pages/V2_0_0/ExpDetail.aspx";// 经验详情
    public static String levelUrl = baseUrl + "pages/V2_0_0/Level.aspx";// 级别
    public static String expBounsUrl = baseUrl + "pages/V2_0_0/ExpBouns.aspx";// 经验奖励
    public static String beanDetailUrl = baseUrl + "pages/V2_0_0/BeanDetail.aspx";// 贝值详情
    public static String beanExchangeUrl = baseUrl + "pages/V2_0_0/BeanExchange.aspx";// 贝值兑换
    public static String myBeanUrl = baseUrl + "pages/V2_0_0/MyBean.aspx";// 我的贝值
    public static String myBeanExchangeUrl = baseUrl + "pages/V2_0_0/MyBeanExchange.aspx";// 我的贝值兑换


    /**
     * Returns false when the URL contains any of the eight page URLs as a substring, for example
     * levelUrl followed by "?id=5". Returns true otherwise. A null url throws
     * NullPointerException.
     */
    public static boolean isNotBeanPageUrl(String url) {
        return !(url.indexOf(beanRankingUrl) > -1 || url.indexOf(expDetailUrl) > -1 || url.indexOf(levelUrl) > -1
                || url.indexOf(expBounsUrl) > -1 || url.indexOf(beanDetailUrl) > -1 || url.indexOf(beanExchangeUrl) > -1
                || url.indexOf(myBeanUrl) > -1 || url.indexOf(myBeanExchangeUrl) > -1);
    }
}
