/*
 * Backs a list of MineFansEntity rows, each with a follow button. getView binds a row through a
 * ViewHolder and attaches new listeners that carry the row's entity; those listeners call back
 * into showUnfollowDialog or sendFollow, which start the server calls. listType picks the button's
 * labels and its click listener, and currentUserId decides whether the button appears.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.CircleImageView;

import app.image.ImageDisplay;
import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

class FansAdapter extends BaseAdapter {
    BaseActivity activity;
    DisplayImageOptions avatarOptions;
    /**
     * Read once in the constructor, so a login or logout after the adapter is built is not seen by
     * the rows or the listeners.
     */
    int currentUserId;
    private List<MineFansEntity> fans;
    private LayoutInflater inflater;
    private int listType;

    public FansAdapter(BaseActivity baseactivity, int i) {
        inflater = null;
        activity = baseactivity;
        listType = i;
        inflater = LayoutInflater.from(baseactivity);
        fans = new ArrayList<>();
        avatarOptions = ImageDisplay.optionsForResource(R.drawable.default_avatar);
        currentUserId = UserSession.getInstance().getUserId();
    }

    public List<MineFansEntity> getFans() {
        return fans;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later appendFans calls add into that same
     * list object.
     */
    public void setFans(List<MineFansEntity> list) {
        fans = list;
    }

    @Override
    public int getCount() {
        return fans.size();
    }

    @Override
    public Object getItem(int i) {
        return fans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot, not the fan, when rows are
        // replaced.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder viewholder;
        // A recycled row reuses the views stored in its tag; only a new row inflates the layout
        // and looks them up.
        if (view == null) {
            viewholder = new ViewHolder();
            view = inflater.inflate(R.layout.mine_fans_item, null);
            viewholder.avatar = (CircleImageView) view.findViewById(R.id.avatarIv);
            viewholder.nick = (TextView) view.findViewById(R.id.nickTv);
            viewholder.gender = (ImageView) view.findViewById(R.id.genderIv);
            viewholder.topicNum = (TextView) view.findViewById(R.id.topicNumTv);
            viewholder.fansNum = (TextView) view.findViewById(R.id.fansNumTv);
            viewholder.followBtn = (Button) view.findViewById(R.id.fansBt);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        final MineFansEntity entity = fans.get(i);
        ImageDisplay.displayImageWithOptions(viewholder.avatar, entity.getAvatar(), avatarOptions);
        viewholder.nick.setText(entity.getNick());
        if (entity.getGender() == 1) {
            viewholder.gender.setImageResource(R.drawable.gg);
        } else {
            viewholder.gender.setImageResource(R.drawable.mm);
        }
        viewholder.topicNum.setText((new StringBuilder(String.valueOf(entity.getTopics()))).append("\u4E2A\u5E16\u5B50").toString());
        viewholder.fansNum.setText((new StringBuilder(String.valueOf(entity.getFans()))).append("\u4E2A\u7C89\u4E1D").toString());
        // Hides the button on the row that belongs to the signed-in user.
        if (currentUserId == entity.getUserId()) {
            viewholder.followBtn.setVisibility(View.GONE);
        } else {
            // recycled rows may have hidden the button for the current user
            viewholder.followBtn.setVisibility(View.VISIBLE);
        }
        // Type 2 has three labels: one for each 2, one for following 1, one otherwise. Type 1 has
        // two and ignores following. Any other listType leaves the text and click listener the
        // recycled view had before.
        if (listType == 2) {
            if (entity.getEach() == 2) {
                viewholder.followBtn.setText("\u4E92\u76F8\u5173\u6CE8");
            } else if (entity.getEach() != 2) {
                if (entity.getFollowing() == 1) {
                    viewholder.followBtn.setText("\u5DF2\u5173\u6CE8");
                } else {
                    viewholder.followBtn.setText("\u5173\u6CE8");
                }
            }
            // A new listener on every bind holds the entity shown now, not the one a recycled view
            // showed earlier.
            viewholder.followBtn.setOnClickListener(new FollowClickListener(this, entity));
        } else if (listType == 1) {
            if (entity.getEach() == 2) {
                viewholder.followBtn.setText("\u4E92\u76F8\u5173\u6CE8");
            } else {
                viewholder.followBtn.setText("\u5173\u6CE8");
            }
            viewholder.followBtn.setOnClickListener(new MutualFollowClickListener(this, entity));
        }
        DebugLog.logDebug((new StringBuilder("mAdapterType = ")).append(listType).toString());
        DebugLog.logDebug((new StringBuilder("entity.getEach() = ")).append(entity.getEach()).toString());
        viewholder.avatar.setOnClickListener(new FanAvatarClickListener(this, entity));
        return view;
    }

    /**
     * Clears the list in place and refreshes at once; setFans and appendFans leave
     * notifyDataSetChanged to the caller.
     */
    public void clearFans() {
        fans.clear();
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored instead of throwing.
     */
    public void appendFans(List<MineFansEntity> list) {
        if (list != null) {
            fans.addAll(list);
        }
    }

    private void updateFollowButton(int i, Button button) {
    }

    /**
     * Builds a dialog from exit_dialog in the waitting_dialog style; confirm starts the unfollow
     * request through UnfollowConfirmListener and cancel goes to DismissClickListener.
     */
    public void showUnfollowDialog(MineFansEntity entity, Button button) {
        Dialog dialog = new Dialog(activity, R.style.waitting_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.exit_dialog, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.titleTV)).setText("\u786E\u5B9A\u53D6\u6D88\u5173\u6CE8?");
        view.findViewById(R.id.confirmBt).setOnClickListener(new UnfollowConfirmListener(this, entity, button, dialog));
        view.findViewById(R.id.cancelBt).setOnClickListener(new DismissClickListener(this, dialog));
        // Stretches the dialog content to the screen width and height held in SettingsPrefs before
        // it is shown.
        view.getLayoutParams().width = SettingsPrefs.getScreenWidth();
        view.getLayoutParams().height = SettingsPrefs.getScreenHeight();
        dialog.show();
    }

    /**
     * The row's button and the label string go to FollowCallBack along with the entity, so the
     * reply handler gets that row's button and its target label.
     */
    public void sendFollow(MineFansEntity entity, Button button, String s) {
        ApiClient.getInstance().addFriend(entity.getUserId(), new FollowCallBack(this, button, s, entity));
    }

    /**
     * Holds the row's views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        CircleImageView avatar;
        TextView fansNum;
        ImageView gender;
        Button followBtn;
        TextView nick;
        TextView topicNum;

        ViewHolder() {
        }
    }

}
