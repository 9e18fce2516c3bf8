/*
 * Serializable model of one topic row, with a getter and setter per field. parseResult fills it
 * with a default Gson, which matches JSON keys to field names exactly. That is why the fields are
 * capitalized, and renaming one stops it from being filled.
 */
package com.rentenia.xingzhizhul.topic.list;

import java.io.Serializable;

public class TopicListEntity implements Serializable {

    private int TopicId;
    private String Title;
    private String NickName;
    private String Content;
    /**
     * IsTop, IsHot, IsBest and IsVideo are ints, so Gson expects numbers for them; a JSON true or
     * false fails to parse.
     */
    private int IsTop;
    private int IsHot;
    private int IsBest;
    private int IsVideo;
    private int Reviews;
    /**
     * Likes is a String while Reviews is an int, so the like count is kept as text.
     */
    private String Likes;
    private String LastReviewTime;
    /**
     * Imgs, like every object field here, stays null rather than empty when its key is absent from
     * the JSON.
     */
    private String[] Imgs;
    private String AdPic1;
    private String AdPic2;
    private String AdPic3;
    private String AdUrl1;
    private String AdUrl2;
    private String AdUrl3;

    public int getTopicId() {
        return TopicId;
    }

    public void setTopicId(int topicId) {
        TopicId = topicId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int isTop) {
        IsTop = isTop;
    }

    public int getIsHot() {
        return IsHot;
    }

    public void setIsHot(int isHot) {
        IsHot = isHot;
    }

    public int getIsBest() {
        return IsBest;
    }

    public void setIsBest(int isBest) {
        IsBest = isBest;
    }

    public int getIsVideo() {
        return IsVideo;
    }

    public void setIsVideo(int isVideo) {
        IsVideo = isVideo;
    }

    public int getReviews() {
        return Reviews;
    }

    public void setReviews(int reviews) {
        Reviews = reviews;
    }

    public String getLikes() {
        return Likes;
    }

    public void setLikes(String likes) {
        Likes = likes;
    }

    public String getLastReviewTime() {
        return LastReviewTime;
    }

    public void setLastReviewTime(String lastReviewTime) {
        LastReviewTime = lastReviewTime;
    }

    public String[] getImgs() {
        return Imgs;
    }

    public void setImgs(String[] imgs) {
        Imgs = imgs;
    }

    public String getAdPic1() {
        return AdPic1;
    }

    public void setAdPic1(String adPic1) {
        AdPic1 = adPic1;
    }

    public String getAdPic2() {
        return AdPic2;
    }

    public void setAdPic2(String adPic2) {
        AdPic2 = adPic2;
    }

    public String getAdPic3() {
        return AdPic3;
    }

    public void setAdPic3(String adPic3) {
        AdPic3 = adPic3;
    }

    public String getAdUrl1() {
        return AdUrl1;
    }

    public void setAdUrl1(String adUrl1) {
        AdUrl1 = adUrl1;
    }

    public String getAdUrl2() {
        return AdUrl2;
    }

    public void setAdUrl2(String adUrl2) {
        AdUrl2 = adUrl2;
    }

    public String getAdUrl3() {
        return AdUrl3;
    }

    public void setAdUrl3(String adUrl3) {
        AdUrl3 = adUrl3;
    }
}
