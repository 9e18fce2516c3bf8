/*
 * Feeds a grid of ranked products: each cell shows a square image a quarter of the screen wide, a
 * title that may split over two lines, and a price. getView recycles cells through RankViewHolder,
 * and any exception while binding is printed, so the cell is returned as far as it was filled.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.image.ImageDisplay;
import app.util.AppUtils;
import app.util.SettingsPrefs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ProductRankAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts empty; setRanks swaps in the caller's list itself, while addRanks copies elements
	 * into whichever list is current.
	 */
	private List<ProductDetailRankEntity> ranks = null;

	DisplayImageOptions imageOptions;

	public ProductRankAdapter(Context context) {
		this.context = context;
		ranks = new ArrayList<ProductDetailRankEntity>();
		imageOptions = ImageDisplay.mallOptionsRgb();
	}

	public ProductRankAdapter(Context context, GridView headerGridView) {
		this.context = context;
		ranks = new ArrayList<ProductDetailRankEntity>();
		imageOptions = ImageDisplay.mallOptionsRgb();
	}

	@Override
	public int getCount() {
		return ranks.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a ProductDetailRankEntity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		ranks.clear();
	}

	/**
	 * Appends without notifying, unlike setRanks, so the grid only updates once
	 * notifyDataSetChanged is called.
	 */
	public void addRanks(List<ProductDetailRankEntity> ranks2) {
		ranks.addAll(ranks2);
	}

	public void setRanks(List<ProductDetailRankEntity> ranks2) {
		ranks = ranks2;

		notifyDataSetChanged();
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		
		View itemView = convertView;
		RankViewHolder viewHolder = null;
		
		try {
			if (itemView != null) {
				viewHolder = (RankViewHolder) itemView.getTag();
			} else {
				itemView = LayoutInflater.from(context).inflate(
						R.layout.producet_rankgv_item, null);
				viewHolder = new RankViewHolder();
				viewHolder.icon = (ImageView) itemView.findViewById(R.id.iv);
				viewHolder.nameTv = (TextView) itemView.findViewById(R.id.tv);
				viewHolder.priceTv = (TextView) itemView
						.findViewById(R.id.salePriceTv);

				// Cells are square: on a 1080-pixel-wide screen each icon is 270 by 270 pixels.
				int itemWidth = SettingsPrefs.getScreenWidth() / 4;

				LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(itemWidth, itemWidth);
				viewHolder.icon.setLayoutParams(itemLp);
                
				itemView.setTag(viewHolder);
			}
			// report a stat event once the last item is shown
			int len = ranks.size()-1;
			if(position==len) {
				StatService.onEvent(context,"2018", "pass", 1 );
				StatService.onEvent(context , "2018", "eventLabel", 1 );
			}
			ProductDetailRankEntity prod = ranks.get(position);
			// Spaces are stripped from the whole title; shortName is at most its first six
			// characters, lowercased, and serves only the letter test below.
			String pname = prod.getTitle().replaceAll(" ", "");
			int maxLen = pname.length() > 6 ? 6 : pname.length();
			String shortName = pname.substring(0, maxLen).toLowerCase();

			int letter_len = 0;

			// counts every character of the short name as soon as it contains any letter
			for (int i = 0; i < shortName.length(); i++) {
				Character.isDigit(shortName.charAt(i));
				if (Pattern.compile("(?i)[a-zA-Z]").matcher(shortName).find()) {
					letter_len++;
				}
			}

			// Example: title "Abc Def Ghi" becomes "AbcDefGhi" (9 chars); shortName "abcdef" has
			// letters, so letter_len is 6 and the text splits after seven characters into
			// "AbcDefG" and "hi". A title with no Latin letters keeps letter_len 0 and is shown
			// whole.
			if (letter_len > 3 && pname.length() >= 7) {
				String pname1 = pname.substring(0, 7);
				String pname2 = pname.substring(7, pname.length());
				viewHolder.nameTv.setText(pname1 + "\n" + pname2);
				viewHolder.nameTv.setMaxLines(2);
			} else {
				viewHolder.nameTv.setText(pname);
				viewHolder.nameTv.setMaxLines(2);
			}
			// A missing price shows zero; any exception while formatting a price is caught,
			// leaving the text view as it was.
			if(prod.getPrice() == null){
				viewHolder.priceTv.setText("￥ 0.00");
			}else{
				try {
					viewHolder.priceTv.setText("￥"
							+ AppUtils.formatDouble(Double.valueOf(prod.getPrice())));
				} catch (Exception e) {
				}
			}
			
			ImageDisplay.displayImageWithOptions(viewHolder.icon,
					prod.getPic(), imageOptions);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return itemView;
	}

	class RankViewHolder {
		public ImageView icon;
		public TextView nameTv;
		public TextView priceTv;
	}

}
