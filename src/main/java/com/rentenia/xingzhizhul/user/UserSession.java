/*
 * Keeps the logged-in user's profile in memory and in the private SharedPreferences file user_inf.
 * A single instance is built when the class loads and reads the stored values. loadUser rereads
 * every stored field into a new User, and saveUser writes a User to the file and adopts it as the
 * in-memory one. Login state depends only on the user id: a stored id above 0 counts as logged in,
 * and the default of -1 counts as logged out.
 */
package com.rentenia.xingzhizhul.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rentenia.xingzhizhul.App;

public class UserSession {
    public User user;
    /**
     * Built eagerly, so the preferences are read on first use of the class, and App.getInstance()
     * must be ready by then.
     */
    private static UserSession instance=new UserSession();

    public static UserSession getInstance() {
        return instance;
    }
    /**
     * The constructor leaves LvlName, Beans, Exp and isBaby unread, so they keep the User
     * defaults until loadUser runs. The password is never restored.
     */
    private UserSession() {
        if(user==null){
            SharedPreferences sp = App.getInstance().getSharedPreferences(
                    "user_inf", Context.MODE_PRIVATE);
            user=new User();
            user.setUserId(sp.getInt("userId", -1));
            user.setNickname(sp.getString("nickname", ""));
            user.setUsername(sp.getString("username", ""));
            user.setHeadimgurl(sp.getString("headimgurl", ""));
            user.setSex(sp.getInt("sex", 0));
            user.setPassword("");
            user.setMobile(sp.getString("mobile", ""));
            user.setIsVip(sp.getInt("isVip",0));
            user.setLocation(sp.getString("location",""));
            user.setStatus(sp.getInt("status",0));
            user.setLvl(sp.getInt("Lvl", -1));

        }
    }

    /**
     * Always replaces user with a freshly read object, so User references returned earlier by
     * getUser do not see this load.
     */
    public User loadUser() {
        SharedPreferences sp = App.getInstance().getSharedPreferences(
                "user_inf", Context.MODE_PRIVATE);
        user=new User();
        user.setUserId(sp.getInt("userId", -1));
        user.setNickname(sp.getString("nickname", ""));
        user.setUsername(sp.getString("username", ""));
        user.setHeadimgurl(sp.getString("headimgurl", ""));
        user.setSex(sp.getInt("sex", 0));
        user.setPassword("");
        user.setMobile(sp.getString("mobile", ""));
        user.setIsVip(sp.getInt("isVip", 0));
        user.setLocation(sp.getString("location", ""));
        user.setStatus(sp.getInt("status", 0));
        user.setLvl(sp.getInt("Lvl", -1));
        user.setLvlName(sp.getString("LvlName", ""));
        user.setBeans(sp.getInt("Beans", 0));
        user.setExp(sp.getInt("Exp", 0));
        user.setIsBady(sp.getInt("isBaby", 0));


        return user;
    }

    /**
     * The passed object itself becomes the session user, so later changes the caller makes to it
     * show through getUser without another save.
     */
    public void saveUser(User loadUser) {

        SharedPreferences sp = App.getInstance().getSharedPreferences(
                "user_inf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("userId", loadUser.getUserId());
        editor.putString("username", loadUser.getUsername());
        // An empty string is stored in place of any password.
        editor.putString("password", "");
        editor.putString("nickname", loadUser.getNickname());
        editor.putString("mobile", loadUser.getMobile());
        editor.putInt("sex",loadUser.getSex());
        editor.putInt("Beans",loadUser.getBeans());
        editor.putInt("Exp",loadUser.getExp());
        editor.putInt("isBaby",loadUser.getIsBady());

        // A null or empty head image URL is saved as an empty string and also written back into
        // the passed User, so readers see an empty string rather than null.
        if (!TextUtils.isEmpty(loadUser.getHeadimgurl())) {
            editor.putString("headimgurl", loadUser.getHeadimgurl());
        } else {
            editor.putString("headimgurl", "");
            loadUser.setHeadimgurl("");
        }
        editor.putInt("isVip", loadUser.getIsVip());
        editor.putString("location",loadUser.getLocation());
        editor.putInt("status",loadUser.getStatus());
        editor.putInt("Lvl", loadUser.getLvl());
        editor.putString("LvlName",loadUser.getLvlName());

        // commit writes synchronously on the calling thread, before the in-memory user is
        // replaced.
        editor.commit();
        user=loadUser;
    }

    public User getUser() {
        if (user==null){
            loadUser();
        }
        return user;
    }

    /**
     * Returns -1 when no level has been stored.
     */
    public int getLevel() {
        if (user==null){
            loadUser();
        }
        return user.getLvl();
    }
    public int getUserId(){
        if(user==null){
            instance=new UserSession();
        }
       return user==null?-1:user.getUserId();
    }

    public String getHeadimgurl(){
        if(user==null){
            instance=new UserSession();
        }
        return user==null?null:user.getHeadimgurl();
    }

    /**
     * Example: after saveUser with id 25 this returns true; with nothing stored, the id reads -1
     * and it returns false.
     */
    public boolean isLoggedIn() {
        return getUserId() > 0;
    }
}
