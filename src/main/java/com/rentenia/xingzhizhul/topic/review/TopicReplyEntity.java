/*
 * Holds one nested reply shown under a top-level reply, with author, text, time, level and
 * optional picture and audio links. TopicReplyAdapter reads it for the nested line text, and
 * TopicReplyActivity.showEntityMedia reads it for the media. It has only getters and setters, with
 * no checks. Because it is Serializable and declares no serialVersionUID, a field change alters
 * its default serial form.
 */
package com.rentenia.xingzhizhul.topic.review;

import java.io.Serializable;

public class TopicReplyEntity implements Serializable {
    /**
     * Inserted as is into the HTML line that the adapter builds for each nested reply.
     */
    private String Content;
    private String Created;

    private int UserId;
    private int IsAnonymous;

    private int ReviewId;

    private String UserName;

    private String HeadImgURL;

    private int TopicId;

    private int Gender;

    /**
     * Named Vip here while the parent entity uses VIP, so the accessors differ: getVip here
     * against getVIP there.
     */
    private int Vip;

    private int Lvl;
    private String LvlName;

    public int getLvl() {
        return Lvl;
    }

    public void setLvl(final int lvl) {
        Lvl = lvl;
    }

    public String getLvlName() {
        return LvlName;
    }

    public void setLvlName(final String lvlName) {
        LvlName = lvlName;
    }

    /**
     * Stays 0 unless a setter changes it.
     */
    private int IsBaby = 0;

    public int getIsBaby() {
        return IsBaby;
    }

    public void setIsBaby(final int isBaby) {
        IsBaby = isBaby;
    }

    /**
     * An empty or null PicUrl or AudioUrl makes showEntityMedia hide the matching view.
     */
    private String PicUrl;
    private String AudioUrl;
    /**
     * Displayed with two apostrophes appended, so "20" becomes 20''.
     */
    private String AudioLength;

    /**
     * A second name for the same IsBaby field; reading or writing through either pair gives the
     * same value.
     */
    public int getIsBayby() {
        return IsBaby;
    }

    public void setIsBayby(final int isBayby) {
        IsBaby = isBayby;
    }

    public int getVip() {
        return Vip;
    }

    public void setVip(final int vip) {
        Vip = vip;
    }

    public int getReviewId() {
        return ReviewId;
    }

    public void setReviewId(final int reviewId) {
        ReviewId = reviewId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(final int userId) {
        UserId = userId;
    }

    public int getIsAnonymous() {
        return IsAnonymous;
    }

    public void setIsAnonymous(final int isAnonymous) {
        IsAnonymous = isAnonymous;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(final String content) {
        Content = content;
    }

    public String getCreated() {
        return Created;
    }

    public void setCreated(final String created) {
        Created = created;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(final String userName) {
        UserName = userName;
    }

    public String getHeadImgURL() {
        return HeadImgURL;
    }

    public void setHeadImgURL(final String headImgURL) {
        HeadImgURL = headImgURL;
    }

    public int getTopicId() {
        return TopicId;
    }

    public void setTopicId(final int topicId) {
        TopicId = topicId;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(final int gender) {
        Gender = gender;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(final String picUrl) {
        PicUrl = picUrl;
    }

    public String getAudioUrl() {
        return AudioUrl;
    }

    public void setAudioUrl(final String audioUrl) {
        AudioUrl = audioUrl;
    }

    public String getAudioLength() {
        return AudioLength;
    }

    public void setAudioLength(final String audioLength) {
        AudioLength = audioLength;
    }

}
