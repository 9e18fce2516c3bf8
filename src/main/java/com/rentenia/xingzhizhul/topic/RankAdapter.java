/*
 * List adapter for a reward ranking, with one row per RankEntity showing a rank badge, avatar,
 * nickname and a coloured amount line. The type passed in picks the wording. Type 1 shows the
 * total as a sum in yuan, and any other type shows it as a whole count of rewards received. Rows
 * reuse inflated views through a holder stored in the view tag. Each avatar gets a click listener
 * bound to that row's entity.
 */
package com.rentenia.xingzhizhul.topic;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.CircleImageView;
import app.image.ImageDisplay;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class RankAdapter extends BaseAdapter{

	/**
	 * Kept as passed, not copied, so entries the caller adds show after notifyDataSetChanged.
	 */
	ArrayList<RankEntity> rankList;
	LayoutInflater inflater;
	/**
	 * 1 selects the money wording; any other value selects the count wording.
	 */
	int type;
	/**
	 * Kept for RankItemClickListener, which starts activities from it.
	 */
	Context context;

    DisplayImageOptions defaultAvatar;

	public RankAdapter(Context context, ArrayList<RankEntity> shopRankEntities, int type) {
        this.rankList = shopRankEntities;
        inflater = LayoutInflater.from(context);
        this.type = type;
        this.context=context;
        // Placeholder avatar options, built once and shared by every row.
        defaultAvatar= ImageDisplay.optionsForResource(R.drawable.icon_avatar_cod_review);
    }

	@Override
	public int getCount() {
        return rankList.size();
    }

	@Override
	public Object getItem(int position) {
        return rankList.get(position);
    }

	@Override
	public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

	@Override
	public View getView(int position, View itemView, ViewGroup parent) {

        RankViewHolder viewHolder;

        // Inflate and look up child views only for a fresh row; recycled rows reuse the holder
        // from their tag.
        if (itemView == null) {

            viewHolder = new RankViewHolder();
            itemView = inflater.inflate(R.layout.topic_rank_item, parent, false);

            viewHolder.rankView = (TextView) itemView.findViewById(R.id.rank);
            viewHolder.avatarView = (CircleImageView) itemView.findViewById(R.id.avatarImg);
            viewHolder.nickView = (TextView) itemView.findViewById(R.id.name);
            viewHolder.bountyView = (TextView) itemView.findViewById(R.id.bounty);

            itemView.setTag(viewHolder);

        } else
            viewHolder = (RankViewHolder) itemView.getTag();

        RankEntity rankEntity = rankList.get(position);

        // Appending "" turns the int rank into text, because setText(int) would read it as a
        // resource id.
        viewHolder.rankView.setText(rankEntity.getRanking() + "");

        ImageDisplay.displayImageWithOptions(viewHolder.avatarView,rankEntity.getAvatar(),defaultAvatar);
        viewHolder.nickView.setText(rankEntity.getNick());
        // Type 1 prints the double total as it is, e.g. 12.5 yuan. Otherwise the total is cast to
        // int, which truncates, so both 3.0 and 3.9 show as 3.
        String str = (type == 1) ?
                "<font color='#A3A3A2'>打赏 </font><font color= '#ED5085'>"
                        + rankEntity.getTotal() + "</font><font color='#A3A3A2'>元</font>"
                :
                "<font color='#A3A3A2'>收到</font><font color= '#ED5085'>"
                        + (int)rankEntity.getTotal() + "</font><font color='#A3A3A2'>次打赏</font>";
        // Html.fromHtml turns the font tags into coloured spans.
        viewHolder.bountyView.setText(Html.fromHtml(str));
        // Ranks 1 to 3 get their own badge backgrounds and any other rank, including 0, gets the
        // shared one. The badge is set on every bind so a recycled row doesn't keep an old one.
        switch (rankEntity.getRanking()) {
            case 1:
                viewHolder.rankView.setBackgroundResource(R.drawable.rank_one);
                break;
            case 2:
                viewHolder.rankView.setBackgroundResource(R.drawable.rank_two);
                break;
            case 3:
                viewHolder.rankView.setBackgroundResource(R.drawable.rank_three);
                break;
            default:
                viewHolder.rankView.setBackgroundResource(R.drawable.rank_other);
                break;
        }

        // A new listener on each bind replaces the one left on a recycled view, so a tap always
        // follows the current entity.
        viewHolder.avatarView.setOnClickListener(new RankItemClickListener(this,rankEntity));
        return itemView;
    }

    /**
     * Caches the four child views of one row.
     */
    private class RankViewHolder {
        TextView rankView;
        CircleImageView avatarView;
        TextView nickView;
        TextView bountyView;
    }
}
