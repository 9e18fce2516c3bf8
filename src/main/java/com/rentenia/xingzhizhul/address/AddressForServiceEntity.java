/*
 * A Serializable bean holding an address under the capitalised names ProId, CityId, City,
 * Province, RealName, Addr and Mobile. It has only plain getters and setters, with no logic and no
 * row id.
 */
package com.rentenia.xingzhizhul.address;

import java.io.Serializable;

public class AddressForServiceEntity implements Serializable {

    /**
     * Field names start with a capital letter and the setter parameters are lower-case, so the
     * setters assign without a "this." prefix.
     */
    private int ProId;
    private int CityId;
    private String City;
    private String Province;
    private String RealName;
    private String Addr;
    private String Mobile;

    public int getProId() {
        return ProId;
    }

    public void setProId(int proId) {
        ProId = proId;
    }

    public int getCityId() {
        return CityId;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getAddr() {
        return Addr;
    }

    public void setAddr(String addr) {
        Addr = addr;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
