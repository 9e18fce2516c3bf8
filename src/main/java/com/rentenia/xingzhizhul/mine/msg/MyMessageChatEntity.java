package com.rentenia.xingzhizhul.mine.msg;

import java.io.Serializable;

/**
 * Chat message bean that can be put in an Intent or Bundle because it is Serializable. No
 * serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing or
 * retyping a field makes earlier serialized copies unreadable.
 */
public class MyMessageChatEntity implements Serializable {

    private int Pos;
    private int MsgId;
    private String Avatar;
    private String Msg;
    private String Time;
    private String PicUrl;

    private String AudioUrl;
    private int AudioLength;
    /**
     * showLockedMSg, Locked, IsAutoReply, Paid, IsDestroy and PaySuccess are plain ints. Setters
     * store any value unchecked, and unset ones read as 0.
     */
    private int showLockedMSg;
    private int Locked;
    private int IsAutoReply;
    private int Paid;
    /**
     * Unset, the fee reads 0.0, and the string fields read null until set.
     */
    private double UnlockFee;
    private String VideoUrl;
    private int VideoLength;
    private String VideoPicUrl;
    private int IsDestroy;
    private int PaySuccess;

    public int getPaySuccess() {
        return PaySuccess;
    }

    public void setPaySuccess(int paySuccess) {
        PaySuccess = paySuccess;
    }

    public int getIsDestroy() {
        return IsDestroy;
    }

    public void setIsDestroy(int isDestroy) {
        IsDestroy = isDestroy;
    }

    public double getUnlockFee() {
        return UnlockFee;
    }

    public void setUnlockFee(double unlockFee) {
        UnlockFee = unlockFee;
    }

    public String getVideoPicUrl() {
        return VideoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        VideoPicUrl = videoPicUrl;
    }

    public int getPaid() {
        return Paid;
    }

    public void setPaid(int paid) {
        Paid = paid;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public int getVideoLength() {
        return VideoLength;
    }

    public void setVideoLength(int videoLength) {
        VideoLength = videoLength;
    }

    public int getMsgId() {
        return MsgId;
    }

    public void setMsgId(int msgId) {
        MsgId = msgId;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getAudioUrl() {
        return AudioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        AudioUrl = audioUrl;
    }

    public int getAudioLength() {
        return AudioLength;
    }

    public void setAudioLength(int audioLength) {
        AudioLength = audioLength;
    }

    public int getShowLockedMSg() {
        return showLockedMSg;
    }

    public void setShowLockedMSg(int showLockedMSg) {
        this.showLockedMSg = showLockedMSg;
    }

    public int getLocked() {
        return Locked;
    }

    public void setLocked(int locked) {
        Locked = locked;
    }

    public int getIsAutoReply() {
        return IsAutoReply;
    }

    public void setIsAutoReply(int isAutoReply) {
        IsAutoReply = isAutoReply;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public int getPos() {
        return Pos;
    }

    public void setPos(int pos) {
        Pos = pos;
    }
}
