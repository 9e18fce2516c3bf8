/*
 * Lets the user review one purchased item. start passes the order, item and display data as intent
 * extras, and onCreate shows them. Tapping a star sets the rating through StarRatingClickListener,
 * and the post button checks the input before submitting. Submitting shows the waiting dialog and
 * calls ApiClient.addReviewItem with a CommentSubmitCallBack, which closes this screen on success.
 * The rating field is shared with the star listener and stays 0 until a star is tapped, which
 * blocks posting.
 */
package com.rentenia.xingzhizhul.mall.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageDisplay;
import app.util.SettingsPrefs;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

public class GoodsCommentActivity extends BaseActivity implements View.OnClickListener {
    private TextView backButton;
    private TextView totalText;
    private TextView titleText;
    private TextView skuText;
    private TextView numText;
    private ImageView picView;
    private TextView postButton;
    private EditText contentEdit;
    private CheckBox anonymousBox;
    /**
     * Package-private so StarRatingClickListener can walk its children; only the ImageView
     * children act as stars.
     */
    LinearLayout starLayout;
    /**
     * Number of stars chosen, where 0 means none; it is written only by StarRatingClickListener,
     * using the tapped star's tag.
     */
    int rating;

    /**
     * Every value, including the total money and the amount, is passed as a string and later shown
     * as it is, without parsing.
     */
    public static void start(Activity activity, String orderNo, String itemId, String title, String totalMoney, String skuPropName, String imgUrl, String amount) {
        Intent intent = new Intent(activity, GoodsCommentActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("ItemId", itemId);
        intent.putExtra("Title", title);
        intent.putExtra("TotalMoney", totalMoney);
        intent.putExtra("SkuPropName", skuPropName);
        intent.putExtra("ImgUrl", imgUrl);
        intent.putExtra("Amount", amount);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.goods_comment);
        this.initViews();
        this.initNetworkLayout();
        App.logEvent(this, "4022");
    }

    private void initViews() {
        this.backButton = (TextView)this.findViewById(R.id.goods_comment_textView_back);
        this.starLayout = (LinearLayout)this.findViewById(R.id.goods_comment_linearLayout_stars);
        this.totalText = (TextView)this.findViewById(R.id.goods_comment_textView_total);
        this.titleText = (TextView)this.findViewById(R.id.goods_comment_textView_title);
        this.numText = (TextView)this.findViewById(R.id.goods_comment_textView_num);
        this.skuText = (TextView)this.findViewById(R.id.goods_comment_textView_sku);
        this.picView = (ImageView)this.findViewById(R.id.goods_comment_imageView_pic);
        this.postButton = (TextView)this.findViewById(R.id.goods_comment_textView_post);
        this.contentEdit = (EditText)this.findViewById(R.id.goods_comment_editText_content);
        this.anonymousBox = (CheckBox)this.findViewById(R.id.goods_comment_checkbox_anonymous);
        this.backButton.setOnClickListener(this);
        this.postButton.setOnClickListener(this);
        // A single listener instance serves every star and tells the stars apart by their view
        // tags.
        StarRatingClickListener starListener = new StarRatingClickListener(this);

        for(int i = 0; i < this.starLayout.getChildCount(); ++i) {
            View child = this.starLayout.getChildAt(i);
            // Children of the star layout that are not ImageViews get no listener, so tapping them
            // does not change the rating.
            if (child instanceof ImageView) {
                child.setOnClickListener(starListener);
            }
        }

    }

    public void initNetworkLayout() {
        // A missing extra shows as the text null after the prefix, because string concatenation
        // renders a null reference that way.
        this.totalText.setText("小计：￥" + this.getIntent().getStringExtra("TotalMoney"));
        this.numText.setText("数量：" + this.getIntent().getStringExtra("Amount"));
        this.titleText.setText(this.getIntent().getStringExtra("Title"));
        this.skuText.setText("规格：" + this.getIntent().getStringExtra("SkuPropName"));
        ImageDisplay.displayImage(this.picView, this.getIntent().getStringExtra("ImgUrl"));
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.goods_comment_textView_back:
                this.finish();
                break;
            case R.id.goods_comment_textView_post:
                String content = this.contentEdit.getText().toString().trim();
                // Length is measured after trimming, so input made only of spaces counts as empty.
                // The checks run in order: too short, too long, then no rating, and only the first
                // failure is shown.
                if (content.length() < 2) {
                    ToastUtils.showAppToast("请输入2字以上的评论");
                } else if (content.length() > 500) {
                    ToastUtils.showAppToast("你请输入字数过长");
                } else if (this.rating == 0) {
                    ToastUtils.showAppToast("请选择评价星级");
                } else {
                    // A negative user id picks the phone number stored in settings as the reviewer
                    // name; otherwise the loaded user's nickname is used.
                    String userphone = UserSession.getInstance().getUserId() < 0 ? SettingsPrefs.getString2("shl_user_phone") : UserSession.getInstance().loadUser().getNickname();
                    // When the anonymous box is checked, the fixed label 匿名 is sent in place of
                    // the phone number or nickname.
                    String nicknameext = this.anonymousBox.isChecked() ? "匿名" : userphone;
                    this.submitComment(this.getIntent().getStringExtra("orderNo"), this.getIntent().getStringExtra("ItemId"), nicknameext);
                    // The event is logged once the request has started, before its result is
                    // known.
                    App.logEvent(this, "4023");
                }
        }

    }

    /**
     * The content is read and trimmed again here rather than passed in, so the text sent is
     * whatever the field holds at call time; the callback dismisses the dialog on every outcome.
     */
    public void submitComment(String orderNo, String itemId, String buyer) {
        WaitingDialog.show(this);
        ApiClient.getInstance().addReviewItem(orderNo, itemId, buyer, this.contentEdit.getText().toString().trim(), this.rating, new CommentSubmitCallBack(this));
    }
}
