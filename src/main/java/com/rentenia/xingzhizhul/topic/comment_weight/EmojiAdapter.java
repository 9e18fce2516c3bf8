/*
 * Supplies the cells of an emoji list. Each cell is an inflated layout whose ImageView shows the
 * drawable resource named by the item's faceCode without its first character. A holder stored in
 * the view's tag caches the ImageView, so recycled cells skip findViewById.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rentenia.xingzhizhu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情列表适配器
 */
public class EmojiAdapter extends BaseAdapter {
	class EmojiViewHolder {
		ImageView image;
	}

	protected LayoutInflater inflater;
	protected Context context;
	/**
	 * Starts empty. The constructor replaces it only with a non-null, non-empty list, so null or
	 * empty data gives a count of zero. A list that is used is held by reference, not copied.
	 */
	protected List<EmojiItem> items = new ArrayList<EmojiItem>();

	public EmojiAdapter(Context context, List<EmojiItem> datas) {
		this.context = context;
		inflater = LayoutInflater.from(context);// 得到一个LayoutInfalter对象用来导入布局
		if (datas != null && datas.size() > 0) {
			items = datas;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}// 返回数组的长度

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the item id.
		return i;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 声明一个子项的view
		EmojiViewHolder holder = null;
		if (convertView == null) {
			// 导入布局并赋值给view
			convertView = inflater.inflate(R.layout.emo_item_face_text, null);
			holder = new EmojiViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.v_face_text);
			// imageView用来加载表情
			convertView.setTag(holder);
		} else {
			// This works because every view made by this adapter gets its holder set as the tag
			// when it is inflated.
			holder = (EmojiViewHolder) convertView.getTag();
		}
		// 设置布局中控件要显示的视图
		EmojiItem item = (EmojiItem) getItem(position);
		// 返回对应位置的数组值
		String faceCode = item.faceCode.substring(1);
		// getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then throws
		// Resources.NotFoundException. An empty faceCode already fails at substring(1).
		Drawable drawable = context.getResources()
				.getDrawable(context.getResources().getIdentifier(faceCode, "drawable", context.getPackageName()));
		// 根据faceCode获取表情图片
		holder.image.setImageDrawable(drawable);
		return convertView;
	}
}
