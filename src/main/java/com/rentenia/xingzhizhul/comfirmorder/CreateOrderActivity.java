/*
 * Shows an order confirmation screen for goods passed in by a caller, computes shipping and the
 * amount due, and submits the order. The start methods put a total, an item string for the server
 * and a display string into the intent. onCreate builds the goods rows and then requests coupons.
 * Shipping, discount and pay amount are shared fields that refreshOrderSummary recomputes whenever
 * the payment type or discount changes. Submitting needs a complete first saved address; without
 * one it opens the address screen and sets pendingSubmit, so onResume clicks submit again once the
 * address is filled in.
 */
package com.rentenia.xingzhizhul.comfirmorder;

import app.util.AppUtils;
import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;
import app.util.StringUtils;
import app.image.ImageDisplay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.address.AddAddressActivity;
import com.rentenia.xingzhizhul.address.AddressDao;
import com.rentenia.xingzhizhul.address.AddressEntity;
import com.rentenia.xingzhizhul.carts.CartsActivity;
import com.rentenia.xingzhizhul.carts.GoodsEntity;
import com.rentenia.xingzhizhul.mall.detail.ProductDetatilActivity;
import com.rentenia.xingzhizhul.mine.MyCardEntity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.util.List;

/**
 * The activity is its own click listener, so onClick dispatches the header, submit, address and
 * payment views by id.
 */
public class CreateOrderActivity extends BaseActivity implements View.OnClickListener {
	

	/**
	 * Adds 5% of the subtotal of each row whose vip95 field is "1"; each refreshOrderSummary call
	 * adds to it again.
	 */
	private double vipDiscount = 0.0D;
	private int provinceId;
	private int cityId;
	private String province;
	private String city;
	private String receiverName;
	String receiverMobile;
	private String receiverAddress;
	private EditText messageEdit;
	private Button addAddressButton;
	private TextView realNameText;
	/**
	 * Static, so it is shared across instances: the start methods set it and onDestroy clears it,
	 * and the back button reads it to decide whether to reopen the cart.
	 */
	private static Activity sCallerActivity;
	private TextView mobileText;
	private TextView addressText;
	private TextView totalMoneyText;
	private TextView expressText;
	private double totalMoney;
	ProgressDialog progressDialog;
	private TextView shouldPayText;
	private AddressEntity address;
	private LinearLayout orderDetailLayout;
	CouponAdapter couponAdapter;
	private TextView discountText;
	private TextView discountTotalText;
	ListView couponListView;
	ImageView cardOpenImage;
	View cardDivider;
	TextView couponCountText;
	private ImageView chargeDfButton;
	ImageView chargeDfSelectImage;
	private ImageView chargeWxButton;
	private ImageView chargeWxSelectImage;
	private ImageView chargeAlipayButton;
	private ImageView chargeAlipaySelectImage;
	TextView orderMsgText;
	/**
	 * Goods total plus 12 shipping when below the free-shipping threshold. The discount is
	 * subtracted only for the amount-due text.
	 */
	public double payAmount;
	private String attrs;
	private ScrollView scrollView;
	LinearLayout cardLayout;
	LinearLayout placardLayout;
	TextView placardText;
	/**
	 * Set to 1 after the scroll listener has opened the coupon list once, so reaching the bottom
	 * again does not toggle it closed.
	 */
	int cardAutoOpened = 0;
	/**
	 * 1 while a submit is waiting for the user to add an address.
	 */
	int pendingSubmit = 0;
	// 1 = cash on delivery, 3 = Alipay, 4 = WeChat
	int payType = 3;
	String promId;
	/**
	 * Current coupon discount, set by applyDiscountAmount or applyDiscountRate and used in both
	 * the threshold check and the amount due.
	 */
	double discount = 0.0D;
	/**
	 * Sent with the order; 0 unless selectDefaultCoupon picks a card.
	 */
	public int couponId = 0;
	/**
	 * refreshUserData reloads coupons while this is null or empty; applyDiscountRate requires it
	 * to be non-null.
	 */
	List<MyCardEntity.Card> cards = null;
	boolean bannerLoaded = false;
	String extra;
	String pendingText;


