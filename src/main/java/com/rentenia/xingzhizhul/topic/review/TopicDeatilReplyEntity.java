/*
 * Holds one top-level reply to a topic review as TopicReplyAdapter shows it: author fields, text,
 * floor number, media links and an array of nested child replies. It has only getters and setters,
 * and no field is checked or derived. Because it is Serializable and declares no serialVersionUID,
 * renaming, adding or retyping a field changes its default serial form.
 */
package com.rentenia.xingzhizhul.topic.review;

import java.io.Serializable;

public class TopicDeatilReplyEntity implements Serializable {
    private String Content;

    private String Created;

    private int UserId;

    /**
     * A value of 1 makes the adapter show the anonymous name and the default avatar, and hide the
     * reply button.
     */
    private int IsAnonymous;

    private int ReviewId;

    private String UserName;

    private String HeadImgURL;

    private int TopicId;

    private int Gender;

    /**
     * Nested replies; when this is null the adapter hides the nested reply area.
     */
    private TopicReplyEntity[] Childs;

    /**
     * Kept as text. The adapter shows the more-replies link only when this equals "true", and it
     * calls equals on it directly, so the field must be non-null when a row is bound.
     */
    private String HasMore;

    private String PicUrl;

    /**
     * An empty or null value hides the voice button in the row.
     */
    private String AudioUrl;

    /**
     * Shown as is with two apostrophes appended, so "15" displays as 15''.
     */
    private String AudioLength;

    /**
     * The adapter maps 1, 2 and 3 to the three VIP badges and 0 to no badge.
     */
    private int VIP;

    /**
     * Shown in the row as the floor number: 3 gives "3楼 • " followed by Created.
     */
    private int Pos;// 楼层

    /**
     * Any value above 0 shows the winner icon.
     */
    private int IsWinner; //中奖与否

    private int IsBaby = 0;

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

    public void setIsBaby(final int isBaby) {
        IsBaby = isBaby;
    }

    public int getIsBaby() {
        return IsBaby;
    }

    public int getIsWinner() {
        return IsWinner;
    }

    public void setIsWinner(final int isWinner) {
        IsWinner = isWinner;
    }

    public int getPos() {
        return Pos;
    }

    public void setPos(final int pos) {
        Pos = pos;
    }

    public int getVIP() {
        return VIP;
    }

    public void setVIP(final int vIP) {
        VIP = vIP;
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

    public TopicReplyEntity[] getChilds() {
        return Childs;
    }

    public void setChilds(final TopicReplyEntity[] childs) {
        Childs = childs;
    }

    public String getHasMore() {
        return HasMore;
    }

    public void setHasMore(final String hasMore) {
        HasMore = hasMore;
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
