/*
 * A serializable topic record with plain getters and setters for its id, title, content, creation
 * text, picture, like and review counts, video flag and author nick; being Serializable, it can be
 * passed in an Intent extra or Bundle.
 */
package com.rentenia.xingzhizhul.mall.detail;

import java.io.Serializable;

public class ProductDetatilTopicEntity implements Serializable {
    private int TopicId;
    private String Title;
    private String Content;
    /**
     * The creation time is held as text and is never parsed here.
     */
    private String Created;
    private String Pic;
    private int Likes;
    private int Reviews;
    /**
     * Held as a plain int flag rather than a boolean, and returned unchanged by its getter.
     */
    private int IsVideo;
    private String Nick;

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

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreated() {
        return Created;

    }

    public void setCreated(String created) {
        Created = created;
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

    public String getNick() {
        return Nick;
    }

    public void setNick(String nick) {
        Nick = nick;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }
}