	/**
	 * The third argument goes into the "attrs" extra that refreshOrderSummary parses, and data
	 * goes into "items", which is sent unchanged on submit. The caller is stored before the
	 * activity starts.
	 */
	public static void startOrder(Activity caller,double totalMoney,String data,String commission) {
		Intent intent = new Intent(caller,CreateOrderActivity.class);
		intent.putExtra("totalMoney", totalMoney);
		intent.putExtra("items",data);
		intent.putExtra("attrs", commission);
		sCallerActivity = caller;
		caller.startActivity(intent);
	}
	/**
	 * Same as startOrder, plus a "promid" extra that onCreate reads into promId and that is sent
	 * with the order.
	 */
	public static void startOrderWithPromo(Activity caller, double totalMoney, String data, String commission, String promo) {
		Intent intent = new Intent(caller,CreateOrderActivity.class);
		intent.putExtra("totalMoney", totalMoney);
		intent.putExtra("items",data);
		intent.putExtra("promid", promo);
		intent.putExtra("attrs", commission);
		sCallerActivity = caller;
		caller.startActivity(intent);
	}

	/**
	 * Only the last GoodsEntity among the arguments is kept; with no GoodsEntity the result is null.
	 */
	public static String formatGoods(Object... goods){
		String str = null;
		for (Object object : goods) {
			if (object instanceof GoodsEntity){
				GoodsEntity goodsEntity = (GoodsEntity) object;
				str = goodsEntity.getPic()+"::"+goodsEntity.getTitle()+ "::" + goodsEntity.getSkuName() + "::"+goodsEntity.getNum()+"::"+goodsEntity.getPrice()+"::"+goodsEntity.getVip95() ;
			}

		}
		return str;
	}

	/**
	 * Uses the same six-field "::" layout that refreshOrderSummary parses: pic, title, sku, num,
	 * price, vip95.
	 */
	public static String formatGoodsItem(GoodsEntity goodsEntity){
		return  goodsEntity.getPic()+"::"+goodsEntity.getTitle()+ "::" + goodsEntity.getSkuName() + "::"+goodsEntity.getNum()+"::"+goodsEntity.getPrice()+"::"+goodsEntity.getVip95() ;
	}

	/**
	 * Joins the records with "||" and no trailing separator, so two items give "rec1||rec2" and an
	 * empty list gives "".
	 */
	public static String formatGoodsList(List<GoodsEntity> goodsEntities){

		String str="";
		for (int i=0;i<goodsEntities.size();i++) {
				GoodsEntity goodsEntity= goodsEntities.get(i);
				str = str+goodsEntity.getPic()+"::"+goodsEntity.getTitle()+ "::" + goodsEntity.getSkuName() + "::"+goodsEntity.getNum()+"::"+goodsEntity.getPrice()+"::"+goodsEntity.getVip95() ;
			if (i<goodsEntities.size()-1)
				str+="||";
		}
		return str;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.creat_order_activity);
		this.cardLayout = ((LinearLayout)findViewById(R.id.cardll));
		this.cardLayout.setVisibility(View.GONE);
		StatService.onEvent(this, "2020", "pass", 1);
		StatService.onEvent(this, "2020", "eventLabel", 1);
		initViews();
		// Has to run after initViews, because refreshOrderSummary and refreshAddress write into
		// the views found there.
		loadIntentData();
		this.placardText = ((TextView)findViewById(R.id.placardText));
		this.placardLayout = ((LinearLayout)findViewById(R.id.placardLL));
		// Found after loadIntentData, which is fine because refreshOrderSummary does not touch
		// this view; only the applyDiscount methods do.
		this.discountTotalText = ((TextView)findViewById(R.id.youhuiAllTV));
		this.couponListView.setVisibility(View.GONE);

