/*
 * Shows the signed-in user's avatar, nickname and gender, loaded from UserSession, and lets the
 * user change them. A gender picked in a two-choice dialog is sent straight to ApiClient, and
 * nickname editing is handed to NickNameActivity. A new avatar passes through a chain of activity
 * results: a gallery pick or camera capture is size-checked, then cropped by the system crop
 * screen, and the cropped file is compressed into app storage and uploaded. The sex and photo
 * dialogs share one dialog field, and the static photoUri carries the image location from one
 * result step to the next.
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
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.user.User;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import app.image.ImageDisplay;
import app.util.AppUtils;
import app.util.SettingsPrefs;
import app.util.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MyinfoActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout womanLayout = null;
    private RelativeLayout manLayout = null;

    private CheckBox manCheckBox;
    TextView sexText;
    private CheckBox womanCheckBox;
    /**
     * Holds whichever dialog was shown last, sex or photo. Each dismiss in onClick closes that
     * one, so a click from one dialog relies on it being the current one.
     */
    Dialog dialog = null;
    private User user;
    private TextView nameText;
    ImageView headImage;
    String pendingValue;
    private LinearLayout networkLayout;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyinfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_activity);
        user = UserSession.getInstance().loadUser();
        initViews();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvHeaderLeft:
                this.finish();
                break;
            case R.id.cancelBt:
                dialog.dismiss();
                break;
            case R.id.head_img:
                showPhotoDialog();
                break;
            case R.id.re_sex:
                showSexDialog();
                break;
            // This screen finishes itself when it opens the nickname editor. NickNameActivity
            // starts a new MyinfoActivity from its back button, which then reloads the user and
            // shows the new name.
            case R.id.nick_name:
                NickNameActivity.start(this);
                this.finish();
                break;
            // The male row and box map to 1 and the female row and box to 0. Both boxes are set by
            // hand so they stay in step. These cases rely on showSexDialog having already assigned
            // the boxes and the dialog.
            case R.id.manRL:
                womanCheckBox.setChecked(false);
                manCheckBox.setChecked(true);
                dialog.dismiss();
                updateSex(1);
                break;
            case R.id.manRadioBt:
                womanCheckBox.setChecked(false);
                manCheckBox.setChecked(true);
                dialog.dismiss();
                updateSex(1);
                break;
            case R.id.womanRL:
                womanCheckBox.setChecked(true);
                manCheckBox.setChecked(false);
                dialog.dismiss();
                updateSex(0);
                break;
            case R.id.womanRadioBt:
                womanCheckBox.setChecked(true);
                manCheckBox.setChecked(false);
                dialog.dismiss();
                updateSex(0);
                break;
            case R.id.localBt:
                Intent intent = createPickIntent();
                intent.putExtra("return-data", true);
                startActivityForResult(intent, REQUEST_PICK);
                dialog.dismiss();
                break;
            case R.id.cameraBt:
                // The camera is told to write its photo to this fixed file URI, and the
                // REQUEST_CAMERA branch decodes from photoUri, so both must name the same
                // location.
                photoUri = Uri.parse("file:///sdcard/temp.jpg");
                Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent2.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent2, REQUEST_CAMERA);
                dialog.dismiss();
                break;
        }
    }

    public static Intent createPickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    public static Intent createCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        return intent;
    }

    private void initViews() {
        findViewById(R.id.tvHeaderLeft).setOnClickListener(this);
        findViewById(R.id.head_img).setOnClickListener(this);
        findViewById(R.id.nick_name).setOnClickListener(this);
        findViewById(R.id.re_sex).setOnClickListener(this);
        headImage = (ImageView) findViewById(R.id.uheadurl);
        ImageDisplay.displayImageWithOptions(headImage, user.getHeadimgurl(), ImageDisplay.optionsForResource(R.drawable.default_avatar));
        nameText = (TextView) findViewById(R.id.u_name);
        nameText.setText(user.getNickname());
        sexText = (TextView) findViewById(R.id.u_sex);
        // Odd sex values show the male label and even ones the female label, which matches
        // updateSex sending 1 for male and 0 for female; a stored 2 would also show as female.
        if (user.getSex() % 2 == 0) {
            sexText.setText("女");
        } else {
            sexText.setText("男");
        }

        ((Button) findViewById(R.id.setBt)).setOnClickListener(new MyinfoClickListener(this));

        networkLayout = (LinearLayout) findViewById(R.id.networkLayout);
        // The offline banner is visible only when ApiClient reports no network. onResume repeats
        // this check so the banner follows network changes made while the screen was away.
        if (!ApiClient.getInstance().isNetworkAvailable()) {
            networkLayout.setVisibility(View.VISIBLE);
        } else {
            networkLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Reloads the user and redraws the avatar, nickname and gender label so that edits made
     * elsewhere appear. It runs on every onResume, including the first one right after onCreate.
     */
    private void refreshUserInfo() {
        user = UserSession.getInstance().loadUser();
        ImageDisplay.displayImage(headImage, user.getHeadimgurl());
        nameText = (TextView) findViewById(R.id.u_name);
        nameText.setText(user.getNickname());
        sexText = (TextView) findViewById(R.id.u_sex);
        if (user.getSex() % 2 == 0) {
            sexText.setText("女");
        } else {
            sexText.setText("男");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();

        if (!ApiClient.getInstance().isNetworkAvailable()) {
            networkLayout.setVisibility(View.VISIBLE);
        } else {
            networkLayout.setVisibility(View.GONE);
        }
    }

    public void showSexDialog() {
        dialog = new Dialog(this, R.style.more_dialog);
        View view = LinearLayout.inflate(this, R.layout.more_sex_dialog, null);
        dialog.setContentView(view);

        manCheckBox = (CheckBox) view.findViewById(R.id.manRadioBt);
        womanCheckBox = (CheckBox) view.findViewById(R.id.womanRadioBt);
        manLayout = (RelativeLayout) view.findViewById(R.id.manRL);
        womanLayout = (RelativeLayout) view.findViewById(R.id.womanRL);

        dialog.setCanceledOnTouchOutside(true);

        // Only a stored 0 preselects female here, and every other value, 2 included, preselects
        // male; the label code in initViews and refreshUserInfo tests parity instead.
        if (user.getSex() == 0) {
            womanCheckBox.setChecked(true);
            manCheckBox.setChecked(false);
        } else {
            womanCheckBox.setChecked(false);
            manCheckBox.setChecked(true);
        }

        manLayout.setOnClickListener(this);
        womanLayout.setOnClickListener(this);
        manCheckBox.setOnClickListener(this);
        womanCheckBox.setOnClickListener(this);

        dialog.show();

    }

    public void updateSex(int sex) {
        WaitingDialog.show(this);
        // The gender is sent as text, so 1 becomes "1". The chosen value is also handed to
        // UpdateSexCallback together with this activity.
        ApiClient.getInstance().updateUserGender("" + sex, new UpdateSexCallback(this, sex));
    }

    /**
     * 服务器上将头像替换
     */
    private void uploadAvatar(File file) {
        WaitingDialog.show(this);
        // If uploadImage throws FileNotFoundException, the trace is printed and no callback is
        // created.
        try {
            ApiClient.getInstance().uploadImage(file, new UploadAvatarCallback(this));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    void updateNickname(String nick) {
        try {
            ApiClient.getInstance().updateUserAvatar(nick, new ModifyAvatarCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPhotoDialog() {
        dialog = new Dialog(this, R.style.waitting_dialog);
        View view = LinearLayout.inflate(this, R.layout.user_photo_dialog, null);
        dialog.setContentView(view);
        // Layout params exist only once setContentView has attached the view. Stretching the view
        // to the screen width makes the photo sheet span the display.
        view.getLayoutParams().width = SettingsPrefs.getScreenWidth();

        TextView cameraButton = (TextView) view.findViewById(R.id.cameraBt);
        TextView localButton = (TextView) view.findViewById(R.id.localBt);
        Button cancelButton = (Button) view.findViewById(R.id.cancelBt);

        cameraButton.setOnClickListener(this);
        localButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        dialog.show();
    }

    /**
     * Static state shared across the avatar flow: the camera writes to it, cropImage resets it
     * before launching the crop, and the REQUEST_CAMERA and REQUEST_CROP branches decode from it.
     */
    private static Uri photoUri = Uri.parse("file:///sdcard/temp.jpg");
    protected static final int REQUEST_PICK = 0;
    protected static final int REQUEST_CAMERA = 1;
    protected static final int REQUEST_CROP = 2;

    /**
     * Launches the system crop activity on the given image with a 1:1 aspect ratio and asks for a
     * JPEG written to a file rather than an inline bitmap.
     */
    private void cropImage(Uri uri) {
        photoUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        // photoUri is set back to the fixed file before it becomes EXTRA_OUTPUT. The source image
        // therefore travels only in setDataAndType, and the REQUEST_CROP branch decodes the
        // cropped result, not the source.
        photoUri = Uri.parse("file:///sdcard/temp.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Returns null when the stream cannot be opened or decoding throws an Error such as
     * OutOfMemoryError, and each caller skips the image on null.
     */
    private Bitmap decodeBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Error error) {
            System.gc();
            error.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK, such as a cancelled pick, capture or crop, are ignored.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_PICK:
                    if (data == null) {
                        ToastUtils.showAppToast("图片获取失败！");
                    } else {
                        Bitmap tempBitmap = decodeBitmap(data.getData());
                        if (tempBitmap == null) {
                            ToastUtils.showAppToast("图片获取失败！");
                        } else if (tempBitmap.getHeight() < 240 || tempBitmap.getWidth() < 240) {
                            ToastUtils.showAppToast("图片尺寸过小， 请重新上传！");
                        } else {
                            cropImage(data.getData());
                        }
                    }
                    break;
                case REQUEST_CAMERA:
                    // Reads the file the camera wrote to photoUri. A null decode shows no message
                    // and simply ends the flow here.
                    Bitmap tempBitmap = decodeBitmap(photoUri);
                    if (tempBitmap != null) {
                        if (tempBitmap.getHeight() < 240 || tempBitmap.getWidth() < 240) {
                            ToastUtils.showAppToast("图片尺寸过小， 请重新上传！");
                        } else {
                            cropImage(photoUri);
                        }
                    }
                    break;
                case REQUEST_CROP:
                    if (photoUri != null) {
                        Bitmap cropBitmap = decodeBitmap(photoUri);
                        if (cropBitmap != null) {
                            // The 240-pixel minimum is checked again on the crop output, because
                            // the user may have cropped the image below it.
                            if (cropBitmap.getHeight() < 240 || cropBitmap.getWidth() < 240) {
                                ToastUtils.showAppToast("图片尺寸过小， 请重新上传！");
                            } else {
                                // The preview is updated before the storage check, so the new
                                // avatar shows even when the return below skips the upload.
                                headImage.setImageBitmap(cropBitmap);
                                if (!StorageUtils.isStorageAvailable()) {
                                    ToastUtils.showAppToast("储存卡状态不可用");
                                    return;
                                }
                                File cropFile = null;
                                try {
                                    cropFile = StorageUtils.createFile("/rentenia/", "avatar.png");
                                    cropFile.createNewFile();
                                    // Compresses the cropped file at photoUri's path into
                                    // avatar.png under the rentenia folder, and that file is the
                                    // one passed to uploadAvatar.
                                    AppUtils.compressImage(photoUri.getPath(), cropFile.getAbsolutePath());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                uploadAvatar(cropFile);
                            }
                        }
                    }
                    break;
            }
        }
    }

}
