/*
 * Backs the cart list screen: it loads cart rows from CartDao, draws one row per item, and turns
 * row buttons into quantity changes, deletions and product page openings. Quantity changes are
 * written back through CartDao.saveItem and followed by a call to the activity's updateTotalMoney.
 * The checked state lives on each GoodsEntity, and the totals, summary and counters here are
 * computed from the checked items in goods. Separate listener classes handle each check box, row
 * tap and delete confirmation, reading goods, activity and the counters directly.
 */
package com.rentenia.xingzhizhul.carts;

import app.image.ImageDisplay;
import app.util.SettingsPrefs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.mall.detail.ProductDetatilActivity;
import com.rentenia.xingzhizhul.weight.DialogManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车商品列表Adapter
 */
public class CartListAdapter extends BaseAdapter implements OnClickListener {

	ArrayList<GoodsEntity> goods = new ArrayList<GoodsEntity>();
	CartsActivity activity;
	DecimalFormat priceFormat= new DecimalFormat("0.00");
	private LayoutInflater inflater;
	/**
	 * Refilled by buildCheckedSummary with the checked items from its last call.
	 */
	public List<GoodsEntity> checkedGoods=new ArrayList<GoodsEntity>();
	DisplayImageOptions imageOptions;
	public boolean hasSoldOut=false;
	public int selectedItems=0;
	public int selectedCount;