		this.promId = getIntent().getStringExtra("promid");
		App.logEvent(this, "4006");
		// 33 is View.FOCUS_UP, so this scrolls to the top.
		this.scrollView.fullScroll(33);

		// The coupon request uses the payAmount that loadIntentData has just computed.
		loadCouponList();
		this.scrollView.setOnTouchListener(new ScrollTouchListener());
	}

	private void initViews() {
		this.orderMsgText = ((TextView)findViewById(R.id.orderMsgTv));
		this.orderMsgText.setVisibility(View.GONE);
		// The message view starts hidden before this asynchronous request is made.
		ApiClient.getInstance().getPromContent(new OrderMessageCallBack(this));

		findViewById(R.id.tvHeaderLeft).setOnClickListener(this);
		findViewById(R.id.bAddAdress).setOnClickListener(this);
		findViewById(R.id.bSubmit).setOnClickListener(this);
		this.couponCountText = ((TextView)findViewById(R.id.youhuiNumTv));
		this.orderDetailLayout = ((LinearLayout)findViewById(R.id.orderDetailLL));
		this.messageEdit = ((EditText)findViewById(R.id.etMsg));
		this.addAddressButton = ((Button)findViewById(R.id.bAddAdress));
		this.cardOpenImage = ((ImageView)findViewById(R.id.CardOpenIv));
		this.cardDivider = findViewById(R.id.cardDivderLv);
		this.realNameText = ((TextView)findViewById(R.id.order_detail_textView_realName));
		this.mobileText = ((TextView)findViewById(R.id.order_detail_textView_mobile));
		this.addressText = ((TextView)findViewById(R.id.order_detail_textView_addr));
		this.discountText = ((TextView)findViewById(R.id.tvYouhui));
		this.couponListView = ((ListView)findViewById(R.id.cardLv));
		this.chargeDfButton = ((ImageView)findViewById(R.id.chargeDf));
		this.chargeDfSelectImage = ((ImageView)findViewById(R.id.chargeDfSelect));
		this.chargeWxButton = ((ImageView)findViewById(R.id.chargeWx));
		this.chargeWxSelectImage = ((ImageView)findViewById(R.id.chargeWXSelect));
		this.chargeAlipayButton = ((ImageView)findViewById(R.id.chargeAlipay));
		this.chargeAlipaySelectImage = ((ImageView)findViewById(R.id.chargeAlipaySelect));
		this.chargeDfButton.setOnClickListener(this);
		this.chargeWxButton.setOnClickListener(this);
		this.chargeAlipayButton.setOnClickListener(this);

		this.couponAdapter = new CouponAdapter(this);
		this.couponListView.setAdapter(this.couponAdapter);

		this.cardOpenImage.setOnClickListener(new CardToggleListener(this));

		this.totalMoneyText = ((TextView)findViewById(R.id.tvTotalMoney));
		this.expressText = ((TextView)findViewById(R.id.tvExpress));
		this.shouldPayText = ((TextView)findViewById(R.id.tvShouldPay));
		this.scrollView = ((ScrollView)findViewById(R.id.scrollView1));
	}

	private void loadIntentData() {
		// Defaults to 0 when the extra is missing.
		this.totalMoney = getIntent().getDoubleExtra("totalMoney", 0.0D);
		this.attrs = getIntent().getStringExtra("attrs");
		refreshOrderSummary();
		refreshAddress();
	}

	private void refreshOrderSummary() {
		// Free shipping threshold is higher when cash on delivery is selected
		int freeMin =  this.chargeDfSelectImage.getVisibility() != View.VISIBLE ? 100 : 168;

		// Example: total 150 with no discount passes the 100 threshold for online payment, so
		// payAmount is 150. With cash on delivery, 150 < 168, so payAmount is 162 and shipping
		// shows ￥12.00. Nothing here makes the freight label visible again once it is hidden.
		if (this.totalMoney - this.discount < freeMin) {
			this.payAmount = (this.totalMoney + 12.0D);
			this.expressText.setText("￥12.00");
		} else {
			this.payAmount = this.totalMoney;
			this.expressText.setText("包邮");
			findViewById(R.id.tvShouldfreightPay).setVisibility(View.INVISIBLE);
		}
		// With an empty attrs, the rows, the item count and the amount due are left as they were.
		if (!TextUtils.isEmpty(this.attrs)) {
			DebugLog.logDebug("attrs:" + this.attrs);
			String[] goods = StringUtils.split(this.attrs, "||");
			this.totalMoneyText.setText("共" + goods.length + "件商品，总计  ￥" + AppUtils.formatDouble(this.totalMoney));
			// Clearing first stops the rows from doubling, since this method runs again on every
			// payment or discount change.
			this.orderDetailLayout.removeAllViews();
			for (String item : goods) {
				// pic::title::sku::num::price::vip95
				String[] info = StringUtils.split(item, "::");
				LinearLayout itemView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.create_order_goods_item, null);
				ImageView goodsImage = (ImageView)itemView.findViewById(R.id.goodsImage);
				TextView goodsTitle = (TextView)itemView.findViewById(R.id.goodsName);
				TextView goodsStandard = (TextView)itemView.findViewById(R.id.goodsSkuTv);
				TextView goodsQuantity = (TextView)itemView.findViewById(R.id.goodsNumberTv);
				TextView goodsPrice = (TextView)itemView.findViewById(R.id.goodsPriceTv);

				View line = new View(this);
				// The divider is added before its layout params are read, because a view gets
				// layout params only when addView assigns the parent's defaults.
				this.orderDetailLayout.addView(itemView);
				this.orderDetailLayout.addView(line);

				line.setBackgroundColor(Color.parseColor("#e7e2de"));
				line.getLayoutParams().height = 1;
				line.getLayoutParams().width = SettingsPrefs.getScreenWidth();
				// A record with fewer than six fields, or a non-numeric num or price, is logged
				// and skipped, but its views are already added.
				try {
					ImageDisplay.displayImage(goodsImage, info[0]);
					goodsTitle.setText(info[1]);
					goodsStandard.setText("规格：" + info[2]);
					goodsQuantity.setText("数量：" + info[3]);
					// Subtotal is price times quantity, so price 9.9 and num 3 show 29.70.
					goodsPrice.setText("小计：￥" + AppUtils.formatDouble(Double.valueOf(info[4]).doubleValue() * Double.valueOf(info[3]).doubleValue()));

					if ((!TextUtils.isEmpty(info[5])) && (info[5].equals("1"))) {
						this.vipDiscount += Double.valueOf(info[4]).doubleValue() * Double.valueOf(info[3]).doubleValue() * 0.05D;
					} else if ((!TextUtils.isEmpty(info[5])) && (info[5].equals("2"))) {
						// A vip95 value of "2" forces free shipping whatever the threshold gave.
						this.payAmount = this.totalMoney;
						this.expressText.setText("包邮");
						findViewById(R.id.tvShouldfreightPay).setVisibility(View.INVISIBLE);
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
			// Amount due is payAmount minus the discount, so 162 with a 20 discount shows 142.
			this.shouldPayText.setText("￥" + AppUtils.formatDouble(this.payAmount - this.discount));
		}
	}

	private void refreshAddress() {
		// Only the first stored address is used. When there is none, the receiver fields keep
		// their earlier values.
		this.address = AddressDao.getFirstAddress();
		if (this.address != null) {
			Log.d("assa_add", this.city + "");
			this.city = this.address.getS_city();
			this.province = this.address.getS_province();
			this.cityId = this.address.getC_cityid();
			this.provinceId = this.address.getC_provinceid();
			this.receiverName = this.address.getS_name();
			this.receiverMobile = this.address.getS_mobile();
			this.receiverAddress = this.address.getS_address();

			// Whether the name is filled in decides between showing the address block and showing
			// the add button.
			if (!TextUtils.isEmpty(this.receiverName)) {
				this.realNameText.setText(this.receiverName);
				this.mobileText.setText(this.receiverMobile);
				this.addressText.setText("收货地址：" + this.province + " " + this.city + " " + this.receiverAddress);
				this.addressText.setVisibility(View.VISIBLE);

				this.addAddressButton.setText("更改地址");
				this.addAddressButton.setVisibility(View.GONE);
				findViewById(R.id.addressRL).setVisibility(View.VISIBLE);
				findViewById(R.id.addressRL).setOnClickListener(this);
			} else {
				findViewById(R.id.addressRL).setVisibility(View.GONE);
				this.addAddressButton.setVisibility(View.VISIBLE);
			}
		} else {
			Log.d("assa_adds", this.city + "s");
		}
	}

	protected void onResume() {
		// Runs before the pending check, so an address added on the other screen is in the fields
		// when the check reads them.
		refreshAddress();
		super.onResume();
		// Resume a submit that was interrupted to add an address
		if ((this.pendingSubmit == 1) && (!TextUtils.isEmpty(this.receiverName)) && (!TextUtils.isEmpty(this.city)) && (!TextUtils.isEmpty(this.province)) && (!TextUtils.isEmpty(this.receiverMobile)) && (!TextUtils.isEmpty(this.receiverAddress)))
		{
			// pendingSubmit is cleared back to 0 so that a later resume does not click submit again.
			this.pendingSubmit = 0;
			findViewById(R.id.bSubmit).performClick();
		}

		refreshUserData();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvHeaderLeft:
			// The cart is reopened only when this screen was started from CartsActivity and
			// ProductDetatilActivity.current is non-null.
			if ((sCallerActivity != null) && (ProductDetatilActivity.current != null) && ((sCallerActivity instanceof CartsActivity)))
				CartsActivity.start(this);
			finish();
			break;
		case R.id.bSubmit:
			StatService.onEvent(this, "2021", "pass", 1);
			StatService.onEvent(this, "2021", "eventLabel", 1);
			if (!TextUtils.isEmpty(this.messageEdit.getText().toString())) {
				StatService.onEvent(this, "2022", "pass", 1);
				StatService.onEvent(this, "2022", "eventLabel", 1);
			}
			// If any one of the five address fields is empty, the address screen opens instead of
			// the order being sent.
			if ((TextUtils.isEmpty(this.receiverName)) || (TextUtils.isEmpty(this.city)) || (TextUtils.isEmpty(this.province)) || (TextUtils.isEmpty(this.receiverMobile)) || (TextUtils.isEmpty(this.receiverAddress))) {
				AddAddressActivity.start(this);
				ToastUtils.showAppToast("请添加收货地址");
				this.pendingSubmit = 1;
			} else {
				initNetworkLayout();
			}

			break;
		case R.id.bAddAdress:
		case R.id.addressRL:
			AddAddressActivity.start(this);
			break;
		case R.id.chargeDf:
		case R.id.chargeWx:
		case R.id.chargeAlipay:
			payTypeOnClik(v);
			break;
		}
	}

	/**
	 * All three options are reset and then the clicked one is highlighted, so exactly one of the
	 * three select markers stays visible. refreshOrderSummary reads the cash-on-delivery marker to
	 * choose the shipping threshold.
	 */
	public void payTypeOnClik(View v) {
		this.chargeDfButton.setBackgroundResource(R.drawable.charge_box_notselect);
		this.chargeWxButton.setBackgroundResource(R.drawable.charge_box_notselect);
		this.chargeAlipayButton.setBackgroundResource(R.drawable.charge_box_notselect);
		this.chargeDfSelectImage.setVisibility(View.INVISIBLE);
		this.chargeWxSelectImage.setVisibility(View.INVISIBLE);
		this.chargeAlipaySelectImage.setVisibility(View.INVISIBLE);
		switch (v.getId()) {
		case R.id.chargeDf:
			this.payType = 1;
			this.chargeDfButton.setBackgroundResource(R.drawable.charge_box_select);
			this.chargeDfSelectImage.setVisibility(View.VISIBLE);
			break;
		case R.id.chargeWx:
			this.payType = 4;
			this.chargeWxButton.setBackgroundResource(R.drawable.charge_box_select);
			this.chargeWxSelectImage.setVisibility(View.VISIBLE);
			break;
		case R.id.chargeAlipay:
			this.payType = 3;
			this.chargeAlipayButton.setBackgroundResource(R.drawable.charge_box_select);
			this.chargeAlipaySelectImage.setVisibility(View.VISIBLE);
		}

		// Padding is set again after the backgrounds change, since setting a background drawable
		// can replace a view's padding.
		this.chargeDfButton.setPadding(SettingsPrefs.dpToPx(2.0F), SettingsPrefs.dpToPx(2.0F), SettingsPrefs.dpToPx(2.0F), SettingsPrefs.dpToPx(15.0F));
		this.chargeWxButton.setPadding(SettingsPrefs.dpToPx(4.0F), SettingsPrefs.dpToPx(2.0F), SettingsPrefs.dpToPx(4.0F), SettingsPrefs.dpToPx(15.0F));
		this.chargeAlipayButton.setPadding(SettingsPrefs.dpToPx(2.0F), SettingsPrefs.dpToPx(2.0F), SettingsPrefs.dpToPx(2.0F), SettingsPrefs.dpToPx(15.0F));

		refreshOrderSummary();
	}

	public void initNetworkLayout()
	{
		// Kept in a field so that dismissProgress can close it when the callback finishes.
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setMessage("正在提交订单..");
		this.progressDialog.show();

		// The "items" string from the start methods is sent as is, and payType is sent as its
		// decimal string.
		String data = getIntent().getStringExtra("items");

		DebugLog.logDebug("couponId:" + this.couponId);
		ApiClient.getInstance()
				.confirmOrder(this.promId, this.receiverName, this.receiverMobile, this.receiverAddress, data,
						this.messageEdit.getText().toString(), "" + this.payType, this.provinceId, this.cityId, this.couponId, new CreateOrderCallBack(this));
	}

	protected void onDestroy()
	{
		super.onDestroy();

		// Drops the static reference so that the caller is not kept after this screen is gone.
		sCallerActivity = null;
	}

	/**
	 * Keeps a comma-separated list of phones and appends only when the phone is not already a
	 * substring of it. For example, "138,139" stays as it is when "139" is saved again.
	 */
	void saveUserPhone(String phone)
	{
		String str = SettingsPrefs.getString2("shl_user_phone");
		if (TextUtils.isEmpty(str))
		{
			SettingsPrefs.putString("shl_user_phone", phone);
		} else if (str.indexOf(phone) == -1)
		{
			SettingsPrefs.putString("shl_user_phone", str + "," + phone);
		}
	}

	/**
	 * The field is nulled after dismiss, so a second call does nothing; an exception from dismiss
	 * is logged.
	 */
	void dismissProgress()
	{
		try
		{
			if (this.progressDialog != null)
			{
				this.progressDialog.dismiss();
				this.progressDialog = null;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sets a fixed discount amount. Zero shows "- ￥0.00" and hides the total-saved label.
	 */
	public void applyDiscountAmount(double price)
	{
		this.discount = price;
		this.discountText.setText("- ￥" + AppUtils.formatDouble(price));
		this.discountTotalText.setText("已优惠" + AppUtils.formatDouble(price) + "元");
		if (price == 0.0D) {
			this.discountText.setText("- ￥0.00");
			this.discountTotalText.setVisibility(View.GONE);
		} else {
			this.discountTotalText.setVisibility(View.VISIBLE);
		}

		refreshOrderSummary();
	}

	/**
	 * The count shown leaves out one card, so 3 cards give "你有2张", and a single card hides the
	 * count.
	 */
	public void applyDiscountRate(double deno) {
		if (this.cards.size() - 1 > 0) {
			this.couponCountText.setVisibility(View.VISIBLE);
			this.couponCountText.setText("你有" + (this.cards.size() - 1) + "张优惠券可用");
		} else {
			this.couponCountText.setVisibility(View.GONE);
		}
		// The discount is the total times (1 - deno), so deno 0.9 on 200 gives 20 off; deno 0 sets
		// both the text and the discount amount to zero.
		this.discount = (this.totalMoney * (1.0D - deno));
		this.discountText.setText("- ￥" + AppUtils.formatDouble(this.discount));
		this.discountTotalText.setText("已优惠" + AppUtils.formatDouble(this.discount) + "元");
		if (deno == 0.0D) {
			this.discount = 0.0D;
			this.discountText.setText("- ￥0.00");
			this.discountTotalText.setVisibility(View.GONE);
		} else {
			this.discountTotalText.setVisibility(View.VISIBLE);
		}

		refreshOrderSummary();
	}

	/**
	 * Picks the first card whose id is -1. The count text set here is replaced by
	 * applyDiscountRate, and nothing changes when no such card exists.
	 */
	public void selectDefaultCoupon() {
		if (this.cards != null)
		for (MyCardEntity.Card card : this.cards)
			if (card.getCouponId() == -1) {
				this.couponCountText.setText("你有" + this.cards.size() + "张优惠券可用");
				applyDiscountRate(card.getDeno());
				this.couponId = card.getCouponId();
				return;
			}
	}

	/**
	 * The coupon request is priced at the payAmount current at call time; the waiting dialog is
	 * shown before the asynchronous call.
	 */
	public void loadCouponList()
	{
		WaitingDialog.show(this);

		ApiClient.getInstance().getConfirmOrderCoupons(this.payAmount, new CouponListCallBack(this));
	}

	/**
	 * A logged-in user gets the placard hidden and coupons reloaded when none are held. A
	 * logged-out user with a saved address gets the VIP description requested while bannerLoaded
	 * is false.
	 */
	public void refreshUserData() {
		if (UserSession.getInstance().isLoggedIn()) {
			this.placardLayout.setVisibility(View.GONE);
			if ((this.cards == null) || (this.cards.size() == 0))
				loadCouponList();
		}
		else if ((AddressDao.getFirstAddress() != null) && (!this.bannerLoaded)) {

			ApiClient.getInstance().getUserVipDesc(new BannerCallBack(this));
		}
	}

	// Opens the coupon list once the user scrolls to the bottom
	private class ScrollTouchListener implements View.OnTouchListener {
		private ScrollTouchListener() {
		}

		public boolean onTouch(View view, MotionEvent motionEvent) {
			switch (motionEvent.getAction()) {
			// 2 is MotionEvent.ACTION_MOVE, so the check runs only while dragging.
			case 2:
				int scrollY = view.getScrollY();
				int height = view.getHeight();
				int scrollViewMeasuredHeight = CreateOrderActivity.this.scrollView.getChildAt(0).getMeasuredHeight();
				if (view.getScrollY() == 0) {
					System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
				}
				// The bottom counts as reached only when scrollY plus the view height exactly
				// equals the child's measured height.
				if ((scrollY + height == scrollViewMeasuredHeight) && (CreateOrderActivity.this.cardAutoOpened == 0)) {
					CreateOrderActivity.this.cardOpenImage.performClick();
					CreateOrderActivity.this.cardAutoOpened = 1;
				}
				break;
			}
			// Returning false lets the ScrollView still handle the touch and scroll.
			return false;
		}
	}
}
