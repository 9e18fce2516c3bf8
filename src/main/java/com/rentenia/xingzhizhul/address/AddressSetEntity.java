package com.rentenia.xingzhizhul.address;

/**
 * 地区选择的一项
 */
public class AddressSetEntity {
    /**
     * ID has no setter, so code outside the class cannot change it through these methods. Name and
     * SubCount can be read and set.
     */
    private int ID;
    private String Name;
    private int SubCount;

    public int getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(final String name) {
        Name = name;
    }

    public int getSubCount() {
        return SubCount;
    }

    public void setSubCount(final int subCount) {
        SubCount = subCount;
    }
}