	public CartListAdapter(CartsActivity activity, ListView view) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		goods =CartDao.loadAll();
		imageOptions= ImageDisplay.mallOptionsRgb();
	}


	public ArrayList<GoodsEntity> getGoods() {
		return goods;
	}

	/**
	 * A fresh load creates new objects, so checked flags are copied from old entries with the same
	 * rowid; items new to the list keep their default flag.
	 */
	public void reloadGoods() {
		ArrayList<GoodsEntity> old = goods;
		goods =CartDao.loadAll();
		for (GoodsEntity entity : goods)
			for (GoodsEntity item : old)
				if (item.getRowId() == entity.getRowId())
					entity.setChecked(item.isChecked());
		this.notifyDataSetChanged();
	}

	public void removeItem(int position) {
		goods.remove(position);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Items are reached through goods or getGoods, not through this method.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		CartItemHolder holder = null;
		try {
			// A recycled row already carries its holder and button listeners, so only the data
			// below is rebound.
			if (convertView != null) {
				holder = (CartItemHolder) convertView.getTag();
				view = convertView;
			} else {
				view = inflater.inflate(R.layout.cart_list_item, null);
				holder = new CartItemHolder();
				view.setTag(holder);

				holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
				holder.titleText = (TextView) view.findViewById(R.id.tvTitle);
				holder.priceText = (TextView) view.findViewById(R.id.tvPrice);
				holder.picture = (ImageView) view.findViewById(R.id.ivPicture);
				holder.skuNameText = (TextView) view.findViewById(R.id.tvSkuName);
				
				holder.minusButton = (ImageView) view
						.findViewById(R.id.ivMinus);
				holder.numText = (TextView) view.findViewById(R.id.etNum);

				holder.editLayout = (RelativeLayout) view
						.findViewById(R.id.editRL);
				holder.deleteButton = (ImageButton) view
						.findViewById(R.id.deleteBt);
				holder.plusButton = (ImageView) view.findViewById(R.id.ivPlus);
				holder.noProduct= (ImageView) view.findViewById(R.id.noProduct);

				holder.minusButton.setOnClickListener(this);
				holder.plusButton.setOnClickListener(this);
				holder.picture.setOnClickListener(this);
				holder.deleteButton.setOnClickListener(this);
			}
			
			final GoodsEntity entity = goods.get(position);
			
			view.setOnClickListener(new ItemClickListener(this, entity));
			if (entity.getItemStock() > 0) {
				holder.noProduct.setVisibility(View.GONE);
			} else { // 已售罄
				holder.noProduct.setVisibility(View.VISIBLE);
			}

			ImageDisplay.displayImageWithOptions(
					holder.picture, entity.getPic(), imageOptions);

			// Each button carries its row's entity in its tag, which onClick reads to know which
			// item was pressed.
			holder.plusButton.setTag(entity);
			holder.minusButton.setTag(entity);
			holder.deleteButton.setTag(entity);
			holder.picture.setTag(entity);
			
			holder.titleText.setText(entity.getTitle());
			// A card rate below 1 scales the line price: rate 0.95, price 20.00 and quantity 3
			// show ￥57.00; otherwise price times quantity is shown.
			if(SettingsPrefs.getFloat2("VipCardDeno", 1.0f)<1){
				double vip=(double)SettingsPrefs.getFloat2("VipCardDeno", 1.0f);
				holder.priceText.setText("￥"+ priceFormat.format(vip * entity.getPrice()*entity.getNum()));
			}else{
				holder.priceText.setText("￥"+ priceFormat.format(entity.getPrice()*entity.getNum()));
			}
			holder.skuNameText.setText("规格："+entity.getSkuName());
			holder.numText.setText(entity.getNum()+"");
			
			
			// CheckChangeListener uses this position tag to find the item to update.
			holder.checkBox.setTag(position);
			holder.checkBox.setChecked(entity.isChecked());
			holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, entity));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	public void addItem(GoodsEntity goods) {
		this.goods.add(goods);
		this.notifyDataSetChanged();
	}

	public void reloadCart() {
		goods =CartDao.loadAll();
		this.notifyDataSetChanged();
	}

	class CartItemHolder {
		public CheckBox checkBox;
		public TextView titleText;
		public TextView priceText;
		public ImageView picture, minusButton, plusButton,noProduct;
		public ImageButton deleteButton;
		public TextView skuNameText, numText;
		private RelativeLayout editLayout;
	}

	@Override
	public void onClick(View view) {
		final GoodsEntity entity = (GoodsEntity) view.getTag();
		switch (view.getId()) {
		case R.id.ivPicture:
			ProductDetatilActivity.start(activity, entity.getItemId() + "");
			break;
		case R.id.ivMinus:
			// Minus acts only from 2 upward, so the quantity never drops below 1: 2 becomes 1, and
			// at 1 the tap does nothing.
			if (entity.getNum() >= 2) {
				entity.setNum(entity.getNum() - 1);
				if (entity.getNum() < 1) {
					entity.setNum(1);
				}
				// The entity already has a rowid, so saveItem overwrites the stored quantity
				// instead of adding to it.
				CartDao.saveItem(entity);
				activity.updateTotalMoney();
				this.notifyDataSetChanged();
				
			}
			break;
		case R.id.ivPlus:
			entity.setNum(entity.getNum() + 1);
			CartDao.saveItem(entity);
			activity.updateTotalMoney();
			this.notifyDataSetChanged();
			
			break;
		case R.id.deleteBt:
			// Deletion happens only after the user confirms in the dialog.
			DialogManager.showConfirmDialog(activity, "确认", "取消", new DeleteConfirmListener(this, entity),null, "确认删除该商品？");
			break;
		default:
			break;
		}
	}

	/**
	 * Sums price times quantity over the checked items, counts them in selectedCount, then applies
	 * a card rate below 1: items at 10×2 and 5×1 with rate 0.9 give 22.5.
	 */
	public double getCheckedTotal() {
		double total = 0.00d;
		selectedCount=0;
		GoodsEntity entity;
		for (int i = 0; i < goods.size(); i++) {
			entity = goods.get(i);
			if (entity.isChecked()) {
				selectedCount++;
				total += (entity.getPrice()*entity.getNum());
			}
		}
		if(SettingsPrefs.getFloat2("VipCardDeno", 1.0f)<1){
			double vip=(double)SettingsPrefs.getFloat2("VipCardDeno", 1.0f);
			total=vip*total;
		}
		return total;
	}

	/**
	 * Uses the same sum and count as getCheckedTotal but applies no card rate.
	 */
	public double getCheckedTotalWithoutVip() {
		double total = 0.00d;
		selectedCount=0;
		GoodsEntity entity;
		for (int i = 0; i < goods.size(); i++) {
			entity = goods.get(i);
			if (entity.isChecked()) {
				selectedCount++;
				total += (entity.getPrice()*entity.getNum());
			}
		}
		return total;
	}

	/**
	 * Builds one entry per checked item as itemId:skuId:num:ext; with a missing ext left empty, as
	 * in "12:a:2:;". It also refills checkedGoods and sets hasSoldOut if any checked item has
	 * stock 0.
	 */
	public String buildCheckedSummary() {
		checkedGoods.clear();
		GoodsEntity entity;
		String summary = "";
		selectedCount=0;
		hasSoldOut=false;
		for (int i = 0; i < goods.size(); i++) {
			entity = goods.get(i);
			if (entity.isChecked()) {
				selectedCount++;
				summary += entity.getItemId() + ":" + entity.getSkuId()
						+ ":" + entity.getNum() + ":"
						+ (entity.getExt()==null?"":entity.getExt())
						+ ";";
				checkedGoods.add(entity);
				if (entity.getItemStock() == 0) {//如果该商品售罄
					hasSoldOut = true;
				}
			}
		}
		return summary;
	}

	/**
	 * Marks every item checked, then calls the activity's updateTotalMoney and redraws the rows.
	 */
	public void selectAll(){
		selectedCount=0;
		for(int i=0;i<goods.size();i++){
			selectedCount++;
			goods.get(i).setChecked(true);
		}
		activity.updateTotalMoney();
		this.notifyDataSetChanged();
	}
	
	public void deselectAll(){
		selectedCount=0;
		for(int i=0;i<goods.size();i++){
			GoodsEntity entity = goods.get(i);
			selectedCount++;
			entity.setChecked(false);
		}
		activity.updateTotalMoney();
		this.notifyDataSetChanged();
	}

	/**
	 * Counts checked items into selectedItems, which CheckChangeListener compares against the list
	 * size.
	 */
	public void countSelected() {
		selectedItems=0;
		for (GoodsEntity item : goods) {
			if (item.isChecked()) {
				selectedItems++;
			}
		}
	}

}
