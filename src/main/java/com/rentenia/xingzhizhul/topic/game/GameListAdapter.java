/*
 * Feeds the game detail list from a list of game entries, reusing row views through a holder and
 * binding each row's image, text, play state, star rating and click handlers. The owning activity
 * replaces the list with setGames and then calls notifyDataSetChanged. The adapter asks that
 * activity whether each package is installed to pick the button label, and attaches fresh
 * listeners on each bind so a recycled row acts on the entry it now shows.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.image.ImageDisplay;
import app.util.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详细列表适配器
 * 
 */
public class GameListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Starts empty and is replaced wholesale by setGames; it must not be null, since getCount
	 * calls size on it.
	 */
	List<GameEntys> games;
	/**
	 * Read by the row click listeners to launch apps, open URLs and query install state.
	 */
	GameDatilListActivity activity;
	private DisplayImageOptions defaultImage;

	public GameListAdapter(GameDatilListActivity gameDatilListActivity) {
		activity = gameDatilListActivity;
		games = new ArrayList<GameEntys>();
		this.inflater = LayoutInflater.from(gameDatilListActivity);
		defaultImage = ImageDisplay.optionsForResource(R.drawable.topic_defailt);
	}

	public List<GameEntys> getGames() {
		return games;
	}

	/**
	 * Keeps the caller's list reference as is, so later changes to that list appear on the next
	 * redraw.
	 */
	public void setGames(List<GameEntys> games) {
		this.games = games;
	}

	@Override
	public int getCount() {
		return games.size();
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		// A null convertView means there is no row to recycle: inflate one and cache its child
		// views in a holder stored as the tag, so later binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder2();
			convertView = inflater.inflate(R.layout.game_item2, null);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.title = (TextView) convertView.findViewById(R.id.titleTv);
			holder.h5Icon = (ImageView) convertView.findViewById(R.id.h5Icon);

			holder.star1 = (ImageView) convertView.findViewById(R.id.star_1);
			holder.star2 = (ImageView) convertView.findViewById(R.id.star_2);
			holder.star3 = (ImageView) convertView.findViewById(R.id.star_3);
			holder.star4 = (ImageView) convertView.findViewById(R.id.star_4);
			holder.star5 = (ImageView) convertView.findViewById(R.id.star_5);

			holder.desc = (TextView) convertView.findViewById(R.id.descTv);
			holder.online = (TextView) convertView.findViewById(R.id.onlieTv);
			holder.button = (Button) convertView.findViewById(R.id.Bt);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		GameEntys entry = games.get(position);
		ImageDisplay.displayImage(holder.pic, entry.getPic());
		holder.title.setText(entry.getTitle());
		holder.desc.setText(entry.getSubtitle());

		// An H5 flag of exactly 1 shows the H5 badge, a player-count suffix and a 66 by 24 dp
		// enter button; any other value hides the badge and picks open or download from the
		// install check.
		if (entry.getH5() == 1) {
			holder.h5Icon.setVisibility(View.VISIBLE);
			holder.online.setText(entry.getOnline() + "同时在玩");

			holder.button.setText("立即进入");
			holder.button.setTextColor(Color.parseColor("#6d80e3"));
			holder.button.setBackgroundResource(R.drawable.game_join_icon);
			holder.button.getLayoutParams().height = SettingsPrefs.dpToPx(24.0F);
			holder.button.getLayoutParams().width = SettingsPrefs.dpToPx(66.0F);
		} else {
			holder.h5Icon.setVisibility(View.GONE);
			holder.online.setText(entry.getOnline() + "已安装");
			if (activity.isInstalled(entry.getPacket())) {
				holder.button.setText("打 开");
				holder.button.setTextColor(Color.parseColor("#e6681f"));
				holder.button.setBackgroundResource(R.drawable.game_open_icon);
			} else {
				holder.button.setText("下 载");
				holder.button.setTextColor(Color.parseColor("#02aeff"));
				holder.button
						.setBackgroundResource(R.drawable.game_download_icon);
			}
		}

		// Stars fill from the left: a rating of 3 sets star1 to star3 to p_star and star4 and
		// star5 to p_star2. A rating of 5, above 5 or negative falls to default and shows five
		// full stars.
		switch (entry.getStar()) {
		case 0:
			holder.star1.setImageResource(R.drawable.p_star2);
			holder.star2.setImageResource(R.drawable.p_star2);
			holder.star3.setImageResource(R.drawable.p_star2);
			holder.star4.setImageResource(R.drawable.p_star2);
			holder.star5.setImageResource(R.drawable.p_star2);
			break;
		case 1:
			holder.star1.setImageResource(R.drawable.p_star);
			holder.star2.setImageResource(R.drawable.p_star2);
			holder.star3.setImageResource(R.drawable.p_star2);
			holder.star4.setImageResource(R.drawable.p_star2);
			holder.star5.setImageResource(R.drawable.p_star2);
			break;
		case 2:
			holder.star1.setImageResource(R.drawable.p_star);
			holder.star2.setImageResource(R.drawable.p_star);
			holder.star3.setImageResource(R.drawable.p_star2);
			holder.star4.setImageResource(R.drawable.p_star2);
			holder.star5.setImageResource(R.drawable.p_star2);
			break;
		case 3:
			holder.star1.setImageResource(R.drawable.p_star);
			holder.star2.setImageResource(R.drawable.p_star);
			holder.star3.setImageResource(R.drawable.p_star);
			holder.star4.setImageResource(R.drawable.p_star2);
			holder.star5.setImageResource(R.drawable.p_star2);
			break;
		case 4:
			holder.star1.setImageResource(R.drawable.p_star);
			holder.star2.setImageResource(R.drawable.p_star);
			holder.star3.setImageResource(R.drawable.p_star);
			holder.star4.setImageResource(R.drawable.p_star);
			holder.star5.setImageResource(R.drawable.p_star2);
			break;
		case 5:
		default:
			holder.star1.setImageResource(R.drawable.p_star);
			holder.star2.setImageResource(R.drawable.p_star);
			holder.star3.setImageResource(R.drawable.p_star);
			holder.star4.setImageResource(R.drawable.p_star);
			holder.star5.setImageResource(R.drawable.p_star);
			break;
		}

		// Listeners are built per bind rather than once per view, because a recycled row must
		// point at the entry for its new position.
		convertView.setOnClickListener(new GameItemContentClickListener(this,
				entry));
		holder.button.setOnClickListener(new GameItemButtonClickListener(this,
				entry));
		return convertView;
	}

	/**
	 * Holds a row's child views after the first lookup; one instance lives in each inflated row's
	 * tag.
	 */
	class ViewHolder2 {
		ImageView pic;
		TextView title;
		ImageView h5Icon;
		ImageView star1, star2, star3, star4, star5;
		TextView desc;
		TextView online;
		Button button;
	}
}
