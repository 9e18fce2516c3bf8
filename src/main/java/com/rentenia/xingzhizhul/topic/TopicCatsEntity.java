/*
 * Serializable holder for a topic category or ad entry, with a sort order for lists of these
 * entries. compareTo puts entries whose New is 1 first, then orders the rest by getHitsNum from
 * high to low. getHitsNum reads a stored per-category count from SettingsPrefs, or returns a fixed
 * 99999999 for CatId 0, which puts those entries ahead of the others.
 */
package com.rentenia.xingzhizhul.topic;

import java.io.Serializable;

import app.util.SettingsPrefs;

public class TopicCatsEntity implements Serializable, Comparable<TopicCatsEntity> {

    private int IsVideo;

    public int getIsVideo() {
        return IsVideo;
    }

    public void setIsVideo(int isVideo) {
        IsVideo = isVideo;
    }

    private int AdId;
    private String Title;
    private String Pic;
    private String Url;
    private String PacketName;
    private int CatId;
    private String Intro;
    private int Hot;

    public int getAdId() {
        return AdId;
    }

    public void setAdId(int adId) {
        AdId = adId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getPacketName() {
        return PacketName;
    }

    public void setPacketName(String packetName) {
        PacketName = packetName;
    }

    public int getCatId() {
        return CatId;
    }

    public void setCatId(int catId) {
        CatId = catId;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public int getHot() {
        return Hot;
    }

    public void setHot(int hot) {
        Hot = hot;
    }

    private int hitsNum = 0;

    /**
     * For CatId 0 it returns 99999999 without touching the field. Otherwise it reloads the field
     * from the setting "CatId" plus the id (for example "CatId7"), defaulting to 0. A value passed
     * to setHitsNum is therefore replaced on the next read.
     */
    public Integer getHitsNum() {
        if (CatId == 0) {
            return 99999999;
        } else {
            hitsNum = SettingsPrefs.getInt2("CatId" + CatId, 0);
        }
        return hitsNum;
    }

    public void setHitsNum(Integer hitsNum) {
        this.hitsNum = hitsNum;
    }


    @Override
    public int compareTo(TopicCatsEntity another) {
        // Items whose New is 1 sort ahead of the others and compare equal among themselves.
        if (another != null && (this.New == 1 || another.New == 1)) {
            // With this.New 1 and another.New 0, compare(0, 1) gives -1, so this sorts first; when
            // both are 1 the result is 0.
            return Integer.compare(another.New == 1 ? 1 : 0, this.New == 1 ? 1 : 0);
        }
        if (another != null && another.getHitsNum() != null) {
            // The arguments are reversed for descending order: with this at 50 hits and another at
            // 30, 30.compareTo(50) gives -1, so this sorts first.
            return another.getHitsNum().compareTo(this.getHitsNum());
        }
        // A null argument compares as equal.
        return 0;
    }

    private String Created;
    private String Reviews;
    private String Likes;

    public String getCreated() {
        return Created;
    }

    public void setCreated(String created) {
        Created = created;
    }

    public String getReviews() {
        return Reviews;
    }

    public void setReviews(String reviews) {
        Reviews = reviews;
    }

    public String getLikes() {
        return Likes;
    }

    public void setLikes(String likes) {
        Likes = likes;
    }

    /**
     * The int overload, with the same effect as the Integer one.
     */
    public void setHitsNum(int hitsNum) {
        this.hitsNum = hitsNum;
    }

    public int getNew() {
        return New;
    }

    public void setNew(int aNew) {
        New = aNew;
    }

    /**
     * Read by compareTo, where only the value 1 changes the order.
     */
    private int New;
}
