/*
 * Serializable bean for one SKU option of a product: its id, display name, owning item id, unit
 * price and quantity. The detail screen reads the id, name and price for each radio button.
 */
package com.rentenia.xingzhizhul.mall.detail;

import java.io.Serializable;

/**
 * sku选项
 */
public class ProductDetailSkuEntity implements Serializable {

    /**
     * The detail screen treats a SkuId of 0 as "no SKU chosen", so a real option needs a nonzero
     * id.
     */
    private int SkuId;
    private String SukName;
    private int ItemId;
    /**
     * Unit price; the detail screen multiplies it by the chosen count to get the order total.
     */
    private double Price;
    private int Quantity;

    public int getSkuId() {
        return SkuId;
    }

    public void setSkuId(int skuId) {
        this.SkuId = skuId;
    }

    public String getSukName() {
        return SukName;
    }

    public void setSukName(String sukName) {
        this.SukName = sukName;
    }

    public int getItemId() {
        return ItemId;
    }

    public void setItemId(int itemId) {
        this.ItemId = itemId;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        this.Price = price;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        this.Quantity = quantity;
    }
}
