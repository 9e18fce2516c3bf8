/*
 * Adapter for a list of users that is either the people the current user follows (type 1) or the
 * user's fans (type 2). getView binds each MineAttentionEntity to a recycled row and sets the
 * follow button's label from the entity's each and following flags. It attaches a click handler
 * that matches the list type. Taps lead to either follow, which calls addFriend with
 * FollowCallBack2, or showCancelDialog. That dialog's confirm button goes through
 * ConfirmCancelListener to removeFriend and UnfollowCallBack2. Those callbacks change this
 * adapter's entities, and the rows' buttons, in place.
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

import java.util.ArrayList;
import java.util.List;

import app.image.ImageDisplay;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;

public class AttentionAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    /**
     * Backing list for the rows. setEntities stores the caller's list object itself, so later
     * edits to that list show up here once notifyDataSetChanged runs.
     */
    List<MineAttentionEntity> entities;
    int type;//1关注,2粉丝

    public List<MineAttentionEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<MineAttentionEntity> entities) {
        this.entities = entities;
    }
    BaseActivity activity;
    /**
     * Placeholder avatar options built once in the constructor and reused for every row instead of
     * per bind.
     */
    DisplayImageOptions defaultAvatar;
    /**
     * Current user's id, read once at construction. A row whose user id equals it hides the follow
     * button. A value of -1 makes FollowToggleListener open the login screen instead of following.
     */
    int userId;

    public AttentionAdapter(BaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
        inflater = LayoutInflater.from(activity);
        entities = new ArrayList<MineAttentionEntity>();
        defaultAvatar=ImageDisplay.optionsForResource(R.drawable.default_avatar);
        userId= UserSession.getInstance().getUserId();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder2 h = null;
        // A new row looks up its child views once and caches them in a ViewHolder2 tag, and a
        // recycled row reuses that tag. Every field below is therefore set on each bind; otherwise
        // the previous row's values would remain.
        if (convertView == null) {
            h = new ViewHolder2();
            convertView = inflater.inflate(R.layout.mine_attention_item, null);
            h.avatar = (CircleImageView) convertView.findViewById(R.id.avatarIv);
            h.nick = (TextView) convertView.findViewById(R.id.nickTv);
            h.gender = (ImageView) convertView.findViewById(R.id.genderIv);
            h.topicNum = (TextView) convertView.findViewById(R.id.topicNumTv);
            h.fansNum = (TextView) convertView.findViewById(R.id.fansNumTv);
            h.attentionBt = (Button) convertView.findViewById(R.id.attentionBt);
            convertView.setTag(h);
        } else {
            h = (ViewHolder2) convertView.getTag();
        }

        final MineAttentionEntity entity = entities.get(position);
        ImageDisplay.displayImageWithOptions(h.avatar, entity.getAvatar(), defaultAvatar);
        h.nick.setText(entity.getNick());

        // Gender 1 picks one icon and every other value, including 0, picks the other.
        if (entity.getGender() == 1) {
            h.gender.setImageResource(R.drawable.gg);
        } else {
            h.gender.setImageResource(R.drawable.mm);
        }
        //应该是帖子数
        h.topicNum.setText(entity.getTopics() + "个帖子");
        DebugLog.logDebug("entity.getFans() = " + entity.getFans());
        DebugLog.logDebug("h.attentionNumTv = " + h.fansNum);
        h.fansNum.setText(entity.getFans() + "个粉丝");

        // The follow button is hidden on the current user's own row and shown again on other rows,
        // since the view may be recycled.
        if (userId == entity.getUserId()) {
            h.attentionBt.setVisibility(View.GONE);
        } else {
            h.attentionBt.setVisibility(View.VISIBLE);
        }

        //关注、取消关注布局
        if (type == 2) {
            // Fans list: each == 2 shows mutual follow. Otherwise following == 1 shows followed
            // and any other value shows follow. FollowToggleListener reads the same two flags at
            // tap time.
            if (entity.getEach() == 2) {
                h.attentionBt.setText("互相关注");
            } else {
                if (entity.getEach() != 2) {
                    if (entity.getFollowing() == 1) {
                        h.attentionBt.setText("已关注");
                    } else
                        h.attentionBt.setText("关注");
                }
            }
            h.attentionBt.setOnClickListener(new FollowToggleListener(this,entity, position));
        } else if (type == 1) {
            // Follow list: the label is mutual or followed, never follow, because every tap here
            // leads to the unfollow dialog.
            if (entity.getEach() == 2) {
                h.attentionBt.setText("互相关注");
            } else {
                h.attentionBt.setText("已关注");
            }
            h.attentionBt.setOnClickListener(new ShowCancelDialogListener(this,entity, position));
        }

        // A fresh listener per bind captures the current entity, replacing the one left from a
        // recycled row.
        h.avatar.setOnClickListener(new AvatarClickListener(this,entity));

        return convertView;
    }

    class ViewHolder2 {
        CircleImageView avatar;
        TextView nick;
        ImageView gender;
        TextView topicNum, fansNum;
        Button attentionBt;
    }

    public void clearEntities() {
        entities.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends without calling notifyDataSetChanged, so the caller must call it for the list to
     * redraw. A null list is ignored.
     */
    public void addEntities(List<MineAttentionEntity> entities) {
        if (entities != null) {
            this.entities.addAll(entities);
        }
    }

    /**
     * Callers pass the list type as position and the row position as index. These, with the button
     * and buttonText, travel through ConfirmCancelListener to UnfollowCallBack2. On type 1 that
     * callback removes the row at index; on type 2 it relabels the button with buttonText.
     */
    public void showCancelDialog(final MineAttentionEntity entity, final Button button
            , final String buttonText, final int position, final int index) {
        final Dialog dialog = new Dialog(activity, R.style.waitting_dialog);
        final View view = LayoutInflater.from(activity).inflate(R.layout.exit_dialog, null);
        dialog.setContentView(view);
        TextView titleTV=(TextView)view.findViewById(R.id.titleTV);
        titleTV.setText("确定取消关注?");
        view.findViewById(R.id.confirmBt).setOnClickListener(new ConfirmCancelListener(this,
                entity,position,index,dialog,button,buttonText));
        view.findViewById(R.id.cancelBt).setOnClickListener(new DismissDialogListener(this,dialog));
        // Stretches the dialog content to the screen size held in SettingsPrefs before the dialog
        // is shown.
        view.getLayoutParams().width = SettingsPrefs.getScreenWidth();
        view.getLayoutParams().height = SettingsPrefs.getScreenHeight();
        dialog.show();
    }

    /**
     * No waiting dialog is shown here. On success FollowCallBack2 relabels the button and sets
     * following to 1.
     */
    public void follow(final MineAttentionEntity entity, final Button button) {
        ApiClient.getInstance().addFriend(entity.getUserId(), new FollowCallBack2(this,button,entity));
    }
}
