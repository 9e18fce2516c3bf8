/*
 * Groups one fee video detail: content, user, more videos and two tip rankings, all held as plain
 * references with no logic. FeeVideoDetailActivity reads getUser() to choose between the charge
 * prompt and the VIP title.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import java.io.Serializable;

public class FeeVideoDetailEntiy implements Serializable {
    private FeeVideoDetailContentEntiy Content;
    private FeeVideoDetailUserEntiy User;
    private FeeVideoEntity[] MoreVideos;
    private TipRankUserEntity[] TipRanking1;
    private TipRankUserEntity[] TipRanking2;

    /**
     * Array getters return the stored array itself, so callers share it, and return null if it was
     * never set.
     */
    public TipRankUserEntity[] getTipRanking1() {
        return this.TipRanking1;
    }

    public void setTipRanking1(TipRankUserEntity[] value) {
        this.TipRanking1 = value;
    }

    public TipRankUserEntity[] getTipRanking2() {
        return this.TipRanking2;
    }

    public void setTipRanking2(TipRankUserEntity[] value) {
        this.TipRanking2 = value;
    }

    public FeeVideoDetailContentEntiy getContent() {
        return Content;
    }

    public void setContent(FeeVideoDetailContentEntiy value) {
        this.Content = value;
    }

    public FeeVideoDetailUserEntiy getUser() {
        return User;
    }

    public void setUser(FeeVideoDetailUserEntiy value) {
        this.User = value;
    }

    public FeeVideoEntity[] getMoreVideos() {
        return MoreVideos;
    }

    public void setMoreVideos(FeeVideoEntity[] value) {
        this.MoreVideos = value;
    }

}
