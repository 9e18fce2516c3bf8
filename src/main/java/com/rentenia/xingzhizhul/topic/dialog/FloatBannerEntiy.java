/*
 * Serializable holder for one floating banner, filled by Gson from the response's Content field;
 * Gson matches JSON keys to these field names.
 */
package com.rentenia.xingzhizhul.topic.dialog;

import java.io.Serializable;

public class FloatBannerEntiy implements Serializable {

    /**
     * Seconds until the banner may appear; FloatService keeps it hidden while this minus
     * elapsedSeconds is above zero.
     */
    private int startRemainSec;
    private int promId;
    private String title;
    private String pic;
    private int itemId;
    private int couponTemplateId;
    private int stock;
    /**
     * Seconds until the banner expires; FloatService hides it once this minus elapsedSeconds drops
     * below 1, and shows that difference as the countdown.
     */
    private int endRemainSec;
    
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getCouponTemplateId() {
        return couponTemplateId;
    }

    public void setCouponTemplateId(int couponTemplateId) {
        this.couponTemplateId = couponTemplateId;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getStartRemainSec() {
        return startRemainSec;
    }

    public void setStartRemainSec(int startRemainSec) {
        this.startRemainSec = startRemainSec;
    }

    public int getEndRemainSec() {
        return endRemainSec;
    }

    public void setEndRemainSec(int endRemainSec) {
        this.endRemainSec = endRemainSec;
    }

	public int getPromId() {
		return promId;
	}

	public void setPromId(int promId) {
		this.promId = promId;
	}

}
