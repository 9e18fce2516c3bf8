/*
 * Serializable value holder for one favorited topic, with plain getters and setters. IsVideo,
 * IsPay, Likes and Reviews are ints, while Time, Pic and Title are kept as the strings given.
 */
package com.rentenia.xingzhizhul.mine.collect;

import java.io.Serializable;

public class TopicEntiy implements Serializable {
    private int IsVideo;
    private int Reviews;
    private int Likes;
    private String Time;
    private String Pic;
    private String Title;
    /**
     * TopicId and FavId are separate int values, and each defaults to 0 when never set.
     */
    private int TopicId;
    private int FavId;
    /**
     * IsPay and IsVideo are ints, not booleans, so any value they hold is kept as given.
     */
    private int IsPay;

    public int getIsPay() {
        return IsPay;
    }

    public void setIsPay(int isPay) {
        IsPay = isPay;
    }

    public int getFavId() {
        return FavId;
    }

    public void setFavId(int favId) {
        FavId = favId;
    }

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

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public int getLikes() {
        return Likes;
    }

    public void setLikes(int likes) {
        Likes = likes;
    }

    public int getReviews() {
        return Reviews;
    }

    public void setReviews(int reviews) {
        Reviews = reviews;
    }

    public int getIsVideo() {
        return IsVideo;
    }

    public void setIsVideo(int isVideo) {
        IsVideo = isVideo;
    }
}
