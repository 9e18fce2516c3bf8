/*
 * Holds one user's level data and permission flags as plain public ints, with matching getters and
 * setters. UserLevelCallback fills it with Gson from the Content part of a server reply.
 * UserPrivilegeDialog reads six of the Can flags and treats any value greater than zero as
 * allowed, and zero or a negative value as locked.
 */
package com.rentenia.xingzhizhul.user;

import java.io.Serializable;

/**
 * Gson maps JSON keys to these fields by their exact names. Renaming a field, even changing only
 * its case, stops that key from being read and leaves the int at 0, which checkPermission treats
 * as locked.
 */
public class UserLevel implements Serializable{
	  public int CanReviewSendPic;
     /**
      * Lvl and Exp are kept as received; nothing in this class checks their range.
      */
     public int Lvl;
     public int CanReviewSendVoice;
     public int Exp;
     public int CanReviewSendFace;
     public int CanMessageSendFace;
     public int CanMessageSendPic;
     public int CanMessageSendVoice;
     public int CanMessageViews;
     public int CanMessageSends;
    public int CanViewAlbum;

    public int getLvl() {
        return this.Lvl;
    }

    public void setLvl(int Lvl) {
        this.Lvl = Lvl;
    }

    public int getExp() {
        return this.Exp;
    }

    public void setExp(int Exp) {
        this.Exp = Exp;
    }

    public int getCanReviewSendVoice() {
        return this.CanReviewSendVoice;
    }

    public void setCanReviewSendVoice(int CanReviewSendVoice) {
        this.CanReviewSendVoice = CanReviewSendVoice;
    }

    public int getCanReviewSendPic() {
        return this.CanReviewSendPic;
    }

    public void setCanReviewSendPic(int CanReviewSendPic) {
        this.CanReviewSendPic = CanReviewSendPic;
    }

    public int getCanReviewSendFace() {
        return this.CanReviewSendFace;
    }

    public void setCanReviewSendFace(int CanReviewSendFace) {
        this.CanReviewSendFace = CanReviewSendFace;
    }

    public int getCanMessageSendFace() {
        return this.CanMessageSendFace;
    }

    public void setCanMessageSendFace(int CanMessageSendFace) {
        this.CanMessageSendFace = CanMessageSendFace;
    }

    public int getCanMessageSendPic() {
        return this.CanMessageSendPic;
    }

    public void setCanMessageSendPic(int CanMessageSendPic) {
        this.CanMessageSendPic = CanMessageSendPic;
    }

    public int getCanMessageSendVoice() {
        return this.CanMessageSendVoice;
    }

    public void setCanMessageSendVoice(int CanMessageSendVoice) {
        this.CanMessageSendVoice = CanMessageSendVoice;
    }

    public int getCanMessageViews() {
        return this.CanMessageViews;
    }

    public void setCanMessageViews(int CanMessageViews) {
        this.CanMessageViews = CanMessageViews;
    }

    public int getCanMessageSends() {
        return this.CanMessageSends;
    }

    public void setCanMessageSends(int CanMessageSends) {
        this.CanMessageSends = CanMessageSends;
    }

    public int getCanViewAlbum() {
      return this.CanViewAlbum;
   }

   public void setCanViewAlbum(int CanViewAlbum) {
      this.CanViewAlbum = CanViewAlbum;
   }


}
