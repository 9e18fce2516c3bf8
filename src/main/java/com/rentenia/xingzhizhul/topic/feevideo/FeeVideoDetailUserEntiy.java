/*
 * Serializable holder for the user part of a fee video detail. Most members are plain getters and
 * setters, but the gift, fan and watch counts are stored as ints and read back as display strings,
 * shortened with the 万 unit above 9999. FeeVideoDetailActivity uses the VIP days and points to
 * pick which title to show.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import java.io.Serializable;

public class FeeVideoDetailUserEntiy implements Serializable {
    private int UserId;
    private String UserName;
    private String HeadImgURL;
    private int Videos;
    private String VoiceUrl;
    private int Point;
    private int VIPDays;
    private int Watchs;
    private String Introduction;
    private int Age;
    private String Occupation;
    private int Followed;
    private int Fans;

    private int IsMyGirl;

    private String Online;
    private int Gifts;

    public String getVoiceUrl() {
        return VoiceUrl;
    }

    public void setVoiceUrl(String value) {
        this.VoiceUrl = value;
    }

    /**
     * Above 9999 the count is shown in units of ten thousand with one truncated decimal: 12345
     * gives w=1 and q=2, so "1.2万"; 10000 gives q=0 and just "1万". Smaller values, negatives
     * included, come back as plain digits.
     */
    public String getGifts() {
        if (Gifts > 9999) {
            int w = Gifts / 10000;
            int q = Gifts / 1000 % 10;
            return q > 0 ? w + "." + q + "万" : w + "万";
        }
        return Gifts + "";
    }

    public void setGifts(int value) {
        this.Gifts = value;
    }

    public String getOnline() {
        return Online;
    }

    public void setOnline(String value) {
        this.Online = value;
    }


    public int getIsMyGirl() {
        return IsMyGirl;
    }

    public void setIsMyGirl(int value) {
        this.IsMyGirl = value;
    }

    /**
     * Same formatting as getGifts: 25999 gives "2.5万", the decimal truncated rather than rounded.
     */
    public String getFans() {
        if (Fans > 9999) {
            int w = Fans / 10000;
            int q = Fans / 1000 % 10;
            return q > 0 ? w + "." + q + "万" : w + "万";
        }
        return Fans + "";
    }

    public void setFans(int value) {
        this.Fans = value;
    }

    public int getFollowed() {
        return Followed;
    }

    public void setFollowed(int value) {
        this.Followed = value;
    }


    public int getUserId() {
        return UserId;
    }

    public void setUserId(int value) {
        this.UserId = value;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String value) {
        this.UserName = value;
    }

    public String getHeadImgURL() {
        return HeadImgURL;
    }

    public void setHeadImgURL(String value) {
        this.HeadImgURL = value;
    }

    public int getVideos() {
        return Videos;
    }

    public void setVideos(int value) {
        this.Videos = value;
    }

    /**
     * The detail screen treats a positive value here as VIP status even with no VIP days.
     */
    public int getPoint() {
        return Point;
    }

    public void setPoint(int value) {
        this.Point = value;
    }

    public int getVIPDays() {
        return VIPDays;
    }

    public void setVIPDays(int value) {
        this.VIPDays = value;
    }

    /**
     * Same formatting again; 99999 gives w=9 and q=9, so "9.9万".
     */
    public String getWatchs() {
        if (Watchs > 9999) {
            int w = Watchs / 10000;
            int q = Watchs / 1000 % 10;
            return q > 0 ? w + "." + q + "万" : w + "万";
        }
        return Watchs + "";
    }

    public void setWatchs(int value) {
        this.Watchs = value;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String value) {
        this.Introduction = value;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int value) {
        this.Age = value;
    }

    public String getOccupation() {
        return Occupation;
    }

    public void setOccupation(String value) {
        this.Occupation = value;
    }
}
