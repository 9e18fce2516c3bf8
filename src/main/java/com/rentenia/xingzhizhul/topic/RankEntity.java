/*
 * Serializable holder for one row of a reward ranking. Its getters and setters read and write the
 * user id, rank, avatar, nick, total amount and the IsBaby flag, with no checks or derived values.
 */
package com.rentenia.xingzhizhul.topic;

import java.io.Serializable;

public class RankEntity implements Serializable {
    /**
     * Kept as an int; this class gives its values no meaning.
     */
    private int IsBaby;

    private int UserId;
    private int Ranking;
    private String Avatar;
    private String Nick;
    /**
     * Total is a double, so fractional amounts are kept as they are.
     */
    private double Total;

    public int getIsBaby() {
        return IsBaby;
    }

    public void setIsBaby(int isBaby) {
        IsBaby = isBaby;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getRanking() {
        return Ranking;
    }

    public void setRanking(int ranking) {
        Ranking = ranking;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getNick() {
        return Nick;
    }

    public void setNick(String nick) {
        Nick = nick;
    }

    public double getTotal() {
        return Total;
    }

    public void setTotal(double total) {
        Total = total;
    }

}
