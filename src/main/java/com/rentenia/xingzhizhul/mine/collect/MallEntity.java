/*
 * Serializable value holder for one favorited mall item, with plain getters and setters. The two
 * prices are kept as strings, while FavId, ItemId and Sales are ints. FavId and ItemId are stored
 * separately.
 */
package com.rentenia.xingzhizhul.mine.collect;

import java.io.Serializable;

public class MallEntity implements Serializable {
    private String SalePrice;
    private String MarketPrice;
    /**
     * Both ids default to 0 when never set.
     */
    private int FavId;
    private int ItemId;
    private String Pic;
    /**
     * Sales is an int count, unlike the string prices above.
     */
    private int Sales;
    private String Title;

    public String getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(String salePrice) {
        SalePrice = salePrice;
    }

    public String getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        MarketPrice = marketPrice;
    }

    public int getFavId() {
        return FavId;
    }

    public void setFavId(int favid) {
        FavId = favid;
    }

    public int getItemId() {
        return ItemId;
    }

    public void setItemId(int itemid) {
        ItemId = itemid;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public int getSales() {
        return Sales;
    }

    public void setSales(int sales) {
        Sales = sales;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
