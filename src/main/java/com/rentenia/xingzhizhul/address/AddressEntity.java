/*
 * A Serializable holder for one delivery address as stored locally: the row id, city and province
 * names and ids, recipient name, street text and mobile. AddressDao fills it from a cursor, and
 * AddAddressActivity builds a new one for each save; each field mirrors the table column of the
 * same name.
 */
package com.rentenia.xingzhizhul.address;

import java.io.Serializable;

/**
 * 用户地址数据实体
 */
public class AddressEntity implements Serializable {

    public AddressEntity() {

    }

    /**
     * Sets every field except id, which stays 0.
     */
    public AddressEntity(final String s_city, final String s_province, final int c_cityid, final int c_provinceid,
            final String s_name, final String s_address, final String s_mobile) {
        this.s_city = s_city;
        this.s_province = s_province;
        this.c_cityid = c_cityid;
        this.c_provinceid = c_provinceid;
        this.s_name = s_name;
        this.s_address = s_address;
        this.s_mobile = s_mobile;
    }

    public String getS_mobile() {
        return s_mobile;
    }

    public void setS_mobile(final String s_mobile) {
        this.s_mobile = s_mobile;
    }

    /**
     * The AUTOINCREMENT row id when read through AddressDao; 0 for an entity built in code.
     */
    private int id;
    private String s_city;
    private String s_province;
    /**
     * Numeric area ids taken from the region picker; 0 when no region was chosen.
     */
    private int c_cityid;
    private int c_provinceid;
    private String s_name;
    private String s_address;
    private String s_mobile;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getS_city() {
        return s_city;
    }

    public void setS_city(String s_city) {
        this.s_city = s_city;
    }

    public String getS_province() {
        return s_province;
    }

    public void setS_province(String s_province) {
        this.s_province = s_province;
    }

    public int getC_cityid() {
        return c_cityid;
    }

    public void setC_cityid(int c_cityid) {
        this.c_cityid = c_cityid;
    }

    public int getC_provinceid() {
        return c_provinceid;
    }

    public void setC_provinceid(int c_provinceid) {
        this.c_provinceid = c_provinceid;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getS_address() {
        return s_address;
    }

    public void setS_address(String s_address) {
        this.s_address = s_address;
    }

}
