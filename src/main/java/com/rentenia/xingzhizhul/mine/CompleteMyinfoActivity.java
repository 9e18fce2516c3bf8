/*
 * Lets the signed-in user change their avatar and gender. For the avatar, the photo dialog leads
 * to a gallery pick or a camera shot. The image must be at least 240 pixels on each side, and it
 * is then cropped square into a fixed temp file. The crop is decoded, checked again and previewed,
 * then compressed to avatar.png in storage and uploaded through ApiClient. For gender, the sex
 * dialog's rows and check boxes call selectSex with 1 for man or 0 for woman, which shows a
 * waiting dialog and sends the update. onResume reloads the user from UserSession, so the header
 * image and gender label reflect the session each time the screen returns.
 */
package com.rentenia.xingzhizhul.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageDisplay;
import app.util.AppUtils;
import app.util.SettingsPrefs;
import app.util.StorageUtils;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.user.User;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CompleteMyinfoActivity extends BaseActivity implements View.OnClickListener {

	ImageView headImage;
	
	TextView sexView;
	
	String extraText;
	
	/** 请求码 */
	protected static final int REQUEST_PICK = 0; // 相册选图标记
	protected static final int REQUEST_CAMERA = REQUEST_PICK + 1; // 相机拍照标记
	protected static final int REQUEST_CROP = REQUEST_CAMERA + 1; // 图片裁切标记

	/**
	 * Shared by the camera, crop and result handlers as the file the camera writes to and the crop
	 * output lands in.
	 */
	private static Uri tempImageUri = Uri.parse("file:///sdcard/temp.jpg");

	private User user;
	TextView completeView;
	private CheckBox manCheckBox;
	private CheckBox womanCheckBox;
	private RelativeLayout womanLayout = null;
	private RelativeLayout manLayout = null;
	/**
	 * Holds whichever dialog was shown last. The cancel, gender and photo-source handlers dismiss
	 * it, so they rely on one of the show methods having run first.
	 */
	Dialog dialog = null;

	public static void start(Activity activity){
		activity.startActivity(new Intent(activity, CompleteMyinfoActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complete_myinfo_activity);
		user = UserSession.getInstance().loadUser();
		initViews();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvHeaderLeft:
			// Two analytics events are logged under the same event id before the screen closes.
			StatService.onEvent(CompleteMyinfoActivity.this, "5005", "pass", 1);
			StatService.onEvent(CompleteMyinfoActivity.this, "5005", "eventLabel", 1);
			finish();
			break;
		case R.id.cancelBt:
			dialog.dismiss();
			break;
		case R.id.head_img://显示头像选择
			this.showPhotoDialog();
			break;
		case R.id.re_sex://显示性别选择
			this.showSexDialog();
			break;
		case R.id.compleTV://完成
			finish();
			break;
		// The row and the check box for each gender share the same handling: the ticks are set,
		// the dialog closes, and the update is sent with 1 for man or 0 for woman.
		case R.id.manRL://男性RL
			womanCheckBox.setChecked(false);
			manCheckBox.setChecked(true);
			dialog.dismiss();
			selectSex(1);
			break;
		case R.id.manRadioBt://男性RadioBt
			womanCheckBox.setChecked(false);
			manCheckBox.setChecked(true);
			dialog.dismiss();
			selectSex(1);
			break;
		case R.id.womanRL://女性RL
			womanCheckBox.setChecked(true);
			manCheckBox.setChecked(false);
			dialog.dismiss();
			selectSex(0);
			break;
		case R.id.womanRadioBt://女性RadioBt
			womanCheckBox.setChecked(true);
			manCheckBox.setChecked(false);
			dialog.dismiss();
			selectSex(0);
			break;
		case R.id.localBt:
			// Uses the gallery pick intent from initNetworkLayout.
			Intent intent = initNetworkLayout();
			intent.putExtra("return-data", true);
			startActivityForResult(intent, REQUEST_PICK);
			dialog.dismiss();
			break;
		case R.id.cameraBt:
			// The camera is told to write the full photo to the temp file, which the
			// REQUEST_CAMERA branch then decodes.
			tempImageUri = Uri.parse("file:///sdcard/temp.jpg");
			Intent cameraIntent = createCameraIntent();
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
			startActivityForResult(cameraIntent, REQUEST_CAMERA);
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
	/**
	 * 返回相册图片的intent
	 * @return
	 */
	public static Intent initNetworkLayout() {
		final Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		return intent;
	}

	/**
	 * 返回相机拍摄照片的intent
	 * @return
	 */
	public static Intent createCameraIntent() {
		final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		return intent;
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		findViewById(R.id.tvHeaderLeft).setOnClickListener(this);
		findViewById(R.id.head_img).setOnClickListener(this);
		findViewById(R.id.re_sex).setOnClickListener(this);
		completeView = (TextView) findViewById(R.id.compleTV);
		completeView.setOnClickListener(this);
		headImage = (ImageView) findViewById(R.id.uheadurl);
		ImageDisplay.displayImageWithOptions(headImage, user.getHeadimgurl(), ImageDisplay.optionsForResource(R.drawable.default_avatar));
		sexView = (TextView) findViewById(R.id.u_sex);
		// Labels by parity: 0 or 2 shows 女, and 1 shows 男.
		if (user.getSex()%2==0) {
			sexView.setText("女");
		}else{
			sexView.setText("男");
		}
	}


	private void refreshViews() {
		// Reloads the user so that whatever UserSession now holds, such as a new avatar URL or
		// gender, is displayed.
		user = UserSession.getInstance().loadUser();
		ImageDisplay.displayImage(headImage, user.getHeadimgurl());
		sexView = (TextView) findViewById(R.id.u_sex);
		if (user.getSex()%2==0) {
			sexView.setText("女");
		}else{
			sexView.setText("男");
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		refreshViews();
	}

	public  void showSexDialog(){
		dialog = new Dialog(this,R.style.more_dialog);
		View view = LinearLayout.inflate(this,R.layout.more_sex_dialog, null);
		dialog.setContentView(view);
		manCheckBox=(CheckBox)view.findViewById(R.id.manRadioBt);
		womanCheckBox = (CheckBox) view.findViewById(R.id.womanRadioBt);
		manLayout = (RelativeLayout)view.findViewById(R.id.manRL);
		womanLayout = (RelativeLayout) view.findViewById(R.id.womanRL);
		dialog.setCanceledOnTouchOutside(true);
		// Only a value of exactly 0 preselects woman; every other value preselects man.
		if (user.getSex()==0) {
			womanCheckBox.setChecked(true);
			manCheckBox.setChecked(false);
		}else{
			womanCheckBox.setChecked(false);
			manCheckBox.setChecked(true);
		}
		manLayout.setOnClickListener(this);
		womanLayout.setOnClickListener(this);
		manCheckBox.setOnClickListener(this);
		womanCheckBox.setOnClickListener(this);
		dialog.show();
	}
	public void selectSex(int i){
		WaitingDialog.show(this);
		// The gender goes out as the string "0" or "1", and the callback receives the same int.
		ApiClient.getInstance().updateUserGender(i+"", new SexUpdateCallBack(this, i));
	}


	/**
	 * 上传头像
	 */
	private void uploadAvatar(File file) {

		WaitingDialog.show(this);
		try {
			ApiClient.getInstance().uploadImage(file, new AvatarUploadCallBack(this));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	// 更新头像地址
	void updateUserField( String url) {
		try {
			ApiClient.getInstance().updateUserHeadImg(url, new HeadImageUploadCallBack(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void showPhotoDialog(){
		dialog = new Dialog(this, R.style.waitting_dialog);
		View view = LinearLayout.inflate(this, R.layout.user_photo_dialog, null);
		dialog.setContentView(view);
		// Stretches the dialog content to the stored screen width.
		view.getLayoutParams().width = SettingsPrefs.getScreenWidth();

		TextView cameraButton = (TextView) view.findViewById(R.id.cameraBt);
		TextView localButton = (TextView) view.findViewById(R.id.localBt);
		TextView deleteButton = (TextView) view.findViewById(R.id.deleteBt);
		View cutLine = view.findViewById(R.id.cut_line);
		TextView cancelButton = (TextView) view.findViewById(R.id.cancelBt);
		// Hides the delete option and its divider, leaving camera, gallery and cancel.
		deleteButton.setVisibility(View.GONE);
		cutLine.setVisibility(View.GONE);

		cameraButton.setOnClickListener(this);
		localButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		dialog.show();
	}

	/**
	 * 裁切图片，结果写入临时文件
	 */
	private void cropImage(Uri uri) {
		tempImageUri = uri;
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");// 滚动，裁切
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("scale", true);
		tempImageUri = Uri.parse("file:///sdcard/temp.jpg");
		// With return-data false the cropped image is not passed back in the result intent; it is
		// read from the output file instead.
		intent.putExtra("output", tempImageUri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * Returns null if the stream cannot be opened or decoding throws an Error such as running out
	 * of memory. In the Error case a garbage collection is requested.
	 */
	private Bitmap decodeBitmap(Uri uri){
		Bitmap bit = null;
		try {
			bit = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Error e) {
			System.gc();
			e.printStackTrace();
		}
		return bit;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored entirely.
		if (Activity.RESULT_OK == resultCode) {
			Bitmap bm;
			switch (requestCode) {
			case REQUEST_PICK:
				if (data == null){
					ToastUtils.showAppToast("图片获取失败！");
					break;
				}
				bm =  decodeBitmap(data.getData());
				if(bm==null){
					ToastUtils.showAppToast("图片获取失败！");
					break;
				}
				// Both sides must be at least 240 pixels. For example, a 300×200 image is rejected
				// because its height is below 240.
				if(bm.getHeight() < 240||bm.getWidth() < 240){// 判断图片的宽度高度不能小于指定值
					ToastUtils.showAppToast("图片尺寸过小， 请重新上传！");
					break;
				}
				cropImage(data.getData());
				break;
			case REQUEST_CAMERA:
				// Reads the file named in EXTRA_OUTPUT; if it cannot be decoded, the result is
				// dropped without a toast.
				bm =decodeBitmap(tempImageUri);
				if(bm==null){
					break;
				}
				if(bm.getHeight() < 240||bm.getWidth() < 240){// 判断图片的宽度高度不能小于指定值
					ToastUtils.showAppToast("图片尺寸过小， 请重新上传！");
					break;
				}
				cropImage(tempImageUri);
				break;
			case REQUEST_CROP:// 裁切
				if (tempImageUri == null)
					return;
				bm =  decodeBitmap(tempImageUri);
				if(bm==null){
					break;
				}
				if(bm.getHeight() < 240||bm.getWidth() < 240){// 判断图片的宽度高度不能小于指定值
					ToastUtils.showAppToast("图片尺寸过小， 请重新上传！");
					break;
				}
				// The cropped bitmap is previewed before the storage check and upload.
				headImage.setImageBitmap(bm);// 在这里更新用户头像
				if (!StorageUtils.isStorageAvailable()) {
					ToastUtils.showAppToast("储存卡状态不可用");
					return;
				}
				File avatarFile = null;
				try {
					// The temp JPEG is compressed into avatar.png under the /rentenia/ folder, and
					// that file is what gets uploaded.
					avatarFile = StorageUtils.createFile("/rentenia/",  "avatar.png");
					avatarFile.createNewFile();
					AppUtils.compressImage(tempImageUri.getPath(), avatarFile.getAbsolutePath());
				} catch (IOException e) {
					e.printStackTrace();
				}
				uploadAvatar(avatarFile);
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// While the complete control is hidden, back is blocked with a prompt to finish the
			// profile; otherwise back closes the screen.
			if (completeView.getVisibility() == View.GONE) {
				ToastUtils.showAppToast("请完善用户信息");
				return true;
			} else {
				finish();
				return true;
			}

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
