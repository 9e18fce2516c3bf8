/*
 * Binds recommended products to a grid of square cells, each showing an image, a title and a sale
 * price. CartsActivity fills it through setItems from the cached cart page, and
 * CartsItemClickListener reads items by position. Each cell is one third of the screen width after
 * 32 dp is taken off. Long titles that contain ASCII letters are split onto two lines after the
 * seventh character.
 */
package com.rentenia.xingzhizhul.carts;

import app.image.ImageDisplay;
import app.util.AppUtils;
import app.util.SettingsPrefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.mall.detail.ProductDetailRankEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 推荐商品列表的适配器
 */
public class ProductRankAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Public, since the click listener indexes it; setItems replaces the reference itself.
	 */
	public List<ProductDetailRankEntity> items = null;
	DisplayImageOptions displayOptions;

	class RankViewHolder {
		public ImageView iv;
		public TextView tv;
		public TextView salePriceTv;
	}

	public ProductRankAdapter(Context context) {
		this.context = context;
		items = new ArrayList<ProductDetailRankEntity>();
		displayOptions = ImageDisplay.mallOptionsRgb();

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the entity; callers read items directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Neither clearItems nor addItems calls notifyDataSetChanged, so the grid redraws only after a
	 * separate notify.
	 */
	public void clearItems() {
		items.clear();
	}

	public void addItems(List<ProductDetailRankEntity> newItems) {
		items.addAll(newItems);
	}

	/**
	 * Keeps the caller's list object, so clearItems and addItems later change that same list.
	 */
	public void setItems(List<ProductDetailRankEntity> newItems) {
		this.items = newItems;
		notifyDataSetChanged();
	}

	@Override
	@SuppressLint("DefaultLocale")
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		RankViewHolder vh = null;
		// Any exception while binding is printed, and the view is returned as far as it was
		// filled.
		try {
			if (view != null) {
				vh = (RankViewHolder) view.getTag();
			} else {
				view = LayoutInflater.from(context).inflate(
						R.layout.producet_rankgv_item, null);
				vh = new RankViewHolder();
				vh.iv = (ImageView) view.findViewById(R.id.iv);
				vh.tv = (TextView) view.findViewById(R.id.tv);
				vh.salePriceTv = (TextView) view.findViewById(R.id.salePriceTv);
				// With a 1080-pixel screen where dpToPx(32) returns 96, each side is (1080 - 96) /
				// 3 = 328 pixels.
				LinearLayout.LayoutParams lp =  new LinearLayout.LayoutParams(
						(SettingsPrefs.getScreenWidth() - SettingsPrefs
								.dpToPx(32.0F)) / 3,
						(SettingsPrefs.getScreenWidth() - SettingsPrefs
								.dpToPx(32.0F)) / 3);
				vh.iv.setLayoutParams(lp);
				view.setTag(vh);
			}
			// A statistics event is sent each time the last cell is bound.
			if (position == getCount() - 1) {
				StatService.onEvent(context, "2018", "pass", 1);
				StatService.onEvent(context, "2018", "eventLabel", 1);
			}
			ProductDetailRankEntity e = items.get(position);
			// Spaces are removed before the length checks and the split, so "AB CD" is handled as
			// "ABCD".
			String title = e.getTitle().replaceAll(" ", "");
			String subTitle = title.length() > 6 ? title.substring(0, 6) : title; 
			subTitle = subTitle.toLowerCase();
			int size = 0;
			for (int i = 0; i < subTitle.length(); i++) {
				char temp = subTitle.charAt(i);
				if (Character.isDigit(temp)) {
				}
				// Each pass searches the whole of subTitle, not the character at i, so size ends
				// up equal to subTitle's length when it has any ASCII letter and 0 otherwise.
				String regEx = "(?i)[a-zA-Z]";
				Pattern p = Pattern.compile(regEx);
				Matcher m = p.matcher(subTitle);
				if (m.find()) {
					size++;
				}
			}
			// 含较多字母的长标题在第7个字符处换行
			if (size > 3 && title.length() > 7) {
				// "ABCDEFGH" gives subTitle "abcdef" and size 6, so it is shown as "ABCDEFG" and
				// "H" on two lines.
				String title1 = title.substring(0, 7);
				String title2 = title.substring(7, title.length());
				vh.tv.setText(title1 + "\n" + title2);
				vh.tv.setMaxLines(2);
			} else {
				vh.tv.setText(title);
				vh.tv.setMaxLines(2);
			}
			// A null price shows "￥ 0.00"; a price that fails to parse as a double leaves the text
			// view unchanged.
			if (e.getPrice() == null) {
				vh.salePriceTv.setText("￥ " + 0 + ".00");
			} else {
				try {
					vh.salePriceTv.setText("￥"
							+ AppUtils.formatDouble(Double.valueOf(e.getPrice())));
				} catch (Exception e2) {
				}
			}
			ImageDisplay.displayImageWithOptions(vh.iv, e.getPic(),
					displayOptions);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

}
