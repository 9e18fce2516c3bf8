/*
 * A Serializable holder for one user's homepage data: level, last activity, background, id,
 * nickname, gender, avatar, VIP flag, location and album photos. The field names keep their
 * capitalised form, and each accessor only reads or writes its one field with no checks.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import java.io.Serializable;

/**
 * 更新主页实体
 */
public class MineHomepageUpdateEntity implements Serializable {

    private int Lvl;
    private String LvlName;
    private String LastActiveTime;
    private String Backgroup;
    private int UserId; // 用户的id
    private String Nick;
    /**
     * The update screen stores 1 when 男 is chosen and 0 for 女. Its gender dialog treats any value
     * other than 0 as 男.
     */
    private int Gender;
    private String Avatar;
    private int VIP;
    private String Location;// 地址
    /**
     * The setter stores the array as given, and the getter returns that same array, so changes
     * through either one show up in the entity.
     */
    private MinePhotoEntity[] Photos; // 照片

    public int getLvl() {
        return Lvl;
    }

    public void setLvl(int lvl) {
        Lvl = lvl;
    }

    public String getLvlName() {
        return LvlName;
    }

    public void setLvlName(String lvlName) {
        LvlName = lvlName;
    }

    public String getLastActiveTime() {
        return LastActiveTime;
    }

    public void setLastActiveTime(String lastActiveTime) {
        LastActiveTime = lastActiveTime;
    }

    public String getBackgroup() {
        return Backgroup;
    }

    public void setBackgroup(String backgroup) {
        Backgroup = backgroup;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getNick() {
        return Nick;
    }

    public void setNick(String nick) {
        Nick = nick;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public int getVIP() {
        return VIP;
    }

    public void setVIP(int vIP) {
        VIP = vIP;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public MinePhotoEntity[] getPhotos() {
        return Photos;
    }

    public void setPhotos(MinePhotoEntity[] photos) {
        Photos = photos;
    }

}
