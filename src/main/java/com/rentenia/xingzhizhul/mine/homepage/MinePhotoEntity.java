/*
 * One album photo: its id, its URL and whether it is marked as the avatar. The no-argument
 * constructor leaves the id at 0 and the URL null.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import java.io.Serializable;

/**
 * 主页照片实体
 */
public class MinePhotoEntity implements Serializable {

    private int PhotoId;// 照片id
    private String Url;// 照片地址
    /**
     * Defaults to 0. setAsAvatar sets it to 1 on the entry it inserts locally.
     */
    private int Isavatar = 0;// 是否头像

    public MinePhotoEntity(int photoId, String url, int isAvatar) {
        super();
        PhotoId = photoId;
        Url = url;
        Isavatar = isAvatar;
    }

    public MinePhotoEntity() {
        super();
    }

    public int getIsavatar() {
        return Isavatar;
    }

    public void setIsavatar(int isAvatar) {
        Isavatar = isAvatar;
    }

    public int getPhotoId() {
        return PhotoId;
    }

    public void setPhotoId(int photoId) {
        PhotoId = photoId;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

}
