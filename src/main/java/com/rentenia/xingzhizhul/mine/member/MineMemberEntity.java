/*
 * Holds the member fields Gson reads from Content. The capitalized field names match the JSON
 * keys, because Gson maps by field name by default. Serializable allows it in an Intent or Bundle.
 */
package com.rentenia.xingzhizhul.mine.member;

import java.io.Serializable;

public class MineMemberEntity implements Serializable {

    private int Vip;// 会员等级
    private double RemainingAmount;// 剩余金额
    private double Discount;// 会员权益
    private double Amount;// 会员消费金额
    private double MaxAmount;// 会员等需要的最高消费金额

    public int getVip() {
        return Vip;
    }

    public void setVip(int vip) {
        Vip = vip;
    }

    public double getRemainingAmount() {
        return RemainingAmount;
    }

    public void setRemainingAmount(double remainingAmount) {
        RemainingAmount = remainingAmount;
    }

    public double getDiscount() {
        return Discount;
    }

    public void setDiscount(double discount) {
        Discount = discount;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public double getMaxAmount() {
        return MaxAmount;
    }

    public void setMaxAmount(double maxAmount) {
        MaxAmount = maxAmount;
    }

}
