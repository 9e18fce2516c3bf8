/*
 * Handles the user info reply for MineActivity. On a Success code it reads the User object and
 * updates the on-screen counters. It shows marker icons when beans or experience differ from the
 * cached user, then saves the new values into that user. Finally it refreshes the avatar, name and
 * level and requests the personal home page with ProfileProgressCallBack.
 */
package com.rentenia.xingzhizhul.mine;

import android.util.Log;
import android.view.View;

import app.util.ImageLoader;

import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.user.User;
import com.rentenia.xingzhizhul.user.UserPrivilegeDialog;
import com.rentenia.xingzhizhul.user.UserSession;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallBack extends AjaxCallBack {
    final MineActivity activity;

    UserInfoCallBack(MineActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess(Object obj) {
        handleUserInfo((String) obj);
    }

    public void handleUserInfo(String response) {
        super.onSuccess(response);
        Log.d("个人信息新的", response);
        try {
            // The privilege dialog is refreshed before parsing, so it runs even for a failed or
            // unreadable reply.
            UserPrivilegeDialog.instance.refresh();
            JSONObject json = new JSONObject(response);
            String code = json.getString("code");
            if ("Success".equals(code)) {
                JSONObject objUser = json.getJSONObject("User");
                // getInt and getString throw on a missing key, which stops the update before any
                // view changes; only Gender is read later, after the counters are already shown.
                int userId = objUser.getInt("UserId");
                String nick = objUser.getString("Nick");
                String avatar = objUser.getString("Avatar");
                int vipLvl = objUser.getInt("VipLvl");
                String vipLvlName = objUser.getString("VipLvlName");
                int lvl = objUser.getInt("Lvl");
                String lvlName = objUser.getString("LvlName");
                int beans = objUser.getInt("Beans");
                int exp = objUser.getInt("Exp");
                String cashCoupons = objUser.getString("CashCoupons");
                int isBady = objUser.getInt("IsBady");
                activity.peaNumText.setText("" + beans);
                activity.cashNumText.setText(cashCoupons);
                activity.memberCardNumText.setText(vipLvlName);
                // The comparison must run before saveUser below overwrites the cached beans. For
                // example, cached 100 and reply 120 show peanIcon and reset gameType to 0, while
                // equal values hide the icon only when gameType is 1.
                if (UserSession.getInstance().loadUser().getBeans() != beans) {
                    activity.peanIcon.setVisibility(View.VISIBLE);
                    activity.gameType = 0;
                } else {
                    if (activity.gameType == 1)
                        activity.peanIcon.setVisibility(View.GONE);
                }
                // The beans check above may already have set gameType to 0, and the gameType == 2
                // test here sees that new value.
                if (UserSession.getInstance().loadUser().getExp() != exp) {
                    activity.communityIcon.setVisibility(View.VISIBLE);
                    activity.gameType = 0;
                } else {
                    if (activity.gameType == 2)
                        activity.communityIcon.setVisibility(View.GONE);
                }
                User data = UserSession.getInstance().loadUser();

                data.setSex(objUser.getInt("Gender"));
                data.setNickname(nick);
                data.setIsVip(vipLvl);
                data.setHeadimgurl(avatar);
                data.setUserId(userId);
                data.setLvl(lvl);
                data.setLvlName(lvlName);
                data.setBeans(beans);
                data.setExp(exp);
                data.setIsBady(isBady);

                UserSession.getInstance().saveUser(data);
                // The avatar is read back from the saved user and trimmed; the name and sex below
                // are read back from the saved user in the same way.
                ImageLoader.setImage(activity.avatarView, UserSession.getInstance().loadUser().getHeadimgurl().trim());


                activity.userNameText.setText(UserSession.getInstance().loadUser().getNickname());

                activity.levelView.setVisibility(View.VISIBLE);
                activity.levelView.bind(UserSession.getInstance().loadUser().getSex(), lvl, lvlName);
                // Level 5 shows as 5级.
                activity.communityRankText.setText(lvl + "级");
                ApiClient.getInstance().getPersonalHomePageV2(userId, new ProfileProgressCallBack(activity));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }


    }
}
